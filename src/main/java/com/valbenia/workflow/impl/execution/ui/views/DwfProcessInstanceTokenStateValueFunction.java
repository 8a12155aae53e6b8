/*
 * Gives the formatted state of the token held by the workflow process instance that a record
 * stands for, or null when the instance has no token.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.KeepClassName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;

/**
 * The value function providing the state of the token for the instance represented by the provided adaptation.
 */
@KeepClassName
public final class DwfProcessInstanceTokenStateValueFunction implements ValueFunction
{

  /**
   * Keeps no state, so nothing needs preparing.
   */
  @SuppressWarnings("rawtypes")
  @Override
  public void setup(ValueFunctionContext aValueFunctionContext)
  {
    // No setup
  }

  @Override
  public Object getValue(Adaptation aProcess)
  {
    // The instance is not checked for null, so the helper must return one for every record this
    // function is used on.
    final WfiProcessInstance aProcInstance =
        WorkflowRepository.getRepository(aProcess.getHome().getRepository())
          .getProcessInstanceHelper()
          .newProcessInstanceForAdaptation(aProcess);

    final WfiToken aToken = aProcInstance.getTokenOrNull();
    // An instance without a token yields null.
    if (aToken == null)
    {
      return null;
    }

    return aToken.getState().format();
  }

}
