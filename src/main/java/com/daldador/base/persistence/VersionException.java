/*
 * LoadingException subtype whose constructors pass a message, a cause, or both to the superclass.
 */
package com.daldador.base.persistence;

public class VersionException extends LoadingException
{

	public VersionException(String message)
	{
		super(message);
	}

	public VersionException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public VersionException(Throwable cause)
	{
		super(cause);
	}

}
