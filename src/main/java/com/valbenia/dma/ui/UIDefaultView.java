/*
 * Renders and reads back the default-view settings of a schema node in a data-model editing form.
 * Both entry points go through displayComponent, which reads the current entity and picks one of
 * three layouts: association node, table, or any other node (visibility flags, optional
 * display-mode radio group, widget section). Display-mode and widget-type choices are written as
 * raw HTML radio inputs with inline JavaScript, and validateInput reads them back as request
 * parameters under the same names, built from the web name plus the constant suffixes.
 * Associations keep page size and toolbar flags as parameters of the built-in widget spec, which
 * validateInputForAssociation rebuilds on submit. When VM.isCloud() is true, the custom-widget and
 * record-form parts are left out.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetBoundaryMaxInclusive;
import com.daldador.base.schema.definition.FacetBoundaryMinExclusive;
import com.daldador.base.schema.definition.FacetEnumOnNomenclatureConstant;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.NodeDisplayMode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.ui.typedObjects.DMABuiltInDataTypesTypedObject;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.xsdSchema.MetaModelMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationReportItemIterator;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormRowBridge;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.internal.Mdw_Bridge;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form component for the default-view group of a node. It keeps no per-request state: every method
 * reads what it needs from the response or request context it is given. Its only instance fields
 * are relative paths computed at construction.
 */
@EBXReflection
public final class UIDefaultView extends AbstractUIBeanHandlingInheritance
{
  /**
   * Suffix appended to the web name to form the row id of the tab-order row. The generated
   * displayModeProperties script looks the row up by that same id, so the two must stay in step.
   */
  private static final String DIV_TAB_PROPERTIES = "DIV_TAB_PROPERTIES";
  /**
   * Suffix forming the shared name of the display-mode radio inputs. Because the inputs share one
   * name, the browser keeps at most one of them checked. validateInput reads the submitted value
   * under this name, and resetDefaultViewDisplayMode finds the inputs by it.
   */
  private static final String RADIO_DISPLAY_MODE = "RADIO_DISPLAY_MODE";
  /**
   * Suffix forming the id of the empty-field button. The radio onClick handlers pass this id so
   * the script can enable or disable that button.
   */
  private static final String EMPTY_BUTTON_DISPLAY_MODE = "EMPTY_BUTTON_DISPLAY_MODE";
  /**
   * Name of the built-in/custom widget radio pair. Unlike the display-mode suffixes it is used
   * without the web name, so the id is the same for every node on the page. validateWidget reads
   * it as a request parameter.
   */
  private static final String WIDGET_TYPE_RADIO_BUTTON = "WIDGET_TYPE_RADIO_BUTTON";
  private static final String WIDGET_TYPE_RADIO_BUTTON_BUILTIN = "WIDGET_TYPE_RADIO_BUTTON_BUILTIN";
  private static final String WIDGET_TYPE_RADIO_BUTTON_CUSTOM = "WIDGET_TYPE_RADIO_BUTTON_CUSTOM";
  /**
   * Suffixes forming the row ids of the built-in and custom widget rows. The toggle radios' inline
   * scripts show one row and hide the other by these ids.
   */
  private static final String WIDGET_BUILTIN_FORMROW = "WIDGET_BUILTIN_FORMROW";
  private static final String WIDGET_CUSTOM_FORMROW = "WIDGET_CUSTOM_FORMROW";
  /**
   * Fixed row id of the tab-order row in the association layout. onDmaSwitchTabOrder and the
   * initial hiding script both find the row by this id.
   */
  private static final String ROW_ID_TAB_ORDER = "tabOrderRow";
  private static final String JS_SWITCH_TAB_ORDER = "onDmaSwitchTabOrder";
  /**
   * Name and id of the plain text input for the view used in advanced selection. validateWidget
   * reads the submitted value under this name.
   */
  private static final String VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID = "viewForAdvancedSelectionInputTextId";

