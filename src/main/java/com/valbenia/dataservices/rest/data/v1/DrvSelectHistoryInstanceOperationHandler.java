/*
 * Handles instance-scope history reads by reusing the shared select-instance behaviour. It changes
 * only the log label and refuses counts. The history registry maps INSTANCE scope to the single
 * shared instance of this class for both history select and history count.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstance;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.Session;

import java.net.HttpURLConnection;

final class DrvSelectHistoryInstanceOperationHandler extends DrvAbstractSelectInstanceOperationHandler
{
    protected static final DrvSelectHistoryInstanceOperationHandler SINGLETON = new DrvSelectHistoryInstanceOperationHandler();
    private DrvSelectHistoryInstanceOperationHandler(){}

    @Override
    protected final String getLabelForLog(final String anOperation)
    {
        return "Dataset history " + anOperation;
    }

    @Override
    CountDTO createCountDto(final DrcRequestDataSelectInstance aRequest, final Session aSession)
    {
        // Every count request on a history instance fails here with HTTP 400, whatever the request
        // holds.
        throw new LocalizedException(
                HttpURLConnection.HTTP_BAD_REQUEST,
                RestExecutionMessages.get_Error_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance());
    }
}
