/*
 * Marks, as a StoringException, that a visited state is reserved; the summary visitor catches this
 * type to render the state in parentheses.
 */
package com.daldador.core.fsm;

import com.daldador.base.persistence.StoringException;

public final class FsmVisitorReservedStateException extends StoringException
  { 
  public FsmVisitorReservedStateException(String msg){super(msg);}
  public FsmVisitorReservedStateException(String message,Throwable newThrowable)
    {
    super(message,newThrowable);
    }
  public FsmVisitorReservedStateException(Throwable ex){super(ex);}
  }
