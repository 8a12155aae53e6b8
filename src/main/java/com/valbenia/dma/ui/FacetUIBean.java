package com.valbenia.dma.ui;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * This base UIBean provides a uniform user experience to modify the "facets" of a
 * WithMessagesAndSeverity, (Constraints, Properties, etc ...). Based on simple "value" property and
 * ErrorMessage property modification.
 * <p>
 * Based on YUI Tabs javascript support, you can customize :
 * <ul>
 * <li>Display of the value and the validation message as tabs or as stacked form parts
 * ({@link #setDisplayTabs(boolean)})</li>
 * <li>Only show the validation message (by setting to
 * false {@link #setDisplayPropertyValue(boolean)})</li>
 * </ul>
 * See :
 * <ul>
 * <li>{@link FacetDatasetSetUIBean}</li>
 * <li>{@link FacetDataspaceSetUIBean}</li>
 * <li>{@link FacetWithMessagesAndSeverityUIBean}</li>
 * </ul>
 * </p>
 */
@EBXReflection
@SuppressWarnings("javadoc")
public abstract class FacetUIBean extends SizableEditor {

  /**
   * flag to display the "Tab Value Content (eg "Value", "Value and Etalon"etc ..."
   */
  private boolean displayPropertyValue = true;

  /**
   * flag to display the Value and ValidationMessage as Tabs or as two vertically
   * stacked form parts.
   */
  private boolean displayTabs = true;

  /**
   * These ids are appended to the web name plus the edit flag, for example web name + "true" +
   * "constraintsTabs". Edit and display renderings of one node therefore get distinct element ids.
   */
  private static final String YUI_TAB_ID = "constraintsTabs";
  private static final String TABPANE_PROPERTY_VALUE_ID = "_tabPane_propertyValue";
  private static final String TABPANE_VALIDATION_MESSAGES_ID = "_tabPane_validationMessages";

  /**
   * The constructor.
   */
  public FacetUIBean() {
    super();
  }

  /**
   * @see #displayComponent(boolean, UIResponseContext)
   */
  @Override
  public final void addForDisplay(UIResponseContext aContext) {
    // In display mode the whole component sits in one unlabelled form row. In edit mode it is
    // emitted directly, with no wrapping row.
    UIFormRow newFormRow = aContext.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aContext.startFormRow(newFormRow);
    displayComponent(false, aContext);
    aContext.endFormRow();
  }

  /**
   * @see #displayComponent(boolean, UIResponseContext)
   */
  @Override
  public final void addForEdit(UIResponseContext aContext) {
    displayComponent(true, aContext);
  }

  /**
   * Displays the component in a two part pane folder (the value itself and its error message).
   * <p>
   * Allows you to display the "Value" as :
   *
   * <pre>
   * <ul>
   * <li>a "normal" fieldset display {@link #setDisplayTabs(boolean)}</li>
   * <li>a "yui Tab" display
   * {@link #setDisplayTabs(boolean)}</li>
   * </ul>
   * </pre>
   * </p>
   *
   * @param aIsForEdit
   *          <code>true</code> if the facet panel is for editing mode, <code>false</code> if it's
   *          for display mode
   * @param aContext
   *          the adaptation context
   */
  public final void displayComponent(final boolean aIsForEdit, final UIResponseContext aContext) {
    // With the value part turned off, the tabs setting is ignored and only the validation widget
    // is rendered.
    if (!displayPropertyValue) {
      // nothing to do but the ValidationMessage region should be displayed
      displayValidationPart(aIsForEdit, aContext);
      return;
    }

    // there is the "Value"/"ValidationMessage" to display
    if (displayTabs) {
      displayEditorWithTabs(aContext, aIsForEdit);
    } else {
      // Stacked layout: the value goes in a bordered, unlabelled row, followed by the validation
      // widget in its own unlabelled row.
      UIFormRow valueFormRow = aContext.newFormRow();
      valueFormRow.setLabelDisplayed(false);
      aContext.startFormRow(valueFormRow);
      aContext.startBorder(true, DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Label());
      displayValuePart(aIsForEdit, aContext);
      aContext.endBorder();
      aContext.endFormRow();
      UIFormRow validationFormRow = aContext.newFormRow();
      validationFormRow.setLabelDisplayed(false);
      aContext.startFormRow(validationFormRow);
      displayValidationPart(aIsForEdit, aContext);
      aContext.endFormRow();
    }
  }

  /**
   * Builds the Yui Tabs panel that contains two tabs.
   * <p>
   * The first one with the value part of the component ({@link #displayValuePart}) and the second
   * one with the validation message.
   * </p>
   *
   * @param aContext
   *          the adaptation context
   * @param aIsForEdit
   *          <code>true</code> if the component is for editing mode, <code>false</code> if it's for
   *          display mode
   */
  private void displayEditorWithTabs(UIResponseContext aContext, boolean aIsForEdit) {
    // Start of the pane
    String componentWebName = aContext.getWebName() + aIsForEdit;
    // The container id must equal the one passed to initYUITabView below. componentWebName must
    // also be built exactly as in displayTabPanes, so each tab link reaches its pane.
    aContext.add("<div id=\"").add(componentWebName + YUI_TAB_ID)
    .add_cr("\" class=\"yui-navset\">");
    // The nav list must come before the "yui-content" div. Panes must follow the tab order: value
    // first, then validation messages.
    displayTabPanes(aIsForEdit, aContext);
    // Start of the tab pane content
    aContext.add("<div class=\"yui-content\">");
    // First Tab pane : The property value
    aContext.add("<div id=\"" + componentWebName + TABPANE_PROPERTY_VALUE_ID + "\">");
    displayValuePart(aIsForEdit, aContext);
    aContext.add("</div>"); // END First Tab pane : The property value
    // Second Tab pane : The validation messages
    aContext.add("<div id=\"" + componentWebName + TABPANE_VALIDATION_MESSAGES_ID + "\">");
    displayValidationPart(aIsForEdit, aContext);
    aContext.add("</div>"); // END Second Tab pane : The validation messages
    // End of the tab pane content
    aContext.add("</div>");
    // End of the pane
    aContext.add("</div>");
    // The tab view is initialised by script only after its markup has been emitted, using the same
    // container id.
    UIBuilder builder = UIContextBridge.getBuilder(aContext);
    builder.addJS("EBX_Form.initYUITabView(\"" + componentWebName + YUI_TAB_ID + "\");");
  }

  /**
   * Displays the validation part.
   * <p>
   * This part is displayed with the value part. It is displayed alone if
   * {@link #setDisplayPropertyValue(boolean)} is set to <code>false</code>.
   * </p>
   *
   * @param aIsForEdit
   *          <code>true</code> if the validation part is for editing mode, <code>false</code> if
   *          it's for display mode
   * @param aContext
   *          the adaptation context
   */
  protected final void displayValidationPart(boolean aIsForEdit, UIResponseContext aContext) {
    // In display mode the editor widget is kept but disabled, rather than replaced by a read-only
    // rendering.
    UIWidget validationWidget = aContext.newBestMatching(getValidationNodePath(aContext));
    if (!aIsForEdit) {
      validationWidget.setEditorDisabled(true);
    }
    aContext.addWidget(validationWidget);
  }

  /**
   * @param aContext
   *          the adaptation context
   *
   * @return the Path of the node into the Data Model with the validation message (relative to the
   *         "root")
   */
  protected abstract Path getValidationNodePath(UIResponseContext aContext);

  /**
   * Display the value part.
   *
   * @param aIsForEdit
   *          <code>true</code> if the value part is for editing mode, <code>false</code> if it's
   *          for display mode
   * @param aContext
   *          the adaptation context
   */
  protected abstract void displayValuePart(boolean aIsForEdit, UIResponseContext aContext);

  /**
   * Display two tabs with the value and the validation messages.
   *
   * @param aIsForEdit
   *          - editing or displaying
   * @param aContext
   *          the adaptation context
   */
  private final void displayTabPanes(final boolean aIsForEdit, final UIResponseContext aContext) {
    UIBuilder builder = UIContextBridge.getBuilder(aContext);
    aContext.add_cr("<ul class=\"yui-nav\">");
    // This must be computed exactly as in displayEditorWithTabs, because the tab targets are these
    // pane ids.
    String componentWebName = aContext.getWebName() + aIsForEdit;
    Path pathToValue = getPathToValue();
    // With no value path, the value tab shows the generic "Value" label and description.
    if (pathToValue == null) {
      DMAUIBeanUtils.buildTab(componentWebName + TABPANE_PROPERTY_VALUE_ID,
          DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Label(),
          DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Description(),
          aContext);
    } else {
      DMAUIBeanUtils.buildTab(componentWebName + TABPANE_PROPERTY_VALUE_ID, pathToValue,
          aContext, builder);
    }
    // The validation tab always takes its label from the validation node of the model.
    DMAUIBeanUtils.buildTab(componentWebName + TABPANE_VALIDATION_MESSAGES_ID,
        getValidationNodePath(aContext), aContext, builder);
    aContext.add("</ul>");
  }

  /**
   * Indicates whether to display the property value or not.
   * <p>
   * The default value is <code>true</code>. If set to <code>false</code>, only the
   * validation message area is displayed.
   * </p>
   *
   * @param aDisplayPropertyValue
   *          <code>true</code> to displays the property value, <code>false</code> to display only
   *          the validation message
   */
  public void setDisplayPropertyValue(boolean aDisplayPropertyValue) {
    // These flags are read on every render, so they take effect on the next call to addForEdit or
    // addForDisplay.
    this.displayPropertyValue = aDisplayPropertyValue;
  }

  /**
   * Returns the path to the value.
   * <p>
   * This method is used to provide the label and tooltips in the tabs.
   * </p>
   * <p>
   * The default implementation returns <code>null</code>, in which case generic labels and
   * tooltips are displayed in the tabs.
   * </p>
   *
   * @return The path to the value
   */
  protected Path getPathToValue() {
    return null;
  }

  /**
   * Indicates whether to display the validation message and the value in tabs or separate area in
   * the same tab.
   *
   * @return <code>true</code> to displays the validation message and the value in tabs,
   *         <code>false</code> to display them as separate area of the tab
   */
  public boolean isDisplayTabs() {
    return displayTabs;
  }

  /**
   * Specifies whether to display the validation message and the value in tabs or separate area in
   * the same tab.
   *
   * @param aDisplayTabs
   *          <code>true</code> to displays the validation message and the value in tabs,
   *          <code>false</code> to display them as separate area of the tab
   */
  public void setDisplayTabs(boolean aDisplayTabs) {
    this.displayTabs = aDisplayTabs;
  }

}
