/*
 * Deprecated checked REST error fixed to HTTP 415 Unsupported Media Type, carrying only the given
 * user message, without a cause or details.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 415 */
@Deprecated
@EBXAddonAPI
public final class RestException_UnsupportedMediaType extends RestException_Checked
{
    public RestException_UnsupportedMediaType(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
    }
}
