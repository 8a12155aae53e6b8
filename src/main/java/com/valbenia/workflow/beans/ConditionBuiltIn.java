package com.valbenia.workflow.beans;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ConditionBean;
import com.valbenia.workflow.ConditionBeanContext;

/**
 * The common parent for all internal built-in condition.
 *
 */
@EBXInternalAPI
public abstract class ConditionBuiltIn extends ConditionBean
{

  /**
   * Evaluates the condition..
   * 
   * @param aContext
   *          the context
   * @return <code>true</code> if evaluation is successful
   * 
   * @throws OperationException
   *           an error occurred during evaluation
   */
  @Override
  public final boolean evaluateCondition(final ConditionBeanContext aContext) throws OperationException
  {
    // Parameters are always checked before evaluation, so evaluateConditionBuiltIn can rely on
    // what checkInputParameters guarantees. The method is final so no subclass can change this
    // order.
    checkInputParameters(aContext);

    return evaluateConditionBuiltIn(aContext);
  }

  protected abstract void checkInputParameters(ConditionBeanContext aContext) throws OperationException;

  protected abstract boolean evaluateConditionBuiltIn(ConditionBeanContext aContext) throws OperationException;

}
