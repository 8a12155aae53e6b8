package com.daldador.base.text;

import com.daldador.base.schema.instance.RofContext;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class represents a converter of string user input.
 * It converts string user input to lower case.
 * 
 */
public final class InputStringConverterToLowerCase extends InputStringConverter
{
  /**
   * Private, so instances come only from getNewInstance, each with its own empty chain.
   */
  private InputStringConverterToLowerCase()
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
    fw.visitInputStringConverterToLowerCase(this);
  }

  @Override
  public String convertString(RofContext context, String valueString)
  {

    // A null input throws here. toLowerCase uses the JVM default locale, so results can differ
    // between locales.
    return super.convertString(context, valueString.toLowerCase());
  }

  @EBXInternalAPI
  public static InputStringConverterToLowerCase getNewInstance()
  {
    return new InputStringConverterToLowerCase();
  }
}
