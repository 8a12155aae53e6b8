/*
 * Lets creation code register sub-workflows by publication adaptation name and sub-workflow name.
 * Each registration returns a ProcessLauncher to configure, one launcher may be marked foreground,
 * and launchSubWorkflows then starts them.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

@EBXPublicAPI
public interface SubWorkflowsCreationContext
  extends ProcessExecutionContext, DataContext
{
  public ProcessLauncher registerSubWorkflow(
    AdaptationName processPublicationRef,
    String subWorkflowName )
    throws OperationException;

  public void setForegroundSubWorkflow( ProcessLauncher processLauncher )
    throws OperationException;

  public void launchSubWorkflows()
    throws OperationException;
}
