/*
 * Handles requests that select a whole dataset, adding only a log label and count behaviour to the
 * abstract instance select handler.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.valbenia.dataservices.rest.data.DrcRequestDataSelectInstance;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.Session;

final class DrvSelectInstanceOperationHandler extends DrvAbstractSelectInstanceOperationHandler
  {
  protected static final DrvSelectInstanceOperationHandler SINGLETON = new DrvSelectInstanceOperationHandler();

  private DrvSelectInstanceOperationHandler()
    {
    super();
    }

  @Override
  protected String getLabelForLog(String anOperation)
    {
    return "Dataset " + anOperation;
    }

  @Override
  CountDTO createCountDto(DrcRequestDataSelectInstance aRequest, Session aSession)
    {
    // Counting is not offered for a whole dataset, so any count request on it ends in 400 Bad
    // Request.
    throw new LocalizedException(400,
      RestExecutionMessages.get_Error_BadRequest_Data_Count_Instance_UnsupportedCountOnInstance());
    }
  }
