/*
 * Thrown by ReadMapperHolder when a stored mapper class is neither loadable nor registered as a
 * compatibility mapper.
 */
package com.daldador.base.persistence;

/**
 * Exception occuring during reading when the mapper specified in the
 * XML document is unknown.
 *
 */
final class UnknownMapperAtReadException extends LoadingException
{
	UnknownMapperAtReadException(String msg)
	{
		super(msg);
	}
}
