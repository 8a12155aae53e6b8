/*
 * Holds the process instance key and the work item key returned from launching a process, both
 * fixed at construction.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessLauncherResult;
import com.valbenia.workflow.WorkItemKey;

final class ProcessLauncherResultImpl implements ProcessLauncherResult
{
  /**
   * Either key is returned as given; a null work item key is passed through unchanged.
   */
  private final ProcessInstanceKey processInstanceKey;
  private final WorkItemKey workItemKey;

  public ProcessLauncherResultImpl(ProcessInstanceKey aProcessInstanceKey, WorkItemKey aWorkItemKey)
  {
    this.processInstanceKey = aProcessInstanceKey;
    this.workItemKey = aWorkItemKey;
  }

  @Override
  public ProcessInstanceKey getProcessInstanceKey()
  {
    return this.processInstanceKey;
  }

  @Override
  public WorkItemKey getWorkItemKey()
  {
    return this.workItemKey;
  }
}
