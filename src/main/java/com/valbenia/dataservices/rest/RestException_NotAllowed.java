package com.valbenia.dataservices.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import javax.servlet.http.HttpServletResponse;

/* 405 */
@Deprecated
@EBXAddonAPI
public final class RestException_NotAllowed extends RestException_Checked
{
    /**
     * Status 405. The UnsupportedOperationException is kept as the cause.
     */
    public RestException_NotAllowed(UserMessage aMessage, UnsupportedOperationException ex)
    {
        super(aMessage, HttpServletResponse.SC_METHOD_NOT_ALLOWED, ex); //  the resource does not allow the use of the method.
    }
}
