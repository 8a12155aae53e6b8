/*
 * Gives, for a record read as a workflow work item, the creation date of the process publication
 * the item belongs to. It returns null when no work item can be built from the record or the item
 * has no publication.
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
 * The value function providing the creation date of the process definition publication for the work item represented by the provided adaptation.
 */
@KeepClassName
public final class DwfWorkItemPublicationCreationDateValueFunction implements ValueFunction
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
    // The repository is resolved from the home of the given record.
    final WorkflowRepository aRepository =
      WorkflowRepository.getRepository(aWorkItem.getHome().getRepository());
    final WfiWorkItem aWorkItemInstance = aRepository.getWorkItemHelper().newWorkItemForAdaptation(aWorkItem);
    // The helper returns null when the record cannot be read as a work item.
    if (aWorkItemInstance == null) {
      return null;
    }
    WfiProcessPublication aProcessDefinitionPublished = aWorkItemInstance.getProcessDefinitionPublished();
    // A work item with no publication also yields null.
    if (aProcessDefinitionPublished == null) {
      return null;
    }
    return aProcessDefinitionPublished.getCreationDate();
  }

}
