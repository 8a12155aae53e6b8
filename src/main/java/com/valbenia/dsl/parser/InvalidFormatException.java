/*
 * Checked exception that DateTimeLiteralUtils throws for literals failing their pattern or range
 * checks.
 */
package com.valbenia.dsl.parser;

public class InvalidFormatException extends Exception
{
  public InvalidFormatException(String aCause)
  {
    super(aCause);
  }
}
