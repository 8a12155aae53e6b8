/*
 * Unchecked exception for filter failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.daldador.adaptation.xpath.filters;

@SuppressWarnings("serial")
public final class FilterException extends RuntimeException
{
  public FilterException(String msg)
  {
    super(msg);
  }

  public FilterException(String msg,
                         Throwable aThrowable)
  {
    super(msg,
          aThrowable);
  }
}
