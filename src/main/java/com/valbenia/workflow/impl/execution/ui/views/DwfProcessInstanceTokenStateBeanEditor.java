/*
 * Renders a process instance token's state in table cells, wrapping the state widget in
 * error-styled div markup when the token itself is in error or, for a non-error token, when the
 * owning process instance reports sub-workflows in error. Plain display and edit emit only the
 * default widget.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;

@EBXReflection
public final class DwfProcessInstanceTokenStateBeanEditor extends UIBeanEditor
{

    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
        // The field value is the token state's string form; a null value writes nothing to the
        // response, not even the widget.
        final String value = (String) aResponse.getValue();
        if (value == null)
        {
            return;
        }
        final WfiToken.State tokenState = WfiToken.State.parse(value);
        final boolean tokenStateIsError = tokenState.isError();
        // Stays false whenever the token is in error, because the sub-workflow lookup below runs
        // only for non-error tokens.
        boolean hasSubWorkflowsInError = false;
        if (!tokenStateIsError)
        {
            // The parent of this field is the process instance record; it is turned into a process
            // instance object through the workflow repository of that record's own home.
            final Adaptation processInstanceAda = (Adaptation) aResponse.getValue(Path.PARENT);
            final WorkflowRepository workflowRepository = WorkflowRepository.getRepositoryForHome(processInstanceAda.getHome());
            final WfiProcessInstance processInstance = workflowRepository.getProcessInstanceHelper().newProcessInstanceForAdaptation(processInstanceAda);
            hasSubWorkflowsInError = processInstance.hasSubWorkflowsInError();
        }
        // Opens a div carrying both the icon and error classes; the optional tooltip depends on
        // the sub-workflow flag computed above.
        if (tokenStateIsError)
        {
            aResponse.add("<div class=\"").add("ebx_IconError").add(" ").add("ebx_Error").add("\" ");
            if (hasSubWorkflowsInError)
            {
                aResponse.add(" title=\"").add(WorkflowErrorMessages.get_Ebx_ProcessInstance_HasSubWorkflowInError()).add("\"");
            }
            aResponse.add(">");
        }
        // Reached only for a non-error token whose instance has sub-workflows in error; this div
        // gets the error icon, a pointer cursor and the sub-workflow error message as tooltip.
        if (hasSubWorkflowsInError)
        {
            aResponse.add("<div class=\"").add("ebx_IconError").add("\" style=\"cursor: pointer;\" ");
            if (hasSubWorkflowsInError)
            {
                aResponse.add(" title=\"").add(WorkflowErrorMessages.get_Ebx_ProcessInstance_HasSubWorkflowInError()).add("\"");
            }
            aResponse.add(">");
        }
        // The state widget is written inside whichever div was opened above.
        aResponse.addWidget(Path.SELF);
        // The two flags are never both true, so at most one div was opened and one closing tag
        // balances it.
        if (tokenStateIsError || hasSubWorkflowsInError)
        {
            aResponse.add("</div>");
        }
    }

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        aResponse.addWidget(Path.SELF);
    }

    @Override
    public void addForEdit(UIResponseContext aResponse)
    {
        aResponse.addWidget(Path.SELF);
    }

}
