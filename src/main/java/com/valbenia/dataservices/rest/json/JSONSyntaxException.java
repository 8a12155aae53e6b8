package com.valbenia.dataservices.rest.json;

import com.daldador.com.google.gson.JsonSyntaxException;

/**
 * SyntaxException in Json format. This exception is thrown when the format of the json content is not supported
 *
 */
public class JSONSyntaxException
	extends JSONParseException
{

	public JSONSyntaxException(JsonSyntaxException jse)
    {
	    super(jse);
    }

}
