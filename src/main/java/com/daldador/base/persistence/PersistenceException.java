package com.daldador.base.persistence;

import com.daldador.base.misc.EbxDeclaredException;

/**
 * The superclass of all exceptions thrown during load or store.
 */
public class PersistenceException extends EbxDeclaredException {
    /**
     * Constructor with a message.
     * 
     * @param aMessage
     *            the message.
     */
    public PersistenceException(String aMessage) {
        super(aMessage);
    }

    /**
     * Constructor with a message and a throwable.
     * 
     * @param aMessage
     *            the message.
     * @param aThrowable
     *            the encapsulated throwable.
     */
    public PersistenceException(String aMessage, Throwable aThrowable) {
        super(aMessage, aThrowable);
    }

    /**
     * Package-private, unlike the other constructors, so only this package can wrap a cause
     * without a message.
     */
    PersistenceException(Throwable aThrowable) {
        super(aThrowable);
    }
}
