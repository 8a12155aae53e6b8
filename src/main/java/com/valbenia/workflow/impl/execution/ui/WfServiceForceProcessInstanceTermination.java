/*
 * Forces termination of the process instance behind the current record, then shows a one-button
 * form confirming it. The redirect URL is computed first, from the selected functional category,
 * the record's container and its table path. The form's action points to that URL, so the button
 * only returns the user to the table. A Throwable from termination or rendering is logged as a
 * technical error and reported with the record's primary key.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceForceProcessInstanceTermination extends WfiAbstractService
{
    
    public WfServiceForceProcessInstanceTermination(HttpServletRequest request)
    {
        super(request);
    }
    
    @Override
    public void handleResponse()
            throws IOException
    {
        // default url for redirection
        final Adaptation adaptation = getAdaptation();
        final UIBuilder builder = getBuilder();
        // This URL is computed before the try block, so an exception here is not handled by the
        // catch below.
        String urlForRedirection = ServiceContextBridge.getURLForSelection(
                builder.getManagerContext().getSelectedFunctionalCategory(),
                adaptation.getContainer(),
                adaptation.getContainerTable().getTablePath(),
                getContext());
        try
        {
            WfiProcessInstance processInstance = getWorkflowRepository().getProcessInstanceHelper().newProcessInstanceForAdaptation(adaptation);
            // Termination finishes before any markup is written, and the form that follows
            // performs no further action on the instance.
            processInstance.forceTermination(getContext().getSession());
            UIFormSpec formSpec = new UIFormSpec();
            formSpec.setURLForAction(urlForRedirection);
            formSpec.addActionForwardInBottomBar(getSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Terminate(), true));
            
            writer.startForm(formSpec);
            writer.add("<div class=\"ebx_ContainerWithText\">");
            // The message names the record's primary key in its formatted form, and the error
            // message in the catch uses the same key.
            writer.add(WorkflowMessages.get_Workflow_Services_ForceTerminationProcessInstance(adaptation.getOccurrencePrimaryKey().format()));
            writer.add("</div>");
            writer.endForm();
        }
        catch(Throwable t)
        {
            // Catching Throwable means Errors are also logged and shown as a message here instead
            // of propagating.
            WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), t);
            error.log();
            getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_ForceTerminationProcessInstance_Error(adaptation.getOccurrencePrimaryKey().format()));
        }
    }

}
