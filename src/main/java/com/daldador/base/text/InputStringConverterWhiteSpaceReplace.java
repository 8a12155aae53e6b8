package com.daldador.base.text;

import com.daldador.base.schema.instance.RofContext;

/**
 * This class represents an input string converter that replaces tab, carriage return
 * and line feed characters with spaces.
 * 
 *
 */
public final class InputStringConverterWhiteSpaceReplace extends InputStringConverter
{

  /**
   * A shared instance. Appending to it alters the chain seen by every holder, whereas
   * getNewInstance gives an independent one.
   */
  protected static final InputStringConverter SINGLETON = new InputStringConverterWhiteSpaceReplace();

  protected InputStringConverterWhiteSpaceReplace()
  {
  }

  /**
   * Forward visitor pattern to the appropriate visit method on {@link FormatWriter}.
   * 
   * @param fw The writer that will write this object.
   */
  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitInputStringConverterWhiteSpaceReplace(this);
  }

  @Override
  public String convertString(RofContext context, String valueString)
  {
    // Each character is replaced one for one, so the length is unchanged. "\r\n" becomes two
    // spaces, which a later whitespace-collapse converter would merge into one.
    String result = valueString.replace('\t', ' ');
    result = result.replace('\r', ' ');
    result = result.replace('\n', ' ');

    return super.convertString(context, result);
  }

  public static InputStringConverterWhiteSpaceReplace getNewInstance()
  {
    return new InputStringConverterWhiteSpaceReplace();
  }
}
