/*
 * The outcome of a launch: a process instance key and a work item key.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface ProcessLauncherResult
{
  ProcessInstanceKey getProcessInstanceKey();

  WorkItemKey getWorkItemKey();
}
