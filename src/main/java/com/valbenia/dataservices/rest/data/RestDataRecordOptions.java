/*
 * Record export options restricted to records that are not history records. Each public
 * constructor requires exactly one output target: a serializer, a writer or an output stream. The
 * class adds history, selector, validation and technical-field flags, which read and write the
 * request shared by RestCategoryRecordOptions.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.com.google.gson.stream.JsonWriter;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.OutputStream;

/**
 * Options for exporting a non-history record of the data category as JSON.
 */
@Deprecated
@EBXAddonAPI
@SuppressWarnings("deprecation")
public final class RestDataRecordOptions extends RestCategoryRecordOptions
{
	private RestDataRecordOptions(RestDataOptions aRestDataOptions, OutputStream anOutputStream, JsonWriter aJsonWriter)
	{
		super(aRestDataOptions, anOutputStream, aJsonWriter);
	}
	
	private RestDataRecordOptions(RestDataOptions aRestDataOptions, OutputStream anOutputStream, JSONSerializer aJSONSerializer)
	{
		super(aRestDataOptions, anOutputStream, aJSONSerializer);
	}

	@Override
	final void checkRecord(Adaptation aRecord) throws RestException_BadRequest
	{
		if( aRecord.isHistory() )
			throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Record_CannotBeAHistoryRecord(aRecord.toPublicReference()));
	}

	/**
	 * The null check runs after the superclass constructor, so null data options fail first with
	 * the superclass's message.
	 */
	@Deprecated
	public RestDataRecordOptions(RestDataOptions aRestDataOptions, JsonWriter aJsonWriter)
	{
		this(aRestDataOptions, null, aJsonWriter);
		if(aJsonWriter == null)
			throw new IllegalArgumentException("The JSON writer is required.");
	}

	public RestDataRecordOptions(RestDataOptions aRestDataOptions, JSONSerializer aJSONSerializer)
	{
		this(aRestDataOptions, null, aJSONSerializer);
		if(aJSONSerializer == null)
			throw new IllegalArgumentException("The JSON serializer is required.");
	}
	
	/**
	 * The null cast selects the serializer constructor of the superclass, which leaves the output
	 * stream as getJSONSerializer's fallback.
	 */
	public RestDataRecordOptions(RestDataOptions aRestDataOptions, OutputStream anOutputStream)
	{
		super(aRestDataOptions, anOutputStream, (JSONSerializer) null);
		if(anOutputStream == null)
			throw new IllegalArgumentException("The output stream is required.");
	}

	/**
	 * These flags live on the shared request and take effect on the next writeRecord call.
	 */
	public boolean isIncludeHistory()
	{
		return getDrcRequestSelectRecord().isIncludeHistory();
	}

	public void setIncludeHistory(boolean isIncludeHistory)
	{
		getDrcRequestSelectRecord().setIncludeHistory(isIncludeHistory);
	}

	public boolean isIncludeSelector()
	{
		return getDrcRequestSelectRecord().isIncludeSelector();
	}

	public void setIncludeSelector(boolean isIncludeSelector)
	{
		getDrcRequestSelectRecord().setIncludeSelector(isIncludeSelector);
	}

	public boolean isIncludeValidation()
	{
		return getDrcRequestSelectRecord().isIncludeValidation();
	}

	public void setIncludeValidation(boolean isIncludeValidation)
	{
		getDrcRequestSelectRecord().setIncludeValidation(isIncludeValidation);
	}

	public boolean isIncludeTechnicals()
	{
		return getDrcRequestSelectRecord().isIncludeTechnicals();
	}

	public void setIncludeTechnicals(boolean isIncludeTechnicals)
	{
		getDrcRequestSelectRecord().setIncludeTechnicals(isIncludeTechnicals);
	}
}
