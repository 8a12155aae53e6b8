/*
 * Checked exception that carries only a message, passed unchanged to Exception.
 */
package com.daldador.base.schema.definition;

/**
 * @exclude
 */
public final class InvalidCSVException extends Exception
{
	public InvalidCSVException(String msg)
	{
		super(msg);
	}
}
