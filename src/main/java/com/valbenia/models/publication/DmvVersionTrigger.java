/*
 * After a row of the versions table is deleted, deletes the rows of the extensions table, in the
 * same dataset, whose data model version field equals the deleted row's formatted primary key.
 * handleAfterDelete builds an equality predicate, runs it as a request on that table, and deletes
 * each match through the trigger's procedure context. All privileges are switched on for those
 * deletes and the caller's earlier setting is put back afterwards. setup does nothing.
 */
package com.valbenia.models.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

@EBXReflection
public final class DmvVersionTrigger extends TableTrigger
{
    /* (non-Javadoc)
     * @see com.valbenia.schema.trigger.Trigger#setup(com.valbenia.schema.trigger.TriggerSetupContext) */
    @Override
    public void setup(TriggerSetupContext aContext)
    {
        // not used
    }

    /* (non-Javadoc)
     * @see com.valbenia.schema.trigger.TableTrigger#handleAfterDelete(com.valbenia.schema.trigger.AfterDeleteOccurrenceContext) */
    @Override
    public void handleAfterDelete(AfterDeleteOccurrenceContext aContext) throws OperationException
    {
        ValueContext record = aContext.getOccurrenceContext();
        AdaptationTable table = aContext.getTable();
        PrimaryKey primaryKey = table.computePrimaryKey(record);
        AdaptationTable extensionsTable = table.getContainerAdaptation().getTable(DmvPublicationsPaths.DMAExtensions._extensionsPath);
        // Extension rows hold the version's key as a formatted string, so the key is formatted
        // before it is compared.
        XPathAtomicPredicate predicate = XPathPredicateFactory.createEqual(extensionsTable.getTableNode().getNode(DmvPublicationsPaths.DMAExtensions.datamodelVersionPath), primaryKey.format());

        RequestResult result = extensionsTable.createRequestResult(predicate.toXPathExpression());
        ProcedureContext procedureContext = aContext.getProcedureContext();
        // Saved so that the finally block can restore the caller's privilege flag, even if a
        // delete throws.
        boolean allPrivilegies = procedureContext.isAllPrivileges();
        try
        {
            procedureContext.setAllPrivileges(true);
            for (Adaptation extension; (extension = result.nextAdaptation()) != null;)
            {
                procedureContext.doDelete(extension.getAdaptationName(), false);
            }
        }
        finally
        {
            // The result is closed and the privileges are restored whether or not a delete fails.
            result.close();
            procedureContext.setAllPrivileges(allPrivilegies);
        }

    }

}
