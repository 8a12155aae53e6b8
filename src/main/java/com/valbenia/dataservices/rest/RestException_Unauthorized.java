/*
 * Deprecated checked REST error fixed to HTTP 401 Unauthorized, carrying only the given user
 * message, without a cause or details.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 401 */
@Deprecated
@EBXAddonAPI
public final class RestException_Unauthorized extends RestException_Checked
{
    public RestException_Unauthorized(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_UNAUTHORIZED);
    }

}
