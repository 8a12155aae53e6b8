/*
 * Inserts each JSON object in the request's record list into one table, or upserts it when
 * update-or-insert is set, and gathers one result per row. The list must not be empty, and when
 * validation before insert is requested it may hold at most VALIDATION_MAX_RECORDS rows; both
 * checks fail with a 400 before any row is touched. Each row gets a fresh node context and a fresh
 * new-occurrence value context, and is passed to doCreateOrUpdateRecord. A localized failure is
 * wrapped together with the number of results gathered so far, and a 400 follows when the result
 * count differs from the row count.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertMultipleRecords;
import com.valbenia.dataservices.rest.exception.BuiltInLocalizedException;
import com.valbenia.dataservices.rest.json.DrjJSONElement;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

import java.util.List;

final class DrjExternalInsertMultipleRecords extends DrjExternalInsertAbstract<DrcRequestDataInsertMultipleRecords>
    {
        // Maximum number of records accepted when validation before insert is requested
        private static final int VALIDATION_MAX_RECORDS = 100;

        DrjExternalInsertMultipleRecords(final DrcRequestDataInsertMultipleRecords aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        @Override
        protected ImportResult doImportInternal()
        {
            // Only the multiple-record entry point is implemented for this operation.
            return null;
        }

        @Override
        protected ImportResults doMultipleImportInternal()
        {
            final ImportResults results = new ImportResults(getRequest());

            final CfContent instance = AdaptationBridge.toCfContent(getRequest().getInstance());
            final AdaptationTable table = getRequest().getTable();

            final List<DrjJSONElement> rows = this.getRequest().getRecordListContent();
            if (rows.isEmpty())
                throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Data_Delete_RowsIsEmpty());

            final int nbRecordsInJson = rows.size();

            if (this.getRequest().isValidateBeforeInsert())
                {
                    if (nbRecordsInJson > VALIDATION_MAX_RECORDS)
                        throw new LocalizedException(400, RestExecutionMessages.get_Error_BadRequest_Formdata_Import_LimitItems(
                                Integer.valueOf(nbRecordsInJson), Integer.valueOf(VALIDATION_MAX_RECORDS)));
                }

            for (final DrjJSONElement recordElement : rows)
                {
                    // The node context and value context are rebuilt for every row, so values
                    // collected for one row never carry over to the next.
                    final TNode recordRootNode = AdaptationTableBridge.getTableOccurrenceRootTNode(table);
                    final NodeContext rootNodeContext = NodeContextWithSession.createNode_withoutContent(recordRootNode, instance, getSession(), null,
                            this.getRequest().getOperationScope());

                    final DrjJSONObject recordObject = recordElement.getAsJsonObject();

                    final ValueContextForUpdate valueContext = getProcedureContext().getContextForNewOccurrence(table);
                    // Only a full upsert fills in unset values, so a row that matches an existing
                    // record still writes defaults or nulls for the fields its JSON omits.
                    if (!getRequest().isByDelta() && getRequest().isUpdateOrInsert())
                        fillUnsetValues(valueContext, rootNodeContext);
                    try
                        {
                            // addIfInFrame decides whether this result is kept, and results.size()
                            // counts only the kept results.
                            results.addIfInFrame(doCreateOrUpdateRecord(table, valueContext, recordObject, rootNodeContext));
                        }
                    catch (final LocalizedException ex)
                        {
                            // The count passed along is the number of results kept before the
                            // failing row; for example, a failure on the third row after two kept
                            // results carries 2.
                            throw new BuiltInLocalizedException(ex, results.size());
                        }
                }
            // For example, 5 rows that produce only 4 kept results end in a 400 here, even though
            // every row was already processed.
            if (nbRecordsInJson != results.size())
                throw new LocalizedException(400, null);

            return results;
        }
    }
