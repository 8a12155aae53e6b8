package com.daldador.base.text;

import com.daldador.base.schema.instance.RofContext;

/**
 * This class represents a converter of string user input.
 * It converts string user input to upper case.
 *
 * 
 */
public final class InputStringConverterToUpperCase extends InputStringConverter
{
  /**
   * Private, so instances come only from getNewInstance.
   */
  private InputStringConverterToUpperCase()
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
    fw.visitInputStringConverterToUpperCase(this);
  }

  @Override
  public String convertString(RofContext context, String valueString)
  {

    // A null input throws here. toUpperCase uses the JVM default locale, so results can differ
    // between locales.
    return super.convertString(context, valueString.toUpperCase());
  }

  public static InputStringConverterToUpperCase getNewInstance()
  {
    return new InputStringConverterToUpperCase();
  }
}
