/*
 * Renders workflow instance permissions. In display mode the whole group is shown by one widget.
 * In edit mode the group becomes a bordered table of administrate, allocate, create and view rows.
 * The administrate, allocate and view rows each carry an expand-collapse block of finer
 * permissions: restart token, resume, terminate, disable and unpublish; allocate only, reallocate
 * and deallocate; creator as viewer and viewing completed workflows. Each start call must be
 * matched by its end call in reverse order, or the markup nests wrongly.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

@SuppressWarnings("serial")
@EBXReflection
public final class WfUIBeanWorkflowPermissions extends UIBeanEditor {

  public WfUIBeanWorkflowPermissions() {
    super();
  }

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.addWidget(Path.SELF);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    aResponse.startBorder(false);
    aResponse.startTableFormRow();

    final Path pathAdministrate =
        Path.SELF
            .add(WfsPaths._Process_PermissionsOnInstances_Administrate.getLastStep());
    // The row is built by hand, not with addFormRowBestMatchingComponent, so that the expand block
    // can sit in the same row after the main widget.
    aResponse.startFormRow(pathAdministrate);
    aResponse.addWidget(pathAdministrate);
    aResponse.startExpandCollapseBlock(WorkflowMessages.get_Workflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration(),
        false);
    // The bordered block holds the helper's nested table. endBorder, endExpandCollapseBlock and
    // endFormRow then close the three levels, innermost first.
    aResponse.startBorder(true);
    this.displayAdministrationAdvanced(aResponse);
    aResponse.endBorder();
    aResponse.endExpandCollapseBlock();
    aResponse.endFormRow();

    final Path pathAllocate =
        Path.SELF
            .add(WfsPaths._Process_PermissionsOnInstances_Allocate.getLastStep());
    aResponse.startFormRow(pathAllocate);
    aResponse.addWidget(pathAllocate);
    aResponse.startExpandCollapseBlock(WorkflowMessages.get_Workflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration(),
        false);
    aResponse.startBorder(true);
    this.displayAllocationAdvanced(aResponse);
    aResponse.endBorder();
    aResponse.endExpandCollapseBlock();
    aResponse.endFormRow();

    // Create has no finer permissions, so a single best-matching row is enough.
    aResponse.addFormRowBestMatchingComponent(
        Path.SELF.add(WfsPaths._Process_PermissionsOnInstances_Create.getLastStep()));

    final Path pathView =
        Path.SELF.add(WfsPaths._Process_PermissionsOnInstances_View.getLastStep());
    aResponse.startFormRow(pathView);
    aResponse.addWidget(pathView);
    aResponse.startExpandCollapseBlock(WorkflowMessages.get_Workflow_UiBean_WorkflowDefinitionPermissions_ShowAdvancedConfiguration(),
        false);
    aResponse.startBorder(true);
    this.displayMonitoringAdvanced(aResponse);
    aResponse.endBorder();
    aResponse.endExpandCollapseBlock();
    aResponse.endFormRow();
    // Closes the table and then the outer border, the reverse of the order in which they were
    // opened.
    aResponse.endTableFormRow();
    aResponse.endBorder();
  }

  /**
   * Each advanced helper opens and closes its own table, so its rows nest inside the bordered
   * block of the row that calls it.
   */
  private void displayAdministrationAdvanced(UIResponseContext aResponse) {
    aResponse.startTableFormRow();
    aResponse.addFormRowBestMatchingComponent(
        Path.SELF.add(WfsPaths._Process_PermissionsOnInstances_RestartToken.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_ResumeProcess.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_TerminateProcess.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_Disable.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_Unpublish.getLastStep()));
    aResponse.endTableFormRow();
  }

  private void displayAllocationAdvanced(UIResponseContext aResponse) {
    aResponse.startTableFormRow();
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_AllocateOnly.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_Reallocate.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(Path.SELF.add(
        WfsPaths._Process_PermissionsOnInstances_Deallocate.getLastStep()));
    aResponse.endTableFormRow();
  }

  private void displayMonitoringAdvanced(UIResponseContext aResponse) {
    aResponse.startTableFormRow();
    aResponse.addFormRowBestMatchingComponent(
        Path.SELF.add(
            WfsPaths._Process_PermissionsOnInstances_CreatorIsViewer.getLastStep()));
    aResponse.addFormRowBestMatchingComponent(
        Path.SELF.add(
            WfsPaths._Process_PermissionsOnInstances_ViewCompletedWorkflow.getLastStep()));
    aResponse.endTableFormRow();
  }
}
