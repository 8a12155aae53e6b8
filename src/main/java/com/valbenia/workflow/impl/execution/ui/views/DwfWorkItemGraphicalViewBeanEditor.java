/*
 * Supplies the process instance shown in a work item's graphical view by going from the parent
 * record, to the work item built from it, to that work item's process instance.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

@EBXReflection
public final class DwfWorkItemGraphicalViewBeanEditor extends DwfGraphicalViewBeanEditor
{
    @Override
    public WfiProcessInstance getProcessInstance(UIResponseContext aResponse)
    {
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aResponse.getValueContext().getHome().getRepository());
        // The parent node is the work item record being displayed.
        Adaptation adaptation = (Adaptation) aResponse.getValue(Path.PARENT);
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(adaptation);
        // Returns whatever getProcessInstanceOrNull yields, including null.
        return workItem.getProcessInstanceOrNull();
    }
}
