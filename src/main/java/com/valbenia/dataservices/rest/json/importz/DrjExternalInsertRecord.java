/*
 * Inserts one JSON record into the request's table, or upserts it when update-or-insert is set.
 * The method builds the table's record node context and a new-occurrence value context, fills in
 * unset values for a full upsert, and then hands off to doCreateOrUpdateRecord. Only the
 * single-result entry point is implemented.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsertRecord;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

  final class DrjExternalInsertRecord extends DrjExternalInsertAbstract<DrcRequestDataInsertRecord>

    {
        DrjExternalInsertRecord(final DrcRequestDataInsertRecord aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        @Override
        protected ImportResult doImportInternal()
            {
                final CfContent instance = AdaptationBridge.toCfContent(getRequest().getInstance());
                final AdaptationTable table = getRequest().getTable();
                final TNode recordRootNode = AdaptationTableBridge.getTableOccurrenceRootTNode(table);
                // The node tree comes from the table schema and the dataset rather than from a
                // record, because a matching record is only found later by the primary-key lookup.
                final NodeContext rootNodeContext = NodeContextWithSession.createNode_withoutContent(recordRootNode, instance, getSession(), null,
                        this.getRequest().getOperationScope());

                final DrjJSONObject recordContent = getRequest().getRecordContent();

                final ValueContextForUpdate valueContext = this.getProcedureContext().getContextForNewOccurrence(table);
                // A plain insert relies on the new-occurrence context as it is, while a full
                // upsert makes every omitted field explicit so that an update of a matching record
                // overwrites it.
                if (!getRequest().isByDelta() && getRequest().isUpdateOrInsert())
                    fillUnsetValues(valueContext, rootNodeContext);

                return doCreateOrUpdateRecord(table, valueContext, recordContent, rootNodeContext);
            }

        @Override
        protected ImportResults doMultipleImportInternal()
            {
                return null;
            }
    }
