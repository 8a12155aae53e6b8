/*
 * Gives a work item's priority: the priority of its process instance, or the repository's default
 * priority when the instance has none.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.KeepClassName;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;

@KeepClassName
public final class DwfWorkItemPriorityValueFunction implements ValueFunction
{
  @Override
  public void setup(ValueFunctionContext context)
  {
    // Do nothing
  }

  @Override
  public Object getValue(Adaptation anAdaptation)
  {
    // The process key is stored as a string in the work item's _Process field and parsed back into
    // a PrimaryKey.
    WorkflowRepository aRepo = WorkflowRepository.getRepository(anAdaptation.getHome().getRepository());
    PrimaryKey aProcessKey = PrimaryKey.parseString(anAdaptation.getString(WfiPaths._Execution_WorkItem._Process));
    final WfiProcessInstance aProcessInstance =
        aRepo.getProcessInstanceHelper().newProcessInstanceForKey(aProcessKey);
    Integer processPriority = aProcessInstance.getPriority();
    // A set priority of 3 returns 3. A null priority returns the default, which can itself be
    // null.
    return (processPriority != null) ? processPriority : aRepo.getPriorityHelper().getDefaultPriorityOrNull();
  }
}
