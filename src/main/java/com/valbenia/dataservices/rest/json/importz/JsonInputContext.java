/*
 * Wraps a parsed JSON request body and extracts the optional procedureContext it may carry.
 * CUSTOM_DESERIALIZER is the only way to build an instance. It parses the stream with JSONFactory
 * and hands the element to the private constructor. The constructor keeps the body unchanged and
 * tries to map its procedureContext entry to a ProcedureContextDTO.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONException;
import com.valbenia.dataservices.rest.json.DrjJSONHelper;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.dto.ProcedureContextDTO;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.function.Function;

import javax.json.stream.JsonParsingException;

@EBXInternalAPI
public final class JsonInputContext //Instances are created by custom deserializer
{
	
	/** Default deserializer **/
	public static final Function<InputStream, JsonInputContext> CUSTOM_DESERIALIZER = stream -> {
		// A malformed stream surfaces as a 400 LocalizedException carrying the parser's message,
		// instead of the parser's own exception.
		try 
		{
			return new JsonInputContext(JSONFactory.parse(stream));
		} 
		catch (JsonParsingException anException) {
			throw new LocalizedException(HttpURLConnection.HTTP_BAD_REQUEST, RestExecutionMessages.get_Error_BadRequest_Json_ParsingError(anException.getMessage()));
		}
	};
	
	private ProcedureContextDTO procedureContext;
	private final DrjJSONElement requestBody;
	
	private JsonInputContext(DrjJSONElement aRequestBody)
	{
		requestBody = aRequestBody;
		// A null or non-object body, such as a top-level array, is still kept as the request body
		// but yields no procedure context.
		if(aRequestBody==null || !aRequestBody.isJsonObject()) return;
		DrjJSONElement procedureContextElement=aRequestBody.getAsJsonObject().get("procedureContext");
		try 
		{
			if(procedureContextElement!=null) procedureContext = DrjJSONHelper.fromJson(procedureContextElement, ProcedureContextDTO.class);
		} catch (DrjJSONException e) {} //do nothing, keep procedureContext null 
	}
	
	public ProcedureContextDTO getProcedureContextOrNull()
	{
		return procedureContext;
	}
	
	public DrjJSONElement getRequestBody() 
	{
		return requestBody;
	}
}
