package com.daldador.base.text;

import com.valbenia.build.EBXInternalAPI;

/**
 * Conversion exception related to locale values.
 * 
 */
@EBXInternalAPI
public final class LocaleConversionException extends ConversionException
{

  /**
   * Takes only a message, so no underlying cause can be attached.
   */
  public LocaleConversionException(final String msg)
  {
    super(msg);
  }
}
