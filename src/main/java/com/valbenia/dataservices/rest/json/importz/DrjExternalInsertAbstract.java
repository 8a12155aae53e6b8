/*
 * Writes one record from a JSON object, either onto a record already chosen by the caller or by
 * creating a record, with an update-or-insert path that finds an existing record first. Both entry
 * points collect the request's values into the value context first. When validation before insert
 * is requested, they build a validation report from that context and return an insert error
 * instead of writing if the report is blocking. updateRecord checks optimistic locking and then
 * either applies inheritance or modifies the record's content. Each result carries the record URL,
 * label, primary key and the report, which is null when no validation was run.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.dataservices.rest.data.DrcRequestDataInsert;
import com.valbenia.dataservices.rest.data.DrcRequestDataOptimisticLocking;
import com.valbenia.dataservices.rest.json.DrjJSONObject;
import com.valbenia.dataservices.rest.utils.DrjJSONCollector;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.instance.DefinitionMode;
import com.valbenia.instance.ValueContext;
import com.valbenia.rest.internal.serialization.utils.NodeContext;
import com.valbenia.rest.internal.serialization.utils.NodeContextWithSession;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

abstract class DrjExternalInsertAbstract<R extends DrcRequestDataInsert> extends DrjExternalImportAbstract<R>
    {
        DrjExternalInsertAbstract(final R aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        /**
         * Used when the target record is already known, so there is no primary-key lookup; unless
         * validation blocks, the result always comes from updateRecord.
         */
        final ImportResult doUpdateRecord(
                final Adaptation aRecord,
                final ValueContextForUpdate aValueContext,
                final DrjJSONObject aRecordContent,
                final NodeContext aRecordRootNode)
        {
            // First collect record values using user request
            DrjJSONCollector.collectRecordRequest(getRequest().getCategory().isCompact(), aValueContext, aRecordRootNode, aRecordContent);

            // Check if its possible to insert value(s)
            final ValidationReport validationReport;
            if (this.getRequest().isValidateBeforeInsert())
                {
                    validationReport = ValidationReport.buildForContext(aValueContext);
                    if (validationReport.isBlocking())
                            return ImportResult.createInsertError(RestExecutionMessages.get_Error_UnprocessableEntity_ViolatedConstraint(), validationReport);
                }
            else
                {
                    // A null report tells the result that no validation was run.
                    validationReport = null;
                }
            return updateRecord(aValueContext, aRecordContent, validationReport, aRecord);
        }

        final ImportResult doCreateOrUpdateRecord(
                final AdaptationTable aTable,
                final ValueContextForUpdate aValueContext,
                final DrjJSONObject aRecordContent,
                final NodeContext aRecordRootNode)
        {
            // First collect record values using user request
            DrjJSONCollector.collectRecordRequest(getRequest().getCategory().isCompact(), aValueContext, aRecordRootNode, aRecordContent);

            // Check if its possible to insert value(s)
            final ValidationReport validationReport;
            if (this.getRequest().isValidateBeforeInsert())
                {
                    validationReport = ValidationReport.buildForContext(aValueContext);
                    if (validationReport.isBlocking())
                            return ImportResult.createInsertError(RestExecutionMessages.get_Error_UnprocessableEntity_ViolatedConstraint(), validationReport);
                }
            else
                {
                    validationReport = null;
                }
            // The lookup uses the primary-key values just collected into the context; if a record
            // matches, it is updated instead of created. With update-or-insert off, a record is
            // always created, and a duplicate key surfaces as an OperationException from the
            // creation call.
            if (getRequest().isUpdateOrInsert())
                {
                    final Adaptation existingRecord = aTable.lookupAdaptationByPrimaryKey(aValueContext);
                    if (existingRecord != null)
                        {
                            return updateRecord(aValueContext, aRecordContent, validationReport, existingRecord);
                        }
                }
            final Adaptation newRecord;
            try
                {
                    newRecord = getProcedureContext().doCreateOccurrence(aValueContext, aTable);
                    final String location = getRequest().getUrlGenerator().getRecordUrl(newRecord);
                    // The created record's URL, label in the request locale, and primary key go
                    // into an inserted result together with the report.
                    return ImportResult.createInserted(location, newRecord.getLabel(getRequest().getLocale()), newRecord.getOccurrencePrimaryKey(), validationReport);
                }
            catch (final OperationException ex)
                {
                    // The helper receives this import so it can build its error from the request;
                    // if it returns, the exception is wrapped and rethrown.
                    DrjHelperForExternalImport.throwOrNotForCreateOccurrenceContext(ex, this);
                    throw new RuntimeException(ex);
                }
        }

        private ImportResult updateRecord(
                final ValueContext aValueContext,
                final DrjJSONObject aRecordContent,
                final ValidationReport aValidationReport,
                final Adaptation anExistingRecord)
        {
            final CfOccurrence record = AdaptationBridge.toCfOccurrence(anExistingRecord);
            // The cast requires the request to support optimistic locking; the check compares the
            // JSON content with the existing record's last-update state before anything is
            // written.
            DrjHelperForExternalImport.checkNotChangedSinceLastUpdateTime((DrcRequestDataOptimisticLocking) this.getRequest(), aRecordContent, record);

            // A node context over the existing record's content is needed to decide whether the
            // record can be inherited and to read its definition mode.
            final NodeContext recordNodeContext = NodeContextWithSession.createRecordRootNode_RecordView(record, getSession(), getRequest().getOperationScope());

            // When the JSON asks for inheritance and the record allows it, the collected values
            // are not written. Only a record in overwrite mode is deleted, which leaves inherited
            // values in place; in any other mode nothing changes.
            if (DrjHelperForExternalImport.isFieldOrRecordInherit(aRecordContent) && DrjHelperForExternalImport.canFieldOrRecordBeInherit(recordNodeContext))
                {
                    if (DefinitionMode.DEFINE_OVERWRITE == recordNodeContext.getContent().getOccurrenceDefinitionMode())
                        doDeleteRecord(anExistingRecord);
                }
            else
                {
                    try
                        {
                            // Otherwise the values collected into the context are written onto the
                            // existing record.
                            getProcedureContext().doModifyContent(anExistingRecord, aValueContext);
                        }
                    catch (final OperationException ex)
                        {
                            DrjHelperForExternalImport.throwOrNotForModifyContentContext(ex, anExistingRecord, this.getRequest().getOperation());
                            throw new RuntimeException(ex);
                        }
                }
            final String location = getRequest().getUrlGenerator().getRecordUrl(anExistingRecord);
            // Both branches report an update with the existing record's URL, label and primary
            // key.
            return ImportResult.createUpdated(location, anExistingRecord.getLabel(getRequest().getLocale()), anExistingRecord.getOccurrencePrimaryKey(), aValidationReport);
        }
    }
