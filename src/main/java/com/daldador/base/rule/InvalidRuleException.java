/*
 * Exception for an invalid rule; it only passes its message up to InvalidModelException.
 */
package com.daldador.base.rule;

import com.daldador.base.misc.InvalidModelException;

public final class InvalidRuleException extends InvalidModelException
{
  public InvalidRuleException(String msg)
  {
    super(msg);
  }
}
