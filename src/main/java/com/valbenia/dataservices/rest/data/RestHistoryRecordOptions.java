/*
 * Record export options restricted to history records. Each public constructor requires one output
 * target, and the null check runs only after the superclass constructor has built the shared
 * request. The history mode is exposed as HistoryModeOptions and converted to and from the
 * request's HvmHistoryMode.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.daldador.com.google.gson.stream.JsonWriter;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.RestException_BadRequest;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.history.tableview.HvmHistoryMode;
import com.valbenia.i18n.RestExecutionMessages;

import java.io.OutputStream;

/**
 * Options for exporting a history record of the history category as JSON.
 */
@Deprecated
@EBXAddonAPI
@SuppressWarnings("deprecation")
public final class RestHistoryRecordOptions extends RestCategoryRecordOptions
{
	private RestHistoryRecordOptions(final RestHistoryOptions aRestOptions, final OutputStream outputStream, final JsonWriter aWriter)
	{
		super(aRestOptions, outputStream, aWriter);
	}
	
	private RestHistoryRecordOptions(final RestHistoryOptions aRestOptions, final OutputStream outputStream, final JSONSerializer aJSONSerializer)
	{
		super(aRestOptions, outputStream, aJSONSerializer);
	}

	@Override
	final void checkRecord(Adaptation aRecord) throws RestException_BadRequest
	{
		if(!aRecord.isHistory())
			throw new RestException_BadRequest(RestExecutionMessages.get_Error_BadRequest_Data_Export_Record_MustBeAHistoryRecord(aRecord.toPublicReference()));
	}
	
	public RestHistoryRecordOptions(RestHistoryOptions aRestHistoryOptions, JSONSerializer aJSONSerializer)
	{
		this(aRestHistoryOptions, null, aJSONSerializer);
		if(aJSONSerializer == null)
			throw new IllegalArgumentException("The JSON serializer is required.");
	}

	@Deprecated
	public RestHistoryRecordOptions(RestHistoryOptions aRestHistoryOptions, JsonWriter aWriter)
	{
		this(aRestHistoryOptions, null, aWriter);
		if(aWriter == null)
			throw new IllegalArgumentException("The JSON writer is required.");
	}

	public RestHistoryRecordOptions(RestHistoryOptions aRestHistoryOptions, OutputStream anOutputStream)
	{
		// The null cast selects the serializer constructor, so the output stream becomes
		// getJSONSerializer's fallback.
		this(aRestHistoryOptions, anOutputStream, (JSONSerializer) null);
		if(anOutputStream == null)
			throw new IllegalArgumentException("The output stream is required.");
	}

	public HistoryModeOptions getHistoryMode()
	{
		// Converts the request's stored mode back into the public facade on each call.
		HvmHistoryMode hvmHistoryMode = getDrcRequestSelectRecord().getHistoryMode();
		return HistoryModeOptions.valueOf(hvmHistoryMode);
	}

	public void setHistoryMode(HistoryModeOptions aHistoryModeFacade)
	{
		// A null argument throws NullPointerException before the request is changed.
		getDrcRequestSelectRecord().setHistoryMode( aHistoryModeFacade.getHvmHistoryMode() );
	}
}
