package com.daldador.base.persistence;

/** Exception to throw when loading an invalid schema */
final class InvalidLoadingSchemaException extends LoadingException {
    /**
     * Constructor with a message
     * 
     * @param msg
     *            the message.
     */
    InvalidLoadingSchemaException(final String msg) {
        // Message only; no cause is attached.
        super(msg);
    }
}
