package com.daldador.base.text;

import com.daldador.base.schema.instance.RofContext;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class represents a converter of string user input.
 * It trims the input and collapses runs of spaces into a single space.
 * 
 */
public final class InputStringConverterWhiteSpaceCollapse extends InputStringConverter
{

  /**
   * A shared instance. Calling appendConverter on it changes the chain for every holder, whereas
   * getNewInstance gives an independent one.
   */
  protected static final InputStringConverter SINGLETON = new InputStringConverterWhiteSpaceCollapse();

  /**
   * Forward visitor pattern to the appropriate visit method on {@link FormatWriter}.
   * 
   * @param fw The writer that will write this object.
   */
  @Override
  public void accept(FormatWriter fw)
  {
    fw.visitInputStringConverterWhiteSpaceCollapse(this);
  }

  @Override
  public String convertString(RofContext context, String valueString)
  {
    // Only spaces are collapsed, while trim strips all control characters at the ends. For
    // example, " a  \t b " becomes "a \t b". A null input throws.
    final String result = valueString.trim().replaceAll(" +", " ");

    return super.convertString(context, result);
  }

  @EBXInternalAPI
  public static InputStringConverter getNewInstance()
  {
    return new InputStringConverterWhiteSpaceCollapse();
  }
}
