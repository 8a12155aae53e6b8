/*
 * Checks and serves a field-level selector request made while preparing to duplicate a record. The
 * permission check chains two checks: the duplication checks of
 * DrvPrepareForDuplicationSelectRecordOperationHandler, then the field checks of
 * DrvSelectFieldOperationHandler, applied to the record being duplicated. Visibility follows the
 * plain record select, and selector output and count come from the field select handler.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataDuplicateField;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.service.Session;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvPrepareForDuplicationSelectFieldOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataDuplicateField>
{
    static final DrvPrepareForDuplicationSelectFieldOperationHandler SINGLETON = new DrvPrepareForDuplicationSelectFieldOperationHandler();

    private DrvPrepareForDuplicationSelectFieldOperationHandler()
    {

    }

    @Override
    protected void checkOperationPermission(DrcRequestDataDuplicateField aRequest, SessionImpl aSession)
    {
        // Table insert rights and the DUPLICATE action are checked first, so the field check only
        // runs for callers who pass them.
        DrvPrepareForDuplicationSelectRecordOperationHandler.SINGLETON.checkOperationPermission(aRequest, aSession);
        Adaptation record = aRequest.getRecordToDuplicate();
        // The field check is given the record to duplicate, converted to CfContent, as the record
        // whose field permissions apply.
        DrvSelectFieldOperationHandler.checkOperationPermission(aRequest, aSession, AdaptationBridge.toCfContent(record));
    }

    @Override
    protected void checkOperationVisibility(DrcRequestDataDuplicateField aRequest, SessionImpl aSession)
    {
        // Same access between request operation for create record and select table
        DrvSelectRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
    }

    @Override
    protected Map<String, String> getContextForLog(DrcRequestDataDuplicateField aRequest)
    {
        Map<String, String> context = new LinkedHashMap<>();
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        // The context names the source record instead of a table, since that record is what the
        // request points at.
        context.put("record to duplicate", aRequest.getRecordToDuplicate().toPublicReference());
        context.put("path in record", aRequest.getTNode().getPathInAdaptation().format());
        return context;
    }

    @Override
    protected String getLabelForLog(String anOperation)
    {
        // Same label as the creation field handler; logs differ only in their context entries.
        return "Table field select on '" + anOperation + "'";
    }

    @Override
    protected boolean handleSelectorOperation(DrcRequestDataDuplicateField aRequest, SessionImpl aSession, RestResponseFacade aResponse)
    {
        // Output and count are shared with the plain field select.
        return DrvSelectFieldOperationHandler.SINGLETON.handleSelectorOperation(aRequest, aSession, aResponse);
    }

    @Override
    CountDTO createCountDto(DrcRequestDataDuplicateField aRequest, Session aSession)
    {
        return DrvSelectFieldOperationHandler.SINGLETON.createCountDto(aRequest, aSession);
    }

}
