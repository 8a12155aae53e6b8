package com.daldador.base.persistence;

/** Exception to throw when storing an invalid schema */
final class InvalidStoringSchemaException extends StoringException {
    /**
     * Constructor with a message
     * 
     * @param msg
     *            the message.
     */
    InvalidStoringSchemaException(final String msg) {
        // Message only; no cause is attached.
        super(msg);
    }
}
