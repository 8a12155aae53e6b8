/*
 * Starts the workflow repository and its working threads when a repository starts, if workflow is
 * activated in the VM properties, and stops it at shutdown only if start obtained one.
 */
package com.valbenia.workflow.impl;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

@EBXInternalAPI
public final class WorkflowRepositoryListener
{
  private WorkflowRepository workflowRepository;

  public void handleRepositoryStart(final Repository repository)
  {
    if (!VM.getWorkflowProperties().isWorkflowActivated()) { return; }
    this.workflowRepository = WorkflowRepository.getRepository(repository);
    this.workflowRepository.startWorkingThreads();
  }

  public void handleRepositoryShutdown()
  {
    if (this.workflowRepository != null) {
      this.workflowRepository.stop();
    }
  }
}
