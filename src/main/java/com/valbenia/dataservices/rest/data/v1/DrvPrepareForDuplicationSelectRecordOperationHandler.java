/*
 * Checks and serves a record-level selector request made while preparing to duplicate a record.
 * The permission check takes the container table of the record to duplicate and requires insert
 * rights on it. It then refuses with HTTP 403 when that table's DUPLICATE action is hidden for the
 * session. Visibility, selector output and count are delegated to DrvSelectRecordOperationHandler.
 * The duplication field handler runs this check before its own field checks.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataDuplicateRecord;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.rest.LocalizedException;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

final class DrvPrepareForDuplicationSelectRecordOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataDuplicateRecord>
{
    static final DrvPrepareForDuplicationSelectRecordOperationHandler SINGLETON = new DrvPrepareForDuplicationSelectRecordOperationHandler();

    private DrvPrepareForDuplicationSelectRecordOperationHandler()
    {

    }

    @Override
    protected void checkOperationPermission(DrcRequestDataDuplicateRecord aRequest, SessionImpl aSession)
    {
        Adaptation recordToDuplicate = aRequest.getRecordToDuplicate();
        AdaptationTable table = recordToDuplicate.getContainerTable();
        SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();

        AcfPermissionsManager permissionsManager = aSession.getPermissionsManager();

        // Insert rights are checked before DUPLICATE, so a caller lacking both gets the insert
        // error.
        DrvTableHelper.checkOperationPermissionForInsert(aRequest.getOperation(), table, sessionPermission);
        // DUPLICATE is read from the table permissions, so the decision covers the whole table,
        // not just the one record.
        ActionPermission recordToDuplicatePermission = permissionsManager.getTablePermissions(table).getActionPermission(TablePermissions.Action.DUPLICATE);
        // Only a hidden action is refused; a DUPLICATE action that is disabled but not hidden
        // passes this check.
        if(recordToDuplicatePermission.isHidden())
        {
            // The message gets the operation itself, where the field handlers pass its label, and
            // the reference of the record to duplicate.
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN,
                                         RestExecutionMessages.get_Error_Forbidden_RecordOperation(aRequest.getOperation(), recordToDuplicate.toPublicReference()));
        }
    }

    @Override
    protected void checkOperationVisibility(DrcRequestDataDuplicateRecord aRequest, SessionImpl aSession)
    {
        // Same access between request operation for create record and select table
        DrvSelectRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
    }

    @Override
    protected Map<String, String> getContextForLog(DrcRequestDataDuplicateRecord aRequest)
    {
        Map<String, String> context = new LinkedHashMap<>();
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        context.put("record to duplicate", aRequest.getRecordToDuplicate().toPublicReference());
        return context;
    }

    @Override
    protected String getLabelForLog(String anOperation)
    {
        return "Record select on '" + anOperation + "'";
    }

    @Override
    protected boolean handleSelectorOperation(DrcRequestDataDuplicateRecord aRequest, SessionImpl aSession, RestResponseFacade aResponse)
    {
        // Output and count match a plain record select on the same request.
        return DrvSelectRecordOperationHandler.SINGLETON.handleSelectorOperation(aRequest, aSession, aResponse);
    }

    @Override
    CountDTO createCountDto(DrcRequestDataDuplicateRecord aRequest, Session aSession)
    {
        return DrvSelectRecordOperationHandler.SINGLETON.createCountDto(aRequest, aSession);
    }

}
