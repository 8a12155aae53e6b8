package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.JSONSerializer;

import java.io.IOException;
import java.util.Locale;

/**
 * This exception represent an internal error (500 REST errors)
 * 
 * @see RestException_UnavailableContent
 * @see RestException_Unexpected
 */
@Deprecated
@EBXAddonAPI
public abstract class RestException_Unchecked extends RuntimeException
{
	/**
	 * Every subclass reports 500. The status cannot be changed.
	 */
	private static final int VALUE_CODE = 500;
	private final Exception causeException;

	/**
	 * Package-private, so only classes in this package can extend this one.
	 */
	RestException_Unchecked(Exception aCauseException)
	{
		super(aCauseException);
		this.causeException = aCauseException;
	}
	
	/**
	 * Returns the HTTP status code (500) for an internal error.
	 *
	 * @return the HTTP status 500.
	 */
	public final int getStatus()
	{
		return VALUE_CODE;
	}
	public abstract String formatMessage(Locale aLocale);
	
	/**
	 * Returns a {@link Throwable} that was the cause of this REST exception.
	 *
	 * @return The cause of the exception.
	 */
	public final Exception getCauseException()
	{
		return this.causeException;
	}
	
	/**
	 * Handle the serialization of the error.<br>
	 * 
	 * Sample :
	 * 
	 * <code> "code": 500, "errors" : [ {"message": <the message>} , ...{...}]</code>
	 * 
	 * @param aSerializer a {@link JSONSerializer}
	 * @param aLocale a {@link Locale}
	 */
	final void handleWriteError_JSON(JSONSerializer aSerializer, Locale aLocale) throws IOException {
		// Same outer shape as the checked exceptions, {"code": 500, "errors": [...]}. The array
		// content is left entirely to the subclass.
		aSerializer.beginObject();
		aSerializer.writeKey("code");
		aSerializer.writeIntegerValue(getStatus());

		aSerializer.writeKey("errors");
		aSerializer.beginArray();

		writeErrorItemsInArray(aSerializer, aLocale);

		aSerializer.endArray();
		aSerializer.endObject();
	}
	
	/**
	 * This is a callback method writing the items of the "errors" array.
	 */
	abstract void writeErrorItemsInArray(JSONSerializer aSerializer, Locale aLocale) throws IOException;
	
}
