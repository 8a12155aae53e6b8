/*
 * Computes a work item's deadline for table display. It returns the work item's time threshold
 * when deadlines are activated in the workflow properties, and null otherwise.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Class associated to the computation rule which calculates the workitem deadline (table display)
 *
 */
@EBXReflection
public final class DwfWorkItemDeadlineDateValueFunction implements ValueFunction
{
    @Override
    public void setup(ValueFunctionContext aContext)
    {
    }

    @Override
    public Object getValue(Adaptation anAdaptation)
    {
        // Checked on every call, so deactivating deadlines makes every row return null.
        if(VM.getWorkflowProperties().isDeadlineActivated())
        {
            WorkflowRepository workflowRepository = WorkflowRepository.getRepository(anAdaptation.getHome().getRepository());
            WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(anAdaptation);
            // null also when the record does not map to a work item.
            if (workItem == null)
            {
                return null;
            }
            return workItem.getTimeThreshold();
        }

        return null;
    }
}
