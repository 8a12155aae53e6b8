package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;

/**
 * Exception raised when a record selection from a table must throw an exception because the primary key was not valid.
 * 
 * 
 */
@EBXPublicAPI
public final class InvalidPrimaryKeyException extends RuntimeException
{

	/**
	 * Public constructor takes only a message.
	 */
	public InvalidPrimaryKeyException(String aMessage)
	{
		super(aMessage);
	}

	/* package */InvalidPrimaryKeyException(String aMessage, Throwable aCause)
	{
		// The cause-carrying form is restricted to this package.
		super(aMessage, aCause);
	}
}
