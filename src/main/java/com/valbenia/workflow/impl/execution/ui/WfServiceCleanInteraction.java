/*
 * Empties the interaction table through the work-item helper, then prints the number of deleted
 * records in a workspace with margins. The deletion finishes before any output is written.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.i18n.WorkflowMessages;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

final class WfServiceCleanInteraction extends WfiAbstractService{

  public WfServiceCleanInteraction(HttpServletRequest request) {
    super(request);
  }

  @Override
  public void handleResponse() throws IOException{
    int nbRecordsDeleted = getWorkflowRepository().getWorkItemHelper().cleanInteractionTable();
    startWorkspaceWithMargin();
    writer.add(WorkflowMessages.get_Workflow_Services_CleanInteraction_Success(String.valueOf(
        nbRecordsDeleted)));
    endWorkspaceWithMargin();
  }
}
