/*
 * Cascades the deletion of a Relationships record. After the delete, it queries
 * Relationships_links for records whose parent foreign key equals the deleted record's id. For
 * each one, it deletes the child Relationships record the link points to, then deletes the link
 * itself. The deletes run with all privileges switched on in the procedure context, and a finally
 * block restores the caller's previous flag.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

@EBXReflection
public final class DmeBomRelationshipTrigger extends TableTrigger
{

    @Override
    public void setup(final TriggerSetupContext aContext)
    {
    }

    @Override
    public void handleAfterDelete(final AfterDeleteOccurrenceContext aContext) throws OperationException
    {
        // The deleted record's values, including its id, are read from the occurrence context.
        final ValueContext dimensionRecord = aContext.getOccurrenceContext();
        final AdaptationTable linkTable =
            dimensionRecord.getAdaptationInstance().getTable(DmeBomPaths._Root_Relationships_links.getPathInSchema());
        final SchemaNode parentFkNode =
            linkTable.getTableNode().getNode(DmeBomPaths._Root_Relationships_links._Root_Relationships_links_Parent_relationship_fk);
        // The id is converted to a string for an equality predicate on parent_relationship_fk; for
        // example, id 12 matches links whose parent key is "12".
        final XPathAtomicPredicate predicate =
            XPathPredicateFactory.createEqual(parentFkNode,
                                              String.valueOf(dimensionRecord.getValue(DmeBomPaths._Root_Relationships._Root_Relationships_Id)));
        // Saved before the try so that the finally block restores the caller's flag even when the
        // query or a delete throws.
        final boolean allPrivilegesToReset = aContext.getProcedureContext().isAllPrivileges();
        try (final RequestResult linkTableResult = linkTable.createRequestResult(predicate.toXPathExpression()))
        {

            final ProcedureContext procedureContext = aContext.getProcedureContext();
            // All privileges are switched on only for the cascade below and are reset in finally.
            procedureContext.setAllPrivileges(true);

            final AdaptationTable dimensionsTable = dimensionRecord.getAdaptationTable();

            // Deletes every child relationship linked to the deleted one, along with its link record
            Adaptation linkRecord;
            while ((linkRecord = linkTableResult.nextAdaptation()) != null)
            {
                // The child key is stored as a string and parsed as a primary key of the deleted
                // record's own table, Relationships.
                final String childDimensionId =
                    (String) linkRecord.get(DmeBomPaths._Root_Relationships_links._Root_Relationships_links_Child_relationship_fk);
                final Adaptation childDimensionRecord =
                    dimensionsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(childDimensionId));
                // When the child record is already missing, the link record is still deleted
                // below, so no link to it is left behind.
                if (childDimensionRecord != null)
                {
                    procedureContext.doDelete(childDimensionRecord.getAdaptationName(), false);
                }
                procedureContext.doDelete(linkRecord.getAdaptationName(), false);
            }

        }
        finally
        {
            aContext.getProcedureContext().setAllPrivileges(allPrivilegesToReset);
        }

    }

}
