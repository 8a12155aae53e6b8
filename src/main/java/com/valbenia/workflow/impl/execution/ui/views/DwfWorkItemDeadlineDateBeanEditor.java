/*
 * Renders a work item's deadline date widget. When the work item has reached its deadline, it
 * appends a warning marker built from nested divs.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

@EBXReflection
public final class DwfWorkItemDeadlineDateBeanEditor extends DwfBeanEditor
{
    @Override
    protected void display(UIResponseContext aResponse, boolean isDisplayedInTable)
    {
        // The parent node holds the work item record, which the workflow repository's helper turns
        // into a work item.
        Adaptation workItemAdaptation = (Adaptation) aResponse.getValue(Path.PARENT);
        WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(aResponse.getValueContext().getHome());
        WfiWorkItem workItem = workflowRepository.getWorkItemHelper().newWorkItemForAdaptation(workItemAdaptation);
        // The field's own widget is always written first, whatever the deadline state.
        aResponse.addWidget(Path.SELF);

        // A null work item or an unreached deadline leaves only the widget.
        if (workItem != null && workItem.isReachedDeadline() )
        {
            aResponse.add("&nbsp;");
            aResponse.add("<div class=\"ebx_workflow_deadline\"><div class=\"ebx_workflow_deadline_exclamation\"></div><div class=\"ebx_workflow_deadline_point\"></div>&nbsp;</div>");
        }
    }
}
