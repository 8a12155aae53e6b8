/*
 * Deprecated checked REST error fixed to HTTP 409; the private constructor leaves a factory that
 * reports a mismatched last update date as the only way to create it.
 */
package com.valbenia.dataservices.rest;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.RestExecutionMessages;

import java.util.Date;

import javax.servlet.http.HttpServletResponse;

/* 409 */
@Deprecated
@EBXAddonAPI
public final class RestException_Conflict extends RestException_Checked
{
    private RestException_Conflict(UserMessage aMessage)
    {
        super(aMessage, HttpServletResponse.SC_CONFLICT);
    }
    
    
    public static final RestException_Conflict createForUnmatchedLastTimeUpdateDate(final Date anExpectedDate, final Date anActualDate)
    {
        // Both dates are turned into text through XsFormats.SINGLETON before being put in the
        // message.
        final String expected = XsFormats.SINGLETON.formatDateTime(anExpectedDate);
        final String actual = XsFormats.SINGLETON.formatDateTime(anActualDate);        
        // The message arguments are passed actual first, then expected.
        final UserMessage msg = RestExecutionMessages.get_Error_Conflict_UnmatchedLastTimeUpdateDate(actual, expected);
        
        return new RestException_Conflict(msg);
    }
   
}
