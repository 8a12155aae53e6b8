/*
 * Abstract view of the workflow state behind a workflow UI page: its workflow mode, its
 * juridiction, the work item form layout, and lookups of the process instance and the work item
 * for a given dataset home.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.form.UIForm;
import com.valbenia.workflow.WorkflowMode;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;
import com.valbenia.workflow.impl.execution.permissions.WfiJuridiction;

@EBXInternalAPI
public abstract class AbstractWorkflowContext
{
  public abstract WorkflowMode getWorkflowMode();
  
  public abstract WfiProcessInstance getProcessInstanceOrNull(Adaptation instanceHome);

  public abstract WfiWorkItem getWorkItemOrNull(Adaptation instanceHome);

  public abstract WfiJuridiction getJuridiction();
  
  public abstract UIForm getWorkItemLayout();
  
}
