/*
 * Renders a sub-workflow's foreground flag as a radio button group and registers its node path
 * with the page-level subworkflows registry. Each change calls sync_synchronousPropertiesValues
 * with the new value and this node's path, and setting one flag to true sets every other
 * registered flag to false. The function and registry must already be defined on the page, as done
 * by WfUIBeanSubWorkflowsInvocation_StaticMode.display, whose script text matches SyncValues_JS.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;

/**
 * A custom widget for specifying whether or not a sub workflow
 * is synchronous for a <code>SubWorkflowsInvocation</code>.
 */
@EBXReflection
public final class WfUIBeanSubworkflowInvocation_ForegroundProperty
    extends UIBeanEditor
{
  /**
   * Used both in the script's function definition and in the radio action, so the two must stay
   * the same.
   */
  private static final String FUNCTION_SYNC_NAME = "sync_synchronousPropertiesValues";

  /**
   * The registry keeps its path list in a closure; uncheckSubworkflows skips the path passed to
   * it, so the flag just set is left alone.
   */
  public static final String SyncValues_JS =
      "var subworkflows = (function(){\n"
    + "  var items = [];\n"
    + "  return {\n"
    + "    add: function(subworkflowPath){ items.push(subworkflowPath); },\n"
    + "    uncheckSubworkflows: function(subworkflowPathIgnored){\n"
    + "      items.forEach(function(subworkflowPath){\n"
    + "        if(subworkflowPathIgnored!==subworkflowPath)\n"
    + "          ebx_form_setNodeValue(subworkflowPath, false);\n"
    + "      })\n"
    + "    }\n"
    + "  }\n"
    + "})();\n"
    + "function " + FUNCTION_SYNC_NAME + "(value, subworkflowPath){\n"
    + "  if(value === \"false\" || value === false)\n"
    + "    return;\n"
    + "  subworkflows.uncheckSubworkflows(subworkflowPath);\n"
    + "}";

  public WfUIBeanSubworkflowInvocation_ForegroundProperty() {}

  /**
   * Displays the component with js.
   */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    this.addDisplay(aResponse);
  }

  /**
   * Displays the component with js.
   */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    this.addDisplay(aResponse);
  }

  /**
   * Adds the component and the associated js.
   * @param aResponse - the UIResponseContext
   */
  private void addDisplay(UIResponseContext aResponse)
  {
    // The formatted prefixed path identifies this node instance, so each of several invocations
    // gets its own registry entry and passes its own path back to the sync function.
    String selfPath = aResponse.getPrefixedPath(Path.SELF).format();
    UIRadioButtonGroup radioButtonGroup = aResponse.newRadioButtonGroup(Path.SELF);
    radioButtonGroup.setActionOnAfterValueChanged(JsFunctionCall.on(FUNCTION_SYNC_NAME, selfPath));
    aResponse.addJS("subworkflows.add('" + selfPath + "');");
    aResponse.addWidget(radioButtonGroup);
  }

}