  /**
   * Paths relative to the current node. widgetBuiltInPath addresses the built-in widget spec, and
   * widgetBuiltInClassPath goes one step further to that spec's class value. The custom pair
   * follows the same pattern. validateWidget clears these paths depending on the chosen widget
   * type, and displayWidget reads the custom class to decide which widget row starts visible.
   */
  private final Path widgetBuiltInPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec.getLastStep().toSelfPath();
  private final Path widgetBuiltInClassPath = widgetBuiltInPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec_OsdClass.getLastStep().toSelfPath());
  private final Path widgetCustomPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetCustom.getLastStep().toSelfPath();
  private final Path widgetCustomClassPath = widgetCustomPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetCustom_OsdClass.getLastStep().toSelfPath());



  /**********************************************************************************************/
  /**********************************************************************************************/
  /**                                                                                          **/
  /** Display                                                                                  **/
  /**                                                                                          **/
  /**********************************************************************************************/
  /**********************************************************************************************/

  @Override
  public void addForDisplay(UIResponseContext aResponse)
  {
    // Read-only mode wraps the whole component in one form row with its label hidden. Edit mode
    // (addForEdit) writes the component directly, without this wrapper.
    final UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);

    displayComponent(false,aResponse);

    aResponse.endFormRow();
  }

  @Override
  public void addForEdit(UIResponseContext aResponse)
  {
    // Same rendering as read-only mode, with editors enabled and the client-side scripts added.
    displayComponent(true,aResponse);
  }


  /**********************************************************************************************/
  /**********************************************************************************************/
  /**                                                                                          **/
  /** Display Components                                                                       **/
  /**                                                                                          **/
  /**********************************************************************************************/
  /**********************************************************************************************/

  private void displayComponent(boolean isForEdit,UIResponseContext aResponse)
  {
    // The entity is rebuilt from the value context on every call, so the layout always follows the
    // node's current kind. The association test comes before the table test, and each branch
    // returns early, so the visibility, display-mode and widget sections below are only written
    // for other nodes.
    final ValueContextForValidation valueContext = aResponse.getValueContext();
    DmpEntity anEntity= DmpFactory.newEntityForRead(valueContext);
    if (anEntity.isAssociationNode())
    {
      displayDefaultViewForAssociation(isForEdit, aResponse);
      return;
    }
    if (anEntity.isTable())
    {
      displayDefaultViewForTable(isForEdit, aResponse);
      return;
    }

    // We display the radio button :
    // case of properties advanced for an element : display mode + edit order + layout
    // case of an element in a complex type : display mode + edit order
    // not for selection node
    boolean displayingMode=isDisplayingMode(aResponse);


    // Visibility sub node
    DocumentationPane doc = new DocumentationPane(
        DMAMessages.get_Dma_DefaultView_Visibility_Label().formatMessage(aResponse.getLocale()));
    // This visibility border is opened by hand with startBorder and startTableFormRow. It is
    // closed by endRenderingBorder after the data-services row, which ends the table row and then
    // the border, in reverse order.
    doc.setDescription(DMAMessages.get_Dma_DefaultView_Visibility_Description());
    final UIFormLabelSpec displaySpec = new UIFormLabelSpec(doc, DMAMessages.get_Dma_DefaultView_Visibility_Label());
    aResponse.startBorder(false, displaySpec);
    aResponse.startTableFormRow();


    // Hidden
    final UIFormRow hiddenFormRow = aResponse.newFormRow(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Hidden.getLastStep()));
    // Every visibility row hides the mandatory marker. Each radio group is disabled outside edit
    // mode, so the read-only form shows the stored values without letting them change.
    hiddenFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(hiddenFormRow);

    final UIRadioButtonGroup hiddenWidget = aResponse.newRadioButtonGroup(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Hidden.getLastStep()));
    hiddenWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(hiddenWidget);

    aResponse.endFormRow();


    // Hidden in views
    final UIFormRow hiddenInViewsFormRow = aResponse.newFormRow(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInViews.getLastStep()));
    hiddenInViewsFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(hiddenInViewsFormRow);

    final UIRadioButtonGroup hiddenInViewsRadioButtons = aResponse.newRadioButtonGroup(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInViews.getLastStep()));
    hiddenInViewsRadioButtons.setEditorDisabled(!isForEdit);
    aResponse.addWidget(hiddenInViewsRadioButtons);

    aResponse.endFormRow();


    // Test if it is hidden in search 
    final UIFormRow hiddenInSearchFormRow = aResponse.newFormRow(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInSearch.getLastStep()));
    hiddenInSearchFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(hiddenInSearchFormRow);

    final UIRadioButtonGroup hiddenInSearchRadioButtons = aResponse.newRadioButtonGroup(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInSearch.getLastStep()));
    hiddenInSearchRadioButtons.setEditorDisabled(!isForEdit);
    aResponse.addWidget(hiddenInSearchRadioButtons);

    aResponse.endFormRow();


    // Test if it is hidden in quick search
    final UIFormRow hiddenInQuickSearchFormRow = aResponse.newFormRow(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInQuickSearch.getLastStep()));
    hiddenInQuickSearchFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(hiddenInQuickSearchFormRow);

    final UIRadioButtonGroup hiddenInQuickSearchRadioButtons = aResponse.newRadioButtonGroup(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInQuickSearch.getLastStep()));
    hiddenInQuickSearchRadioButtons.setEditorDisabled(!isForEdit);
    aResponse.addWidget(hiddenInQuickSearchRadioButtons);

    aResponse.endFormRow();


    // Test if it is hidden in data service
    final UIFormRow hiddenInDataServicesFormRow = aResponse.newFormRow(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInDataServices.getLastStep()));
    hiddenInDataServicesFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
    aResponse.startFormRow(hiddenInDataServicesFormRow);

    // The data-services flag uses newBestMatching rather than a radio group, so its editor kind is
    // whatever the response context picks for that node.
    final UIWidget hiddenInDataServicesWidget = aResponse.newBestMatching(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInDataServices.getLastStep()));
    hiddenInDataServicesWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(hiddenInDataServicesWidget);

    aResponse.endFormRow();


    // Closes the visibility border opened above. Any row added after this line falls outside the
    // visibility box.
    endRenderingBorder(aResponse);


    // Rendering mode definition : radio buttons
    if (displayingMode)
    {
      // The scripts are only added in edit mode. In read-only mode every radio and the empty
      // button are rendered disabled or left out, so the handlers that call displayModeProperties
      // and resetDefaultViewDisplayMode never fire.
      aResponse.add("<br/>");
      displayModeRadioButton(isForEdit,aResponse);

      // Javascript
      if (isForEdit)
        addJavaScriptForDisplayMode(aResponse);
    }


    // Widget definition
    displayWidget(isForEdit,aResponse);
  }

  /**
   * Counterpart of startRenderingBorder and of the manual opening in displayComponent. It must be
   * called once for each border opened, after all rows of that border.
   */
  private void endRenderingBorder(UIResponseContext aResponse)
  {
    aResponse.endTableFormRow();
    aResponse.endBorder();
  }

  /**
   * Opens a border titled with the display-mode schema node's label or name, and adds that node's
   * description when asked. Every call in this class passes true. It also opens a table form row,
   * which endRenderingBorder closes.
   */
  private void startRenderingBorder(boolean displayDescription, UIResponseContext aResponse)
  {
    final TNode node = (TNode)aResponse.getNode(Path.SELF
        .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode.getLastStep()));
    final DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    final String renderingLabel = displayPolicy.getSchemaNodeLabelOrName(node);
    final DocumentationPane doc = new DocumentationPane(renderingLabel);
    if  (displayDescription)
      doc.setDescription(displayPolicy.getSchemaNodeDescription(node));
    final UIFormLabelSpec displayModeSpec = new UIFormLabelSpec(doc, renderingLabel);
    aResponse.startBorder(false, displayModeSpec);
    aResponse.startTableFormRow();
  }


  /**
   * Chooses which display-mode options to write. Case: an element with no table container that is
   * not a type and not under a named type gets only collapse/expand. Otherwise
   * displayDefaultOptions decides. True gives tab, collapse and expand plus the tab-order row.
   * False with a table container gives the tab option plus the collapse/expand helper. False
   * without a container (a selection node that is a type or lies under a named type) writes
   * nothing.
   */
  private void displayModeRadioButton(boolean isForEdit, UIResponseContext aResponse)
  {
    final DmpEntity currentEntity = getCurrentEntity(aResponse);
    final boolean isSelectionNode = currentEntity.isSelectionNode();

    // Add empty button to set display mode to null
    final String emptyButtonId = aResponse.getWebName()+EMPTY_BUTTON_DISPLAY_MODE;

    // Retrieve if the node is an element of a table
    DmpEntity tableContainer = null;
    // Only elements are asked for a table container. For other entities tableContainer stays null,
    // which routes them through the no-container branches below.
    if (currentEntity.isElement())
    {
      DmpElement currentElement=currentEntity.toElement();
      tableContainer = currentElement.getTableContainer();
    }

    // Current mode
    final String currentMode = (String)aResponse.getValue(Path.SELF
                       .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode.getLastStep()));
    // An empty stored value, or one not listed in NodeDisplayMode.getModesFlags(), falls back to
    // DEFAULT_MODE. With DEFAULT_MODE no radio is checked, and the empty button starts disabled
    // through the reset script. An unknown stored string therefore shows like an unset one.
    NodeDisplayMode previousDisplayMode = NodeDisplayMode.DEFAULT_MODE;
    if (!StringUtils.isEmpty(currentMode) && NodeDisplayMode.getModesFlags().contains(currentMode ))
      previousDisplayMode = NodeDisplayMode.parseString(currentMode );

    // case of simple element of complex type which is not a type
    if ((tableContainer == null) && !currentEntity.isType())
    {
      // Reached only for a non-type entity with no table container. It is read as an element to
      // ask whether it sits under a named type. Only nodes not under a named type get the reduced
      // expand/collapse layout.
      DmpElement currentElement=currentEntity.toElement();
      if (!currentElement.isUnderNamedType())
      {
        displayExpandCollapseRadioButton(emptyButtonId,previousDisplayMode,isSelectionNode,isForEdit,aResponse);
        return;
      }
    }

    // element in a table or simple element of complex type (not a type) or selection node
    boolean displayAllOptions = displayDefaultOptions(currentEntity, tableContainer);

    if (displayAllOptions)
    {
      // All three modes plus the tab-order row, inside one border.
      startRenderingBorder(true, aResponse);
      displayAllOptions(isForEdit,emptyButtonId,aResponse);
      displayTabProperties(isForEdit,aResponse);
      endRenderingBorder(aResponse);
      return;
    }
    if (tableContainer != null)
    {
      // Element inside a table that does not take the default options. For a selection node in a
      // table, addExpandCollapseOptions leaves out collapse/expand, so only the tab option and the
      // empty button remain.
      startRenderingBorder(true, aResponse);
      displayAllOptionsWithTabProperties(emptyButtonId,isSelectionNode,previousDisplayMode,isForEdit,aResponse);
      endRenderingBorder(aResponse);
      return;
    }

    // No option at all for other cases
  }

  /**
   * Writes the tab and collapse/expand radios and then the tab-order row. The caller supplies the
   * surrounding border.
   */
  private void displayAllOptionsWithTabProperties(String emptyButtonId,
      boolean isSelectionNode, NodeDisplayMode previousDisplayMode, boolean isForEdit, UIResponseContext aResponse)
  {
      displayTabAndExpandCollapseRadioButton(emptyButtonId,aResponse,previousDisplayMode,isSelectionNode,isForEdit);
      displayTabProperties(isForEdit,aResponse);
  }


  /**
   * True for non-selection types and for non-selection nodes outside a table; false for every
   * selection node and for non-type elements inside a table. Example: a plain element with a table
   * container gives false, so displayModeRadioButton uses the table branch.
   */
  private boolean displayDefaultOptions(DmpEntity currentEntity, DmpEntity tableContainer)
  {
    if (currentEntity.isSelectionNode())
      return false;
    if (currentEntity.isType())
      return true;
    if (tableContainer==null)
      return true;
    return false;
  }

  /**
   * Writes the tab, collapse and expand radios in that order, all under the same group name. The
   * previous mode is parsed again from the stored value, with the same fallback rule as
   * displayModeRadioButton.
   */
  private void displayAllOptions(boolean isForEdit, String emptyButtonId, UIResponseContext aResponse)
  {
    String name;

    // current mode
    final String currentMode = (String)aResponse.getValue(Path.SELF
                       .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode.getLastStep()));
    NodeDisplayMode previousDisplayMode = NodeDisplayMode.DEFAULT_MODE;
    if (!StringUtils.isEmpty(currentMode) && NodeDisplayMode.getModesFlags().contains(currentMode ))
      previousDisplayMode = NodeDisplayMode.parseString(currentMode);

    // Begin row
    final UIBuilder builder=UIContextBridge.getBuilder(aResponse);
    // Each radio takes a fresh unique id from the builder, so several instances of this component
    // on one page do not clash. Only the name is shared, which ties the inputs into one group.
    String id = builder.getNewUniqueId();
    name = aResponse.getWebName()+RADIO_DISPLAY_MODE;

    final UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);


    // Tab mode
    aResponse.add("<label ").add("class=\"").add(
      "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"")+">");
    // The input is checked when the stored mode is tab, and disabled outside edit mode. Its
    // onClick passes the clicked value and the empty button id to displayModeProperties.
    aResponse.add("<input type=\"radio\" id=\""+id+"\" name=\""+name+"\" "
        +"\" value=\""+NodeDisplayMode.TAB_MODE.getFlagString()
            +"\" onClick=\"displayModeProperties(this.value,'"+emptyButtonId+"');\" "
            +"\" "+" class=\"ebx_radioCustom\" "
            +(previousDisplayMode.isTabMode()? "checked=\"checked\"" : "") +" "+(isForEdit?"" : "disabled")+">");
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    aResponse.add(NodeDisplayMode.TAB_MODE.getLabel().formatMessage(aResponse.getLocale()));
    aResponse.add("</label>");

    // Collapsed mode
    addCollapseOption(isForEdit,emptyButtonId,name,previousDisplayMode,builder,aResponse);

    // Expanded mode
    addExpandOption(isForEdit, emptyButtonId, name, previousDisplayMode, aResponse, builder);

    // Spacing between the last radio and the empty button.
    aResponse.add("&nbsp;&nbsp;&nbsp;");

    // Add empty to set display mode to null
    if (isForEdit)
    {
      // The empty button runs resetDefaultViewDisplayMode, which unchecks the group so that no
      // display-mode value is submitted. When nothing valid is stored, the same call is queued to
      // run at load, so the button starts disabled and the tab-order row starts hidden.
      final String emptyJs="resetDefaultViewDisplayMode('"+emptyButtonId+"');";
      aResponse.addEmptyFieldButton(emptyButtonId, false, emptyJs);
      if (previousDisplayMode==NodeDisplayMode.DEFAULT_MODE)
        aResponse.addJS(emptyJs);
    }

    // End row
    aResponse.endFormRow();
  }

