/*
 * Deprecated checked REST error fixed to HTTP 400, built from a user message and, in the second
 * constructor, a cause exception handed to the base class.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 400 */
@Deprecated
@EBXAddonAPI
public final class RestException_BadRequest extends RestException_Checked {
	public RestException_BadRequest(UserMessage aMessage)
	{
		super(aMessage,HttpServletResponse.SC_BAD_REQUEST); // bad syntax
	}
	public RestException_BadRequest(UserMessage aMessage, Exception anException)
	{
		super(aMessage,HttpServletResponse.SC_BAD_REQUEST, anException); // bad syntax
	}
}
