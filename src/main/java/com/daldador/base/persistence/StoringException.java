/*
 * Thrown when writing fails; the cause-taking constructors keep the underlying failure, as
 * buildDocument does for unexpected throwables.
 */
package com.daldador.base.persistence;

public class StoringException extends PersistenceException {
	
    public StoringException(String msg) {
    	super(msg);
    }
    
    public StoringException(String message, Throwable newThrowable) {
        super(message, newThrowable);
    }
    
    public StoringException(Throwable ex) {
        super(ex);
    }
    
}
