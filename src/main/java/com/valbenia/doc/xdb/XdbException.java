package com.valbenia.doc.xdb;

/**
 * Exception raised when the generation of the documentation fails.
 */
public final class XdbException extends java.lang.Exception
{

  // Constructors
  public XdbException(String aMessage)
  {
    // Checked exception carrying only a message, with no cause.
    super(aMessage);
  }

}
