/*
 * Gives up the session user's allocation of the work item behind the current record, then writes a
 * success line inside a margined workspace. The work item is rebuilt from the record through the
 * workflow repository of the current home. Any exception during lookup, deallocation or writing
 * becomes a failure message on the context.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceDeallocateWorkItem extends WfiAbstractService
{

  public WfServiceDeallocateWorkItem(HttpServletRequest request)
  {
    super(request);
  }

  @Override
  protected void handleResponse() throws IOException
  {
    try
    {
      Adaptation currentAdaptation = getContext().getCurrentAdaptation();
      WorkflowRepository repository = WorkflowRepository.getRepository(getContext().getCurrentHome().getRepository());
      WfiWorkItem workItem = repository.getWorkItemHelper().newWorkItemForAdaptation(currentAdaptation);
      // Deallocation runs before the workspace is opened, so if it fails no markup has been
      // written yet.
      workItem.deallocate(getContext().getSession());

      startWorkspaceWithMargin();
      writer.add(WorkflowMessages.get_Workflow_Services_Deallocate_Success());
      endWorkspaceWithMargin();
    }
    catch (Exception ex)
    {
      // The catch takes every Exception, and the exception's localized text goes into the failure
      // message.
      getContext().addMessage(WorkflowErrorMessages.get_Workflow_Services_Deallocate_Failed(ex.getLocalizedMessage()));
    }
  }
}
