/*
 * Gives completion handling the finished sub-workflows, either as a list or one at a time by
 * sub-workflow name; the name lookup may throw OperationException.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

import java.util.List;

@EBXPublicAPI
public interface SubWorkflowsCompletionContext
  extends ProcessExecutionContext, DataContext
{
  public List<ProcessInstance> getCompletedSubWorkflows();

  public ProcessInstance getCompletedSubWorkflow( String subWorkflowName )
    throws OperationException;
}
