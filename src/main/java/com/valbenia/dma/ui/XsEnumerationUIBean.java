package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * UI Component displaying an enumeration constraint within a table and differentiate
 * enumeration items from enumeration item properties.
 */
@EBXReflection
public final class XsEnumerationUIBean extends AbstractUIBeanHandlingInheritedValueOnList
{
  /**
   * The container id is the web name plus this suffix. The JavaScript call at the end of
   * displayEnumerationAndValidationProperties builds the same string, so both must change
   * together.
   */
  private static final String YUI_TAB_ID = "xsEnumerationTabs";

  /**
   * Each tab built in displayTabPanes and the div of its pane use the same suffix. The tab view
   * links a tab to its pane only when the two ids are identical.
   */
  private static final String TABPANE_PROPERTY_VALUE_ID = "_tabPane_items";
  private static final String TABPANE_VALIDATION_MESSAGES_ID = "_tabPane_validationMessages";


  /*
   * DISPLAY FOR READ ONLY.
   */

  // Display read only values
  @Override
  protected void displayReadOnlyValue(UIResponseContext aResponse)
  {

    // In read-only mode the best-matching widget is still used, but with its editor disabled, so
    // the value shows without being editable.
    final UIWidget widget = aResponse.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true);
    aResponse.addWidget(widget);
  }

  /*
   * DISPLAY FOR EDIT.
   */

  @Override
  protected void displayValueEditor(final UIResponseContext aResponse)
  {
    // Display the list values in a Table with special rendering
    if (isListContext(aResponse))
    {
      displayEnumerationAndValidationProperties(aResponse);
    }
    // Display the list of values or the item in the table
    else
    {
      aResponse.addWidget(Path.SELF);
    }
  }

  @Override
  public void addForEdit(UIResponseContext context)
  {
    context.addWidget(Path.SELF);
  }

  /**
   * Writes a YUI tab view with two tabs: the enumeration items and the validation messages. The
   * tabs are written in the same order as the panes that follow, because the tab view pairs them
   * by position.
   */
  private void displayEnumerationAndValidationProperties(UIResponseContext aResponse)
  {
    final String webName = aResponse.getWebName();

    aResponse.add("<div id=\"").add(webName + YUI_TAB_ID).add_cr("\" class=\"yui-navset\" "
        + "style=\"display: inline-table; \">");

    // Display the tab panes with areas for display
    displayTabPanes(aResponse, true);

    aResponse.add("<div class=\"yui-content\">");

    // Display the area for enumeration values
    displayValuePart(aResponse, true);

    // Display the area for validation messages
    displayValidationMessagesPart(aResponse, true);

    aResponse.add("</div>");

    aResponse.add("</div>");

    // This script runs against markup already written above. Its id must match the outer div id
    // exactly, or the tabs are never initialised.
    UIContextBridge.getBuilder(aResponse).addJS(
        "EBX_Form.initYUITabView(" + '"' + webName + YUI_TAB_ID + '"' + ");");
  }

  // Display tab panes in case the xsEnum part is displayed
  // The tab panes contain the items tab and the validation messages tab
  private void displayTabPanes(UIResponseContext aResponse, boolean isForEdit)
  {
    aResponse.add_cr("<ul class=\"yui-nav\">");

    // The edit flag is appended as "true" or "false". For example, web name "x" gives
    // "xtrue_tabPane_items". All three helpers must receive the same flag, or the tab ids and pane
    // ids stop matching.
    final String webName = aResponse.getWebName() + Boolean.valueOf(isForEdit);

    DMAUIBeanUtils.buildTab(webName + TABPANE_PROPERTY_VALUE_ID,
        DMAMessages.get_Dma_Uibean_XsEnumeration_Items_Label(), null, aResponse);

    DMAUIBeanUtils.buildTab(webName + TABPANE_VALIDATION_MESSAGES_ID,
        DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label(),
        null, aResponse);

    aResponse.add("</ul>");
  }

  // Display the enumeration values part
  private void displayValuePart(UIResponseContext aResponse, boolean isForEdit)
  {
    final String webName = aResponse.getWebName() + Boolean.valueOf(isForEdit);

    aResponse.add("<div id=\"" + webName + TABPANE_PROPERTY_VALUE_ID + "\">");

    aResponse.addWidget(Path.SELF);

    aResponse.add("</div>");
  }

  // Display the validation message part
  private void displayValidationMessagesPart(UIResponseContext aResponse, boolean isForEdit)
  {
    final String webName = aResponse.getWebName() + Boolean.valueOf(isForEdit);

    aResponse.add("<div id=\"" + webName + TABPANE_VALIDATION_MESSAGES_ID + "\">");

    // The validation messages node is a sibling of this node, so the path climbs to the parent and
    // then takes the last step of that node's path.
    aResponse.addWidget(Path
        .PARENT
        .add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages
            .getLastStep()
            .toSelfPath()));

    aResponse.add("</div>");
  }

  // Bean action
  @Override
  public void validateInputList(UIRequestContext aRequest)
  {
    // A missing hidden flag gives null. Boolean.valueOf then returns false, so nothing is cleared.
    // Only "true", in any letter case, counts as inherited.
    final String inheritedMode =
        aRequest.getOptionalRequestParameterValue(getInheritedModeFlagHiddenId(aRequest));

    final Boolean isInherited = Boolean.valueOf(inheritedMode);

    if (isInherited.booleanValue())
    {
      final ValueContextForInputValidation valueContext =
          aRequest
              .getValueContext(Path.PARENT
                  .add(MetaModel_All._Root_NodeRef._ConstraintsSimple_XsEnumerationValidationMessages
                      .getLastStep()
                      .toSelfPath()));
      // In inherited mode the sibling validation messages value is reset to null, so that no
      // locally edited messages are kept.
      valueContext.setNewValue(null);
    }
  }
}
