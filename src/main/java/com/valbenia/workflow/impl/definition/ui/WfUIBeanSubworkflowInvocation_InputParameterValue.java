package com.valbenia.workflow.impl.definition.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * A custom widget for specifying the value of input data provided
 * to a sub workflow when invoked.
 */
@EBXReflection
public final class WfUIBeanSubworkflowInvocation_InputParameterValue
    extends UIBeanEditor
{
  public WfUIBeanSubworkflowInvocation_InputParameterValue() {}

  /**
   * Displays the component.
   */
  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    this.addDisplay(false, aResponse);
  }

  /**
   * Displays the component.
   */
  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    this.addDisplay(true, aResponse);
  }

  /**
   * Displays the {@code Path.SELF} with an input field and,
   * in edition mode, a data context wizard toggle button
   * attached to the input field.
   * @param isEdit true if edition mode, false otherwise
   */
  private void addDisplay(boolean isEdit, UIResponseContext aResponse)
  {
    // The widget is added before the wizard button, so the input field exists for the button to
    // attach to.
    aResponse.addWidget(Path.SELF);
    if(isEdit)
    {
      // Get the input field id to append to
      String inputFieldId = aResponse.getWebNameForPath(
          Path.SELF.getLastStep().toSelfPath());

      // The data context wizard toggle is added only in edit mode. It is tied to the input through
      // the web name of this node's last step.
      AjaxWizardHelper.displayAjaxToggleButton(aResponse,
          "AjaxComponentDataContextWizard", inputFieldId);
    }
  }
}
