/*
 * Checks and serves a record-level selector request made while preparing to create a record. Only
 * the permission check is its own: it requires insert rights on the container table of the
 * request's record. Visibility, selector output and count are delegated to
 * DrvSelectRecordOperationHandler. DrvPrepareForCreationSelectFieldOperationHandler calls this
 * permission check before its own field checks.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectRecord;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvPrepareForCreationSelectRecordOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectRecord>
{
    static final DrvPrepareForCreationSelectRecordOperationHandler SINGLETON = new DrvPrepareForCreationSelectRecordOperationHandler();

    private DrvPrepareForCreationSelectRecordOperationHandler()
    {

    }

    @Override
    protected void checkOperationPermission(DrcRequestDataSelectRecord aRequest, SessionImpl aSession)
    {
        // Access here is decided by insert rights on the table, not by rights on the record
        // itself.
        DrvTableHelper.checkOperationPermissionForInsert(aRequest.getOperation(), aRequest.getRecord().getContainerTable(), aSession.getPermissionsImpl());
    }
    
    @Override
    protected void checkOperationVisibility(DrcRequestDataSelectRecord aRequest, SessionImpl aSession)
    {
        // Same access between request operation for create record and select table
        DrvSelectRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
    }

    @Override
    protected Map<String, String> getContextForLog(DrcRequestDataSelectRecord aRequest)
    {
        Map<String, String> context = new LinkedHashMap<>();
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        context.put("table", aRequest.getRecord().getContainerTable().toPublicReference());
        return context;
    }

    @Override
    protected String getLabelForLog(String anOperation)
    {
        // Same label text as the duplication record handler; only the logged context tells them
        // apart.
        return "Record select on '" + anOperation + "'";
    }

    @Override
    protected boolean handleSelectorOperation(DrcRequestDataSelectRecord aRequest, SessionImpl aSession, RestResponseFacade aResponse)
    {
        // Delegating keeps the selector response identical to a plain record select.
        return DrvSelectRecordOperationHandler.SINGLETON.handleSelectorOperation(aRequest, aSession, aResponse);
    }

    @Override
    CountDTO createCountDto(DrcRequestDataSelectRecord aRequest, Session aSession)
    {
        return DrvSelectRecordOperationHandler.SINGLETON.createCountDto(aRequest, aSession);
    }

}
