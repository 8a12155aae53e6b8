/*
 * Gives the formatted creator of the workflow a work item belongs to. It goes from the record to
 * its work item, then to the item's process instance, then to the main process instance, and reads
 * the creator there. It returns null when any step up to the process instance gives nothing, or
 * when there is no creator.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.KeepClassName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * The value function providing the creator of the workflow for the instance represented by the provided adaptation.
 */
@KeepClassName
public final class DwfWorkflowCreatorValueFunction implements ValueFunction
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
  public Object getValue(Adaptation aWorkItem)
  {
    final WorkflowRepository aRepository =
        WorkflowRepository.getRepository(aWorkItem.getHome().getRepository());

    // The helper returns null when the record cannot be read as a work item.
    final WfiWorkItem aWorkItemInstance = aRepository.getWorkItemHelper().newWorkItemForAdaptation(aWorkItem);
    if (aWorkItemInstance == null)
    {
      return null;
    }

    final WfiProcessInstance aProcessInstance = aWorkItemInstance.getProcessInstanceOrNull();
    // A work item that is not attached to a process instance yields null.
    if (aProcessInstance == null)
    {
      return null;
    }
    // The creator is taken from the main process instance, so a sub-process reports the creator of
    // its main workflow; the main instance is not checked for null.
    final WfiProcessInstance aMainProcessInstance = aProcessInstance.getMainProcessInstance();

    final UserReference aCreator = aMainProcessInstance.getCreator();
    // A missing creator yields null; otherwise the user reference is formatted.
    if (aCreator == null) {
      return null;
    }
    return aCreator.format();
  }

}
