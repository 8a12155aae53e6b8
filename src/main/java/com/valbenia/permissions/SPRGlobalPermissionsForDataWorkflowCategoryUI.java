/*
 * Renders the workflow-category permission bean as one bordered form with the same layout in
 * display and edit mode. The category's allowed flag comes first, and the five detailed flags
 * follow inside a div that is visible only when the category is allowed or no value exists yet. In
 * edit mode it also emits a small JavaScript function that the allowed editor calls on click to
 * show or hide that div. The div id and the function name therefore have to match between the
 * generated script and the markup.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIResponseContext;

/**
 * UI bean editor for the workflow category {@link SPRGlobalPermissionsForDataWorkflowCategory_V581}.
 * The detailed permissions are hidden while the category itself is not allowed.
 */
@EBXReflection
public final class SPRGlobalPermissionsForDataWorkflowCategoryUI extends SPRGlobalPermissionsForFunctionalCategoryUI {
  /**
   * Each path is relative to the bean node and names one detailed flag rendered inside the toggled
   * div.
   */
  private static final Path isLauncherAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isLauncherAllowed);
  private static final Path isMonitoringPublicationsAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isMonitoringPublicationsAllowed);
  private static final Path isMonitoringActiveWorkflowsAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isMonitoringActiveWorkflowsAllowed);
  private static final Path isMonitoringWorkItemsAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isMonitoringWorkItemsAllowed);
  private static final Path isCompletedWorkflowAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isCompletedWorkflowsAllowed);

  /**
   * Used both by the script's getElementById lookup and by the div markup, so renaming it on one
   * side only stops the toggling.
   */
  private static final String DIV_WF_CATEGORY_ID = "SPRGlobalPermissionsForDataWorkflowCategoryUI";
  /**
   * Also referenced in the onclick attribute of the allowed editor, which is how the script gets
   * invoked.
   */
  private static final String JS_WF_CATEGORY_FUNCTION = "SPRGlobalPermissionsForDataWorkflowCategoryUIFunction";

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    display(aResponse);
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    display(aResponse);
  }

  /**
   * Both display and edit routes end here; the method branches on the rendering mode itself.
   */
  private void display(UIResponseContext aResponse) {

    final boolean isEditMode = aResponse.getRenderingMode().isEdit();

    if (isEditMode) {
      // JavaScript function to (un)hide a div section
      aResponse.addJS("function ").addJS(JS_WF_CATEGORY_FUNCTION).addJS("(aValue) {");
      aResponse.addJS_cr();
      aResponse.addJS("var aDiv = document.getElementById(\"").addJS(DIV_WF_CATEGORY_ID).addJS("\");");
      aResponse.addJS_cr();
      // The check is a string comparison, so a clicked value of "false", or any value other than
      // "true", hides the div.
      aResponse.addJS("if (aValue == \"true\") aDiv.style.display=\"block\"; else aDiv.style.display=\"none\";");
      aResponse.addJS_cr();
      aResponse.addJS("}");
    }

    SPRGlobalPermissionsForDataWorkflowCategory_V581 value = (SPRGlobalPermissionsForDataWorkflowCategory_V581) aResponse.getValue();
    // A null value, meaning no bean is stored yet, counts as allowed, matching the base class
    // field default of true, so the div starts visible.
    final boolean isWorkflowCategoryAllowed = (value == null) ? true : value.isAllowed();

    aResponse.startBorder(true);
    aResponse.startFormRow(isAllowedPath);

    if (isEditMode) {
      // Passing this.value lets the browser show or hide the detailed rows without a round trip.
      aResponse.addUIBestMatchingEditor(isAllowedPath, " onclick=\"" + JS_WF_CATEGORY_FUNCTION + "(this.value);\"");
    } else {
      aResponse.addUIBestMatchingDisplay(isAllowedPath, null);
    }
    aResponse.endFormRow();
    // The initial visibility is set here from the stored value, because the script only reacts to
    // later clicks.
    aResponse.add("<div id=\"").add(DIV_WF_CATEGORY_ID).add("\" style=\"display: ").add(isWorkflowCategoryAllowed ? "block" : "none").add(";\">");
    aResponse.startFormRow(isLauncherAllowedPath);
    aResponse.addUIBestMatchingComponent(isLauncherAllowedPath, null);
    aResponse.endFormRow();
    aResponse.startFormRow(isMonitoringPublicationsAllowedPath);
    aResponse.addUIBestMatchingComponent(isMonitoringPublicationsAllowedPath, null);
    aResponse.endFormRow();
    aResponse.startFormRow(isMonitoringActiveWorkflowsAllowedPath);
    aResponse.addUIBestMatchingComponent(isMonitoringActiveWorkflowsAllowedPath, null);
    aResponse.endFormRow();
    aResponse.startFormRow(isMonitoringWorkItemsAllowedPath);
    aResponse.addUIBestMatchingComponent(isMonitoringWorkItemsAllowedPath, null);
    aResponse.endFormRow();
    aResponse.startFormRow(isCompletedWorkflowAllowedPath);
    aResponse.addUIBestMatchingComponent(isCompletedWorkflowAllowedPath, null);
    aResponse.endFormRow();
    // The div is closed before endBorder so that it stays nested inside the border opened above.
    aResponse.add("</div>");
    aResponse.endBorder();
  }

}
