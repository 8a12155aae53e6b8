/*
 * Deprecated checked REST error fixed to HTTP 404 Not Found, carrying only the given user message,
 * without a cause or details.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 404 */
@Deprecated
@EBXAddonAPI
public final class RestException_NotFound extends RestException_Checked
{
    public RestException_NotFound(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_NOT_FOUND);
    }

}
