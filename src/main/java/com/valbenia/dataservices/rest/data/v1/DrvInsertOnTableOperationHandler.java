/*
 * Handles a request that inserts one or more records into a table, built on the import handler: it
 * supplies the log label and context, checks permissions before the import runs, builds the
 * ImportJSONSpec from the request, and afterwards passes the created record to the session's
 * interaction. The permission check always requires insert rights on the table. For
 * update-or-insert requests it also runs a table-level delete check when a record body is flagged
 * by DrjHelperForExternalImport.isFieldOrRecordInherit. The interaction step acts only when the
 * session has an interaction and exactly one result was imported.
 */
package com.valbenia.dataservices.rest.data.v1;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.json.importz.DrjHelperForExternalImport;
import com.valbenia.dataservices.rest.json.importz.ImportJSONSpec;
import com.valbenia.dataservices.rest.json.importz.ImportResults;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.service.SessionPermissions;

import java.util.LinkedHashMap;
import java.util.Map;

final class DrvInsertOnTableOperationHandler extends DrvImportOperationHandler<DrcRequestDataInsertMultipleRecords>
{
    /**
     * Shared stateless instance; the constructor is private, so callers use this one.
     */
    static final DrvInsertOnTableOperationHandler SINGLETON = new DrvInsertOnTableOperationHandler();

    private DrvInsertOnTableOperationHandler()
    {

    }

    @Override
    protected String getLabelForLog(String anOperation)
    {
        return "Table " + anOperation;
    }

    @Override
    protected Map<String, String> getContextForLog(DrcRequestDataInsertMultipleRecords aRequest)
    {
        // LinkedHashMap keeps insertion order, so logs show the dataspace before the table.
        Map<String, String> context = new LinkedHashMap<>();
        context.put("dataspace", aRequest.getInstance().getHome().getKey().format());
        context.put("table", aRequest.getTable().toPublicReference());
        return context;
    }

    @Override
    protected void checkOperationPermission(DrcRequestDataInsertMultipleRecords aRequest, SessionImpl aSession)
    {
        AdaptationTable table = aRequest.getTable();
        SessionPermissionsImpl sessionPermission = aSession.getPermissionsImpl();
        DrvTableHelper.checkOperationPermissionForInsert(aRequest.getOperation(), table, sessionPermission);
        // Plain inserts stop after the insert check; only update-or-insert requests go on to the
        // delete check.
        if(!aRequest.isUpdateOrInsert())
        {
            return;
        }

        // Check delete permission
        if(aRequest.isMultipleRecordRequest())
        {
            // Only one delete permission by record
            for(DrjJSONElement recordElt : aRequest.getRecordListContent())
            {
                // The delete check uses only the request's table, instance and operation, never
                // the record, so one flagged record is enough and the loop stops at the first; if
                // no record is flagged, no delete check runs.
                if(checkOperationPermissionToDelete(recordElt.getAsJsonObject(), aRequest, sessionPermission))
                {
                    break;
                }
            }
            return;
        }
        checkOperationPermissionToDelete(aRequest.getDataContent().getAsJsonObject(), aRequest, sessionPermission);
    }

    /**
     * Runs the table-level delete check for a record flagged by isFieldOrRecordInherit and returns
     * true when it ran, so the caller can stop early.
     */
    private static boolean checkOperationPermissionToDelete(DrjJSONObject aRecord,
                                                            DrcRequestDataInsertMultipleRecords aRequest,
                                                            SessionPermissions aSessionPermission)
    {
        if(DrjHelperForExternalImport.isFieldOrRecordInherit(aRecord))
        {
            DrvRecordOperationHelper.checkPermissionToDeleteRecordInTable(aRequest.getTable(), aRequest.getInstance(),
                    aRequest.getOperation(), aSessionPermission);
            return true;
        }
        return false;
    }

    @Override
    protected ImportJSONSpec createImportJSONSpec(DrcRequestDataInsertMultipleRecords aRequest)
    {
        return new ImportJSONSpec(aRequest);
    }

    @Override
    void prepareInteractionParametersFrom(SessionImpl aSession, DrcRequestDataInsertMultipleRecords aRequest, ImportResults results)
    {
        // Skips when there is no interaction, or when the import gave zero or several results,
        // since only one created record can be named.
        if(aSession.getInteractionImpl()==null || results.size()!=1)
        {
            return;
        }
        PrimaryKey foreignKey = results.get(0).getForeignKey();
        if(foreignKey==null)
        {
            return; // No key, no record
        }
        Adaptation created = aRequest.getTable().lookupAdaptationByPrimaryKey(foreignKey);
        InteractionHelper.ParametersMap current = new InteractionHelper.ParametersMap();
        // The new record is looked up in the request's table by the result's key and passed on as
        // an XPath expression under the variable name created.
        current.setVariableString("created", created.toXPathExpression());
        prepareInteractionParameters(current);
    }

}
