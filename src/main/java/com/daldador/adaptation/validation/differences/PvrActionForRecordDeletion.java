/*
 * During the DIFF_DELETE step, turns each record that exists only on the left side into an order
 * to delete that record's stored validation items. The handler needs no setup, and its orders are
 * added to the task's action container instead of being carried out on the spot.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.validation.persistence.PvrActionDeleteValidationItem;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.service.comparison.ExtraOccurrenceOnLeft;

final class PvrActionForRecordDeletion
extends PvrSimpleAction
{
    public PvrActionForRecordDeletion(final TNode node)
    {
        super(node);
    }    
    
    @Override
    PvrTaskPlaner.PvrStep getStep()
    {
        // Places this action in the deletion step of the plan.
        return PvrTaskPlaner.PvrStep.DIFF_DELETE;
    }

    @Override
    PvrHandlerFactory getHandlerFactory(final PvrTaskInstance aTaskInstance, final PvrDifferenceVisitor aDiffVisitor)
    {
        return new PvrHandlerFactory()
        {
            @Override
            public RecordDeletionHandler getHandlerForRecordDeletion()
            {
                return new RecordDeletionHandler()
                {
                    @Override
                    public void accept(final ExtraOccurrenceOnLeft anExtra)
                    {
                        final Adaptation deletedRecord = anExtra.getExtraAdaptationOnLeft();
                        // The left-side record still carries its primary key and its table node,
                        // which together identify the items to remove.
                        final PrimaryKey recordKey = deletedRecord.getOccurrencePrimaryKey();
                        final PvrActionDeleteValidationItem deletionOrderForRecord =
                                PvrActionDeleteValidationItem.forRecord(
                                        aTaskInstance.getPersistence(),
                                        deletedRecord.getContainerTable().getTableNode(),
                                        recordKey);
                        // Only queued here; this handler does no persistence work itself.
                        aTaskInstance.getActionContainer().add(deletionOrderForRecord);
                    }                    
                };
            }            
        };
    }
}
