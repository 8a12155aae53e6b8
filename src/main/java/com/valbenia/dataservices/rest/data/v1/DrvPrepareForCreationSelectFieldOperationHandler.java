/*
 * Checks and serves a field-level selector request made while preparing to create a record,
 * reusing other handlers for most of the work. The permission check first applies the
 * record-creation checks of DrvPrepareForCreationSelectRecordOperationHandler. It then refuses
 * with HTTP 403 if the requested field is hidden for the record. Finally, when the field
 * references a table, it asks the request category to check access to that target table.
 * Visibility, selector output and count are delegated to the select-record and select-field
 * handlers, while the log label and context are built here.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.dataservices.rest.data.DrcRequestDataSelectField;
import com.valbenia.dataservices.rest.dto.v1.CountDTO;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.permissions.internal.AcfRecordPermissions;
import com.valbenia.rest.LocalizedException;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.service.Session;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

final class DrvPrepareForCreationSelectFieldOperationHandler extends DrvUnitaryExportOperationHandler<DrcRequestDataSelectField>
{
    static final DrvPrepareForCreationSelectFieldOperationHandler SINGLETON = new DrvPrepareForCreationSelectFieldOperationHandler();

    private DrvPrepareForCreationSelectFieldOperationHandler()
    {

    }

    @Override
    protected void checkOperationPermission(DrcRequestDataSelectField aRequest, SessionImpl aSession)
    {
        // Insert rights on the record's container table are checked first, so a caller without
        // them fails before any field check.
        DrvPrepareForCreationSelectRecordOperationHandler.SINGLETON.checkOperationPermission(aRequest, aSession);

        CfContent record = AdaptationBridge.toCfContent(aRequest.getRecord());
        TNode tNode = aRequest.getTNode();
        // Field permissions come from the permissions manager for the request's record, converted
        // to CfContent by AdaptationBridge.
        AcfRecordPermissions recordPermissions = aSession.getPermissionsManager().getRecordPermissions(record);
        if(recordPermissions.getNodePermission(tNode).isHidden())
        {
            // The message names the operation label, the field path in the record and the record
            // reference.
            throw new LocalizedException(HttpURLConnection.HTTP_FORBIDDEN,
                                         RestExecutionMessages.get_Error_Forbidden_RecordFieldOperation(aRequest.getOperation().getLabel(),
                                                                                                        tNode.getPathInAdaptation().format(),
                                                                                                        record.toPublicReference()));
        }

        // A null facet means the field references no table, so no target-table check is made.
        SchemaFacetTableRef tableRef = tNode.getFacetOnTableReference();
        if(tableRef!=null)
        {
            // Must be a field which point to a table
            AdaptationTable targetTable = tableRef.getTable(record.createValueContext());
            // The target table is resolved in the record's value context; when it resolves to
            // null, the access check is skipped.
            if(targetTable!=null)
            {
                SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
                aRequest.getCategory().checkTableAccessPermission(sessionPermission, targetTable, aRequest);
            }
        }
    }

    @Override
    protected void checkOperationVisibility(DrcRequestDataSelectField aRequest, SessionImpl aSession)
    {
        // Same access between request operation for create record and select tables
        DrvSelectRecordOperationHandler.SINGLETON.checkOperationVisibility(aRequest, aSession);
    }
    
    @Override
    protected Map<String, String> getContextForLog(DrcRequestDataSelectField aRequest)
    {
        Map<String, String> context = new LinkedHashMap<>();
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        context.put("table", aRequest.getRecord().getContainerTable().toPublicReference());
        // The field path is logged alongside the table, so the field the selector serves can be
        // identified.
        context.put("path in record", aRequest.getTNode().getPathInAdaptation().format());
        return context;
    }

    @Override
    protected String getLabelForLog(String anOperation)
    {
        return "Table field select on '" + anOperation + "'";
    }
    
    /**
     * Selector output and count come from DrvSelectFieldOperationHandler, so changes to the plain
     * field select apply here too.
     */
    @Override
    protected boolean handleSelectorOperation(DrcRequestDataSelectField aRequest, SessionImpl aSession, RestResponseFacade aResponse)
    {
        return DrvSelectFieldOperationHandler.SINGLETON.handleSelectorOperation(aRequest, aSession, aResponse);
    }

    @Override
    CountDTO createCountDto(DrcRequestDataSelectField aRequest, Session aSession)
    {
        return DrvSelectFieldOperationHandler.SINGLETON.createCountDto(aRequest, aSession);
    }

}
