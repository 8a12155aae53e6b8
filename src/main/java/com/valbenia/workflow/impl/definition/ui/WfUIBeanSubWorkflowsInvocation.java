/*
 * Renders the sub-workflows invocation node as a mode choice followed by a static row and a
 * dynamic row, and uses client-side JavaScript to show only the row that matches the chosen mode.
 * Display and edit both go through display, which first calls init to draw a fresh unique id into
 * uiBeanId and emit the onChangeMode function. The row ids are built from that id, so init must
 * run before any row is created. In edit mode the mode is a radio button group whose changes call
 * onChangeMode; in display mode the mode is shown read-only, and only the startup call sets which
 * row is visible.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditorHandlingSpecificNullButton;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.internal.MdwRadioButtonGroup;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.ui.WfUIBeanUtils;

/**
 * Custom component to display a sub workflows invocation mode <b>(static or dynamic)</b>.
 */
@EBXReflection
public final class WfUIBeanSubWorkflowsInvocation
    extends UIBeanEditorHandlingSpecificNullButton
{
  // element ids in HTML UI
  private static final String FORM_ROW_ID_STATIC_MODE = "staticMode";
  /**
   * Both suffixes are combined with uiBeanId through WfUIBeanUtils.getUniqueId, once for setRowId
   * and once inside the emitted getElementById calls, so both places must build the same id.
   */
  private static final String FORM_ROW_ID_DYNAMIC_MODE = "dynamicMode";

  // EBX PATHS, relative to root UIBeanEditor
  private static final Path PATH_MODE = Path.SELF.add(WfsPaths._Pnode._SubWorkflowsInvocation_Mode.getLastStep());
  /**
   * These are child nodes of this bean's node, and the static and dynamic mode beans reach them
   * from the other side as sibling paths under Path.PARENT.
   */
  private static final Path PATH_STATIC = Path.SELF.add(WfsPaths._Pnode._SubWorkflowsInvocation_StaticSubWorkflowsInvocation.getLastStep());
  private static final Path PATH_DYNAMIC = Path.SELF.add(WfsPaths._Pnode._SubWorkflowsInvocation_DynamicSubWorkflowsInvocation.getLastStep());

  // used in JavaScript to reference EBX HTML elements
  private String uiBeanId;

  public WfUIBeanSubWorkflowsInvocation()
  {}

  @Override
  public boolean isDisablingSetToNullButton(UIResponseContext aResponse)
  {
    return true;
  }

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
    // Must come first, because the row ids below and the function emitted here both depend on the
    // uiBeanId that init sets.
    init(aResponse);

    // run JavaScript to hide some elements at startup, in display as in edit
    String currentMode = (String) aResponse.getValue(PATH_MODE);
    // With a null or empty mode no startup call is made, and the rows keep their server-side
    // state: static shown, dynamic hidden by setRowDisplayed.
    if (!StringUtils.isEmpty(currentMode))
    {
      // The mode is placed inside a quoted JS string, so a stored value of static yields
      // onChangeMode('static'), which shows the static row and hides the dynamic one.
      aResponse.addJS("onChangeMode('" + currentMode + "');");
    }

    // display the choice
    aResponse.startTableFormRow();
    if (!aResponse.getRenderingMode().isEdit())
    {
      aResponse.addFormRowBestMatchingDisplay(PATH_MODE);
    }
    else
    {
      UIFormRow radioButtonFormRow = aResponse.newFormRow(PATH_MODE);
      radioButtonFormRow.setLabelDisplayed(false);
      aResponse.startFormRow(radioButtonFormRow);

      ValidationContext localContext = UIContextBridge.getValidationContext(aResponse);
      MdwRadioButtonGroup radioButtonGroupSpec = (MdwRadioButtonGroup) aResponse.newRadioButtonGroup(localContext.resolveWith(PATH_MODE));
      // Hooks the onChangeMode function emitted in addJavascriptFunctions, so each selection
      // change switches row visibility without a server round trip.
      radioButtonGroupSpec.setActionOnAfterValueChanged(JsFunctionCall.on("onChangeMode"));
      UIContextBridge.addUIRadioButtonGroup(radioButtonGroupSpec, aResponse);

      aResponse.endFormRow();
    }

    // display 'static invocation'
    UIFormRow staticFormRow = aResponse.newFormRow(PATH_STATIC);
    staticFormRow.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId, FORM_ROW_ID_STATIC_MODE));
    staticFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(staticFormRow);
    UIComponentWriterBridge.addUIBestMatchingComponent(aResponse, PATH_STATIC, "", true);
    aResponse.endFormRow();

    // display 'dynamic invocation'
    UIFormRow dynamicFormRow = aResponse.newFormRow(PATH_DYNAMIC);
    // The dynamic row starts hidden and is only revealed by onChangeMode, either through the
    // startup call or a radio change.
    UIFormRowBridge.setRowDisplayed(dynamicFormRow, false);
    dynamicFormRow.setRowId(WfUIBeanUtils.getUniqueId(uiBeanId, FORM_ROW_ID_DYNAMIC_MODE));
    dynamicFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(dynamicFormRow);
    UIComponentWriterBridge.addUIBestMatchingComponent(aResponse, PATH_DYNAMIC, "", true);
    aResponse.endFormRow();

    aResponse.endTableFormRow();
  }

  private void init(UIResponseContext aResponse)
  {
    // we need a unique id in HTML UI
    uiBeanId = UIContextBridge.getBuilder(aResponse).getNewUniqueId();

    // add JavaScript
    addJavascriptFunctions(aResponse);
  }

  private void addJavascriptFunctions(UIResponseContext aResponse)
  {
    // Only the exact value 'static' shows the static row; any other value, including null, shows
    // the dynamic row and hides the static one.
    aResponse.addJS("function onChangeMode(value) {");
    aResponse.addJS("var otherModeValue = null;");
    aResponse.addJS("\tvar staticFormRow = document.getElementById('" + WfUIBeanUtils.getUniqueId(uiBeanId, FORM_ROW_ID_STATIC_MODE) + "');");
    aResponse.addJS("\tvar dynamicFormRow = document.getElementById('" + WfUIBeanUtils.getUniqueId(uiBeanId, FORM_ROW_ID_DYNAMIC_MODE) + "');");
    aResponse.addJS("\tif (value == 'static') {");
    aResponse.addJS("\t\tstaticFormRow.style.display = '';");
    aResponse.addJS("\t\tdynamicFormRow.style.display = 'none';");
    aResponse.addJS("\t} else {");
    aResponse.addJS("\t\tstaticFormRow.style.display = 'none';");
    aResponse.addJS("\t\tdynamicFormRow.style.display = '';");
    aResponse.addJS("\t}");
    aResponse.addJS("}");
  }
}
