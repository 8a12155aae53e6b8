package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * A Script task is a piece of Java code attached to a workflow task.
 *
 * @see com.valbenia.workflow.ScriptTaskBeanContext
 */
@EBXPublicAPI
public abstract class ScriptTaskBean
{

  /**
   * Implement the script execution logic
   *
   * @param processExecutionContext
   *          the context object that allows access to the available method to script tasks
   * @throws OperationException
   *
   */
  public abstract void executeScript( ScriptTaskBeanContext processExecutionContext )
                                                                                     throws OperationException;

}
