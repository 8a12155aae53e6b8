package com.valbenia.dataservices.rest.json;

/**
 * JSON exception.
 */
public final class DrjJSONException extends Exception
{
  /**
   * Constructor.
   * @param aCause cause exception.
   */
  DrjJSONException(Exception aCause)
  {
    // The constructor is package-private, so only this package can wrap a cause into this checked
    // exception.
    super(aCause);
  }
}
