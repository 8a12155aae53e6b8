/*
 * Gives, for a record read as a workflow process instance, the formatted state of the main
 * publication behind its process publication. It returns null when no instance can be built or the
 * instance has no publication.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.KeepClassName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

/**
 * The value function providing the state of the process definition publication for the instance represented by the provided adaptation.
 */
@KeepClassName
public final class DwfProcessInstancePublicationStateValueFunction implements ValueFunction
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
    // The repository is looked up directly from the record's home.
    final WfiProcessInstance aProcessInstance = WorkflowRepository.getRepositoryForHome(aProcess.getHome())
        .getProcessInstanceHelper()
        .newProcessInstanceForAdaptation(aProcess);
    if (aProcessInstance == null)
    {
      return null;
    }
    final WfiProcessPublication aProcessDefinitionPublished = aProcessInstance.getProcessPublication();
    if (aProcessDefinitionPublished == null)
    {
      return null;
    }
    // The state is read from the main publication, not from the instance's own publication; the
    // main publication is not checked for null.
    return aProcessDefinitionPublished.getMainProcessPublication()
        .getState()
        .format();
  }

}
