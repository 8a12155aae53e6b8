/*
 * Gives, for a record read as a workflow work item, the formatted state of the main publication
 * behind its process publication. It returns null when no work item can be built or it has no
 * publication.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.KeepClassName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * The value function providing the state of the process definition publication for the work item represented by the provided adaptation.
 */
@KeepClassName
public final class DwfWorkItemPublicationStateValueFunction implements ValueFunction
{

  /**
   * Keeps no state, so nothing needs preparing.
   */
  @Override
  public void setup(ValueFunctionContext aValueFunctionContext)
  {
    // No setup
  }

  @Override
  public Object getValue(Adaptation aWorkItem)
  {
    // The repository is looked up directly from the record's home.
    final WfiWorkItem aWorkItemInstance = WorkflowRepository.getRepositoryForHome(aWorkItem.getHome())
        .getWorkItemHelper()
        .newWorkItemForAdaptation(aWorkItem);
    if (aWorkItemInstance == null)
    {
      return null;
    }
    final WfiProcessPublication aProcessDefinitionPublished = aWorkItemInstance.getProcessDefinitionPublished();
    if (aProcessDefinitionPublished == null)
    {
      return null;
    }
    // The state comes from the main publication, which is not checked for null.
    return aProcessDefinitionPublished.getMainProcessPublication()
        .getState()
        .format();
  }

}
