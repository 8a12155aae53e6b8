/*
 * Empties the waiting-process-instance table through its helper and reports the number of deleted
 * records inside a workspace with margins.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.i18n.WorkflowMessages;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceCleanWaitingProcessInstance extends WfiAbstractService{

  public WfServiceCleanWaitingProcessInstance(HttpServletRequest request) {
    super(request);
  }

  @Override
  public void handleResponse() throws IOException{
    // The success message shows the count returned by cleanTable as a plain decimal string.
    int nbRecordsDeleted = getWorkflowRepository().getWaitingProcessInstanceHelper().cleanTable();
    startWorkspaceWithMargin();
    writer.add(WorkflowMessages.get_Workflow_Services_CleanWaitingProcessInstances_Success(
        String.valueOf(nbRecordsDeleted)));
    endWorkspaceWithMargin();
  }
}
