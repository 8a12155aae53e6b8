package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Java object executed by a "Script task", "Condition step" or "Navigation arc" (if a workflow model
 * calls this Java class in its properties).
 */
@EBXPublicAPI
public abstract class ConditionBean
{
  /**
   * Evaluates this condition for a process instance.
   *
   * @param aContext  the context in which the Condition is evaluated.
   * @return  <code>true</code> if this condition is matching, otherwise <code>false</code>.
   * @throws OperationException when failed.
   */
  public abstract boolean evaluateCondition(ConditionBeanContext aContext)
    throws OperationException;
}