/**
 * Writes the expanded-mode radio into the current group. Its parameter order (response before
 * builder) differs from addCollapseOption, so callers must match each signature.
 */
private void addExpandOption(boolean isForEdit, String emptyButtonId, String name,
    NodeDisplayMode previousDisplayMode, UIResponseContext aResponse, UIBuilder builder)
{
  // A fresh id from the builder keeps the id unique while sharing the group name.
  String expandId;
  expandId = builder.getNewUniqueId();
  aResponse.add("<label ").add("class=\"").add(
      "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"")+">");
  // The input is checked only when the previous mode is expanded; otherwise the HTML follows the
  // same pattern as the other mode radios.
  aResponse.add("<input type=\"radio\" id=\""+expandId+"\" name=\""+name+"\""
      +" value=\""+NodeDisplayMode.EXPANDED_MODE.getFlagString()
          +"\" onClick=\"displayModeProperties(this.value,'"+emptyButtonId+"');\" "
          +" class=\"ebx_radioCustom\" "
          +(previousDisplayMode.isExpandedMode()? "checked=\"checked\"" : "") +" "+(isForEdit?"" : "disabled")+">");
  aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
  aResponse.add(NodeDisplayMode.EXPANDED_MODE.getLabel().formatMessage(aResponse.getLocale()));
  aResponse.add("</label>");
}

/**
 * Writes the collapsed-mode radio. Its markup and behaviour match addExpandOption, except for the
 * mode flag and the checked test.
 */
private void addCollapseOption(boolean isForEdit, String emptyButtonId, String name,
    NodeDisplayMode previousDisplayMode, UIBuilder builder, UIResponseContext aResponse)
{
  String collapseId;
  collapseId = builder.getNewUniqueId();
  aResponse.add("<label ").add("class=\"").add(
      "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"")+">");
  aResponse.add("<input type=\"radio\" id=\""+collapseId+"\" name=\""+name+"\" "
      +"\" value=\""+NodeDisplayMode.COLLAPSED_MODE.getFlagString()
          +"\" onClick=\"displayModeProperties(this.value,'"+emptyButtonId+"');\" "
          +" class=\"ebx_radioCustom\" "
          +(previousDisplayMode.isCollapsedMode()? "checked=\"checked\"" : "")+" "+(isForEdit?"" : "disabled")+">");
  aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
  aResponse.add(NodeDisplayMode.COLLAPSED_MODE.getLabel().formatMessage(aResponse.getLocale()));
  aResponse.add("</label>");
}


  /**
   * Reduced layout: collapse and expand only, inside its own border, with no tab option and no
   * tab-order row. Because no tab radio is written here, the tab row never needs showing.
   */
  private void displayExpandCollapseRadioButton(String emptyButtonId,
      NodeDisplayMode currentDisplayMode, boolean isSelectionNode, boolean isForEdit, UIResponseContext aResponse)
  {
    startRenderingBorder(true, aResponse);

    final String name = aResponse.getWebName()+RADIO_DISPLAY_MODE;
    final UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);

    addExpandCollapseOptions(emptyButtonId,name,isSelectionNode,currentDisplayMode,isForEdit,aResponse);

    aResponse.endFormRow();

    endRenderingBorder(aResponse);
  }





  /**
   * Writes the tab radio and then the collapse/expand options in one form row with its label
   * hidden. The caller supplies the border and adds the tab-order row.
   */
  private void displayTabAndExpandCollapseRadioButton(String emptyButtonId, UIResponseContext aResponse,
      NodeDisplayMode currentDisplayMode,
      boolean isSelectionNode, boolean isForEdit)
  {
    final String name = aResponse.getWebName()+RADIO_DISPLAY_MODE;
    final UIFormRow newFormRow = aResponse.newFormRow();
    newFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(newFormRow);


    addTabOption(emptyButtonId, name, currentDisplayMode, isForEdit, aResponse);

    addExpandCollapseOptions(emptyButtonId,name,isSelectionNode,currentDisplayMode,isForEdit,aResponse);

    aResponse.endFormRow();
  }

/**
 * Gets its own builder from the response, so it can be called without the builder that
 * addExpandCollapseOptions gets.
 */
private void addTabOption(String emptyButtonId, final String name,
    NodeDisplayMode currentDisplayMode, boolean isForEdit,
    UIResponseContext aResponse)
{
  final UIBuilder builder=UIContextBridge.getBuilder(aResponse);
  final String tabId = builder.getNewUniqueId();
  aResponse.add("<label ").add("class=\"").add(
    "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"")+">");
  aResponse.add("<input type=\"radio\" id=\""+tabId+"\" name=\""+name+"\" "
      +"\" value=\""+NodeDisplayMode.TAB_MODE.getFlagString()
          +"\" onClick=\"displayModeProperties(this.value,'"+emptyButtonId+"');\" "
          +" class=\"ebx_radioCustom\" "
          +(currentDisplayMode.isTabMode()? "checked=\"checked\"" : "") +" "+(isForEdit?"" : "disabled")+">");
  aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
  aResponse.add(NodeDisplayMode.TAB_MODE.getLabel().formatMessage(aResponse.getLocale()));
  aResponse.add("</label>");
}

  /**
   * For a selection node the collapse and expand radios are skipped, but the spacing and, in edit
   * mode, the empty button are still written. The empty button is set up just as in
   * displayAllOptions, including the reset script at load when the mode is DEFAULT_MODE.
   */
  private void addExpandCollapseOptions(String emptyButtonId, final String name, boolean isSelectionNode,
      NodeDisplayMode currentDisplayMode, boolean isForEdit, UIResponseContext aResponse)
  {
    final UIBuilder builder=UIContextBridge.getBuilder(aResponse);

    if (!isSelectionNode)
    {
      // Collapsed mode radio button
      addCollapseOption(isForEdit, emptyButtonId, name, currentDisplayMode, builder, aResponse);


      // Expanded mode radio button
      addExpandOption(isForEdit, emptyButtonId, name, currentDisplayMode, aResponse, builder);
    }

    aResponse.add("&nbsp;&nbsp;&nbsp;");

    // Add empty to set display mode to null
    if (isForEdit)
    {
      String emptyJs = "resetDefaultViewDisplayMode('"+emptyButtonId+"');";
      aResponse.addEmptyFieldButton(emptyButtonId,false,emptyJs);
      if (currentDisplayMode == NodeDisplayMode.DEFAULT_MODE)
        aResponse.addJS(emptyJs);
    }
  }

  /**
   * Decides whether displayComponent shows the display-mode section at all. Selection nodes always
   * get it. Non-complex nodes never do. Complex types get it unless the type is a table, and
   * complex non-type nodes always get it.
   */
  private boolean isDisplayingMode(UIResponseContext aResponse)
  {
    // We display the radio button :
    // for a selection node
    // for a complex node which is not a table type

    final DmpEntity entity = getCurrentEntity(aResponse);
    if (entity.isSelectionNode())
      return true;
    if (!entity.isComplex())
      return false;
    if (entity.isType())
    {
      if (entity.toType().isTable())
        return false;
      return true;
    }
    return true;
  }

  /**
   * Defines two page-level functions used by the radio onClick handlers and by the empty button.
   * displayModeProperties shows the tab-order row for the tab flag and hides it for any other
   * value, then re-enables the empty button. The tab radio is only written next to a
   * displayTabProperties row, so the show branch finds the row. The hide branch checks that the
   * row exists, because the reduced layout has no row.
   */
  private void addJavaScriptForDisplayMode(UIResponseContext aResponse)
  {
    aResponse.addJS_cr("function displayModeProperties(mode, buttonId)");
    aResponse.addJS_cr(" {");
    aResponse.addJS_cr(" \t\tif(mode=='"+NodeDisplayMode.TAB_MODE.getFlagString()+"')");
    aResponse.addJS_cr(" \t\t{");
    aResponse.addJS_cr(" \t\t\tdocument.getElementById('"+aResponse.getWebName()+DIV_TAB_PROPERTIES+ "').style.display='';");
    aResponse.addJS_cr(" \t\t}");
    aResponse.addJS_cr(" \t\telse");
    aResponse.addJS_cr(" \t\t{");
    // The div only exist for element of entity structure.
    aResponse.addJS_cr(" \t\tif(document.getElementById('"+aResponse.getWebName()+DIV_TAB_PROPERTIES+ "'))");
    aResponse.addJS_cr(" \t\t\t{");
    aResponse.addJS_cr(" \t\t\t\tdocument.getElementById('"+aResponse.getWebName()+DIV_TAB_PROPERTIES+ "').style.display='none';");
    aResponse.addJS_cr(" \t\t\t}");
    aResponse.addJS_cr(" \t\t}");
    aResponse.addJS_cr("\t\tEBX_Utils.removeCSSClass(document.getElementById(buttonId),'ebx_Disabled');");
    aResponse.addJS_cr(" }");
    // resetDefaultViewDisplayMode unchecks every radio in the group, calls displayModeProperties
    // with an empty mode to hide the tab row, and only then adds the disabled class. The order
    // matters, because displayModeProperties removes that class; adding it first would be undone.
    String displayModeRadioButtonName = aResponse.getWebName()+RADIO_DISPLAY_MODE;
    // function to reset the radio buttons and disable the empty button
    aResponse.addJS_cr("function resetDefaultViewDisplayMode(buttonId)");
    aResponse.addJS_cr(" {");
    aResponse.addJS_cr("\t\tvar radioButtons = document.getElementsByName('"+displayModeRadioButtonName+"');");
    aResponse.addJS_cr(" \t\tfor (var i=0; i < radioButtons.length; i++)");
    aResponse.addJS_cr(" \t\t{");
    aResponse.addJS_cr("     \t\tradioButtons[i].checked=false;");
    aResponse.addJS_cr("  \t\t}");
    aResponse.addJS_cr("\t\tdisplayModeProperties('',buttonId); ");
    aResponse.addJS_cr("\t\tEBX_Utils.addCSSClass(document.getElementById(buttonId),'ebx_Disabled');");
    aResponse.addJS_cr(" }");
  }



  /**
   * Writes the tab-order editor in a row whose id matches the one the scripts use. The row is
   * hidden at load unless the stored value equals the tab flag exactly, so an empty or unknown
   * stored mode starts hidden.
   */
  private void displayTabProperties(boolean isForEdit,UIResponseContext aResponse)
  {
    boolean displayTabProperties=false;

    // Display or not the tab properties depending on the current selection
    final String currentMode = (String)aResponse.getValue(Path.SELF
        .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode.getLastStep()));
    if (NodeDisplayMode.TAB_MODE.getFlagString().equals(currentMode))
      displayTabProperties=true;

    final UIFormRow tabPropertiesFormRow = aResponse.newFormRow(
      Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabOrder.getLastStep()));
    // The row id must be the web name plus DIV_TAB_PROPERTIES, because displayModeProperties looks
    // it up by that id.
    tabPropertiesFormRow.setRowId(aResponse.getWebName()+DIV_TAB_PROPERTIES);
    aResponse.startFormRow(tabPropertiesFormRow);

    final UIWidget orderWidget = aResponse.newBestMatching(
        Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabOrder.getLastStep()));
    orderWidget.setEditorDisabled(!isForEdit);
    aResponse.addWidget(orderWidget);

    aResponse.endFormRow();
    // Hiding uses script rather than leaving the row out, so the row is still in the page when a
    // later click on the tab radio shows it.
    if (!displayTabProperties)
        UIFormRowBridge.addJsHiddingFormRow(tabPropertiesFormRow,aResponse);
    }




  /**
   * A table node only gets the Hidden radio group, with no border or label row around it.
   */
  private void displayDefaultViewForTable(boolean isForEdit, UIResponseContext aResponse)
  {
      final UIRadioButtonGroup widget=aResponse.newRadioButtonGroup(Path.SELF
          .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Hidden.getLastStep()));
      widget.setEditorDisabled(!isForEdit);
      aResponse.addWidget(widget);
  }

  /**
   * The association layout: visibility, rendering mode with page size and toolbar flags, toolbars,
   * tabular view, the record form (skipped when VM.isCloud() is true), then views. Everything sits
   * inside one table form row opened here and closed at the end.
   */
  private void displayDefaultViewForAssociation(boolean isForEdit, UIResponseContext aWriter)
  {
  aWriter.startTableFormRow();

  displayAssociationVisibilityInForms(isForEdit,aWriter);

  displayAssociationRenderingInForms(isForEdit,aWriter);

  displayAssociationToolbars(isForEdit,aWriter);

  displayAssociationTabularView(isForEdit,aWriter);

  // Record form properties are not displayed in cloud
  if (!VM.isCloud())
    displayAssociationRecordForm(isForEdit,aWriter);

  displayAssociationViews(isForEdit,aWriter);

    aWriter.endTableFormRow();
  }

  /**
   * Nests form row, border, table row, form row and table row, and closes them in exact reverse
   * order. The flag rows inside are Hidden, hidden in quick search, and hidden in data services.
   */
  private void displayAssociationVisibilityInForms(boolean isForEdit, UIResponseContext aWriter)
  {
  final UIFormRow visibilityFormRow = aWriter.newFormRow();
  visibilityFormRow.setLabelDisplayed(false);
  aWriter.startFormRow(visibilityFormRow);

  final DocumentationPane doc = new DocumentationPane(DMAMessages.get_Dma_DefaultView_Visibility_Label()
          .formatMessage(aWriter.getLocale()));

  final UIFormLabelSpec displaySpec = new UIFormLabelSpec(doc, DMAMessages
          .get_Dma_DefaultView_Visibility_Label());
  aWriter.startBorder(false, displaySpec);

  // Content of visibility
      aWriter.startTableFormRow();

      // Content of visibility in forms
      final UIFormRow newFormRow = aWriter.newFormRow();
      newFormRow.setLabelDisplayed(false);
      aWriter.startFormRow(newFormRow);

      aWriter.startTableFormRow();

      final UIFormRow hiddenInViewFormRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Hidden
              .getLastStep().toSelfPath());
      hiddenInViewFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
      aWriter.startFormRow(hiddenInViewFormRow);

      final UIRadioButtonGroup mdwHidden = aWriter
              .newRadioButtonGroup(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Hidden
                      .getLastStep().toSelfPath());
      mdwHidden.setEditorDisabled(!isForEdit);
      aWriter.addWidget(mdwHidden);

      aWriter.endFormRow();


      // Test if it is hidden in quick search
      final UIFormRow hiddenInQuickSearchFormRow = aWriter.newFormRow(
          Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInQuickSearch.getLastStep()));
      hiddenInQuickSearchFormRow.setMandatoryIndicatorDisplayed(Boolean.FALSE);
      aWriter.startFormRow(hiddenInQuickSearchFormRow);

      final UIRadioButtonGroup hiddenInQuickSearchRadioButtons = aWriter.newRadioButtonGroup(
          Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInQuickSearch.getLastStep()));
      hiddenInQuickSearchRadioButtons.setEditorDisabled(!isForEdit);
      aWriter.addWidget(hiddenInQuickSearchRadioButtons);

      aWriter.endFormRow();

      // Content of visibility in data services
      final UIFormRow hiddenInDataServices = aWriter
              .newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInDataServices
                      .getLastStep().toSelfPath());
      hiddenInDataServices.setMandatoryIndicatorDisplayed(Boolean.FALSE);
      aWriter.startFormRow(hiddenInDataServices);
      // Data services uses addWidget by path, so its editor is the one the context chooses for
      // that node, with no edit-mode flag set here.
      aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_HiddenInDataServices
              .getLastStep().toSelfPath());
      aWriter.endFormRow();

    aWriter.endTableFormRow();

  aWriter.endFormRow();

    aWriter.endTableFormRow();

  // Border end
      aWriter.endBorder();

  aWriter.endFormRow();
  }

  /**
   * Rendering section for an association. It holds a display-mode combo box, a tab-order row with
   * the fixed id ROW_ID_TAB_ORDER, and then the page size and toolbar rows inside the same table.
   * It also adds onDmaSwitchTabOrder, which the combo box calls after each change.
   */
  private void displayAssociationRenderingInForms(boolean isForEdit, UIResponseContext aWriter)
  {
  final DisplayPolicy policy=UIContextBridge.getDisplayPolicy(aWriter);
  final DmpEntity entity=DmpFactory.newEntityForRead(aWriter.getValueContext());
  final DefaultViewProperties defaultViewProperty = entity.getDefaultViewProperty();
  final UIFormRow displayModeFormRow=aWriter.newFormRow();
  displayModeFormRow.setLabelDisplayed(false);
  aWriter.startFormRow(displayModeFormRow);

  // Unlike the relative paths used elsewhere, the display-mode and tab-order nodes are looked up
  // on the table node of the current adaptation table. They supply labels and descriptions, and
  // orderNode's schema path is used by the script below.
  final TNode displayModeNode=(TNode)aWriter.getValueContext().getAdaptationTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode);

    final String label=policy.getSchemaNodeLabelOrName(displayModeNode);
    final DocumentationPane displayModeDocumentationPane = new DocumentationPane(label);
    displayModeDocumentationPane.setDescription(policy.getSchemaNodeDescription(displayModeNode));
    final UIFormLabelSpec displayModeLabelSpec = new UIFormLabelSpec(displayModeDocumentationPane, label);
    aWriter.startBorder(false, displayModeLabelSpec);

      aWriter.startTableFormRow();

        // TNode rendering mode
        final UIFormRow newFormRow = aWriter.newFormRow();
        newFormRow.setLabelDisplayed(false);
        aWriter.startFormRow(newFormRow);

          aWriter.startTableFormRow();

            final UIFormRow comboBoxFormRow = aWriter.newFormRow();
            comboBoxFormRow.setLabelDisplayed(false);
            aWriter.startFormRow(comboBoxFormRow);
            final UIComboBox mdwDisplayMode = aWriter.newComboBox(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode
                                .getLastStep().toSelfPath()
                );
            // Ajax prevalidation runs when the value changes. The after-change action calls
            // onDmaSwitchTabOrder with the new selection, which the script reads through its key.
            mdwDisplayMode.setAjaxPrevalidationEnabled(true);
            mdwDisplayMode.setActionOnAfterValueChanged(JsFunctionCall.on(JS_SWITCH_TAB_ORDER));
            mdwDisplayMode.setEditorDisabled(!isForEdit);
            aWriter.addWidget(mdwDisplayMode);
            aWriter.endFormRow();


            // TNode order
            final UIFormRow tabPositionFormRow = aWriter.newFormRow();
            // The fixed row id is what onDmaSwitchTabOrder and the initial hiding line use to find
            // this row.
            tabPositionFormRow.setRowId(ROW_ID_TAB_ORDER);

            final TNode orderNode=(TNode)aWriter.getValueContext().getAdaptationTable().getTableNode().getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabOrder);
              final String orderNodeLabel=policy.getSchemaNodeLabelOrName(orderNode);
              final DocumentationPane orderDocumentationPane = new DocumentationPane(orderNodeLabel);
              orderDocumentationPane.setDescription(policy.getSchemaNodeDescription(orderNode));
            final UIFormLabelSpec linkedFKLabelSpec = new UIFormLabelSpec(orderDocumentationPane, orderNodeLabel);
            tabPositionFormRow.setLabel(linkedFKLabelSpec);

            aWriter.startFormRow(tabPositionFormRow);
            aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabOrder
                        .getLastStep().toSelfPath());
            aWriter.endFormRow();

            // Page size
            displayAssociationPageSize(isForEdit,aWriter);

            // Top toolbar
            displayAssociationToolbarVisibility("topToolbarHidden",
                    DMAMessages.get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Label(),
                    DMAMessages.get_Dma_DefaultView_Widget_Association_TopToolbar_Hide_Description(),
                    isForEdit,
                    aWriter);

            // Row toolbar
            displayAssociationToolbarVisibility("rowToolbarHidden",
                    DMAMessages.get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Label(),
                    DMAMessages.get_Dma_DefaultView_Widget_Association_RowToolbar_Hide_Description(),
                    isForEdit,
                    aWriter);

        aWriter.endTableFormRow();

      aWriter.endFormRow();

      aWriter.endTableFormRow();

    aWriter.endBorder();

  aWriter.endFormRow();

  // JS for tab order
  aWriter.addJS_cr("function onDmaSwitchTabOrder(type)");
  aWriter.addJS_cr("{");
  aWriter.addJS_cr("\tif(type == null)");
  aWriter.addJS_cr("\t{");
  aWriter.addJS_cr("\t\tdocument.getElementById('"+ROW_ID_TAB_ORDER+"').style.display='none';");
  aWriter.addJS("var tabOrder =  '';");
  aWriter.addJS_setNodeValue("tabOrder",orderNode.getPathInSchema());
  aWriter.addJS_cr("\t}");
  aWriter.addJS_cr("\telse");
  aWriter.addJS_cr("\t{");
  aWriter.addJS_cr("\t\t\tif(type.key == '"+NodeDisplayMode.TAB_MODE.getFlagString()+"')");
  aWriter.addJS_cr("\t\t\t{");
  aWriter.addJS_cr("\t\tdocument.getElementById('"+ROW_ID_TAB_ORDER+"').style.display='';");
  aWriter.addJS_cr("\t\t\t}");
  aWriter.addJS_cr("\t\t\telse");
  aWriter.addJS_cr("\t\t\t{");
  aWriter.addJS_cr("\t\tdocument.getElementById('"+ROW_ID_TAB_ORDER+"').style.display='none';");
  aWriter.addJS("var tabOrder =  '';");
  aWriter.addJS_setNodeValue("tabOrder",orderNode.getPathInSchema());
  aWriter.addJS_cr("\t\t\t}");
  aWriter.addJS_cr("\t}");
  aWriter.addJS_cr("}");
  // At load the row is hidden unless the stored properties exist and their display mode is tab. A
  // null DefaultViewProperties counts as not tab.
  if (defaultViewProperty==null || !defaultViewProperty.getNodeDisplayModeOnDisplayMode().isTabMode())
    aWriter.addJS_cr("document.getElementById(\""+ROW_ID_TAB_ORDER+"\").style.display = 'none';");
  }

  /**
   * Renders the page-size input as a typed integer editor registered at this node's adaptation
   * path. validateInputForAssociation creates a typed object at the same path to read the value
   * back. The starting value is the first "pageSize" parameter of the stored built-in widget spec;
   * it stays null when the properties, the spec or the parameter is missing.
   */
  private void displayAssociationPageSize(boolean isForEdit, UIResponseContext aWriter)
  {
    DefaultViewProperties defaultView = (DefaultViewProperties)aWriter.getValue();

    final UIFormRow pageSizeFormRow=aWriter.newFormRow();
    final DocumentationPane pageSizeDocumentation = new DocumentationPane(DMAMessages.get_Dma_DefaultView_Widget_PageSize_Label());
    pageSizeDocumentation.setDescription(DMAMessages.get_Dma_DefaultView_Widget_PageSize_Description());
    pageSizeFormRow.setLabel(new UIFormLabelSpec(pageSizeDocumentation, DMAMessages.get_Dma_DefaultView_Widget_PageSize_Label()));

    aWriter.startFormRow(pageSizeFormRow);


    Map<SchemaTypeName, List<Facet>> facets = new HashMap<>();

    // pageSize must be greater than 1 and at most 10000
    List<Facet> integerFacets = new ArrayList<>();

    // With a minimum of 1 exclusive and a maximum of 10000 inclusive, 1 is rejected, 2 and 10000
    // are accepted, and 10001 is rejected.
    FacetBoundaryMinExclusive facetMinExclusive =
        FacetBoundaryMinExclusive.createFacetBoundaryMinExclusive("1");
    integerFacets.add(facetMinExclusive);

    FacetBoundaryMaxInclusive facetMaxInclusive =
        FacetBoundaryMaxInclusive.createFacetBoundaryMaxInclusive("10000");
    integerFacets.add(facetMaxInclusive);

    facets.put(SchemaTypeName.XS_INTEGER, integerFacets);


    DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(
                                        aWriter.getPathInAdaptation(),
                                        facets,
                                        isForEdit);
    UIContextBridge.registerTypedObject(aTypedObject, aWriter);

    SchemaTypeName typeName = SchemaTypeName.XS_INTEGER;
    String pageSize = null;
    if (defaultView != null)
    {
      JBSJavaBeanSpec widgetJBSSpec = defaultView.getWidgetJBSSpec();
      if (widgetJBSSpec != null)
      {
        List<JBSPropertyBean> parameters = widgetJBSSpec.getJBSPropertiesBean("pageSize");
        if (parameters != null && !parameters.isEmpty())
          pageSize = parameters.get(0).getParamValue();
      }
    }
    aTypedObject.addUIComponentForType(pageSize, typeName, Path.SELF, aWriter);

    aWriter.endFormRow();
  }

  /**
   * Renders one toolbar flag as a boolean typed editor registered at this node's adaptation path
   * plus propertyName. validateInputForAssociation reads it back with the same names. The starting
   * value is the first parameter with that name in the stored widget spec, defaulting to "false"
   * when empty.
   */
  private void displayAssociationToolbarVisibility(String propertyName, UserMessage aLabel, UserMessage aDescription, boolean isForEdit, UIResponseContext aWriter)
  {
    DefaultViewProperties defaultView = (DefaultViewProperties)aWriter.getValue();

    final UIFormRow formRow = aWriter.newFormRow();
    final DocumentationPane documentation = new DocumentationPane(aLabel);
    documentation.setDescription(aDescription);
    formRow.setLabel(new UIFormLabelSpec(documentation, aLabel));
    aWriter.startFormRow(formRow);


    Map<SchemaTypeName, List<Facet>> facets = new HashMap<>();

    List<Facet> typedObjectFacets = new ArrayList<>();

    // The enumeration has exactly two entries, true and false, each labelled with the Hidden
    // enumeration messages in the response locale.
    Nomenclature<Boolean> nomenclature = new Nomenclature<>();
    nomenclature.addItemValue(Boolean.TRUE, MetaModelMessages.get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_True_Label()
        .formatMessage(aWriter.getLocale()));
    nomenclature.addItemValue(Boolean.FALSE, MetaModelMessages.get_ComplexType_PropertiesAdvanced_DefaultView_Hidden_Enumeration_False_Label()
        .formatMessage(aWriter.getLocale()));
    FacetEnumOnNomenclatureConstant facetEnum = FacetEnumeration.createOnNomenclature(nomenclature);
    typedObjectFacets.add(facetEnum);

    facets.put(SchemaTypeName.XS_BOOLEAN, typedObjectFacets);


    DMABuiltInDataTypesTypedObject aTypedObject = new DMABuiltInDataTypesTypedObject(
                                        aWriter.getPathInAdaptation().add(propertyName),
                                        facets,
                                        isForEdit);
    UIContextBridge.registerTypedObject(aTypedObject, aWriter);

    SchemaTypeName typeName = SchemaTypeName.XS_BOOLEAN;
    String previousValue = null;
    if (defaultView != null)
    {
      JBSJavaBeanSpec widgetJBSSpec = defaultView.getWidgetJBSSpec();
      if (widgetJBSSpec != null)
      {
        List<JBSPropertyBean> parameters = widgetJBSSpec.getJBSPropertiesBean(propertyName);
        if (parameters != null && !parameters.isEmpty())
          previousValue = parameters.get(0).getParamValue();
      }
    }
    if (StringUtils.isEmpty(previousValue)) {
      previousValue = Boolean.FALSE.toString();
    }

    // The widget factory disables the set-to-null button, so the editor always submits true or
    // false. validateInputForAssociation relies on that when it checks both flags for false.
    aTypedObject.addUIComponentForType(
        previousValue,
        typeName,
        null,
        (aPath, aWidgetWriter) ->
            {
              MdwWidget widget = (MdwWidget) aWidgetWriter.newBestMatching(aPath);
              Mdw_Bridge.setDisableSetToNullButton(true, widget);
              return widget;
            },
        aWriter);

    aWriter.endFormRow();
  }

  /**
   * Toolbars border with two default form rows, for the tabular-view top toolbar and the row
   * toolbar. Both rows are addressed under the Toolbars node.
   */
  private void displayAssociationToolbars(boolean isForEdit,UIResponseContext aWriter)
  {
      final UIFormRow  tabularView= aWriter.newFormRow();
      tabularView.setLabelDisplayed(false);
      aWriter.startFormRow(tabularView);

      // Node for display
      final SchemaNode toolbarsNode=aWriter.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Toolbars.getLastStep().toSelfPath());

      final DisplayPolicy displayPolicy=UIContextBridge.getDisplayPolicy(aWriter);

        // Border
        final String toolbarsNodeLabel=displayPolicy.getSchemaNodeLabelOrName(toolbarsNode);
        final DocumentationPane doc = new DocumentationPane(toolbarsNodeLabel);
        doc.setDescription(displayPolicy.getSchemaNodeDescription(toolbarsNode));
       final UIFormLabelSpec tabularViewLabel = new UIFormLabelSpec(doc, toolbarsNodeLabel);
       aWriter.startBorder(false, tabularViewLabel);

       aWriter.startTableFormRow();

       aWriter.addFormRow(aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Toolbars.getLastStep().toSelfPath().add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Toolbars_TabularViewTop.getLastStep().toSelfPath())));
       aWriter.addFormRow(aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Toolbars.getLastStep().toSelfPath().add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_Toolbars_TabularViewRow.getLastStep().toSelfPath())));


       aWriter.endTableFormRow();

       aWriter.endBorder();

      aWriter.endFormRow();
    }

  /**
   * Tabular-view border wrapping a single default widget for that node, inside nested rows that
   * close in reverse order.
   */
  private void displayAssociationTabularView(boolean isForEdit,UIResponseContext aWriter)
  {
        final UIFormRow  tabularView= aWriter.newFormRow();
        tabularView.setLabelDisplayed(false);
        aWriter.startFormRow(tabularView);

        // Node for display
        final SchemaNode tabularViewNode=aWriter.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView.getLastStep().toSelfPath());

        final DisplayPolicy displayPolicy=UIContextBridge.getDisplayPolicy(aWriter);

          // Border
          final String tabularViewNodeLabel=displayPolicy.getSchemaNodeLabelOrName(tabularViewNode);
          final DocumentationPane doc = new DocumentationPane(tabularViewNodeLabel);
          doc.setDescription(displayPolicy.getSchemaNodeDescription(tabularViewNode));
          final UIFormLabelSpec tabularViewLabel = new UIFormLabelSpec(doc, tabularViewNodeLabel);
          aWriter.startBorder(false, tabularViewLabel);

          aWriter.startTableFormRow();

            // Content of tabular view
            final UIFormRow newFormRow = aWriter.newFormRow();
            newFormRow.setLabelDisplayed(false);
            aWriter.startFormRow(newFormRow);

              aWriter.startTableFormRow();

              final UIFormRow tabularViewFormRow = aWriter.newFormRow();
              tabularViewFormRow.setLabelDisplayed(false);
              aWriter.startFormRow(tabularViewFormRow);

              aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_TabularView.getLastStep().toSelfPath());

              aWriter.endFormRow();

              aWriter.endTableFormRow();

            aWriter.endFormRow();

          aWriter.endTableFormRow();

        aWriter.endBorder();

        aWriter.endFormRow();

      }

  /**
   * Views border with the association views widget added straight inside the border, without an
   * inner table row.
   */
  private void displayAssociationViews(boolean isForEdit,UIResponseContext aWriter)
  {
    final UIFormRow  views= aWriter.newFormRow();
    views.setLabelDisplayed(false);
    aWriter.startFormRow(views);

    // Node for display
    final SchemaNode viewsNode=aWriter.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews.getLastStep().toSelfPath());

    final DisplayPolicy displayPolicy=UIContextBridge.getDisplayPolicy(aWriter);

      // Border
      final String label=displayPolicy.getSchemaNodeLabelOrName(viewsNode);
      final DocumentationPane doc = new DocumentationPane(label);
      doc.setDescription(displayPolicy.getSchemaNodeDescription(viewsNode));
      final UIFormLabelSpec viewsLabel = new UIFormLabelSpec(doc, label);
      aWriter.startBorder(false, viewsLabel);

      aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews.getLastStep().toSelfPath());

      aWriter.endBorder();

      aWriter.endFormRow();

  }

  /**
   * The record form node is reached from the parent: it is the sibling association group, not the
   * default view. Its label and description come from the schema node in the response locale, not
   * from the display policy.
   */
  private void displayAssociationRecordForm(boolean isForEdit, UIResponseContext aWriter)
  {
    final UIFormRow  views= aWriter.newFormRow();
    views.setLabelDisplayed(false);
    aWriter.startFormRow(views);

    // Node for display
    final Path pathToAssociationRecordForm = Path.PARENT
        .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation.getLastStep().toSelfPath()
            .add(MetaModel_All._Root_Node._PropertiesAdvanced_OsdAssociation_RecordForm.getLastStep()));
    final SchemaNode recordFormNode = aWriter.getNode(pathToAssociationRecordForm);

    // Border
    final DocumentationPane doc = new DocumentationPane(recordFormNode.getLabel(aWriter.getLocale()));
    doc.setDescription(recordFormNode.getDescription(aWriter.getLocale()));
    final UIFormLabelSpec viewsLabel = new UIFormLabelSpec(doc, recordFormNode.getLabel(aWriter.getLocale()));
    aWriter.startBorder(false, viewsLabel);

      aWriter.startTableFormRow();

        final UIFormRow newFormRow = aWriter.newFormRow();
        newFormRow.setLabelDisplayed(false);
        aWriter.startFormRow(newFormRow);

          aWriter.addWidget(pathToAssociationRecordForm);

        aWriter.endFormRow();

    aWriter.endTableFormRow();

    aWriter.endBorder();

    aWriter.endFormRow();
  }

