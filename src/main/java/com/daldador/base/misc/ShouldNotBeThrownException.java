package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * Wraps an exception that should never be thrown.
 * <p>
 * The {@linkplain #getCause() cause} is the wrapped throwable.
 */
@EBXInternalAPI
public final class ShouldNotBeThrownException extends KernelException
{
  /**
   * Use this form when the wrapped throwable alone explains the situation.
   */
  public ShouldNotBeThrownException(Throwable t)
  {
    super(t);
  }

  /**
   * Adds a message for when {@link #getCause()} has not enough information.
   */
  public ShouldNotBeThrownException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }
}
