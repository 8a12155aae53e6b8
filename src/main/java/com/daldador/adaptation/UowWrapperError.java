/*
 * Turns any Throwable into a UowError whose message is the string form of that Throwable. It
 * prints as the wrapper label and gives its cause as the error to log.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.PreconditionFailure;
import com.daldador.test.TodoException;
import com.valbenia.build.EBXInternalAPI;

/**
 * Wraps another exception in a <code>UowError</code>.
 */
@EBXInternalAPI
public final class UowWrapperError extends UowError
{
    public UowWrapperError( Throwable anException )
    {
	// String.valueOf does not throw on null, so a null cause reaches the explicit check below.
	super( String.valueOf( anException ) , anException );
        if( anException == null ) 
	{ 
	    throw new PreconditionFailure( "Cause must be defined." ); 
	}
	TodoException.rethrowIfCausedByTodoExceptionInTest( anException );
    }
    
    @Override
    public void addToPrinter( UnitOfWorkPrinter aPrinter ) { aPrinter.addErrorWrapper( this ); }

    @Override
    public Throwable getErrorToLog( UnitOfWork anAction ) { return getCause(); }

    @Override
    public boolean isStackTraceUseful() { return true; }

}
