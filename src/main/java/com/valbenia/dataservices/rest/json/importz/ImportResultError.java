/*
 * Immutable pair of a numeric code and a user message for one failed import, built only through
 * the package-private newImportError factory; ImportResult's error factories pass code 422.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.base.text.UserMessage;

/**
 * Contains the result of a single error import.
 */
public final class ImportResultError 
{
	private final int code;
	private final UserMessage message;
	
	private ImportResultError(int aCode,UserMessage aMessage)
	{
		code=aCode;
		message = aMessage;
	}
	
	static ImportResultError newImportError(int aCode,UserMessage aMessage)
	{
		return new ImportResultError(aCode, aMessage);
	}
	
	public int getCode()
	{
		return code;
	}
	
	public UserMessage getMessage()
	{
		return message;
	}
	
	
}
