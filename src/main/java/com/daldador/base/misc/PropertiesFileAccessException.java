package com.daldador.base.misc;

/**
 * <br/>Exception thrown when an error occurred accessing an properties file.
 */
public final class PropertiesFileAccessException extends EbxRuntimeException
{

  /**
   * Constructs a new properties file access exception with the specified detail message.
   */
  PropertiesFileAccessException(String msg)
  {
    // Package-private, so only this package can create it. No cause is attached.
    super(msg);
  }

}
