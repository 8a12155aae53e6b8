/*
 * Carries an error reported by a remote node as two plain strings, a message and a stack trace
 * text, built only through createException.
 */
package com.valbenia.d3.common;

/**
 * A D3RemoteException with trace provided by a remote node.
 *
 */
public final class D3RemoteException extends Exception
{
  private final String message;
  private final String stackTrace;

  private D3RemoteException(String message, String stackTrace)
  {
    this.message = message;
    this.stackTrace = stackTrace;
  }

  public static D3RemoteException createException(String message, String stackTrace)
  {
    return new D3RemoteException(message, stackTrace);
  }

  @Override
  public String getMessage()
  {
    // Returns the stored message, because the superclass constructor is never given it.
    return message;
  }

  public String getTrace()
  {
    return stackTrace;
  }

}
