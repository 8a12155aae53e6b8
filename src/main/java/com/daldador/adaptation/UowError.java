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
     * Returns the error to log, or <code>null</code> if this error has no cause and its stack
     * trace is not useful.
     */
    public Throwable getErrorToLog(UnitOfWork anAction)
    {
        // An error without a cause and without a useful stack trace yields null; errors wrapping
        // another failure, or whose stack trace is useful, are logged.
        if (getCause() == null && !isStackTraceUseful())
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
