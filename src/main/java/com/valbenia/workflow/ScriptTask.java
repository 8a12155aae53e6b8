package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * A Script task is a piece of Java code attached to a workflow task.
 *
 * @see com.valbenia.workflow.ScriptTaskBean
 * @see com.valbenia.workflow.ScriptTaskContext
 */
@EBXPublicAPI
public abstract class ScriptTask
{

  /**
   * Implement the script execution logic
   *
   * @param processExecutionContext
   *          the context object that allows access to the available method to script tasks
   * @throws OperationException
   *
   */
  public abstract void executeScript( ScriptTaskContext processExecutionContext )
                                                                                 throws OperationException;

}
