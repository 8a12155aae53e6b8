/*
 * Adds two calls to the execution context: they register a data space to be closed, or to be
 * deleted, when the process instance terminates.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.BranchKey;

/**
 * Specialized context given to {@link ScriptTaskBean scripted task}.
 */
@EBXPublicAPI
public interface ScriptTaskBeanContext extends ProcessExecutionContext
{
  public void registerDataSpaceToCloseOnProcessInstanceTermination( BranchKey key );

  public void registerDataSpaceToDeleteOnProcessInstanceTermination( BranchKey key );

}
