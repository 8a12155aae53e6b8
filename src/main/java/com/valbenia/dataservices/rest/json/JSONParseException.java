/*
 * Checked exception that carries a Gson JsonParseException as its cause.
 */
package com.valbenia.dataservices.rest.json;

import com.daldador.com.google.gson.JsonParseException;

public class JSONParseException 
	extends Exception
{

	public JSONParseException(JsonParseException jpe)
    {
	    super(jpe);
    }

}
