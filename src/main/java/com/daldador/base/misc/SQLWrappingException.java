package com.daldador.base.misc;

import java.sql.SQLException;

/**
 * A SQLException that wraps another throwable as its cause.
 */
public final class SQLWrappingException extends SQLException
{
  public SQLWrappingException(String aMessage, Throwable ex)
  {
    super(aMessage);
    // SQLException(String) leaves the cause unset, so it is attached afterwards with initCause.
    initCause(ex);
  }
}
