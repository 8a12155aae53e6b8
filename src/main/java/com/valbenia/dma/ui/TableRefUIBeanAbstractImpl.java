/*
 * Renders a table-reference property as a read-only display or as an editable form, and turns the
 * submitted form back into a new TableRefBean. Rendering goes from addForDisplay or addForEdit
 * into displayComponent. That method writes a bordered table-selection part, holding the three-way
 * mode selector and the internal and external field rows, and adds a tab set for labels, filters
 * and validation only when a record is selected. Subclasses fill the labelling and filter tabs
 * through two abstract hooks. The radio names, the hidden mode field and the fixed row ids are
 * shared by the rendering scripts, the Ajax wizard buttons and validateInput, which reads the
 * chosen radio back to pick the internal or the external branch.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.beans.TableRefBean.Paths;
import com.valbenia.dma.beans.TableRefBeanExternal;
import com.valbenia.dma.beans.TableRefFilterBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.spotbugs.SuppressFBWarnings;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the rendering of {@link TableRefBean TableRefBean}.
 */

@EBXReflection
public abstract class TableRefUIBeanAbstractImpl extends AbstractUIBeanHandlingInheritance
{

  /**
   * Suffix of the tab container id built in addUITab. The full id is web name, then the edit flag
   * as text, then this suffix: web name "w" in edit mode gives "wtruetableRefDefinitionTabs". The
   * same string is passed to the tab-view init script.
   */
  protected static final String YUI_TAB_ID = "tableRefDefinitionTabs";
  /**
   * Pane id suffixes, each prefixed with web name plus edit flag. The labels, filters and
   * validation suffixes are used both for the tab heads in displayTabPanes and for the pane divs,
   * so both sides must build the same prefix. The table suffix only wraps the table-selection
   * part, which is not a tab.
   */
  protected static final String TABPANE_TABLE_ID = "_tabPane_targetTable";
  protected static final String TABPANE_LABELS_ID = "_tabPane_labels";
  protected static final String TABPANE_FILTERS_ID = "_tabPane_filters";
  protected static final String TABPANE_VALIDATION_ID = "_tabPane_validation";
  /**
   * Shared name of the three mode radio buttons, so the browser posts only the checked one.
   * validateInput reads the chosen value back under this name.
   */
  public static final String TABLE_REF_MODE_RADIO_BUTTON_ID = "tableRefMode_RadioButton";
  /**
   * Element ids of the individual radio buttons. Each button has its own id but shares the name
   * above.
   */
  public static final String TABLE_REF_MODE_RADIO_BUTTON_INTRA_DATASET_ID = "tableRefMode_intraDataSet_RadioButton";
  public static final String TABLE_REF_MODE_RADIO_BUTTON_INTRA_HOME_ID = "tableRefMode_intraHome_RadioButton";
  public static final String TABLE_REF_MODE_RADIO_BUTTON_INTER_HOME_ID = "tableRefMode_interHome_RadioButton";
  /**
   * Used as both id and name of the hidden input that mirrors the selected mode. The radio onClick
   * script writes to it by id, and the Ajax wizards are given this id as their table-ref mode
   * parameter.
   */
  public static final String TABLE_REF_MODE_HIDDEN_FIELD_ID = "tableRefMode_HiddenField";
  /**
   * Radio values. validateInput treats any value other than INTERNAL_TABLEREF_MODE as external,
   * and only INTER_HOME_TABLEREF_MODE keeps a data space on the external table.
   */
  public static final String INTERNAL_TABLEREF_MODE = "internal_tableRef_mode";
  public static final String INTRA_HOME_TABLEREF_MODE = "intra_home_tableRef_mode";
  public static final String INTER_HOME_TABLEREF_MODE = "inter_home_tableRef_mode";
  /**
   * Fixed row ids, not prefixed with the web name. The mode script and the render-time addJS calls
   * look the rows up with document.getElementById using exactly these strings.
   */
  protected static final String INTERNAL_TABLEREF_ID = "internalTableRef";
  protected static final String CONTAINER_ADAPTATION_TABLEREF_ID = "containerAdaptationTableRef";
  protected static final String CONTAINER_HOME_TABLEREF_ID = "containerHomeTableRef";
  protected static final String CONTAINER_TABLE_TABLEREF_ID = "containerTableTableRef";

