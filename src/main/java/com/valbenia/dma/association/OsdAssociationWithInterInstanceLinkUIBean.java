/*
 * Renders the edit and read-only form for an association whose target table may be in the same
 * data set, in another data set of the same data space, or in another data space. addForDisplay
 * and addForEdit both go through displayEditor, which derives the three mode flags from the
 * association bean and from validation errors. It then emits, in order, the mode radio buttons,
 * the internal-property row and the external rows (data model, data space, data set, external
 * properties). Each row id is the response web name plus a fixed suffix, and the generated inline
 * JavaScript finds rows by that same concatenation to show or hide them when the user switches
 * mode or data model type. Subclasses supply the association's own attribute rows through the two
 * abstract _core methods, and shallValidateInput limits validation while a record is being
 * created.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.form.DataModelElementType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base: a concrete editor only fills in displayInternalProperties_core and
 * displayExternalProperties_core, while this class wraps their output in rows whose visibility
 * follows the selected association mode.
 */
@EBXReflection
abstract class OsdAssociationWithInterInstanceLinkUIBean
  extends
    UIBeanEditor
{
  /**
   * Shared name of the three mode radio buttons, so the browser keeps at most one checked; each
   * button gets its own id from the next three constants.
   */
  protected static final String ASSOCIATION_MODE_RADIO_BUTTON_ID = "associationMode_RadioButton";
  public static final String ASSOCIATION_MODE_RADIO_BUTTON_INTRA_DATASET_ID = "associationMode_intraDataSet_RadioButton";
  public static final String ASSOCIATION_MODE_RADIO_BUTTON_INTRA_HOME_ID = "associationMode_intraHome_RadioButton";
  public static final String ASSOCIATION_MODE_RADIO_BUTTON_INTER_HOME_ID = "associationMode_interHome_RadioButton";
  /**
   * Hidden field carrying the chosen mode string; its initial value is set server-side, each radio
   * click overwrites it, and the data set wizard reads it as ajaxWizardParamTableRefModeInputText.
   */
  protected static final String ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID = "associationMode_HiddenField";

  /**
   * Radio group name for choosing between an embedded (published) data model and a data model in a
   * module; the two button ids follow.
   */
  protected static final String DATAMODEL_TYPE_RADIO_BUTTON_ID = "dataModelType_RadioButton";
  protected static final String DATAMODEL_TYPE_RADIO_BUTTON_EMBEDDED_ID = "dataModelType_RadioButton_Embedded";
  protected static final String DATAMODEL_TYPE_RADIO_BUTTON_IN_MODULE_ID = "dataModelType_RadioButton_InModule";
  /**
   * Hidden field holding the flag string of the selected data model type; it is updated by the
   * generated _onDmaSwitchDataModelType function and passed to the data set wizard as
   * "schemaType".
   */
  protected static final String DATAMODEL_TYPE_HIDDEN_FIELD_ID = "dataModelType_HiddenField";
  /**
   * Row id suffixes for the publication name, module and path-in-module rows; the switch function
   * hides the publication row or the two module rows depending on the category.
   */
  protected static final String DATAMODEL_TYPE_PUBLICATION_ROW_ID = "dataModelType_publication_row_id";
  protected static final String DATAMODEL_TYPE_MODULE_ROW_ID = "dataModelType_module_row_id";
  protected static final String DATAMODEL_TYPE_PATH_IN_MODULE_ROW_ID = "dataModelType_pathInmodule_row_id";

  /**
   * Row id suffixes used both when the rows are created and inside the toggle script; changing one
   * side without the other silently breaks the show and hide behaviour.
   */
  protected static final String CONTAINER_DATA_MODEL_ID = "containerDataModel";
  protected static final String CONTAINER_ADAPTATION_ID = "containerAdaptation";
  protected static final String CONTAINER_HOME_ID = "containerHome";
  private static final String CONTAINER_PROPERTY_ID = "containerProperty";
  private static final String INTERNAL_PROPERTY_ID = "internalProperty";

  /**
   * Each path is built from the last step of a meta-model path appended to Path.SELF, so it
   * resolves relative to the node this editor is bound to rather than from the model root.
   */
  protected static final Path CONTAINER_DATASET_PATH = Path.SELF
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSet.getLastStep()
    .toSelfPath());
  protected static final Path CONTAINER_HOME_PATH = Path.SELF
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSpace.getLastStep()
    .toSelfPath());
  protected static final Path CONTAINER_DATASET_SCHEMA_PATH = Path.SELF
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema.getLastStep()
    .toSelfPath());
  /**
   * Publication name, module and path in module are children of the data set schema node, so these
   * three paths extend CONTAINER_DATASET_SCHEMA_PATH instead of Path.SELF.
   */
  protected static final Path CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH = CONTAINER_DATASET_SCHEMA_PATH
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PublicationName.getLastStep()
    .toSelfPath());
  protected static final Path CONTAINER_DATASET_SCHEMA_MODULE_PATH = CONTAINER_DATASET_SCHEMA_PATH
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_Module.getLastStep()
    .toSelfPath());
  protected static final Path CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH = CONTAINER_DATASET_SCHEMA_PATH
    .add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_DataSetSchema_PathInModule.getLastStep()
    .toSelfPath());

  /**
   * Read-only rendering; shares all layout with edit mode and differs only in the isForEdit flag.
   */
  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    displayEditor(false, aResponse);
  }

  /**
   * Editable rendering; with isForEdit true the mode radios, the data model type radios and the
   * wizard buttons are emitted.
   */
  @Override
  public final void addForEdit(UIResponseContext aResponse)
  {
    displayEditor(true, aResponse);
  }

  /**
   * Exactly one of the three mode flags ends up true. A null bean gives internal; otherwise
   * internal holds only when the bean is not external and neither the data space nor the data set
   * node has errors. When it is not internal, a non-empty data space or an error on the data space
   * node selects another data space, and anything else selects the same data space. Example: an
   * external bean with an empty data space and no errors gives inSameDataSpace.
   */
  private final void displayEditor(boolean isForEdit, UIResponseContext aResponse)
  {
    SncAssociationAbstractImpl bean = (SncAssociationAbstractImpl) aResponse.getValue();

    ValueContextForValidation containerHomeContext = aResponse.getValueContext(CONTAINER_HOME_PATH);
    ValueContextForValidation containerDataSetContext = aResponse.getValueContext(CONTAINER_DATASET_PATH);

    // Validation errors on the container nodes force an external mode even for a non-external
    // bean, so the rows holding those erroneous fields are not hidden by the internal-mode
    // scripts.
    boolean isInternalForeignKey = bean == null ? true
      : !bean.isExternal() && !containerHomeContext.hasErrorsOnNode() && !containerDataSetContext.hasErrorsOnNode();
    boolean inOtherDataSpace = !isInternalForeignKey && (bean != null) && (!StringUtils.isEmpty(bean.getDataSpace()) || containerHomeContext.hasErrorsOnNode());
    boolean inSameDataSpace = bean != null && !isInternalForeignKey && !inOtherDataSpace;

    // One table form row encloses all three sections; the endTableFormRow at the end of the method
    // must stay paired with it.
    aResponse.startTableFormRow();

    // The order matters: the selector's radio values and the row ids written by the two later
    // calls are what the toggle script relies on, and each section adds its own default-hiding
    // script.
    displayAssociationModeSelector(isForEdit, isInternalForeignKey, inSameDataSpace, inOtherDataSpace, aResponse);

    displayInternalProperties(isForEdit, isInternalForeignKey, aResponse);

    displayExternalProperties(isForEdit, isInternalForeignKey, inOtherDataSpace, aResponse);

    aResponse.endTableFormRow();
  }

  /**
   * Emits the data model, data space and data set container rows first, then a row with id web
   * name plus containerProperty wrapping the subclass's external attributes; that row is hidden at
   * load for internal mode and revealed by the toggle script for either external mode.
   */
  protected final void displayExternalProperties(
    boolean isForEdit,
    boolean isInternalAssociation,
    boolean inOtherDataSpace,
    UIResponseContext aResponse)
  {
    // Display data model, data space and data set containers
    displayExternalContainerFields(isForEdit, isInternalAssociation, inOtherDataSpace, aResponse);

    // The label is suppressed because the row is only a show/hide wrapper around the rows the
    // subclass emits inside it.
    UIFormRow externalPropertiesFormRow = aResponse.newFormRow();
    externalPropertiesFormRow.setRowId(aResponse.getWebName() + CONTAINER_PROPERTY_ID);
    externalPropertiesFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(externalPropertiesFormRow);
    aResponse.startTableFormRow();

    // Display association attributes
    displayExternalProperties_core(isForEdit, aResponse);

    aResponse.endTableFormRow();
    aResponse.endFormRow();

    // All rows are always rendered and visibility is handled client-side, so switching mode in the
    // browser needs no round trip to the server.
    if (isInternalAssociation)
    {
      // Hide by default external properties
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + CONTAINER_PROPERTY_ID + "\").style.display = 'none';");
    }
  }

  /**
   * Mirror of displayExternalProperties: wraps the subclass's internal attributes in a row with id
   * web name plus internalProperty, hidden at load whenever the initial mode is external.
   */
  protected final void displayInternalProperties(boolean isForEdit, boolean isInternalAssociation, UIResponseContext aResponse)
  {
    UIFormRow internalPropertiesFormRow = aResponse.newFormRow();
    internalPropertiesFormRow.setRowId(aResponse.getWebName() + INTERNAL_PROPERTY_ID);
    internalPropertiesFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(internalPropertiesFormRow);
    aResponse.startTableFormRow();

    // Display association attributes
    displayInternalProperties_core(isForEdit, aResponse);

    aResponse.endTableFormRow();
    aResponse.endFormRow();

    if (!isInternalAssociation)
    {
      // Hide by default internal properties
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + INTERNAL_PROPERTY_ID + "\").style.display = 'none';");
    }
  }

  /**
   * Called between startTableFormRow and endTableFormRow of the wrapper row, so an implementation
   * must leave its own form rows balanced.
   */
  protected abstract void displayExternalProperties_core(boolean isForEdit, UIResponseContext aResponse);

  protected abstract void displayInternalProperties_core(boolean isForEdit, UIResponseContext aResponse);

  /**
   * Only emits output in edit mode; in display mode neither the radios nor the hidden mode field
   * exist, and the mode is shown only through which rows stay visible.
   */
  protected final void displayAssociationModeSelector(
    boolean isForEdit,
    boolean isInternalForeignKey,
    boolean inSameDataSpace,
    boolean inOtherDataSpace,
    UIResponseContext aResponse)
  {
    if (!isForEdit)
    {
      return;
    }

    // The onClick handler shared by all three radios branches on this.value. Internal mode shows
    // the internal row and hides data space, data model, data set and external properties.
    // Same-data-space mode hides internal and data space and shows the other three.
    // Other-data-space mode shows all four external rows. Every branch copies the value into the
    // hidden field so the posted mode follows the last click. The three value strings must match
    // the radio value attributes and the initial mode chosen below.
    String toggleModeScript = " if(this.value == 'internal_tableRef_mode' ){"
      // show internal properties
      + "\tdocument.getElementById('" + aResponse.getWebName() + INTERNAL_PROPERTY_ID
      + "').style.display=''; " +
      // hide external data space
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_HOME_ID
      + "').style.display='none'; " +
      // hide external data model
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_DATA_MODEL_ID
      + "').style.display='none'; " +
      // hide external data set
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_ADAPTATION_ID
      + "').style.display='none'; " +
      // hide external properties
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_PROPERTY_ID
      + "').style.display='none'; " +
      // set hidden field
      "document.getElementById('" + aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID
      + "').value=this.value; " +
      // return
      "return;} ";

    toggleModeScript += " if(this.value == 'intra_home_tableRef_mode' ){"
      // hide internal properties
      + "\tdocument.getElementById('" + aResponse.getWebName() + INTERNAL_PROPERTY_ID
      + "').style.display='none'; " +
      // hide external data space
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_HOME_ID
      + "').style.display='none'; " +
      // show external data model
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_DATA_MODEL_ID
      + "').style.display=''; " +
      // show external data set
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_ADAPTATION_ID
      + "').style.display=''; " +
      // show external properties
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_PROPERTY_ID
      + "').style.display=''; " +
      // set hidden field
      "document.getElementById('" + aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID
      + "').value=this.value; " +
      // return
      "return;} ";

    toggleModeScript += " if(this.value == 'inter_home_tableRef_mode' ){"
      // hide internal properties
      + "\tdocument.getElementById('" + aResponse.getWebName() + INTERNAL_PROPERTY_ID
      + "').style.display='none'; " +
      // show external data model
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_DATA_MODEL_ID
      + "').style.display=''; " +
      // show external data space
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_HOME_ID
      + "').style.display=''; " +
      // show external data set
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_ADAPTATION_ID
      + "').style.display=''; " +
      // show external properties
      "document.getElementById('" + aResponse.getWebName() + CONTAINER_PROPERTY_ID
      + "').style.display=''; " +
      // set hidden field
      "document.getElementById('" + aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID
      + "').value=this.value; " +
      // return
      "return;} ";

    // Label and description for the mode selector, formatted in the response locale.
    final UIFormLabelSpec.DocumentationPane docAssociationKeyMode = new UIFormLabelSpec.DocumentationPane(
      DMAMessages.get_Dma_Property_Association_ForeignKey_Mode_Label().formatMessage(aResponse.getLocale()));
    docAssociationKeyMode.setDescription(
      DMAMessages.get_Dma_Property_Association_ForeignKey_Mode_Description().formatMessage(aResponse.getLocale()));

    // A single label-less row holds the three radios and the hidden field; endFormRow at the end
    // of the method closes it.
    UIFormRow modeLabelFormRow = aResponse.newFormRow();
    modeLabelFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(modeLabelFormRow);

    // Same data set radio button
    aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
    // Same-data-set radio, checked when the internal flag is true; its value string is the one
    // tested in the first branch of the toggle script.
    aResponse.add_cr("<input type=\"radio\" name=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_ID
      + "\" id=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_INTRA_DATASET_ID
      + "\" value=\"internal_tableRef_mode\"" + " \"" + "  class=\"ebx_radioCustom\" "
      + (isInternalForeignKey ? "checked=\"checked\"" : "") + " onClick=\"" + toggleModeScript + "\">");
    aResponse.add_cr("</input>");

    // label text
    final UIFormLabelSpec.DocumentationPane docAssociationIntraDataSet = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Label());
    docAssociationIntraDataSet.setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Description());
    UIFormLabelSpec intraInstanceLabeSpec = new UIFormLabelSpec(docAssociationIntraDataSet,DMAMessages.get_Dma_Table_TableRef_Mode_SameDataSet_Label());
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    aResponse.addUILabel(intraInstanceLabeSpec);
    aResponse.add("</label>");

    aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
    // Same-data-space radio, checked when inSameDataSpace is true.
    aResponse.add_cr("<input type=\"radio\" name=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_ID
      + "\" id=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_INTRA_HOME_ID
      + "\" value=\"intra_home_tableRef_mode\"" + " " + " class=\"ebx_radioCustom\" "
      + (inSameDataSpace ? "checked=\"checked\"" : "") + " onClick=\"" + toggleModeScript + "\">");
    aResponse.add_cr("</input>");
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    final UIFormLabelSpec.DocumentationPane docAssociationIntraDataSpace = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Label());
    docAssociationIntraDataSpace.setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Description());
    UIFormLabelSpec intraHomeLabeSpec = new UIFormLabelSpec(docAssociationIntraDataSpace,DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSet_Label());
    aResponse.addUILabel(intraHomeLabeSpec);

    aResponse.add("</label>");

    aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
    // Other-data-space radio, checked when inOtherDataSpace is true.
    aResponse.add_cr("<input type=\"radio\" name=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_ID
      + "\" id=\"" + aResponse.getWebName() + ASSOCIATION_MODE_RADIO_BUTTON_INTER_HOME_ID
      + "\" value=\"inter_home_tableRef_mode\"" + " class=\"ebx_radioCustom\" "
      + (inOtherDataSpace ? "checked=\"checked\"" : "") + " onClick=\"" + toggleModeScript + "\">");
    aResponse.add_cr("</input>");
    aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
    final UIFormLabelSpec.DocumentationPane docAssociationInterPaceSpace = new UIFormLabelSpec.DocumentationPane(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Label());
    docAssociationInterPaceSpace.setDescription(DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Description());
    UIFormLabelSpec interHomeLabeSpec = new UIFormLabelSpec(docAssociationInterPaceSpace,DMAMessages.get_Dma_Table_TableRef_Mode_OtherDataSpace_Label());
    aResponse.addUILabel(interHomeLabeSpec);

    aResponse.add("</label>");

    // Initial hidden-field value matching whichever radio is checked; since exactly one flag is
    // true, the precedence order here never changes the result.
    String mode;
    if(inOtherDataSpace ) mode = "inter_home_tableRef_mode"; 
    else if(inSameDataSpace ) mode = "intra_home_tableRef_mode"; 
    else mode = "internal_tableRef_mode"; 
    
    aResponse.add_cr(
      "<input type=\"hidden\" name=\"" + aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID
        + "\" id=\"" + aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID
        + "\" value=\"" +  mode + "\"/>");

    aResponse.endFormRow();
  }

  /**
   * Renders the bordered data model block: the embedded-or-module choice, then the publication
   * name, module and path-in-module rows, followed by the scripts that set their initial
   * visibility and define the per-editor switch function.
   */
  private void displayDataModelInformation(boolean isForEdit, boolean isInternalForeignKey, UIResponseContext aResponse)
  {
    DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
    UIFormRow dataModelFormRow = aResponse.newFormRow();
    dataModelFormRow.setRowId(aResponse.getWebName() + CONTAINER_DATA_MODEL_ID);
    dataModelFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(dataModelFormRow);
    aResponse.startBorder(false, DMAMessages.get_DataModel_Label());
    aResponse.startTableFormRow();

    ValueContextForValidation vcModule = aResponse.getValueContext(CONTAINER_DATASET_SCHEMA_MODULE_PATH);
    ValueContextForValidation vcPathInModule = aResponse.getValueContext(CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH);

    // The module category is chosen when either module field has errors, or when the schema bean
    // has a non-empty module or path in module. Example: a bean with only a publication name gives
    // embedded; a bean with module set and an empty path gives in-module; a null bean with no
    // errors gives embedded.
    boolean hasErrorsInModule = vcModule.hasErrorsOnNode() || vcPathInModule.hasErrorsOnNode();
    SchemaBean schemaBean = (SchemaBean) (aResponse.getValue(CONTAINER_DATASET_SCHEMA_PATH));
    boolean isDataModelInModule = hasErrorsInModule || ((schemaBean != null) && (StringUtils.isNotEmpty(
      schemaBean.getModule()) || (StringUtils.isNotEmpty(schemaBean.getPathInModule()))));

    DataModelPublicationMode dataModelCategory = DataModelPublicationMode.EMBEDDED_MODE;
    if (isDataModelInModule)
    {
      dataModelCategory = DataModelPublicationMode.IN_MODULE_MODE;
    }

    UIFormRow dataModelTypeRow = aResponse.newFormRow();
    dataModelTypeRow.setLabelDisplayed(false);
    aResponse.startFormRow(dataModelTypeRow);
    // In edit mode two radios call the switch function defined below, and a hidden field records
    // the category's flag string; in display mode only the title of the current category is
    // written.
    if (isForEdit)
    {
      aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
      aResponse.add_cr(
        "<input type=\"radio\" name=\"" + aResponse.getWebName() + DATAMODEL_TYPE_RADIO_BUTTON_ID + "\" id=\"" + aResponse.getWebName()
          + DATAMODEL_TYPE_RADIO_BUTTON_EMBEDDED_ID + "\" value=\"" + DataModelPublicationMode.EMBEDDED_MODE.getFlagString()
          + "\" " + " class=\"ebx_radioCustom\" " + (!isDataModelInModule ? "checked=\"checked\"" : "")
          + " onClick=\"" + aResponse.getWebName() + "_onDmaSwitchDataModelType(this.value)\"" + "/>");
      aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
      aResponse
        .add(UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_Title().formatMessage(aResponse.getLocale()));
      aResponse.add("</label>");

      aResponse.add("<label class=\"ebx_RadioButton_Label\" >");
      aResponse.add_cr(
        "<input type=\"radio\" name=\"" + aResponse.getWebName() + DATAMODEL_TYPE_RADIO_BUTTON_ID + "\" id=\"" + aResponse.getWebName()
          + DATAMODEL_TYPE_RADIO_BUTTON_IN_MODULE_ID + "\" value=\"" + DataModelPublicationMode.IN_MODULE_MODE.getFlagString()
          + "\" " + " class=\"ebx_radioCustom\" " + (isDataModelInModule ? "checked=\"checked\"" : "")
          + " onClick=\"" + aResponse.getWebName() + "_onDmaSwitchDataModelType(this.value)\"" + "/>");
      aResponse.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
      aResponse.add(
        UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Title().formatMessage(aResponse.getLocale()));
      aResponse.add("</label>");

      aResponse.add_cr(
        "<input type=\"hidden\" name=\"" + aResponse.getWebName() + DATAMODEL_TYPE_HIDDEN_FIELD_ID + "\" id=\""
          + aResponse.getWebName() + DATAMODEL_TYPE_HIDDEN_FIELD_ID + "\" value=\"" + dataModelCategory.getFlagString()
          + "\"/>");
    }
    else
    {
      if (isDataModelInModule)
      {
        aResponse.add_cr(
          UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Title().formatMessage(aResponse.getLocale()));
      }
      else
      {
        aResponse.add_cr(
          UiMessages.get_UIAdaptationTreeCreationMenu_SchemaPublication_Title().formatMessage(aResponse.getLocale()));
      }
    }
    aResponse.endFormRow();

    // All three data model rows are always emitted with ids so the switch function can toggle
    // them; the cast assumes newBestMatching returns an MdwBestMatchingWidget and fails with
    // ClassCastException otherwise.
    TNode publicationNameNode = (TNode) aResponse.getNode(CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH);
    startFormRowWithMandatoryIndicator(
      aResponse.getWebName() + DATAMODEL_TYPE_PUBLICATION_ROW_ID,
      publicationNameNode,
      aResponse);
    UIFormLabelSpec publicationNameLabelSpec = new UIFormLabelSpec(
      displayPolicy.getSchemaNodeLabelOrName(publicationNameNode));
    publicationNameLabelSpec.setMandatoryIndicator();
    aResponse.addUILabel(publicationNameLabelSpec);
    aResponse.add("<br/>");
    MdwBestMatchingWidget publicationNameBox = (MdwBestMatchingWidget) aResponse
      .newBestMatching(CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH);
    // Ajax prevalidation is enabled on each field, and the editor is disabled outside edit mode so
    // the same widget serves both renderings.
    publicationNameBox.setAjaxPrevalidationEnabled(true);
    publicationNameBox.setEditorDisabled(!isForEdit);
    aResponse.addWidget(publicationNameBox);
    aResponse.endFormRow();

    TNode moduleNode = (TNode) aResponse.getNode(CONTAINER_DATASET_SCHEMA_MODULE_PATH);
    startFormRowWithMandatoryIndicator(aResponse.getWebName() + DATAMODEL_TYPE_MODULE_ROW_ID, moduleNode, aResponse);
    UIFormLabelSpec moduleLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(moduleNode));
    moduleLabelSpec.setMandatoryIndicator();
    aResponse.addUILabel(moduleLabelSpec);
    aResponse.add("<br/>");
    MdwBestMatchingWidget moduleBox = (MdwBestMatchingWidget) aResponse
      .newBestMatching(CONTAINER_DATASET_SCHEMA_MODULE_PATH);
    moduleBox.setAjaxPrevalidationEnabled(true);
    moduleBox.setEditorDisabled(!isForEdit);
    aResponse.addWidget(moduleBox);
    aResponse.endFormRow();

    TNode pathInModuleNode = (TNode) aResponse.getNode(CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH);
    startFormRowWithMandatoryIndicator(
      aResponse.getWebName() + DATAMODEL_TYPE_PATH_IN_MODULE_ROW_ID,
      pathInModuleNode,
      aResponse);
    UIFormLabelSpec pathInModuleLabelSpec = new UIFormLabelSpec(
      displayPolicy.getSchemaNodeLabelOrName(pathInModuleNode));
    pathInModuleLabelSpec.setMandatoryIndicator();
    aResponse.addUILabel(pathInModuleLabelSpec);
    aResponse.add("<br/>");
    MdwBestMatchingWidget pathInModuleBox = (MdwBestMatchingWidget) aResponse
      .newBestMatching(CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH);
    pathInModuleBox.setAjaxPrevalidationEnabled(true);
    pathInModuleBox.setEditorDisabled(!isForEdit);
    aResponse.addWidget(pathInModuleBox);
    aResponse.endFormRow();

    aResponse.endTableFormRow();
    aResponse.endBorder();
    aResponse.endFormRow();

    // Initial visibility follows the server-side category: in-module hides the publication row,
    // embedded hides the two module rows.
    if (isDataModelInModule)
    {
      aResponse.addJS("document.getElementById(\"" + aResponse.getWebName() + DATAMODEL_TYPE_PUBLICATION_ROW_ID
        + "\").style.display = 'none';");
    }
    else
    {
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + DATAMODEL_TYPE_MODULE_ROW_ID + "\").style.display = 'none';");
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + DATAMODEL_TYPE_PATH_IN_MODULE_ROW_ID
          + "\").style.display = 'none';");
    }

    // In internal mode the whole data model block starts hidden; the toggle script shows it again
    // for either external mode.
    if (isInternalForeignKey)
    {
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + CONTAINER_DATA_MODEL_ID + "\").style.display = 'none';");
    }

    // Defines a JavaScript function named after the web name so several editors can coexist on one
    // page. Any category other than the embedded flag string is treated as in-module, and the
    // category is written to the hidden field so the posted value follows the click.
    aResponse.addJS_cr("function " + aResponse.getWebName() + "_onDmaSwitchDataModelType(category)");
    aResponse.addJS_cr("{");
    aResponse.addJS_cr("\tif (category == '" + DataModelPublicationMode.EMBEDDED_MODE.getFlagString() + "')");
    aResponse.addJS_cr("\t{");
    aResponse.addJS_cr("\t\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_PUBLICATION_ROW_ID
      + "').style.display = '';");
    aResponse.addJS_cr(
      "\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_MODULE_ROW_ID + "').style.display = 'none';");
    aResponse.addJS_cr("\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_PATH_IN_MODULE_ROW_ID
      + "').style.display = 'none';");
    aResponse.addJS_cr("\t}");
    aResponse.addJS_cr("\telse");
    aResponse.addJS_cr("\t{");
    aResponse.addJS_cr("\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_PUBLICATION_ROW_ID
      + "').style.display = 'none';");
    aResponse.addJS_cr(
      "\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_MODULE_ROW_ID + "').style.display = '';");
    aResponse.addJS_cr(
      "\t\tdocument.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_PATH_IN_MODULE_ROW_ID
        + "').style.display = '';");
    aResponse.addJS_cr("\t}");
    aResponse.addJS_cr("document.getElementById('" + aResponse.getWebName() + DATAMODEL_TYPE_HIDDEN_FIELD_ID + "').value=category;");
    aResponse.addJS_cr("}");
  }

  /**
   * Emits the data model block, then a container holding the data space row and the data set row.
   * The data space row starts hidden unless inOtherDataSpace and the data set row starts hidden in
   * internal mode, so same-data-space mode shows the data set without a data space, matching the
   * toggle script.
   */
  private void displayExternalContainerFields(
    boolean isForEdit,
    boolean isInternalAssociation,
    boolean inOtherDataSpace,
    UIResponseContext aResponse)
  {
    DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);

    // Start: data model local or module container

    this.displayDataModelInformation(isForEdit, isInternalAssociation, aResponse);

    // End: data model local or module container

    // Start: data data space container
    UIFormRow containerFormRow = aResponse.newFormRow();
    containerFormRow.setLabelDisplayed(false);
    aResponse.startFormRow(containerFormRow);
    aResponse.startTableFormRow();

    // Start row: data home
    TNode containerHomeNode = (TNode) aResponse.getNode(CONTAINER_HOME_PATH);
    startFormRowWithMandatoryIndicator(aResponse.getWebName() + CONTAINER_HOME_ID, containerHomeNode, aResponse);
    UIFormLabelSpec containerHomeLabelSpec = new UIFormLabelSpec(
      displayPolicy.getSchemaNodeLabelOrName(containerHomeNode));
    containerHomeLabelSpec.setMandatoryIndicator();
    aResponse.addUILabel(containerHomeLabelSpec);

    aResponse.add("<br/>");

    // Edit mode adds an editable widget plus a wizard toggle button bound to the data space
    // field's page parameter name; display mode adds a disabled widget instead.
    if (isForEdit)
    {
      aResponse.addWidget(aResponse.newBestMatching(CONTAINER_HOME_PATH));
      aResponse.add("&nbsp;");
      AjaxWizardHelper.displayAjaxToggleButton(
        aResponse,
        "AjaxWizard_tableRef_DataSpace",
        UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH).getName());
    }
    else
    {
      UIWidget containerHomeWidget = aResponse.newBestMatching(CONTAINER_HOME_PATH);
      containerHomeWidget.setEditorDisabled(true);
      aResponse.addWidget(containerHomeWidget);
    }
    aResponse.endFormRow();
    // End row: home

    if (!(inOtherDataSpace))
    {
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + CONTAINER_HOME_ID + "\").style.display = 'none';");
    }

    // Start row: data set
    TNode containerDataSetNode = (TNode) aResponse.getNode(CONTAINER_DATASET_PATH);
    startFormRowWithMandatoryIndicator(
      aResponse.getWebName() + CONTAINER_ADAPTATION_ID,
      containerDataSetNode,
      aResponse);
    UIFormLabelSpec containerDataSetLabelSpec = new UIFormLabelSpec(
      displayPolicy.getSchemaNodeLabelOrName(containerDataSetNode));
    containerDataSetLabelSpec.setMandatoryIndicator();
    aResponse.addUILabel(containerDataSetLabelSpec);

    aResponse.add("<br/>");

    if (isForEdit)
    {
      aResponse.addWidget(aResponse.newBestMatching(CONTAINER_DATASET_PATH));
      aResponse.add("&nbsp;");
      // inputs read by the data set wizard
      final Map<String, String> requiredInputFieldsForExternalDataSet = new HashMap<>();
     // remote input hidden
      requiredInputFieldsForExternalDataSet.put(
        "schemaType", 
        aResponse.getWebName() + DATAMODEL_TYPE_HIDDEN_FIELD_ID);
     // remote input text dataspace
      requiredInputFieldsForExternalDataSet.put(
        "ajaxWizardParamSourceDataSpaceInputText",
        UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH).getName());
      // remote input text publication name
      requiredInputFieldsForExternalDataSet.put(
        "ajaxWizardParamSourceSchemaPublicationNameInputText",
        UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH).getName());
      // remote input text module
      requiredInputFieldsForExternalDataSet.put(
          "ajaxWizardParamSourceSchemaModuleNameInputText", 
          UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_SCHEMA_MODULE_PATH).getName());
      // remote input text pathInModule
      requiredInputFieldsForExternalDataSet.put(
          "ajaxWizardParamSourceSchemaPathInModuleInputText", 
          UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH).getName());
     // remote input hidden (checked association mode)
      requiredInputFieldsForExternalDataSet.put(
            "ajaxWizardParamTableRefModeInputText", 
            aResponse.getWebName() + ASSOCIATION_KEY_MODE_HIDDEN_FIELD_ID);
      AjaxWizardHelper.displayAjaxToggleButton(
        aResponse,
        "AjaxWizard_Association_DataSet",
        UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_PATH).getName(),
        null,
        requiredInputFieldsForExternalDataSet);
    }
    else
    {
      UIWidget datasetWidget = aResponse.newBestMatching(CONTAINER_DATASET_PATH);
      datasetWidget.setEditorDisabled(true);
      aResponse.addWidget(datasetWidget);
    }
    aResponse.endFormRow();
    // End row: data set

    aResponse.endTableFormRow();

    aResponse.endFormRow();
    // End: data data space container

    // Hide by default the external data set row
    if (isInternalAssociation)
    {
      aResponse.addJS(
        "document.getElementById(\"" + aResponse.getWebName() + CONTAINER_ADAPTATION_ID + "\").style.display = 'none';");
    }
  }

  /**
   * Despite the name, this only starts a label-less form row, setting the row id when rowId is
   * non-empty; callers add the mandatory marker on their own label spec and close the row with
   * endFormRow.
   */
  protected final void startFormRowWithMandatoryIndicator(String rowId, TNode aNode, UIResponseContext aResponse)
  {
    UIFormRow formRow = aResponse.newFormRow();
    if (StringUtils.isNotEmpty(rowId))
    {
      formRow.setRowId(rowId);
    }
    formRow.setLabelDisplayed(false);
    aResponse.startFormRow(formRow);
  }

  /**
   * While a record is being created, input is validated only when the element kind radio is
   * present and non-empty and its parsed kind is an association; a missing or empty value skips
   * validation. Outside creation the superclass decides.
   */
  @Override
  public boolean shallValidateInput(UIRequestContext aRequest)
  {
    if (aRequest.isCreatingRecord())
    {
      String elementKind = aRequest.getOptionalRequestParameterValue("elementKindRadioButtonId");
      if (StringUtils.isEmpty(elementKind))
      {
        return false;
      }
      return DataModelElementType.parse(elementKind).isAssociation();
    }
    return super.shallValidateInput(aRequest);
  }
}
