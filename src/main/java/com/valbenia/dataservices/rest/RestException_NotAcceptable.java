/*
 * Deprecated checked REST error fixed to HTTP 406 Not Acceptable, carrying only the given user
 * message, without a cause or details.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 406 */
@Deprecated
@EBXAddonAPI
public final class RestException_NotAcceptable extends RestException_Checked
{
    public RestException_NotAcceptable(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_NOT_ACCEPTABLE);
    }
}
