/*
 * Unpublishes the workflow publication of the current record over two requests. For any command
 * other than the run command it shows a confirmation form that warns how many process instances
 * exist for the published process. Submitting that form posts to the run command, which getService
 * maps back to this class. The run request calls unpublish on the publication and shows a success
 * subtitle or adds the error to the context. It ends with a button leading to the record's table
 * in the admin functional category.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class WfServiceUnpublish extends WfiAbstractService
{
   public WfServiceUnpublish(HttpServletRequest aRequest)
   {
      super(aRequest);
   }

   @Override
   public void handleResponse() throws IOException
   {
      // Only the run command performs the unpublish; the plain unpublish command and any other
      // value show the confirmation form.
      if (!WfiAbstractService._command_unpublishRun.equals(getCommand()))
         displayForm();
      else
         unpublish();
   }

   public void displayForm() throws IOException
   {
      // Counts all process instances of the published process before asking for confirmation.
      WfiProcessPublication wfProcessPublication = getWorkflowRepository().getProcessPublicationHelper().newProcessPublicationForAdaptation(getAdaptation());
      List<WfiProcessInstance> processInstances = wfProcessPublication.getAllProcessInstanceForProcessPublished();
      String runService = this.formatURLForIncludingResource(WfiAbstractService._command_unpublishRun);
      if (WfiAbstractService._command_unpublishRun.equals(getCommand()))
            runService = this.getContext().getURLForEndingService();

      UIFormSpec formSpec = new UIFormSpec();
             formSpec.setURLForAction(runService);
             formSpec.addActionBackInBottomBar(this.getCancelButton(WorkflowMessages.get_Workflow_Services_Button_Cancel()));
             formSpec.addActionForwardInBottomBar(this.getSubmitButton(WorkflowMessages.get_Workflow_Services_Unpublish_Submit(), true));

      writer.startForm(formSpec);
      writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
      // The warning, carrying the instance count, appears only when at least one instance exists;
      // with none the form shows just its buttons.
      if (processInstances.size() > 0)
      {
         writer.add("<p class=\"").add("ebx_IconWarning").add(" ").add("ebx_Warning").add(
               "\">");
         writer.add(WorkflowMessages.get_Workflow_Services_Unpublish_ProcessRunning(processInstances.size()));
         writer.add("</p>");
      }
      writer.add("</div>");
      writer.endForm();
   }

   private void unpublish() throws IOException
   {
      Adaptation currentAdaptation = getAdaptation();
      WfiProcessPublication wfProcessPublication = getWorkflowRepository().getProcessPublicationHelper().newProcessPublicationForAdaptation(currentAdaptation);

      // The closing button leads to the record's table under the admin functional category,
      // whether or not the unpublish succeeds.
      String urlToRedirect = ServiceContextBridge.getURLForSelection(FunctionalCategory.getAdmin(),currentAdaptation.getContainer(),
                                                                     currentAdaptation.getContainerTable().getTablePath(),getContext());
      UIFormSpec formSpec = new UIFormSpec();
             formSpec.setURLForAction(urlToRedirect);
             formSpec.addActionForwardInBottomBar(this.getSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Terminate(), true));

      writer.startForm(formSpec);
      writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
      // Any Throwable from unpublish becomes a context message, so the form still renders after a
      // failure.
      try
      {
         wfProcessPublication.unpublish(true, this.getContext().getSession().getUserReference());
         writer.addSubtitle(WorkflowMessages.get_Workflow_Services_Unpublish_Succeeded());
      } catch (Throwable t)
      {
         getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Unpublish_Error(t));
      }
      writer.add("</div>");
      writer.endForm();
   }
}
