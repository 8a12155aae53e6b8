/*
 * Unchecked error raised while building a projection plan, such as a missing dataspace or dataset.
 */
package com.valbenia.dsl.sql;

final class LProjectException extends RuntimeException
{
  public LProjectException(String message)
  {
    super(message);
  }
}