/**
 * Widget section. It is skipped entirely when VM.isCloud() is true and no built-in widget applies;
 * that also skips the view-for-advanced-selection section at the end. Off cloud with a built-in
 * widget possible, both widget rows are written and a radio pair toggles between them. On cloud
 * only the built-in row is shown.
 */
private void displayWidget(boolean isForEdit, UIResponseContext aResponse)
{
  DisplayPolicy policy=UIContextBridge.getDisplayPolicy(aResponse);

  final DmpEntity currentEntity=getCurrentEntity(aResponse);

  // Potentially display built-in widget
  boolean mayDisplayBuiltInWidget = mayDisplayBuiltInWidget(currentEntity, aResponse);
  String customWidget = (String)aResponse.getValue(widgetCustomClassPath);
  // A stored custom class means the custom row starts selected even when a built-in widget would
  // be allowed. Example: allowed is true, custom class is non-empty, so isBuiltInWidget is false
  // and the custom radio is checked.
  boolean isBuiltInWidget = mayDisplayBuiltInWidget && StringUtils.isEmpty(customWidget);
  if (!isBuiltInWidget && VM.isCloud()) {
    return;
  }

  aResponse.add("<br/>");

  // Widget definition : radio buttons
  final TNode widgetNode=(TNode)aResponse.getNode(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec.getLastStep().toSelfPath());
  final String widgetLabel=policy.getSchemaNodeLabelOrName(widgetNode);
  final DocumentationPane widgetDocPane = new DocumentationPane(widgetLabel);
  widgetDocPane.setDescription(policy.getSchemaNodeDescription(widgetNode));
  final UIFormLabelSpec widgetLabelSpec = new UIFormLabelSpec(widgetDocPane, widgetLabel);
  aResponse.startBorder(false, widgetLabelSpec);


  // Possibility to define built-in widget
  if (mayDisplayBuiltInWidget)
  {
    String webName = aResponse.getWebName();
    // The row ids get the web name prefix so that the toggle scripts target this node's rows.
    String builtInWidgetsFormRowId = webName + WIDGET_BUILTIN_FORMROW;
    String customWidgetsFormRowId = webName + WIDGET_CUSTOM_FORMROW;

    aResponse.startTableFormRow();

    // Display toggle buttons if not in cloud
    if (!VM.isCloud()) {
      // Switch between the built-in and the custom widget rows
      final String jsShowBuiltInWidgets = "document.getElementById('" + builtInWidgetsFormRowId + "').style.display=''; " +
          "document.getElementById('" + customWidgetsFormRowId + "').style.display='none';";
      final String jsShowCustomWidgets = "document.getElementById('" + customWidgetsFormRowId + "').style.display=''; " +
          "document.getElementById('" + builtInWidgetsFormRowId + "').style.display='none';";

      final UIFormRow radioButtonFormRow = aResponse.newFormRow();
      radioButtonFormRow.setLabelDisplayed(false);
      aResponse.startFormRow(radioButtonFormRow);

      // Builtin widgets
      aResponse.add("<label ").add("class=\"").add(
          "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"") + ">");
      // The built-in radio is checked when isBuiltInWidget is true, and the custom radio in the
      // opposite case, so exactly one starts checked. Its id and name are fixed, not prefixed, and
      // validateWidget reads the submitted value under WIDGET_TYPE_RADIO_BUTTON.
      aResponse.add("<input type=\"radio\" id=\"" + WIDGET_TYPE_RADIO_BUTTON_BUILTIN + "\" name=\"" + WIDGET_TYPE_RADIO_BUTTON + "\" "
              + "\" value=\"" + WIDGET_TYPE_RADIO_BUTTON_BUILTIN
              + "\" onClick=\"" + jsShowBuiltInWidgets + "\" "
              + " class=\"ebx_radioCustom\" "
              + (isBuiltInWidget ? "checked=\"checked\"" : "") + " " + (isForEdit ? "" : "disabled") + ">");
      aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
      aResponse.add(DMAMessages.get_Dma_DefaultView_Widget_Builtin_Label());
      aResponse.add("</label>");

      aResponse.add("&nbsp;");

      // Custom widget
      aResponse.add("<label ").add("class=\"").add(
          "ebx_RadioButton_Label").add((isForEdit ? "\"" : " ebx_disabledPointer\"") + ">");
      aResponse.add("<input type=\"radio\" id=\"" + WIDGET_TYPE_RADIO_BUTTON_CUSTOM + "\" name=\"" + WIDGET_TYPE_RADIO_BUTTON + "\" "
              + "\" value=\"" + WIDGET_TYPE_RADIO_BUTTON_CUSTOM
              + "\" onClick=\"" + jsShowCustomWidgets + "\" "
              + " class=\"ebx_radioCustom\" "
              + (!isBuiltInWidget ? "checked=\"checked\"" : "") + " " + (isForEdit ? "" : "disabled") + ">");
      aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
      aResponse.add(DMAMessages.get_Dma_DefaultView_Widget_Custom_Label());
      aResponse.add("</label>");

      aResponse.endFormRow();
    }

    // Builtin widgets
    final UIFormRow builtinWidgetFormRow = aResponse.newFormRow();
    builtinWidgetFormRow.setLabelDisplayed(false);
    builtinWidgetFormRow.setRowId(builtInWidgetsFormRowId);
    aResponse.startFormRow(builtinWidgetFormRow);

    displayWidgetBuiltIn(isForEdit,aResponse);

    aResponse.endFormRow();


    // Custom widget
    if (!VM.isCloud()) {
      final UIFormRow customWidgetFormRow = aResponse.newFormRow();
      customWidgetFormRow.setLabelDisplayed(false);
      customWidgetFormRow.setRowId(customWidgetsFormRowId);
      aResponse.startFormRow(customWidgetFormRow);

      displayWidgetCustom(isForEdit, aResponse);

      aResponse.endFormRow();

      // Both rows are written and the one not chosen is hidden by script, so the toggle can show
      // it later without a round trip.
      if (isBuiltInWidget) {
        UIFormRowBridge.addJsHiddingFormRow(customWidgetFormRow, aResponse);
      } else {
        UIFormRowBridge.addJsHiddingFormRow(builtinWidgetFormRow, aResponse);
      }
    }

    aResponse.endTableFormRow();

  }
  else
  {
    // When a built-in widget is not allowed, only the custom widget editor is written, with no
    // toggle. The early return above means this branch only runs off cloud.
    displayWidgetCustom(isForEdit, aResponse);
  }

  aResponse.endBorder();

  displayWidget_viewForAdvancedSelection(currentEntity, isForEdit, aResponse);
}


/**
 * Adds the default editor for the built-in widget spec inside its own table row.
 */
private void displayWidgetBuiltIn(boolean isForEdit, UIResponseContext aResponse)
{
  aResponse.startTableFormRow();

  final UIFormRow widgetFormRow = aResponse.newFormRow();
  widgetFormRow.setLabelDisplayed(false);
  aResponse.startFormRow(widgetFormRow);

  final Path widgetPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec.getLastStep().toSelfPath();
  aResponse.addWidget(widgetPath);

  aResponse.endFormRow();
  aResponse.endTableFormRow();

}

/**
 * Adds the default editor for the custom widget node inside its own table row.
 */
private void displayWidgetCustom(boolean isForEdit, UIResponseContext aResponse)
{
  aResponse.startTableFormRow();

  final UIFormRow widgetFormRow = aResponse.newFormRow();
  widgetFormRow.setLabelDisplayed(false);
  aResponse.startFormRow(widgetFormRow);

  final Path widgetPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetCustom.getLastStep().toSelfPath();
  aResponse.addWidget(widgetPath);

  aResponse.endFormRow();
  aResponse.endTableFormRow();
}


/**
 * A built-in class already stored wins over every exclusion below, so an existing setting stays
 * visible and editable. Otherwise the built-in widget is refused for computed, password,
 * selection, complex and UDA nodes.
 */
private boolean mayDisplayBuiltInWidget(final DmpEntity currentEntity, UIResponseContext aResponse)
{
  if (isWidgetPreviouslyDefined(aResponse))
    return true;

  // we do not allow Computed fields to have UI widgets
  if (currentEntity.isComputed())
    return false;

  // Not compatible with OSD_PASSWORD widget
  if (currentEntity.getSchemaTypeName() == SchemaTypeName.OSD_PASSWORD)
    return false;

  // not for selection node
  if (currentEntity.isSelectionNode())
    return false;

  // not for complex
  if (currentEntity.isComplex())
    return false;

  // UDAs are not widget
  final SchemaTypeName schemaTypeName = currentEntity.getSchemaTypeName();
  if (SchemaTypeName.OSD_UDA.equals(schemaTypeName))
    return false;

  return true;
}


private boolean isWidgetPreviouslyDefined(UIResponseContext aResponse)
{
  // Builds the same path as widgetBuiltInClassPath and returns true when that class value is
  // non-empty.
  final Path widgetPath = MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec.getLastStep().toSelfPath();
  final String widgetClass = (String) aResponse.getValue(widgetPath.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec_OsdClass.getLastStep().toSelfPath()));
  return (StringUtils.isNotEmpty(widgetClass));
}


