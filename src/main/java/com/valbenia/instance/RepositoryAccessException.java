/*
 * Unchecked exception for a failed access to repository storage; both constructors keep the
 * underlying failure as the cause.
 */
package com.valbenia.instance;

import com.valbenia.build.EBXPublicAPI;

/**
 * Thrown when the repository storage cannot be accessed, for example when no database connection
 * can be obtained or a statement fails. It is unchecked so that it can cross the record and
 * request APIs; its cause holds the underlying failure.
 */
@EBXPublicAPI
public class RepositoryAccessException extends RuntimeException
{
  public RepositoryAccessException(final String aMessage, final Throwable aCause)
  {
    super(aMessage, aCause);
  }

  /**
   * With no message of its own, the detail message becomes the cause's toString, as
   * RuntimeException(Throwable) sets it.
   */
  public RepositoryAccessException(final Throwable aCause)
  {
    super(aCause);
  }
}
