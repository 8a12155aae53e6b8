/*
 * Applies one JSON record content to every record the request's filter selects, going through
 * doUpdateRecord for each. Every selected record therefore receives the same values, or the same
 * inheritance handling. A single node context built from the table schema is shared by all
 * records, while each record gets its own value context from the procedure context. Kept results
 * are returned, and an empty selection yields empty results.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertRecord;
import com.valbenia.dataservices.rest.data.v1.DrvRecordOperationHelper;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;

/**
 * Update/Inherit multiple records operation
 */
final class DrjExternalUpdateMultipleRecords extends DrjExternalInsertAbstract<DrcRequestDataInsertRecord>
    {
        DrjExternalUpdateMultipleRecords(final DrcRequestDataInsertRecord aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        @Override
        protected ImportResult doImportInternal()
            {
                return null;
            }

        @Override
        protected ImportResults doMultipleImportInternal()
            {
                final NodeContext rootNodeContext =
                        NodeContextWithSession.createNode_withoutContent(AdaptationTableBridge.getTableOccurrenceRootTNode(getRequest().getTable()),
                                AdaptationBridge.toCfContent(getRequest().getInstance()), getSession(), null, getRequest().getOperationScope());

                final DrjJSONObject recordContent = getRequest().getRecordContent();

                final ImportResults importResults = new ImportResults(getRequest());

                // Validation and optimistic locking run separately for each record; an exception
                // stops the loop after earlier records have already been passed to the procedure
                // context.
                for (final Adaptation record : DrvRecordOperationHelper.getFilteredRecords(getRequest()))
                    importResults.addIfInFrame(doUpdateRecord(record, getProcedureContext().getContext(record.getAdaptationName()), recordContent, rootNodeContext));

                return importResults;
            }
    }