/**
 * Section for the view used in advanced selection, read from the first "viewForAdvancedSelection"
 * parameter of the stored built-in widget spec. It is shown for foreign keys and for any node that
 * already has a value stored. Other nodes skip it.
 */
private void displayWidget_viewForAdvancedSelection(DmpEntity anEntity, boolean isForEdit, UIResponseContext aResponse)
{
  String viewForAdvancedSelection = "";
  DefaultViewProperties defaultView = (DefaultViewProperties)aResponse.getValue();
  if (defaultView != null)
  {
    JBSJavaBeanSpec widgetJBSSpec = defaultView.getWidgetJBSSpec();
    if (widgetJBSSpec != null)
    {
      List<JBSPropertyBean> parameters = widgetJBSSpec.getJBSPropertiesBean("viewForAdvancedSelection");
      if (parameters != null && !parameters.isEmpty())
        viewForAdvancedSelection = parameters.get(0).getParamValue();
    }
  }

  boolean isForeignKey = anEntity.isForeignKey();
  if (!isForeignKey && StringUtils.isEmpty(viewForAdvancedSelection))
    return;

  aResponse.add("<br/>");


  final DocumentationPane viewForAdvancedSelectionDocumentation = new DocumentationPane(
      DMAMessages.get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Label());
  viewForAdvancedSelectionDocumentation
      .setDescription(DMAMessages.get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Description());
  final UIFormLabelSpec viewForAdvancedSelectionLabelSpec = new UIFormLabelSpec(viewForAdvancedSelectionDocumentation,
      DMAMessages.get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Label().formatMessage(aResponse.getLocale()));
  aResponse.startBorder(false, viewForAdvancedSelectionLabelSpec);

  aResponse.startTableFormRow();

  final UIFormRow viewForAdvancedSelectionFormRow = aResponse.newFormRow();
  viewForAdvancedSelectionFormRow.setLabelDisplayed(false);
  aResponse.startFormRow(viewForAdvancedSelectionFormRow);

  aResponse.add("<div style=\"display:inline-block;\">");
  if (isForEdit)
  {
    // The text input's name is what validateWidget reads. The stored value is HTML-escaped because
    // it is placed inside a double-quoted attribute.
    aResponse.add_cr("<input type=\"text\" name=\"" + VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID + "\" id=\""
        + VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID + "\" value=\"" + escapeHtml(viewForAdvancedSelection) + "\"/>");
    if (isForeignKey)
    {
      // Maps the ajax wizard parameter names to the web names of table-reference fields under
      // ConstraintsAdvanced, two levels up from this node: internal table, external table, dataset
      // and dataspace. The toggle button then fills VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID
      // with the chosen view.
      Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamTableRefModeInputText", "tableRefMode_HiddenField");
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceInternalTableInputText",
          aResponse.getWebNameForPath(Path.PARENT.add(
              Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced))
              .add(TableRefBean.Paths.TABLEREF)
              .add(TableRefBean.Paths.INTERNAL_TABLE_PATH)));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceExternalTableInputText",
          aResponse.getWebNameForPath(Path.PARENT.add(
              Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced))
              .add(TableRefBean.Paths.TABLEREF)
              .add(TableRefBean.Paths.EXTERNAL_TABLE_PATH)));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSetInputText",
          aResponse.getWebNameForPath(Path.PARENT.add(
              Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced))
              .add(TableRefBean.Paths.TABLEREF)
              .add(TableRefBean.Paths.CONTAINER_ADAPTATION)));
      requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSpaceInputText",
          aResponse.getWebNameForPath(Path.PARENT.add(
              Path.PARENT.add(MetaModel_All._Root_NodeRef._ConstraintsAdvanced))
              .add(TableRefBean.Paths.TABLEREF)
              .add(TableRefBean.Paths.CONTAINER_HOME)));

      AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_tableRef_ViewForAdvancedSelection",
          VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID, null, requiredInputFieldsForAjaxComponent);
    }
  }
  else
  {
    // Read-only mode shows the null-value message when nothing is stored, and the escaped value
    // otherwise.
    if (StringUtils.isEmpty(viewForAdvancedSelection))
      aResponse.add(CommonMessages.get_Adaptation_Node_ValueNull());
    else
      aResponse.add(escapeHtml(viewForAdvancedSelection));
  }
  aResponse.add("</div>");
  aResponse.add("<div style=\"width:300px; white-space: pre-line;\">");
  // Validation messages for the view go in a fixed-width block next to the value.
  displayViewForAdvancedSelectionValidationMessage(aResponse);
  aResponse.add("</div>");

  aResponse.endFormRow();
  aResponse.endTableFormRow();

  aResponse.endBorder();
}