  /**
   * Read-only rendering is wrapped in one label-less outer form row. addForEdit renders directly
   * without that row but injects the toggle script first.
   */
  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);
    displayComponent(false, aResponse);
    aResponse.endFormRow();
  }

  @Override
  public final void addForEdit(UIResponseContext aResponse)
  {
    displayComponent(true, aResponse);
  }


  /**
   * Reads the bean from the response value, which may be null when nothing is set yet. Opens and
   * closes are paired and nested: table form row, then form row, then border, closed in reverse
   * after the information message. The tab row is added inside the same table form row.
   */
  private void displayComponent(boolean isForEdit, UIResponseContext aResponse)
  {
    TableRefBean tableRefBean = (TableRefBean) aResponse.getValue();
    // Display JS injection
    if (isForEdit)
    {
      // JS code injection
      writeJavaScriptFunctions(aResponse);
    }
    aResponse.startTableFormRow();
    // Display Table Ref border
    String tableLabel = DMAMessages.get_Dma_LabelRenderer_Table().formatMessage(aResponse.getLocale());
    // The border label carries a documentation pane with the table description, so the help for
    // the whole table-selection block sits on the border head.
    UIFormLabelSpec.DocumentationPane tableDocumentationPane = new UIFormLabelSpec.DocumentationPane(tableLabel);
    tableDocumentationPane.setDescription(DMAMessages.get_Dma_LabelRenderer_Table_Description());
    UIFormLabelSpec tableLabelSpec = new UIFormLabelSpec(tableDocumentationPane, tableLabel);
    UIFormRow tableFormRow = aResponse.newFormRow();
    tableFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(tableFormRow);
    // The border opened here is closed by endBorder only after displayTablePart and the
    // information message, so both render inside it.
    aResponse.startBorder(false, tableLabelSpec);

    // Display the part "Table selection".
    displayTablePart(aResponse, tableRefBean, isForEdit);

    // Display information message
    DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    // Both nodes are resolved two levels up from the current node, with PARENT added twice. The
    // message can therefore name the default-view and advanced-properties fields of the enclosing
    // node reference by their labels or names.
    SchemaNode defaultViewNode =
        aResponse.getNode(Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView)));
    SchemaNode advancedPropertiesNode =
        aResponse
            .getNode(Path.PARENT.add(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced)));
    // The two resolved labels are substituted into the message that points users to the default
    // view for advanced selection.
    displayInformationMessage(DMAMessages.get_Dma_Table_TableRef_ViewForAdvancedSelection_Information(
        displayPolicy.getSchemaNodeLabelOrName(defaultViewNode),
        displayPolicy.getSchemaNodeLabelOrName(advancedPropertiesNode)), aResponse);

    aResponse.endBorder();
    aResponse.endFormRow();

    // Insert the static tabs when a record is selected.
    UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    // With no selected record, neither the tabs nor any of their widgets (labelling, filter,
    // validation) are written. Only the table-selection border is rendered.
    Adaptation record = builder.getManagerContext().getSelectedRecordAdaptation();
    if (record != null)
    {
      UIFormRow propertiesFormRow = aResponse.newFormRow();
      propertiesFormRow.setLabelDisplayed(false);
      aResponse.startFormRow(propertiesFormRow);
      addUITab(isForEdit, tableRefBean, aResponse);
      aResponse.endFormRow();
    }
    aResponse.endTableFormRow();
  }

  /**
   * Define the webName of the input component which lists the nodes of a table, returns the webName to use.
   *
   * @param webName
   *          The current UIAjaxComponent WebName.
   * @param tableName
   *          The table name
   * @return The webName to use for the component
   */
  protected final String getLigneTableNodesWebName(String webName, String tableName)
  {
    // Plain concatenation with no escaping: web name "w" and table "T" give "w_nodes_T".
    return webName + "_nodes_" + tableName;
  }

  /**
   * Define the webName of the input component which display the "List selector", returns the webName to use.
   *
   * @param webName
   *          The current UIAjaxComponent WebName.
   * @param tableName
   *          The table name
   * @return The webName to use for the component
   */

  protected final String getSelectorTableNodesWebName(String webName, String tableName)
  {
    // A null or empty table name drops the trailing part. Web name "w" gives "w_selector_nodes",
    // while table "T" gives "w_selector_nodes_T". validateInput reads the chosen label paths under
    // this name, built from the posted internal table path. The rendered selector must derive its
    // name through this same method for the two to agree.
    if (StringUtils.isEmpty(tableName))
    {
      return webName + "_selector_nodes";
    }
    else
    {
      return webName + "_selector_nodes_" + tableName;
    }
  }


  protected final void addUITab(boolean isForEdit, TableRefBean tableRefBean, UIResponseContext aResponse)
  {

    // The boolean is appended as text, so the prefix ends in "true" or "false". displayTabPanes
    // and each part method recompute this prefix, which keeps head ids and pane ids equal.
    String webName = aResponse.getWebName() + isForEdit;
    String tabsId = webName + YUI_TAB_ID;
    // Follows the YUI TabView layout: a navset div holding first the head list, then a content div
    // with one pane per head. The panes below are written in the same order as the heads in
    // displayTabPanes: labels, filters, validation.
    aResponse.add("<div id=\"").add(tabsId).add_cr("\" class=\"yui-navset\">");
    displayTabPanes(aResponse, isForEdit);

    aResponse.add("<div class=\"yui-content\">");
    displayLabellingPart(isForEdit, tableRefBean, aResponse);
    displayFilterPart(isForEdit, tableRefBean, aResponse);
    displayValidationPart(isForEdit, tableRefBean, aResponse);

    // Closes the content div, then the navset div. The init script is queued only after both are
    // written.
    aResponse.add("</div>");
    aResponse.add("</div>");
    // Init YUI
    UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\"" + tabsId + "\");");
  }

  /**
   * Displays the tabs heads of the overall table ref root node
   * @param aResponse the response
   * @param forLabel  value appended to the web name to build the tab identifiers
   */
  protected final void displayTabPanes(UIResponseContext aResponse, boolean forLabel)
  {
    // The forLabel argument receives the edit flag from addUITab, so the tab head ids match the
    // pane div ids built with the same prefix.
    DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    aResponse.add_cr("<ul class=\"yui-nav\">");
    String webName = aResponse.getWebName() + forLabel;
    // The last step of the label node path is turned into a self-relative path. Both the response
    // node lookup and the validation-context TNode lookup then resolve the label node under the
    // current table-ref node.
    Path labelPath = MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label.getLastStep().toSelfPath();
    String indexLabel = displayPolicy.getSchemaNodeLabelOrName(aResponse.getNode(labelPath));
    // The labels tab takes its title and description from the schema label node. The filter tab
    // uses fixed messages, and the validation tab gets an empty description.
    DMAUIBeanUtils.buildTab(webName + TABPANE_LABELS_ID,
        indexLabel, displayPolicy.getSchemaNodeDescription(builder.getValidationContext().getTNode(labelPath)),
        aResponse);
    DMAUIBeanUtils.buildTab(webName + TABPANE_FILTERS_ID,
        DMAMessages.get_Dma_Uibean_OsdTableRef_Filter_Label().formatMessage(aResponse.getLocale()),
        DMAMessages.get_Dma_Uibean_OsdTableRef_Filter_Description().formatMessage(aResponse.getLocale()),
        aResponse);
    DMAUIBeanUtils.buildTab(webName + TABPANE_VALIDATION_ID,
        DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label()
            .formatMessage(aResponse.getLocale()),
        "", aResponse);
    aResponse.add("</ul>");
  }

  /**
   * Displays the fields of an external table reference: data space, data set and table.
   * @param isForEdit true when the part is editable
   * @param aResponse the response
   * @param isInternalTableRef true when the table ref is internal, the data set and table rows are then hidden.
   * @param inOtherDataSpace true when the table is in another data space, otherwise the data space row is hidden
   * @param tableBorderedStyle not used
   */
  protected final void displayExternalTableRefPart(boolean isForEdit, UIResponseContext aResponse,
                                                   boolean isInternalTableRef, boolean inOtherDataSpace,
                                                   String tableBorderedStyle)

  {
    // Data space, data set and table rows are always written. Rows that do not fit the current
    // mode are hidden by script rather than omitted, so the mode radio script can show them on the
    // client without a new request. Each row is opened with a fixed id that the scripts address.
    startFormRowWithMandatoryIndicator(CONTAINER_HOME_TABLEREF_ID, (TNode) aResponse.getNode(Paths.CONTAINER_HOME),
        aResponse);
    // In display mode the widget is disabled rather than left out, so the read-only view shows the
    // same field.
    UIWidget containerWidget = aResponse.newBestMatching(Paths.CONTAINER_HOME);
    containerWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(containerWidget);
    if (isForEdit)
    {
      // Only in edit mode is a wizard button added next to the data space field. It is identified
      // by that field's page parameter name.
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_DataSpace",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.CONTAINER_HOME).getName());
    }
    aResponse.endFormRow();
    // The data space row stays visible only in the other-data-space case.
    if (!inOtherDataSpace)
    {
      aResponse.addJS("document.getElementById(\"" + CONTAINER_HOME_TABLEREF_ID + "\").style.display = 'none';");
    }

    startFormRowWithMandatoryIndicator(CONTAINER_ADAPTATION_TABLEREF_ID,
        (TNode) aResponse.getNode(Paths.CONTAINER_ADAPTATION), aResponse);
    UIWidget containerAdaptationWidget = aResponse.newBestMatching(Paths.CONTAINER_ADAPTATION);
    containerAdaptationWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(containerAdaptationWidget);
    if (isForEdit)
    {
      // ajax wizard update
      Map<String, String> requiredInputFieldsForExternalDataSet = new HashMap<String, String>();
      // The data set wizard is given the data space input name and the hidden mode field id as
      // named parameters. These are the current values it has to work with.
      requiredInputFieldsForExternalDataSet.put("ajaxWizardParamSourceDataSpaceInputText",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.CONTAINER_HOME).getName());
      requiredInputFieldsForExternalDataSet.put("ajaxWizardParamTableRefModeInputText", TABLE_REF_MODE_HIDDEN_FIELD_ID);
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_DatasetsInRepository",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.CONTAINER_ADAPTATION).getName(), null,
          requiredInputFieldsForExternalDataSet);
    }
    aResponse.endFormRow();
    // Data set and table rows are hidden for the internal mode. Both stay visible for the two
    // external modes.
    if (isInternalTableRef)
    {
      aResponse.addJS("document.getElementById(\"" + CONTAINER_ADAPTATION_TABLEREF_ID + "\").style.display = 'none';");
    }

    startFormRowWithMandatoryIndicator(CONTAINER_TABLE_TABLEREF_ID,
        (TNode) aResponse.getNode(Paths.EXTERNAL_TABLE_PATH), aResponse);
    UIWidget externalTableWidget = aResponse.newBestMatching(Paths.EXTERNAL_TABLE_PATH);
    externalTableWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(externalTableWidget);
    if (isForEdit)
    {
      // ajax wizard update
      Map<String, String> requiredInputFieldsForExternalTable = new HashMap<String, String>();
      // The table wizard is given one input more than the data set wizard: the data space, the
      // data set and the mode.
      requiredInputFieldsForExternalTable.put("ajaxWizardParamSourceDataSpaceInputText",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.CONTAINER_HOME).getName());
      requiredInputFieldsForExternalTable.put("ajaxWizardParamSourceDataSetInputText",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.CONTAINER_ADAPTATION).getName());
      requiredInputFieldsForExternalTable.put("ajaxWizardParamTableRefModeInputText", TABLE_REF_MODE_HIDDEN_FIELD_ID);
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_externalTable",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.EXTERNAL_TABLE_PATH).getName(), null,
          requiredInputFieldsForExternalTable);
    }

    // Externe labels, get the configured
    String labelPaths = (String) aResponse.getValue(Paths.EXTERNAL_LABEL_PATHS);
    // A null displayKey counts as false.
    Boolean displayKeyBoolean = (Boolean) aResponse.getValue(Paths.DISPLAYKEY);
    boolean displayKey = false;
    if (displayKeyBoolean != null)
    {
      displayKey = displayKeyBoolean;
    }
    // The former label paths are displayed when defined or when the key is displayed
    if ((!StringUtils.isEmpty(labelPaths)) || displayKey) {

      // This label paths row is nested inside the external table row, which is still open at this
      // point. It is shown when external label paths are set or the key is displayed: empty paths
      // with displayKey true still shows it.
      aResponse.startFormRow(Paths.EXTERNAL_LABEL_PATHS);
      UIWidget oldLabelsWidget;
      oldLabelsWidget = aResponse.newBestMatching(Paths.EXTERNAL_LABEL_PATHS);
      oldLabelsWidget.setEditorDisabled(!isForEdit);
      aResponse.addWidget(oldLabelsWidget);
      aResponse.endFormRow();
    }

    // Closes the external table row that startFormRowWithMandatoryIndicator opened, after any
    // nested label paths row.
    aResponse.endFormRow();
    if (isInternalTableRef)
    {
      aResponse.addJS("document.getElementById(\"" + CONTAINER_TABLE_TABLEREF_ID + "\").style.display = 'none';");
    }

  }

  private void displayFilterPart(boolean isForEdit, TableRefBean tableRefBean, UIResponseContext aResponse)
  {
    // A null bean counts as internal, matching the mode derived in displayTableRefModeSelector.
    boolean isInternalTableRef = tableRefBean == null || !tableRefBean.isExternalContainer();
    final String webName = aResponse.getWebName() + isForEdit;
    aResponse.add("<div id=\"" + webName + TABPANE_FILTERS_ID + "\">");
    // The subclass receives the derived internal flag along with the bean, so it need not
    // recompute the mode.
    displayTableRefFilterPart(isForEdit, isInternalTableRef, tableRefBean, aResponse);
    aResponse.add("</div>");
  }

  /**
   * Wraps the subclass labelling content in the labels pane div. A fixed information message about
   * labelling and access rights follows it, after a line break.
   */
  protected final void displayLabellingPart(boolean isForEdit, TableRefBean tableRefBean, UIResponseContext aResponse)
  {
    String webName = aResponse.getWebName() + isForEdit;

    aResponse.add("<div id=\"" + webName + TABPANE_LABELS_ID + "\">");
    displayLabellingFeatures(isForEdit, tableRefBean, aResponse);
    aResponse.add("<br/>");
    displayInformationMessage(DMAMessages.get_DataModel_Property_Record_Labelling_AccessRights_NotApplied(),
        aResponse);
    aResponse.add("</div>");
  }

  /**
   * Generates the part where the table is configured
   * @param aResponse the response
   * @param tableRefBean the bean
   * @param isForEdit true when the part is editable
   */
  protected final void displayTablePart(UIResponseContext aResponse, TableRefBean tableRefBean, boolean isForEdit)
  {
    // The wrapping div reuses the pane id scheme but is not a tab. It holds the mode selector and
    // the internal and external rows.
    String webName = aResponse.getWebName() + isForEdit;
    aResponse.add("<div id=\"" + webName + TABPANE_TABLE_ID + "\">");
    displayTableRefModeSelector(isForEdit, aResponse);
    aResponse.add("</div>");
  }

  /**
   * Builds a nested two-tab view, predicate value and its validation message, that subclasses can
   * place in the filter pane. Its container id adds "_filters" to the outer tab id, so the two tab
   * views get distinct ids and separate init calls.
   */
  protected final void displayPredicateFilter(boolean isForEdit, UIResponseContext aResponse)
  {
    // Pane parent Id
    String webName = aResponse.getWebName() + isForEdit;
    String tabsId = webName + "tableRefDefinitionTabs_filters";
    // Pane ids are local to this method and carry the same web name and edit-flag prefix as the
    // outer tabs.
    String TABPANE_PROPERTY_VALUE_ID = webName + "_tabPane_propertyValue";
    String TABPANE_VALIDATION_MESSAGES_ID = webName + "_tabPane_validationMessages";
    aResponse.add("<div id=\"").add(tabsId).add_cr("\" class=\"yui-navset\">");
    aResponse.add_cr("<ul class=\"yui-nav\">");
    DMAUIBeanUtils.buildTab(TABPANE_PROPERTY_VALUE_ID,
        DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_Value_Label()
            .formatMessage(aResponse.getLocale()),
        "", aResponse);
    DMAUIBeanUtils.buildTab(TABPANE_VALIDATION_MESSAGES_ID,
        DMAMessages.get_Dma_Uibean_PropertyWithMessagesAndSeverity_ValidationProperties_Label()
            .formatMessage(aResponse.getLocale()),
        "", aResponse);
    aResponse.add("</ul>");

    // tabs content
    aResponse.add("<div class=\"yui-content\">");
    // The first pane holds the predicate widget and, in edit mode, its wizard button.
    aResponse.add("<div id=\"" + TABPANE_PROPERTY_VALUE_ID + "\">");
    UIWidget filterPredicateWidget = aResponse.newBestMatching(Paths.FILTER_PREDICATE);
    filterPredicateWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(filterPredicateWidget);

    if (isForEdit)
    {
      // ajax wizard update
      Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<String, String>();
      // The filter wizard is given every source input: mode, internal table, external table, data
      // set and data space. The table to filter may come from any of the three modes. These names
      // come from getWebNameForPath, unlike the page parameter names used for the other wizards.
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamTableRefModeInputText", TABLE_REF_MODE_HIDDEN_FIELD_ID);
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceInternalTableInputText",
          aResponse.getWebNameForPath(Paths.INTERNAL_TABLE_PATH));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceExternalTableInputText",
          aResponse.getWebNameForPath(Paths.EXTERNAL_TABLE_PATH));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSetInputText",
          aResponse.getWebNameForPath(Paths.CONTAINER_ADAPTATION));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSpaceInputText",
          aResponse.getWebNameForPath(Paths.CONTAINER_HOME));
      // ajax wizard update
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_filter",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.FILTER_PREDICATE).getName(), null,
          requiredInputFieldsForAjaxComponent);
    }

    aResponse.add("</div>");

    // The second pane holds the error message shown when the predicate fails, disabled in display
    // mode.
    aResponse.add("<div id=\"" + TABPANE_VALIDATION_MESSAGES_ID + "\">");
    // display validation Message
    UIWidget validationMessageWidget = aResponse.newBestMatching(Paths.FILTER_ERROR_MESSAGE);
    validationMessageWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(validationMessageWidget);
    aResponse.add("</div>");

    // Closes the content div, then the nested navset div, before queuing the init script for this
    // inner tab view.
    aResponse.add("</div>");
    aResponse.add("</div>");

    UIContextBridge.getBuilder(aResponse).addJS("EBX_Form.initYUITabView(\"" + tabsId + "\");");
  }

  private void displayValidationPart(boolean isForEdit, TableRefBean tableRefBean, UIResponseContext aResponse)
  {
    // The validation pane holds a single widget for the validation node, disabled in display mode.
    String webName = aResponse.getWebName() + isForEdit;
    aResponse.add("<div id=\"" + webName + TABPANE_VALIDATION_ID + "\">");
    UIWidget validationWidget = aResponse.newBestMatching(Paths.VALIDATION);
    validationWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(validationWidget);
    aResponse.add("</div>");
  }

  /**
   * Subclass hook writing the labels pane contents. It is called inside the labels div, before the
   * access-rights message.
   */
  protected abstract void displayLabellingFeatures(boolean isForEdit, TableRefBean tableRefBean,
                                                   UIResponseContext aResponse);

  /**
   * Subclass hook for the filter pane contents. isInternalTableRef is true for a null bean or a
   * bean without an external container.
   */
  protected abstract void displayTableRefFilterPart(boolean isForEdit, boolean isInternalTableRef,
      TableRefBean tableRefBean, UIResponseContext aResponse);

  /**
   * Emits a global script function toggleParameters(select, selectedOption, webName). It shows the
   * element with id webName+selectedOption and hides webName+value for every other option of the
   * select. With options "a" and "b", selecting "b" under webName "w" shows "wb" and hides "wa".
   * Every option value needs a matching element, or reading style on the null lookup result throws
   * in the browser.
   */
  protected final void writeJavaScriptFunctions(UIResponseContext aResponse)
  {
    // Starts the script on a fresh line so it does not run into script added earlier.
    aResponse.addJS_cr();

    aResponse.addJS_cr("function toggleParameters(select, selectedOption, webName)");
    aResponse.addJS_cr("{");
    aResponse.addJS_cr("\tdocument.getElementById(webName+selectedOption).style.display='';");
    aResponse.addJS_cr("\tvar tab = select.options;");
    aResponse.addJS_cr("\tfor(var i=0; i<tab.length;i++)");
    aResponse.addJS_cr("\t{");
    aResponse.addJS_cr("\t\tvar current = tab[i];");
    aResponse.addJS_cr("\t\tif(current.value != selectedOption)");
    aResponse.addJS_cr("\t\t{");
    aResponse.addJS_cr("\t\t\tdocument.getElementById(webName+current.value).style.display='none';");
    aResponse.addJS_cr("\t\t}");
    aResponse.addJS_cr("\t}");
    aResponse.addJS_cr("}");


  }

  /**
   * Derives the mode from the bean and renders three radio buttons in edit mode or a single label
   * in display mode. It then writes the internal rows and the external rows in the same table form
   * row.
   */
  @SuppressFBWarnings(value = "UC_USELESS_CONDITION", justification = "Legacy code")
  private void displayTableRefModeSelector(boolean isForEdit, UIResponseContext aResponse)
  {
    aResponse.startTableFormRow();
    TableRefBean tableRef = (TableRefBean) aResponse.getValue();
    TableRefBeanExternal externalTable = tableRef == null ? null : tableRef.getExternalTable();
    ValueContextForValidation containerHomeContext = aResponse.getValueContext(Paths.CONTAINER_HOME);
    // A null bean counts as internal.
    boolean isInternalTableRef = tableRef == null ? true : !tableRef.isExternalContainer();
    // Other data space means external, with external data, and either a data space branch is set
    // or the data space field has validation errors. An external bean with an empty branch and no
    // errors is same data space. The same bean with an error on the data space node becomes other
    // data space, so the data space row stays visible with its error.
    boolean inOtherDataSpace = !isInternalTableRef && externalTable != null && (!StringUtils
        .isEmpty(externalTable.getContainerBranch()) || containerHomeContext.hasErrorsOnNode());
    // An external bean without external table data fits neither flag. In edit mode no radio is
    // then checked and the hidden field holds the internal mode. In display mode the same-data-set
    // label is shown.
    boolean inSameDataSpace = !isInternalTableRef && externalTable != null && !inOtherDataSpace;
    UIFormLabelSpec.DocumentationPane documentationPane =
        new UIFormLabelSpec.DocumentationPane(
            DMAMessages.get_Dma_Table_TableRef_Mode_Label().formatMessage(aResponse.getLocale()));
    documentationPane
        .setDescription(
            DMAMessages.get_Dma_Table_TableRef_Mode_Description().formatMessage(aResponse.getLocale()));
    UIFormLabelSpec specLabel = new UIFormLabelSpec(documentationPane,
        DMAMessages.get_Dma_Table_TableRef_Mode_Label().formatMessage(aResponse.getLocale()));
    aResponse.startFormRow(specLabel);
    // hidden input field tracking the tableref mode
    if (isForEdit)
    {
      // Mode change script
      String toggleModeScript = " if(this.value == '" + INTERNAL_TABLEREF_MODE + "' ){" + "\tdocument.getElementById('"
          + INTERNAL_TABLEREF_ID + "').style.display=''; " + "document.getElementById('" + CONTAINER_HOME_TABLEREF_ID
          + "').style.display='none'; " + "document.getElementById('" + CONTAINER_ADAPTATION_TABLEREF_ID
          + "').style.display='none'; " + "document.getElementById('" + CONTAINER_TABLE_TABLEREF_ID
          + "').style.display='none'; " + "document.getElementById('" + TABLE_REF_MODE_HIDDEN_FIELD_ID
          + "').value=this.value; return;} ";
      toggleModeScript += " if(this.value == '" + INTRA_HOME_TABLEREF_MODE + "' ){" + "\tdocument.getElementById('"
          + INTERNAL_TABLEREF_ID + "').style.display='none'; " + "document.getElementById('"
          + CONTAINER_HOME_TABLEREF_ID + "').style.display='none'; " + "document.getElementById('"
          + CONTAINER_ADAPTATION_TABLEREF_ID + "').style.display=''; " + "document.getElementById('"
          + CONTAINER_TABLE_TABLEREF_ID + "').style.display=''; " + "document.getElementById('"
          + TABLE_REF_MODE_HIDDEN_FIELD_ID + "').value=this.value; return;} ";
      toggleModeScript += " if(this.value == '" + INTER_HOME_TABLEREF_MODE + "' ){" + "\tdocument.getElementById('"
          + INTERNAL_TABLEREF_ID + "').style.display='none'; " + "document.getElementById('"
          + CONTAINER_HOME_TABLEREF_ID + "').style.display=''; " + "document.getElementById('"
          + CONTAINER_ADAPTATION_TABLEREF_ID + "').style.display=''; " + "document.getElementById('"
          + CONTAINER_TABLE_TABLEREF_ID + "').style.display=''; " + "document.getElementById('"
          + TABLE_REF_MODE_HIDDEN_FIELD_ID + "').value=this.value; return;} ";

      aResponse.add("<label class=\"ebx_RadioButton_Label\">");
      // The first radio is the same-data-set choice and is checked for internal refs.
      aResponse.add_cr("<input type=\"radio\" name=\"" + TABLE_REF_MODE_RADIO_BUTTON_ID + "\" id=\""
          + TABLE_REF_MODE_RADIO_BUTTON_INTRA_DATASET_ID + "\" value=\"" + INTERNAL_TABLEREF_MODE + "\" "
          + (isInternalTableRef ? "checked=\"checked\" " : "") + "class=\"ebx_radioCustom\" "
          + (isForEdit ? "onClick=\"" + toggleModeScript + "\" " : "disabled ") + "/>");
      aResponse.add_cr("<i class='ebx_radioDisplay'>&nbsp;</i>");

      UIFormLabelSpec.DocumentationPane intraInstanceDocumentationPane =
          new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Label());
      intraInstanceDocumentationPane
          .setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Description());
      UIFormLabelSpec intraInstanceLabeSpec = new UIFormLabelSpec(intraInstanceDocumentationPane,
          DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Label());
      aResponse.addUILabel(intraInstanceLabeSpec);
      aResponse.add("</label>");

      aResponse.add("<label class=\"ebx_RadioButton_Label\">");
      // The second radio is checked for an external table in the same data space.
      aResponse.add_cr("<input type=\"radio\" name=\"" + TABLE_REF_MODE_RADIO_BUTTON_ID + "\" id=\""
          + TABLE_REF_MODE_RADIO_BUTTON_INTRA_HOME_ID + "\" value=\"" + INTRA_HOME_TABLEREF_MODE
          + "\" "
          + (inSameDataSpace ? "checked=\"checked\" " : "") + "class=\"ebx_radioCustom \""
          + (isForEdit ? " onClick=\"" + toggleModeScript + "\" " : " disabled") + "/>");
      aResponse.add_cr("<i class='ebx_radioDisplay'>&nbsp;</i>");
      UIFormLabelSpec.DocumentationPane intraHomeDocumentationPane = new UIFormLabelSpec.DocumentationPane(
          DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Label());
      intraHomeDocumentationPane.setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Description());
      UIFormLabelSpec intraHomeLabeSpec = new UIFormLabelSpec(intraHomeDocumentationPane,
          DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Label());
      aResponse.addUILabel(intraHomeLabeSpec);
      aResponse.add("</label>");

      aResponse.add("<label class=\"ebx_RadioButton_Label\">");
      // The third radio is checked for another data space. The three flags are mutually exclusive,
      // so at most one radio is checked.
      aResponse.add_cr("<input type=\"radio\" name=\"" + TABLE_REF_MODE_RADIO_BUTTON_ID + "\" id=\""
          + TABLE_REF_MODE_RADIO_BUTTON_INTER_HOME_ID + "\" value=\"" + INTER_HOME_TABLEREF_MODE
          + "\""
          + (inOtherDataSpace ? "checked=\"checked\" " : "") + "class=\"ebx_radioCustom\" "
          + (isForEdit ? " onClick=\"" + toggleModeScript + "\" " : " disabled") + "/>");
      aResponse.add_cr("<i class='ebx_radioDisplay'>&nbsp;</i>");
      UIFormLabelSpec.DocumentationPane interHomeDocumentationPane = new UIFormLabelSpec.DocumentationPane(
          DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Label());
      interHomeDocumentationPane.setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Description());
      UIFormLabelSpec interHomeLabeSpec = new UIFormLabelSpec(interHomeDocumentationPane,
          DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Label());
      aResponse.addUILabel(interHomeLabeSpec);
      aResponse.add("</label>");

      // Now insert value associated to radio selection
      String mode =
          inOtherDataSpace ? "inter_home_tableRef_mode" : (inSameDataSpace ? "intra_home_tableRef_mode"
              : "internal_tableRef_mode");
      // The hidden field starts with the mode of the checked radio, or internal when none is
      // checked, so the wizards see a mode before any click.
      aResponse.add_cr("<input type=\"hidden\" name=\"" + TABLE_REF_MODE_HIDDEN_FIELD_ID + "\" id=\""
          + TABLE_REF_MODE_HIDDEN_FIELD_ID + "\" value=\"" + mode + "\"/>");
    }
    // not edited
    else
    {
      // Display mode prints only the label of the derived mode, using the same priority as the
      // hidden field: other data space, then same data space, then internal.
      aResponse.add("<label>");

      if (inOtherDataSpace)
      {
        aResponse.add(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Label());
      }
      else if (inSameDataSpace)
      {
        aResponse.add(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Label());
      }
      else
      {
        aResponse.add(DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Label());
      }
      aResponse.add("</label>");
    }
    aResponse.endFormRow();

    // Both part methods always run. Each hides the rows that do not match the derived mode by
    // script.
    displayInternalTableRef(isForEdit, aResponse, isInternalTableRef);
    // Other table ref mode
    displayExternalTableRefPart(isForEdit, aResponse, isInternalTableRef, inOtherDataSpace, "");
    aResponse.endTableFormRow();
  }

  /**
   * Displays the internal fields related to label computation and table selection.
   *
   * @param isForEdit true when the rendering is editable
   * @param aResponse the response
   * @param isInternalTableRef true when the table ref is internal
   */
  protected final void displayInternalTableRef(boolean isForEdit, UIResponseContext aResponse,
                                               boolean isInternalTableRef)
  {
    // A label paths list that is non-empty, or a true displayKey, shows the label paths row. An
    // empty or null list with a null displayKey shows nothing.
    List<?> labelPaths = (List<?>) aResponse.getValue(Paths.LABELPATHS);
    Boolean displayKeyBoolean = (Boolean) aResponse.getValue(Paths.DISPLAYKEY);
    boolean displayKey = false;
    if (displayKeyBoolean != null)
    {
      displayKey = displayKeyBoolean;
    }
    // The former label paths are displayed when defined or when the key is displayed
    boolean displayOldLabel = (labelPaths != null && !labelPaths.isEmpty()) || displayKey;
    // The internal table row uses the fixed internal id that the mode script toggles.
    startFormRowWithMandatoryIndicator(INTERNAL_TABLEREF_ID, (TNode) aResponse.getNode(Paths.INTERNAL_TABLE_PATH),
        aResponse);
    UIWidget internalTableWidget = aResponse.newBestMatching(Paths.INTERNAL_TABLE_PATH);
    internalTableWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(internalTableWidget);
    if (isForEdit)
    {
      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_internalTable",
          UIContextBridge.getPageIdParameterNameForPath(aResponse, Paths.INTERNAL_TABLE_PATH).getName());
    }

    // Nested inside the still-open internal table row, which the endFormRow below closes.
    if (displayOldLabel)
    {
      aResponse.startFormRow(Paths.LABELPATHS);
      UIWidget oldLabelsWidget;
      oldLabelsWidget = aResponse.newBestMatching(Paths.LABELPATHS);
      oldLabelsWidget.setEditorDisabled(!isForEdit);
      aResponse.addWidget(oldLabelsWidget);
      aResponse.endFormRow();
    }
    aResponse.endFormRow();
    // Hidden for both external modes. The mode script shows it again when the user switches to
    // internal.
    if (!isInternalTableRef)
    {
      aResponse.addJS("document.getElementById(\"" + INTERNAL_TABLEREF_ID + "\").style.display = 'none';");
    }

  }

  private void startFormRowWithMandatoryIndicator(String rowId, TNode aNode, UIResponseContext aResponse)

  {
    // Opens but does not close a row keyed by the node's schema path, with a fixed row id and a
    // label always marked mandatory. Callers must close it with endFormRow, and may nest rows
    // before doing so.
    UIFormRow formRow = aResponse.newFormRow(aNode.getPathInSchema());
    formRow.setRowId(rowId);
    formRow.setLabel(getLabel(aNode, true, aResponse));
    aResponse.startFormRow(formRow);
  }


  /**
   * Utility to generate the label of the node, with the mandatory indicator of
   * {@link UIFormLabelSpec} set when requested.
   *
   * @param aNode
   *          node
   * @param displayMandatoryIndicator
   *          true to set the mandatory indicator
   * @param aContext
   *          the response
   * @return return label
   */
  private UIFormLabelSpec getLabel(TNode aNode, boolean displayMandatoryIndicator, UIResponseContext aContext)
  {
    // Uses the display policy of the session rather than the one from the response bridge. The
    // same label text serves as both the documentation title and the visible label.
    DisplayPolicy policy = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
    String label = policy.getSchemaNodeLabelOrName(aNode);
    UIFormLabelSpec.DocumentationPane documentation = new UIFormLabelSpec.DocumentationPane(label);
    documentation.setDescription(policy.getSchemaNodeDescription(aNode));
    UIFormLabelSpec labelSpec = new UIFormLabelSpec(documentation, label);
    if (displayMandatoryIndicator)
    {
      labelSpec.setMandatoryIndicator();
    }
    return labelSpec;
  }

  @Override
  public final void validateInput(UIRequestContext aRequest)
  {
    // The result is built on a clone of the previous bean, or on a fresh bean when there is none.
    // Each branch stores it with setNewValue at its end.
    TableRefBean previousBean = ((TableRefBean) aRequest.getValue());
    TableRefBean newBean = previousBean == null ? new TableRefBean() : previousBean.cloneTableRef();
    // A missing radio parameter means internal. Any value other than the internal mode means
    // external: "intra_home_tableRef_mode" gives external with no data space.
    String tableRefMode = aRequest.getOptionalRequestParameterValue(TABLE_REF_MODE_RADIO_BUTTON_ID);
    Boolean isExternal;
    if (tableRefMode == null)
    {
      isExternal = Boolean.FALSE;
    }
    else
    {
      isExternal = !INTERNAL_TABLEREF_MODE.equals(tableRefMode);
    }
    newBean.setExternalContainer(isExternal == null ? false : isExternal);

    DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aRequest);

    // Table ref is in the same data set
    if (isExternal == null || !isExternal)
    {
      // Validation of the internal table
      String internalTablePath = (String) aRequest.getValue(Paths.INTERNAL_TABLE_PATH);
      // An empty internal table adds a mandatory-field message to that node and then carries on.
      // The empty path and the new bean are still stored next to the message.
      if (StringUtils.isEmpty(internalTablePath))
      {
        ValueContextForInputValidation vcInternalTablePath = aRequest.getValueContext(Paths.INTERNAL_TABLE_PATH);
        vcInternalTablePath.addMessage(UserMessages.get_Failure_025_Request_ParameterMandatory(null,
            displayPolicy.getSchemaNodeLabelOrName(vcInternalTablePath.getNode())));
      }
      // Update table ref bean
      newBean.setTablePath(internalTablePath);

      // Collect the selected label paths
      String[] paths = aRequest
          .getOptionalRequestParameterValues(getSelectorTableNodesWebName(aRequest.getWebName(), internalTablePath));
      // Label paths are read under the selector name derived from the posted table, so choosing
      // another table changes which parameter is read. No selection gives an empty list, not null.
      ArrayList<String> pathsList = new ArrayList<String>();
      if (paths != null)
      {
        for (int i = 0; i < paths.length; i++)
        {
          pathsList.add(paths[i]);
        }
      }
      // Update table ref bean
      newBean.setLabelPaths(pathsList);
      // The filter rule is checked in both branches before the new bean is stored.
      validateTableRefFilter(aRequest);
      aRequest.getValueContext().setNewValue(newBean);
    }
    else
    {
      // A fresh external table object is built from the request each time, so no field of the
      // previous external table is carried over.
      TableRefBeanExternal externalTable = new TableRefBeanExternal();
      // Determine and validate the path to the external table.
      String externalTablePath = (String) aRequest.getValue(Paths.EXTERNAL_TABLE_PATH);

      // Each empty external field adds its own mandatory message and is still stored as given.
      if (StringUtils.isEmpty(externalTablePath))
      {
        ValueContextForInputValidation vcExternalTablePath = aRequest.getValueContext(Paths.EXTERNAL_TABLE_PATH);
        vcExternalTablePath.addMessage(UserMessages.get_Failure_025_Request_ParameterMandatory(null,
            displayPolicy.getSchemaNodeLabelOrName(vcExternalTablePath.getNode())));
      }
      externalTable.setExternalTablePath(externalTablePath);
      // Determine and validate the data set containing the external table.
      String container = (String) aRequest.getValue(Paths.CONTAINER_ADAPTATION);

      if (StringUtils.isEmpty(container))
      {
        ValueContextForInputValidation vcExternalContainer = aRequest.getValueContext(Paths.CONTAINER_ADAPTATION);
        vcExternalContainer.addMessage(UserMessages.get_Failure_025_Request_ParameterMandatory(null,
            displayPolicy.getSchemaNodeLabelOrName(vcExternalContainer.getNode())));
      }
      externalTable.setContainerAdaptation(container);
      // The external table is in another data space
      if (INTER_HOME_TABLEREF_MODE.equals(tableRefMode))
      {
        // Only the other-data-space mode requires and keeps a data space.
        String home = (String) aRequest.getValue(Paths.CONTAINER_HOME);
        if (StringUtils.isEmpty(home))
        {
          ValueContextForInputValidation vcContainerHome = aRequest.getValueContext(Paths.CONTAINER_HOME);
          vcContainerHome.addMessage(UserMessages.get_Failure_025_Request_ParameterMandatory(null,
              displayPolicy.getSchemaNodeLabelOrName(vcContainerHome.getNode())));
        }
        externalTable.setContainerBranch(home);
      }
      else
      {
        // Same-data-space mode clears the branch. displayTableRefModeSelector reads an empty
        // branch with no data space errors as the same-data-space case.
        externalTable.setContainerBranch(null);
      }
      // Compute the path of the labels
      String externalLabelPaths = (String) aRequest.getValue(Paths.EXTERNAL_LABEL_PATHS);
      // External label paths are copied as entered, without checks.
      externalTable.setExternalLabelPaths(externalLabelPaths);
      newBean.setExternalTable(externalTable);
      validateTableRefFilter(aRequest);
      aRequest.getValueContext().setNewValue(newBean);
    }

  }

  /**
   * Reports a conflict only when a filter bean exists, its predicate is non-empty, a programmatic
   * spec exists, and that spec has a defined OSD class. Each missing piece returns early with no
   * message. When all four hold, the same error goes on both the predicate and the programmatic
   * class nodes, so both fields show it.
   */
  private void validateTableRefFilter(UIRequestContext aRequest)
  {
    TableRefFilterBean tableRefFilter = (TableRefFilterBean) aRequest.getValue(Paths.FILTER_SPECIFICATION);
    if (tableRefFilter == null)
    {
      return;
    }

    // Predicate must not be defined if programmatic OSD is non null
    String predicate = tableRefFilter.getPredicate();
    if (StringUtils.isEmpty(predicate))
    {
      return;
    }
    JBSJavaBeanSpec programmaticFilterSpec = tableRefFilter.getProgrammaticFilterSpec();
    if (programmaticFilterSpec == null)
    {
      return;
    }
    if (!DMAHelper.isOsdClassDefined(programmaticFilterSpec))
    {
      return;
    }
    aRequest.getValueContext(Paths.FILTER_PREDICATE).addMessage(DMAErrorMessages
        .get_Dma_TableRef_Filter_PredicateAndProgrammatic());
    aRequest.getValueContext(Paths.FILTER_PROGRAMMATIC_OSDCLASS).addMessage(DMAErrorMessages
        .get_Dma_TableRef_Filter_PredicateAndProgrammatic());
  }
}
