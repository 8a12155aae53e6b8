/*
 * Performs the shared final write step for update imports. Given a record or dataset and a value
 * context the subclass has already filled, it can validate the context and then writes it with
 * doModifyContent. A blocking validation report returns an update error and leaves the target
 * unwritten; otherwise the result carries the report, or null when validation was not requested. A
 * write failure goes to the helper first and is wrapped in a RuntimeException if the helper does
 * not throw.
 */
package com.valbenia.dataservices.rest.json.importz;

import com.daldador.adaptation.Adaptation;
import com.valbenia.dataservices.rest.data.DrcRequestDataUpdate;
import com.valbenia.i18n.RestExecutionMessages;
import com.valbenia.rest.internal.serialization.utils.ValidationReport;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

abstract class DrjExternalUpdateAbstract<R extends DrcRequestDataUpdate> extends DrjExternalImportAbstract<R>
    {
        DrjExternalUpdateAbstract(final R aRequest, final ProcedureContext aContext)
        {
            super(aRequest, aContext);
        }

        /**
         * The caller must have finished filling the context before this call, because validation
         * and the write both read it as it stands.
         */
        final ImportResult doModify(final Adaptation aRecordOrDataset, final ValueContextForUpdate aValueContext)
        {
            // Check if its possible to insert value(s)
            final ValidationReport validationReport;
            if (this.getRequest().isValidateBeforeInsert())
                {
                    validationReport = ValidationReport.buildForContext(aValueContext);
                    if (validationReport.isBlocking())
                         return ImportResult.createUpdateError(RestExecutionMessages.get_Error_UnprocessableEntity_ViolatedConstraint(), validationReport);
                }
            else
                {
                    validationReport = null;
                }
            try
                {
                    // The write goes through the procedure context, so both records and datasets
                    // are updated the same way.
                    getProcedureContext().doModifyContent(aRecordOrDataset, aValueContext);
                }
            catch (final OperationException ex)
                {
                    DrjHelperForExternalImport.throwOrNotForModifyContentContext(ex, aRecordOrDataset, this.getRequest().getOperation());
                    throw new RuntimeException(ex);
                }
            return ImportResult.createUpdated(validationReport);
        }
    }
