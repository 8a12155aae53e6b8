package com.daldador.org.json;

import java.util.Date;

/**
 * A JSONDate is a JSON type along JSONString, JSONArray and JSONObject
 * This JSON type is used to store a java.util.Date instance inside the JSONObject
 * and notify the JSONStringer to extract it as an milliseconds from epoch int64 value.
 */
public class JSONDate implements JSONString{

	private final Date date;

	public JSONDate(final Date date) {
		this.date = date;
	}

	/**
	 * Return a JSON Lexical Token : the date converted as milliseconds from epoch
	 * @return the String Representation of the value contained
	 */
    public String toJSONString() {
		return Long.toString(date.getTime());
	}
}
