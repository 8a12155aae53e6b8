/*
 * Turns an UnavailableContentError into a 500 REST error whose JSON "errors" array lists the
 * validation report items behind it. The top-level message is fixed and does not depend on the
 * wrapped error; the detail comes from writeErrorItemsInArray, which the base class calls between
 * opening and closing the array. The error is also passed to the base class as the cause.
 */
package com.valbenia.dataservices.rest;

import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.UnavailableContentErrorBridge;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItem;
import com.valbenia.service.ValidationReportItemIterator;

import java.io.IOException;
import java.util.Locale;

/**
 * This exception wraps an {@link UnavailableContentError} (500 REST errors).
 */
@Deprecated
@EBXAddonAPI
public final class RestException_UnavailableContent extends RestException_Unchecked
{
	/**
	 * Kept so its validation report can be read when the error is serialized.
	 */
	private final UnavailableContentError unavailableContentError;
	
/**
 * Build the exception from a unavailable error wrapper
 * @param anUnavailableContentError
 */
	public RestException_UnavailableContent(UnavailableContentError anUnavailableContentError)
	{
		super(anUnavailableContentError);
		this.unavailableContentError = anUnavailableContentError;
	}
	
	@Override
    public final String formatMessage(Locale aLocale)
    {
	    // The same localized text is returned whatever error is wrapped.
	    return RestExecutionMessages.get_Error_Internal_UnavailableContent().formatMessage(aLocale);
    }

	/** 
	 * json format : 
	 * <code>
	 * errors [
	 * 			{ severity:<the severity>, message:<the message>},
	 * 			... ,
	 * 			{...}
	 * ]
	 * </code>
	 */
	@Override
	protected final void writeErrorItemsInArray(JSONSerializer aSerializer, Locale aLocale) throws IOException
	{
		
		final ValidationReport validationResult = UnavailableContentErrorBridge.getSchemaValidationResult(this.unavailableContentError);
		// Severity INFO or more takes every reported item from INFO upward; try-with-resources
		// closes the iterator even if writing throws IOException.
		try (final ValidationReportItemIterator validationItemsIt = validationResult.getItemsOfSeverityOrMore(Severity.INFO); )
		{
			while(validationItemsIt.hasNext())
			{
				// Each item becomes one object with severity and message, so an empty report gives
				// an empty errors array.
				final ValidationReportItem validationItem = validationItemsIt.nextItem();
				
				aSerializer.beginObject();
					aSerializer.writeKey("severity");
					// The severity is written in its parsable string form.
					aSerializer.writeStringValue(validationItem.getSeverity().toParsableString());
					aSerializer.writeKey("message");
					aSerializer.writeStringValue(validationItem.getMessage().formatMessage(aLocale));
				aSerializer.endObject();
			}
		}
	}

}
