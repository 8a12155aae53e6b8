/*
 * Removes completed main process instances for the date chosen in the date form, for
 * administrators only. It reports how many were removed, or that none matched.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.Date;

@EBXReflection
public final class WfAjaxComponentCleanWorkflow extends WfAjaxComponentSelectDate{

  public final static String COMPONENT_NAME = "WfAjaxComponentCleanWorkflow";

  @Override
  protected void doAjaxResponse(UIAjaxContext aResponse, Date aDate) throws OperationException{
    // The role check comes before any repository access, so a refused user sees only the
    // access-denied message followed by the base class's back button.
    if (!aResponse.getSession().isUserInRole(Profile.ADMINISTRATOR)){
      aResponse.add(WorkflowErrorMessages.get_Ebx_Access_Denied());
      return;
    }

    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(
        aResponse.getCurrentHome().getRepository());
    int nbProcessesDeleted = workflowRepository.getProcessInstanceHelper().cleanCompletedMainProcessInstances(
        aDate);
    // A count of zero shows the no-process alert instead of a success message reading "0".
    if (nbProcessesDeleted > 0){
      aResponse.add(WorkflowMessages.get_Workflow_Services_CleanWorkflow_Success(
          String.valueOf(nbProcessesDeleted)));
    } else{
      aResponse.add(WorkflowMessages.get_Workflow_Services_CleanWorkflow_Alert_NoProcessInstance());
    }
  }

}
