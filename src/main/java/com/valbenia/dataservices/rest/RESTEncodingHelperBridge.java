package com.valbenia.dataservices.rest;

import java.io.UnsupportedEncodingException;

public final class RESTEncodingHelperBridge {

	/**
	 * Forbidden constructor
	 */
	private RESTEncodingHelperBridge(){
		// forbidden constructor unique object.
	}

	/**
	 * Bridge toward RESTEncodingHelper.decode
	 * @param sourceString the source String
	 * @param isQueryParameterEncoding true if encoding is used for a query parameter name or values, false if encoding is requested for validation of the path elements (ensure the '/' are not inside)
	 * @return a decoded String from the sourceString
	 * @see RESTEncodingHelper#decode(String, boolean)
	 */
	public static String decode(String sourceString, final boolean isQueryParameterEncoding) throws UnsupportedEncodingException {
		String decode = RESTEncodingHelper.decode(sourceString, isQueryParameterEncoding);
		return decode;
	}
}
