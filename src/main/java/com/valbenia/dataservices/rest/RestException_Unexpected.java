/*
 * Wraps any unexpected Exception as a 500 REST error whose output never includes the cause:
 * formatMessage returns a fixed contact-administrator text. The errors array always holds exactly
 * one object, with that message.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.IOException;
import java.util.Locale;

/**
 * This exception wraps an unexpected java exception (500 REST errors).<br>
 * 
 * @see RestException_UnavailableContent
 *
 */
@Deprecated
@EBXAddonAPI
public final class RestException_Unexpected extends RestException_Unchecked
{

	public RestException_Unexpected(Exception aCauseException)
	{
		super(aCauseException);
	}

	@Override
	public final String formatMessage(Locale aLocale) {
		return RestExecutionMessages.get_Error_Internal_ContactAdministrator().formatMessage(aLocale);
	}
	@Override
	protected final void writeErrorItemsInArray(JSONSerializer aSerializer, Locale aLocale) throws IOException
	{
		// Writes exactly one item, so the errors array is never empty for this error.
		aSerializer.beginObject();
			aSerializer.writeKey("message");
			aSerializer.writeStringValue(formatMessage(aLocale));
		aSerializer.endObject();
	}

}
