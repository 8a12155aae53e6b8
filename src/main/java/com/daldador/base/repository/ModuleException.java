/*
 * Signals that a module could not be interpreted. It adds nothing to LoadingException and only
 * passes on a message, a cause, or both.
 */
package com.daldador.base.repository;

import com.daldador.base.persistence.LoadingException;
import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * An exception thrown when an Module can't be interpreted successfully
 * 
 */
@EBXInternalAPI
public final class ModuleException extends LoadingException
{
  public ModuleException(String msg)
  {
    super(msg);
  }

  public ModuleException(String message, Throwable newThrowable)
  {
    super(message, newThrowable);
  }

  public ModuleException(Throwable newThrowable)
  {
    super(newThrowable);
  }

}
