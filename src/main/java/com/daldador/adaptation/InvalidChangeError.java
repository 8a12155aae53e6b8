package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;

/**
 * This class allows to notify that the changes to a data set are invalid, <br>
 * and the process of validation will stop before ending cleanly.
 * 
 * <p>
 * An error indicating that a given change created from a Procedure cannot be committed
 */
@EBXPublicAPI
@Deprecated
public final class InvalidChangeError extends RuntimeException
{

    /**
     * Constructor
     * 
     * @param aMessage
     *            the message of the error that will be shown to the user when he starts the validation.
     * @param aThrowable
     *            wrapped error i.e. Null Pointer Exception, SQL exception...
     */
    public InvalidChangeError(String aMessage, Throwable aThrowable)
    {
        // Deprecated: the message is what the user sees when starting validation, and the cause is
        // kept for diagnosis.
        super(aMessage, aThrowable);
    }

    /**
     * Constructor
     * 
     * @param aThrowable
     *            wrapped error i.e. Null Pointer Exception, SQL exception...
     */
    public InvalidChangeError(Throwable aThrowable)
    {
        // With no message, the text comes from the wrapped throwable.
        super(aThrowable);
    }

    /**
     * Constructor
     * 
     * @param aMessage
     *            the message of the error that will be shown to the user when he starts the validation.
     */
    public InvalidChangeError(String aMessage)
    {
        // Use when no underlying exception caused the invalid change.
        super(aMessage);
    }
}
