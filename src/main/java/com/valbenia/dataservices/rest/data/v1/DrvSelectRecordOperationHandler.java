/*
 * Handles read requests for a single record through the unitary export flow. Permission is checked
 * on the record itself. Visibility reuses the table handler's rule, so a record in a hidden table
 * is refused just as the table would be.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvSelectRecordOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectRecord>
  {
  protected static final DrvSelectRecordOperationHandler SINGLETON = new DrvSelectRecordOperationHandler();

  private DrvSelectRecordOperationHandler()
    {
    super();
    }

  @Override
  protected String getLabelForLog(String anOperation)
    {
    return "Record " + anOperation;
    }

  @Override
  protected Map<String, String> getContextForLog(DrcRequestDataSelectRecord aRequest)
    {
    Map<String, String> context = new LinkedHashMap<>();
    context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
    // The record reference identifies the record, and no separate dataset entry is logged, unlike
    // the dataset node handler.
    context.put("record", aRequest.getRecord().toPublicReference());
    return context;
    }

  @Override
  protected void checkOperationPermission(DrcRequestDataSelectRecord aRequest, SessionImpl aSession)
    {
    CfOccurrence record = AdaptationBridge.toCfOccurrence(aRequest.getRecord());
    SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
    aRequest.getCategory().checkRecordAccessPermission(sessionPermission, record, aRequest);
    }

  @Override
  protected void checkOperationVisibility(DrcRequestDataSelectRecord aRequest, SessionImpl aSession)
    {
    // This call compiles only because a record request is also a table request; a hidden table
    // makes it throw the table handler's 404.
    DrvSelectTableOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
    }

  @Override
  protected boolean handleSelectorOperation(DrcRequestDataSelectRecord aRequest, SessionImpl aSession,
    RestResponseFacade aResponse)
    {
    // Records have no selector form, so the base class always takes its own count or export path.
    return false;
    }

  @Override
  CountDTO createCountDto(DrcRequestDataSelectRecord aRequest, Session aSession)
    {
    return new CountDTO(1); // The request targets a single record
    }
  }
