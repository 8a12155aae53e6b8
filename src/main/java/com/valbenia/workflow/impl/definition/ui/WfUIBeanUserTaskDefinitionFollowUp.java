/*
 * Lays out the user task follow-up group as one table of three form rows, for offered-to
 * follow-up, allocated-to follow-up and the administrator notification flag, each with the best
 * matching component for its child node. Display and edit share this same layout.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

/**
 * UserTask definition, a custom display for follow up information.
 */
@EBXReflection
public final class WfUIBeanUserTaskDefinitionFollowUp
    extends UIBeanEditor
{
  public WfUIBeanUserTaskDefinitionFollowUp()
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

  private void display(UIResponseContext aResponse)
  {
    aResponse.startTableFormRow();

    // Child paths are built relative to this node from the last step of the generated path
    // constants, and rows appear in the order of these calls.
    Path followUpOfferedToPath = Path.SELF.add(WfsPaths._Pnode._UserTask_FollowUp_OfferedToFollowUp.getLastStep());
    aResponse.addFormRowBestMatchingComponent(followUpOfferedToPath);

    Path followUpAllocatedToPath = Path.SELF.add(WfsPaths._Pnode._UserTask_FollowUp_AllocatedToFollowUp.getLastStep());
    aResponse.addFormRowBestMatchingComponent(followUpAllocatedToPath);

    Path followUpNotifyAdmin = Path.SELF.add(WfsPaths._Pnode._UserTask_FollowUp_AdministratorNotificationRequired.getLastStep());
    aResponse.addFormRowBestMatchingComponent(followUpNotifyAdmin);

    aResponse.endTableFormRow();
  }
}
