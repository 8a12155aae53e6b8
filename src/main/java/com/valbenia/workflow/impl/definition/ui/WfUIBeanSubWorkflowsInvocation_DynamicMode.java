/*
 * Edits the dynamic invocation node with its default widget and validates it only while the parent
 * invocation is in dynamic mode. Validation requires a non-null value with at least one dependency
 * and reports a mandatory-field message otherwise. On success it clears the sibling static
 * invocation, so only the active mode's data is kept.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfbDynamicSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfsPaths;

import java.util.List;

/**
 * Custom component to display WfbDynamicSubWorkflowsInvocation property.
 */
@EBXReflection
public final class WfUIBeanSubWorkflowsInvocation_DynamicMode
    extends UIBeanEditor
{
  // EBX PATHS, relative to root UIBeanEditor
  private static final Path PATH_STATIC = Path.PARENT.add(WfsPaths._Pnode._SubWorkflowsInvocation_StaticSubWorkflowsInvocation.getLastStep());
  /**
   * The path to the dependencies list below this node; mandatory-field messages for an empty list
   * are attached there.
   */
  private static final Path PATH_DYNAMIC_INVOCATIONS = Path.SELF.add(WfsPaths._Pnode._SubWorkflowsInvocation_DynamicSubWorkflowsInvocation_Dependencies.getLastStep());

  public WfUIBeanSubWorkflowsInvocation_DynamicMode()
  {}

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    display(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    display(aResponse);
  }

  public final void display(UIResponseContext aResponse)
  {
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public boolean shallValidateInput(UIRequestContext aRequest)
  {
    WfbSubWorkflowsInvocation subWorkflowsInvocation = (WfbSubWorkflowsInvocation) aRequest.getValue(Path.PARENT);
    // Gates validateInput, so a dynamic value left over while static mode is chosen is never
    // checked here.
    return subWorkflowsInvocation.isDynamicMode();
  }

  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    WfbDynamicSubWorkflowsInvocation dynamicInvocation = (WfbDynamicSubWorkflowsInvocation) aRequest.getValue();
    Session session = aRequest.getSession();

    // A missing value is reported on this node itself, and the early return leaves the static
    // invocation untouched.
    if (dynamicInvocation == null)
    {
      aRequest.getValueContext(Path.SELF).addMessage(WorkflowErrorMessages.get_Workflow_Mandatory_Field(aRequest.getNode(Path.SELF).getLabel(session)));
      return;
    }

    // 1 dynamic invocation at least!
    List<String> dynamicInvocations = dynamicInvocation.getDependencies();
    // A null list and an empty list are treated alike as a missing mandatory field.
    if ((dynamicInvocations == null) || dynamicInvocations.isEmpty())
    {
      aRequest.getValueContext(PATH_DYNAMIC_INVOCATIONS).addMessage(WorkflowErrorMessages.get_Workflow_Mandatory_Field(aRequest.getNode(PATH_DYNAMIC_INVOCATIONS).getLabel(session)));
      return;
    }

    // delete 'staticInvocation' invocation
    aRequest.getValueContext(PATH_STATIC).setNewValue(null);
  }
}
