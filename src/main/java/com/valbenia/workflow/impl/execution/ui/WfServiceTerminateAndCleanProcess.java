/*
 * Terminates and cleans the workflow process instances the user picked, then reports the outcome.
 * handleResponse takes the current record when called on a table occurrence, otherwise the
 * selected occurrences, and works out where the final button should lead. Each process is
 * terminated through a process instance built by the workflow repository; failures are logged and
 * reported per key while the loop goes on. The page then shows a form whose only action goes to
 * that URL, with a message naming the one cleaned process or listing every cleaned key.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.ServiceContext;
import com.valbenia.service.ServiceContextBridge;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIFormSpec;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

final class WfServiceTerminateAndCleanProcess extends WfiAbstractService
{
   public WfServiceTerminateAndCleanProcess(HttpServletRequest aRequest)
   {
      super(aRequest);
   }

   @Override
   public void handleResponse() throws IOException
   {
      boolean isTableOccurrence = getAdaptation().isTableOccurrence();

      List<Adaptation> processToTerminate = new ArrayList<Adaptation>();

      ServiceContext context = getContext();
      if (isTableOccurrence)
            processToTerminate.add(getAdaptation());
      else
             processToTerminate.addAll(context.getSelectedOccurrences());

      String urlForEndingService;
      // On an occurrence page the return URL points to the record's table, kept within the
      // session's current functional category when a selection exists; elsewhere it is the
      // ending-service URL.
      if (context.isCalledOnOccurrencePage())
      {
         Adaptation record = context.getCurrentAdaptation();
         SessionSelection currentSelection = ((SessionImpl) context.getSession()).getCurrentSelection();
         if (currentSelection != null)
            urlForEndingService = ServiceContextBridge.getURLForSelection(currentSelection.getFunctionalCategory(),record.getContainer(), record.getContainerTable().getTablePath(),context);
         else
            urlForEndingService = context.getURLForSelection(record.getContainer(), record.getContainerTable().getTablePath());
      }
      else
            urlForEndingService = context.getURLForEndingService();            

      // With nothing to terminate no process is touched, and a button sends the browser to the
      // return URL.
      if (processToTerminate.isEmpty())
      {
         writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");
         writer.add(WorkflowMessages.get_Workflow_Services_TerminateProcessInstance_NoSelection());
         writer.add("<br/><br/>");
         writer.addButtonJavaScript(new UIButtonSpecJSAction(WorkflowMessages.get_Workflow_Services_Button_Terminate(), "location.href=\""+urlForEndingService+"\""));
         writer.add("</div>");
         return;
      }

      // Overwritten by the first process that succeeds, so the single-success message names that
      // process even when earlier ones failed; with three selected and only the second succeeding,
      // cmpDelete ends at 1 and the second key is shown.
      Adaptation firstAdaptation = processToTerminate.get(0);
      StringBuilder keyProcessClean = new StringBuilder("<ul>");
      int cmpDelete = 0;
      for (Adaptation currentProcess : processToTerminate)
      {
         // Catches Throwable so that one failing process does not stop the rest; the failure is
         // logged and its key reported through the context messages.
         try
         {
            WfiProcessInstance wfProcessInstance =  getWorkflowRepository().getProcessInstanceHelper().newProcessInstanceForAdaptation(currentProcess);
            // The acting user's reference is passed to the termination.
            wfProcessInstance.terminateAndClean(this.getContext().getSession().getUserReference());
            keyProcessClean.append("<li>");
            keyProcessClean.append(currentProcess.getOccurrencePrimaryKey().format());
            keyProcessClean.append("</li>");
            cmpDelete++;
            if (cmpDelete == 1)
               firstAdaptation = currentProcess;
         } catch (Throwable t)
         {
            WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), t);
            error.log();
            keyProcessClean.append("</ul>");
            context.addMessage(WorkflowErrorMessages.get_Workflow_Services_TerminateProcessInstance_Error(currentProcess.getOccurrencePrimaryKey().format()));
         }
      }
      keyProcessClean.append("</ul>");

      writer.add("<div class=\"").add("ebx_ContainerWithText").add("\">");

      UIFormSpec formSpec = new UIFormSpec();
             formSpec.setURLForAction(urlForEndingService);
             formSpec.addActionForwardInBottomBar(this.getSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Terminate(), true));

      writer.startForm(formSpec);
      // When every process failed, the form holds only the button and the failures show only as
      // the messages added in the loop.
      if (cmpDelete > 0)
      {
         if (cmpDelete == 1)
            writer.add(WorkflowMessages.get_Workflow_Services_TerminateProcessInstance_OneElement(firstAdaptation.getOccurrencePrimaryKey().format()));
         else
         {
            // For two or more successes the general message is followed by the bullet list of keys
            // built in the loop.
            writer.add(WorkflowMessages.get_Workflow_Services_TerminateProcessInstance()).add_cr();
            writer.add_cr(keyProcessClean.toString());
         }
      }
      writer.endForm();
      writer.add("</div>");
   }
}
