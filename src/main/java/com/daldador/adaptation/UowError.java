package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;

/**
 * Generic unit of work errors.
 */
@EBXInternalAPI
public abstract class UowError extends OperationException
{
    UowError(String aMessage)
    {
        super(aMessage);
    }

    UowError(String aMessage, Throwable aThrowable)
    {
        super(aMessage, aThrowable);
    }

    /**
     * Errors built this way have an empty message; details come from their fields through the
     * printer.
     */
    public UowError()
    {
        super("");
    }

    /**
     * Performs a dynamic polymorphism and calls the corresponding method of given printer.
     */
    public abstract void addToPrinter(UnitOfWorkPrinter aPrinter);

    /**
     * Returns the error to log, or <code>null</code> if this error has no cause.
     */
    public Throwable getErrorToLog(UnitOfWork anAction)
    {
        // An error without a cause yields null, so only errors wrapping another failure are
        // logged.
        if (getCause() == null)
        {
            return null;
        }
        return this;
    }

    /**
     * Returns true if StackTrace is useful and must be logged.
     */
    public abstract boolean isStackTraceUseful();

}
