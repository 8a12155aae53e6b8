/*
 * Package-private checked exception that carries a message and, optionally, a causing throwable.
 */
package com.daldador.adaptation;

@SuppressWarnings("javadoc")
final class ArchiveException extends Exception {
    protected ArchiveException( String message,  Throwable cause) {
        super(message,cause);
    }
    
    protected ArchiveException( String message) {
        super(message);
    }
}
