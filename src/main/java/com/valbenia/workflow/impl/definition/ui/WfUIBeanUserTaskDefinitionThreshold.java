/*
 * Renders the user task threshold settings as one table of four form rows, in the same layout for
 * display and edit: absolute threshold, relative threshold, notification frequency, and whether an
 * administrator must be notified. addFormRowBestMatchingComponent picks each row's widget from its
 * node.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

@SuppressWarnings("serial")
@EBXReflection
public final class WfUIBeanUserTaskDefinitionThreshold extends UIBeanEditor {

  public WfUIBeanUserTaskDefinitionThreshold() {
    super();
  }

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    this.display(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    this.display(aResponse);
  }

  /**
   * Every row must sit between startTableFormRow and endTableFormRow, and the order of the calls
   * here is the order on screen.
   */
  private void display(UIResponseContext aResponse) {
    aResponse.startTableFormRow();
    final Path absoluteThresholdPath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Threshold_AbsoluteThreshold
            .getLastStep());
    aResponse.addFormRowBestMatchingComponent(absoluteThresholdPath);

    final Path absoluteRelativePath =
        Path.SELF.add(WfsPaths._Pnode._UserTask_Threshold_RelativeThreshold
            .getLastStep());
    aResponse.addFormRowBestMatchingComponent(absoluteRelativePath);

    final Path frequency =
        Path.SELF.add(
            WfsPaths._Pnode._UserTask_Threshold_NotificationFrequency.getLastStep());
    aResponse.addFormRowBestMatchingComponent(frequency);

    final Path notifyAdmin =
        Path.SELF.add(
            WfsPaths._Pnode._UserTask_Threshold_AdministratorNotificationRequired
                .getLastStep());
    aResponse.addFormRowBestMatchingComponent(notifyAdmin);
    aResponse.endTableFormRow();
  }
}
