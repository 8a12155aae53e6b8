package com.daldador.core.fsm;

import com.daldador.base.misc.InvalidModelException;

/**
 * InvalidModelException subtype that passes only its message to the parent constructor.
 */
public final class TransitionSyntaxError extends InvalidModelException
{
  public TransitionSyntaxError(String msg)
  {
    super(msg);
  }
}
