package com.daldador.adaptation.validation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;

/**
 * <p/>
 * An exception thrown by EBX when it has captured unexpected exceptions during validation.
 * <p/>
 * It remembers the exception it has been logged with, so that the same exception is not
 * written several times in the log, and whether it has already been added to a report.
 * <p/>
 * 
 */
public final class ValidationException extends EbxRuntimeException
{
  /**
   * Holds the exception that was passed to logException the first time this one was logged. That
   * may be a wrapper, not this instance.
   */
  private Throwable loggedAs;
  private boolean addedToReport;

  private ValidationException(final String aMessage, final Throwable aThrowable)
  {
    super(aMessage,aThrowable);
  }

  private ValidationException(final String aMessage)
  {
    super(aMessage);
  }
  
  public static Exception create(final String aMessage, final Throwable aThrowable)
  {
      return ExceptionForwarder.wrap(new ValidationException(aMessage,aThrowable));
  }
  
  public static Exception create(final String aMessage)
  {
      return ExceptionForwarder.wrap(new ValidationException(aMessage));
  }

  /**
   * Declared to return a RuntimeException so a caller can write "throw createAndThrow(...)".
   */
  public static RuntimeException createAndThrow(final String aMessage, final Throwable aThrowable)
  {
    return ExceptionUtils.rethrowException(create(aMessage,aThrowable));
  }

  public static RuntimeException createAndThrow(final String aMessage)
  {
    return ExceptionUtils.rethrowException(create(aMessage));
  }

  public static void logException(final Exception ex)
  {
    logException("An exception occurred during validation.", ex);
  }

  /**
   * Finds the nearest ValidationException in the cause chain. Without one, ex is logged as is. The
   * first time one is found, it is logged and ex is recorded. Passing that same ex again logs
   * nothing.
   */
  public static void logException(final String string, final Exception ex)
  {
    final ValidationException vex = getValEx(ex);
    if (vex==null)
    {
      VM.log.validationError(string, ex);
      return;
    }
    if (vex.loggedAs == null)
    {
      VM.log.validationError(string, vex);
      vex.loggedAs=ex;
      return;
    }
    // Already logged with this exception.
    final Throwable t = vex.loggedAs;
    if (t==ex)
    {
      return;
    }
    // A different exception reaching the same instance is logged again. loggedAs keeps the first
    // one.
    VM.log.validationError(string, vex);
  }

  private static ValidationException getValEx(final Exception ex)
  {
    Throwable t = ex;
    while(t!=null)
    {
      if (t instanceof ValidationException)
        return (ValidationException)t;
      t=t.getCause();
    }
    return null;
  }

  /**
   * Returns false on the first call and true on every later call, so a report adds it once.
   */
  public boolean getAndSetAddedToReport()
  {
    final boolean r = addedToReport;
    addedToReport=true;
    return r;
  }
}
