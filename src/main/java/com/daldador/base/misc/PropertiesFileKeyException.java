package com.daldador.base.misc;

/**
 * Exception related to a key of a properties file.
 */
public class PropertiesFileKeyException extends EbxRuntimeException {
  /**
   * Constructor.
   */
  public PropertiesFileKeyException(final String message, final Throwable e) {
    super(message, e);
  }

}