// Escapes a value written into HTML text or a quoted attribute
private static String escapeHtml(String aValue)
{
  // Null passes through. "&" is replaced first so the entities produced by the later replacements
  // are not escaped again. Example: a"<b&c becomes a&quot;&lt;b&amp;c. Single quotes are left as
  // is, so callers wrap values in double quotes.
  if (aValue == null)
    return null;
  return aValue.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
}


/**
 * Writes only the "view does not exist" messages about this node. It scans validation items of
 * severity INFO or higher on the current record and keeps those whose subject node path equals
 * this component's adaptation path. The try-with-resources closes the iterator even if writing
 * fails.
 */
private void displayViewForAdvancedSelectionValidationMessage(UIResponseContext aResponse)
{
  DmpEntity currentEntity = getCurrentEntity(aResponse);

  ValidationReport validationReport = currentEntity.getRecord().getValidationReport();
  UIBuilder builder = UIContextBridge.getBuilder(aResponse);
  try (ValidationReportItemIterator iter = validationReport.getItemsOfSeverityOrMore(Severity.INFO))
  {
    while (iter.hasNext())
    {
      ValidationItem item = (ValidationItem) iter.nextItem();
      ValidationReportItemSubjectTNodeAware subject = item.getSubjectTNodeAware();
      // Items with no node-aware subject or no node cannot be matched to this path, so they are
      // skipped.
      if (subject == null)
        continue;
      TNode tNode = subject.getTNode();
      if (tNode == null)
        continue;
      if (!aResponse.getPathInAdaptation().equals(tNode.getPathInAdaptation()))
        continue;
      UserMessage message = item.getMessage();
      if (message != null
          && "dma.defaultView.widget.viewForAdvancedSelection.notExist".equals(message.getInternalId()))
      {
        builder.add("<div class=\"")
            .add(getCSSClass(message.getSeverity()))
            .add("\">")
            .addSafeInnerHTML_fullUserMessage(message)
            .add("</div>");
      }
    }
  }
}


  /**********************************************************************************************/
  /**********************************************************************************************/
  /**                                                                                          **/
  /** Validation                                                                               **/
  /**                                                                                          **/
  /**********************************************************************************************/
  /**********************************************************************************************/
  @Override
  public void validateInput(UIRequestContext aRequest)
  {
    // Associations follow their own path. Every other node, whether or not the radio group was
    // rendered, gets its display mode set from the RADIO_DISPLAY_MODE parameter. When no radio is
    // checked, for example after the empty button reset, whatever getOptionalRequestParameterValue
    // returns for a missing parameter becomes the new value.
    DmpEntity entity = DmpFactory.newEntityForRead(aRequest.getValueContext());
    if (entity.isAssociationNode())
    {
      validateInputForAssociation(aRequest);
      return;
    }

    // Validate the display mode
    final String id = aRequest.getWebName()+RADIO_DISPLAY_MODE;
    final String displayMode = aRequest.getOptionalRequestParameterValue(id);
    final ValueContextForInputValidation valueContext = aRequest.getValueContext(Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_DisplayMode.getLastStep()));
    valueContext.setNewValue(displayMode);

    // Validate the widget
    validateWidget(aRequest);
  }

  /**
   * Reads page size and both toolbar flags back from typed objects at the same paths used when
   * rendering. When there is no page size and both flags are false, the built-in widget spec is
   * set to null. Otherwise a fresh spec replaces the stored one, so parameters other than these
   * three are not kept.
   */
  private void validateInputForAssociation(UIRequestContext aRequest)
  {
  DMABuiltInDataTypesTypedObject pageSizeObject = new DMABuiltInDataTypesTypedObject(aRequest.getPathInAdaptation(), true);
  final String pageSizeValue = pageSizeObject.validateUIComponent(SchemaTypeName.XS_INTEGER, aRequest);

  DMABuiltInDataTypesTypedObject topToolbarObject = new DMABuiltInDataTypesTypedObject(aRequest.getPathInAdaptation().add("topToolbarHidden"), true);
  final Boolean topToolbarValue = BooleanUtils.valueOf(topToolbarObject.validateUIComponent(SchemaTypeName.XS_BOOLEAN, aRequest)) ;

  DMABuiltInDataTypesTypedObject rowToolbarObject = new DMABuiltInDataTypesTypedObject(aRequest.getPathInAdaptation().add("rowToolbarHidden"), true);
  final Boolean rowToolbarValue = BooleanUtils.valueOf(rowToolbarObject.validateUIComponent(SchemaTypeName.XS_BOOLEAN, aRequest)) ;

  // Example: page size empty, top false, row false clears the spec. Page size "50", top false, row
  // true gives the parameters pageSize=50, topToolbarHidden=false, rowToolbarHidden=true.
  if (StringUtils.isEmpty(pageSizeValue) && Boolean.FALSE.equals(topToolbarValue) && Boolean.FALSE.equals(rowToolbarValue))
  {
    // No value for properties
    ValueContextForInputValidation widgetContext = aRequest.getValueContext(Path.SELF.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetJBSSpec.getLastStep()));
    widgetContext.setNewValue(null);
    return;
  }

  DefaultViewProperties defaultView =(DefaultViewProperties)aRequest.getValue();

  JBSJavaBeanSpec widgetJBSSpec = new JBSJavaBeanSpec();
  List<JBSPropertyBean> parameters = new ArrayList<>();

  if (!StringUtils.isEmpty(pageSizeValue))
  {
    JBSPropertyBean pageSize = new JBSPropertyBean("pageSize", pageSizeValue);
    parameters.add(pageSize);
  }

  // Both toolbar flags are always written once past the clearing case, even when false, while page
  // size is written only when it is non-empty.
  parameters.add(new JBSPropertyBean("topToolbarHidden", topToolbarValue.toString()));
  parameters.add(new JBSPropertyBean("rowToolbarHidden", rowToolbarValue.toString()));

  widgetJBSSpec.setParam(parameters);

  // With no stored properties, only the widget spec path is set. Otherwise the spec is put on the
  // existing bean, and the whole bean is written back to this node's value context.
  if (defaultView == null)
  {
    aRequest.getValueContext(widgetBuiltInPath).setNewValue(widgetJBSSpec);
    return;
  }

  defaultView.setWidgetJBSSpec(widgetJBSSpec);

  aRequest.getValueContext().setNewValue(defaultView);

  }

  /**
   * Takes the stored built-in spec, or a new one, and adds the trimmed view-for-selection text
   * when non-empty. Example: "  MyView " is stored as "MyView". The widget-type radios are only
   * read off cloud: a missing choice clears the built-in class, built-in clears the custom widget,
   * and custom clears the built-in class.
   */
  private void validateWidget(UIRequestContext aRequest)
  {
    JBSJavaBeanSpec widgetJBSSpec = (JBSJavaBeanSpec) aRequest.getValue(widgetBuiltInPath);
    String newViewForAdvancedSelection = aRequest.getOptionalRequestParameterValue(VIEW_FOR_ADVANCED_SELECTION_INPUT_FIELD_ID);
    if (StringUtils.isNotEmpty(newViewForAdvancedSelection))
    {
      if (widgetJBSSpec == null)
        widgetJBSSpec = new JBSJavaBeanSpec();
      JBSPropertyBean viewForAdvancedSelection = new JBSPropertyBean("viewForAdvancedSelection",
          newViewForAdvancedSelection.trim());
      widgetJBSSpec.addParam(viewForAdvancedSelection);
      aRequest.getValueContext(widgetBuiltInPath).setNewValue(widgetJBSSpec);
    }

    // Widget definition : radio button
    if (VM.isCloud()) {
      return;
    }
    // The radio pair is disabled in read-only mode and not written when a built-in widget is not
    // allowed, so then no type is submitted and only the built-in class is cleared.
    String widgetType = aRequest.getOptionalRequestParameterValue(WIDGET_TYPE_RADIO_BUTTON);
    if (StringUtils.isEmpty(widgetType))
    {
      // No widget type selected: removing the built-in widget class
      aRequest.getValueContext(widgetBuiltInClassPath).setNewValue(null);
      return;
    }

    if (WIDGET_TYPE_RADIO_BUTTON_BUILTIN.equals(widgetType))
    {
      // built-in widget selected: removing the custom widget
      aRequest.getValueContext(widgetCustomClassPath).setNewValue(null);
      aRequest.getValueContext(widgetCustomPath).setNewValue(null);
    }
    else
    {
      // custom widget selected
      aRequest.getValueContext(widgetBuiltInClassPath).setNewValue(null);
      // On a custom choice the whole built-in spec is cleared, unless a view for advanced
      // selection was entered in this request. That value was just stored in the spec, so clearing
      // it would lose it.
      if (StringUtils.isEmpty(newViewForAdvancedSelection))
        aRequest.getValueContext(widgetBuiltInPath).setNewValue(null);
    }
  }
}
