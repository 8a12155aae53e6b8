/*
 * Validates each newly created record during the DIFF_CREATE step. The handler factory builds its
 * validation context once, from the constraints that the task's plan context marks for diff
 * validation. The returned handler then runs explicit table validation on every created record it
 * receives.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.VFrPartForConstraintsToCheck;
import com.daldador.adaptation.validation.VFrPartToCheck;
import com.daldador.adaptation.validation.VFrValidator_Table;
import com.daldador.adaptation.validation.VciForDataset;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.comparison.ExtraOccurrenceOnRight;

import java.util.Set;

final class PvrActionForRecordCreation
extends PvrSimpleAction
{
    PvrActionForRecordCreation(final TNode node)
    {
        super(node);
    }    
    
    @Override
    PvrTaskPlaner.PvrStep getStep()
    {
        // Places this action in the creation step of the task plan.
        return PvrTaskPlaner.PvrStep.DIFF_CREATE;
    }    
    
    @Override
    PvrHandlerFactory getHandlerFactory(final PvrTaskInstance aTaskInstance,final PvrDifferenceVisitor aDiffVisitor)
    {
        return new PvrHandlerFactory()
        {
            @Override
            public RecordCreationHandler getHandlerForRecordCreation()
            {
                // Built once per handler, so every created record reuses the same constraint set
                // and dataset context.
                final PvrScopePlanContext scopePlanCtx = aTaskInstance.getPersistencePlanContext();
                Set<ConstraintKey> constraints = scopePlanCtx.getConstraintsWithStatus(PvrPlanContext.ConstraintStatus.DIFF_VALIDATION);                
                // Only the constraints in DIFF_VALIDATION status are wrapped as the part to check.
                final VFrPartToCheck vfrPart = new VFrPartForConstraintsToCheck(constraints);
                final VciForDataset datasetContext = aDiffVisitor.getDatasetContext(aTaskInstance,vfrPart);
                
                return new RecordCreationHandler()
                {
                    @Override
                    public void accept(final ExtraOccurrenceOnRight anExtra)
                    {
                        final Adaptation createdRecord = anExtra.getExtraOccurrence();
                        // The created record is converted to its cache occurrence form, which both
                        // the table validator and the context lookup take.
                        final CfOccurrence record = AdaptationBridge.toCfOccurrence(createdRecord);
                        VFrValidator_Table.performExplicitValidationForRecord(record,datasetContext.getContextForContent(record));
                    }                    
                };
            }            
        };
    }
}
