package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * Context provided on start of a Wait for an external event.
 *
 */
@EBXPublicAPI
public interface WaitTaskOnStartContext extends ProcessExecutionContext, DataContext
{
   /**
    * Returns the resume ID to set for this node.
    *
    * @return the resume ID of the workflow process.
    */
  public String getResumeId();
}
