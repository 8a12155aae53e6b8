/*
 * Finds the user who currently holds a process instance's work, as a formatted string, or returns
 * null when no single holder can be found. getValue rebuilds the process instance from the record
 * through the workflow repository of the record's home. It then checks four things in turn: the
 * token exists, the token is in USER state, there is exactly one work item, and that item is
 * allocated or started.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.ValueFunctionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.List;

@EBXReflection
public final class DwfProcessInstanceCurrentUserValueFunction implements ValueFunction {

  @Override
  public void setup(final ValueFunctionContext aContext) {
    // Nothing to do
  }

  @Override
  public Object getValue(final Adaptation anAdaptation) {
    WorkflowRepository workflowRepository;
    {
      workflowRepository = WorkflowRepository.getRepository(anAdaptation.getHome().getRepository());
    }
    WfiProcessInstance processInstance;
    {
      processInstance = workflowRepository.getProcessInstanceHelper()
          .newProcessInstanceForAdaptation(anAdaptation);
    }
    WfiToken token;
    {
      token = processInstance.getTokenOrNull();
      if (token == null) {
        return null;
      }
    }
    {
      WfiToken.State state = token.getState();
      // A token at a non-user step has no human assignee, so the value stays empty.
      if (!WfiToken.State.USER.equals(state)) {
        return null;
      }
    }
    List<WfiWorkItem> workItems;
    {
      workItems = processInstance.getWorkItems();
      if (workItems == null || workItems.isEmpty()) {
        return null;
      }
      // Several items, for example 2 offered to different users, give no single current user, so
      // null is returned.
      if (workItems.size() != 1) {
        return null;
      }
    }
    WfiWorkItem wfiWorkItem;
    {
      wfiWorkItem = workItems.get(0);
      WfiWorkItem.State state = wfiWorkItem.getState();
      if (state == null) {
        return null;
      }
      // Offered items are not yet claimed; only allocated or started items reach getAllocatedTo
      // below.
      if (state.isOffered()) {
        return null;
      }
      if (!(state.isAllocated() || state.isStarted())) {
        return null;
      }
    }
    return wfiWorkItem.getAllocatedTo().format();
  }
}
