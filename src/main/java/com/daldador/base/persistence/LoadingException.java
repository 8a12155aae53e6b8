package com.daldador.base.persistence;

/** Superclass of all {@link PersistenceException} occurring on a document loading. */
public class LoadingException extends PersistenceException {
    /**
     * Constructor with a message.
     * 
     * @param msg
     *            the message.
     */
    public LoadingException(String msg) {
        super(msg);
    }

    /**
     * Constructor with a message and a throwable.
     * 
     * @param message
     *            the message.
     * @param newThrowable
     *            the encapsulated throwable.
     */
    public LoadingException(String message, Throwable newThrowable) {
        super(message, newThrowable);
    }

    /**
     * Constructor with a throwable
     * 
     * @param newThrowable
     *            the thrown exception
     */
    public LoadingException(Throwable newThrowable) {
        super(newThrowable);
    }

    /**
     * Creates a special kind of LoadingException for format exception (Number
     * format, Date format, etc)<br>
     * This does not modify the reader state.
     * 
     * @param valueToConvert
     *            The string we were trying to convert from.
     * @param reader
     *            the current reader
     * @param mapper
     *            the mapper that failed
     * @param ex
     *            the cause
     * @return a newly created LoadingException
     */
    static LoadingException formatError(String valueToConvert, PersistenceReader reader, AbstractJavaClassMapper mapper, Exception ex) {
        // The message holds the failing string and the mapper's class name, for example "Format
        // error for String 'abc' in mapper ...Mapper_Integer". The reader is left as it was.
        return new LoadingException("Format error for String '" + valueToConvert + "' in mapper " + mapper.getClass().getName(),
                ex);
    }
}
