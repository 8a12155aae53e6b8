/*
 * Renders and validates the three link-table settings of an association: the link table itself,
 * the field that points to the source table and the field that points to the target table. There
 * is an internal variant and an external variant of each. Each display method writes one form row
 * per setting. In edit mode that row holds a raw text input filled with the escaped stored value
 * and an Ajax wizard toggle button; otherwise it holds a disabled widget chosen by the framework.
 * Text inputs are named by prefixing getWebName() to the ID constants, and validateInput reads
 * those same names back as request parameters. validateInput then picks internal or external from
 * a radio button, records mandatory errors, clears settings the chosen mode does not use and
 * blanks the sibling association values.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.ui.NotTerminalValueHandlingNullUIBean;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * This is used to do custom rendering of an table refs that use a link tables.
 */

@EBXReflection
public final class OsdAssociationLinkTableUIBean extends OsdAssociationWithInterInstanceLinkUIBean
{

    /** Html Field ID's **/
    private static final String INTERNAL_LINK_TABLE_INPUT_TEXT_ID = "linkTableInternal_InputText";
    /**
     * Each ID is appended to the bean's web name to form both the id and the name of a text input.
     * validateInput reads the submitted text under that same name, so an ID must match on both
     * sides. validateInput reads only the internal set or only the external set, depending on the
     * chosen mode.
     */
    private static final String EXTERNAL_LINK_TABLE_INPUT_TEXT_ID = "linkTableExternal_InputText";
    private static final String INTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID = "fkSourceInternal_InputText";
    private static final String EXTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID = "fkSourceExternal_InputText";
    private static final String INTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID = "fkTargetInternal_InputText";
    private static final String EXTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID = "fkTargetExternal_InputText";

    /** Node paths **/
    private static final Path LINK_TABLE_PATH = Path.SELF.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable_Table.getLastStep().toSelfPath());
    /**
     * Each path is the last step of a metamodel node, made relative to this bean's own node. They
     * address the stored values, value contexts and validation messages of the three settings.
     */
    private static final Path FIELD_TO_SOURCE_TABLE_PATH = Path.SELF.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToSource.getLastStep().toSelfPath());
    private static final Path FIELD_TO_TARGET_TABLE_PATH = Path.SELF.add( MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable_FieldToTarget.getLastStep().toSelfPath());

    /**
     * Escapes the five characters that are significant in HTML so a stored value cannot end the
     * double-quoted value attribute it is written into. Null becomes an empty string, so an unset
     * field renders as value="". For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String encodeAttributeValue(Object value)
    {
        if (value == null)
        {
            return "";
        }
        // Any non-null value is escaped through its toString form, so a non-String value renders
        // as its text representation.
        String text = value.toString();
        // The initial capacity is the unescaped length. Each escaped character makes the result
        // longer, for example one ampersand adds four characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Characters outside the five cases are copied as they are. The single quote is
            // escaped too, even though the attribute is double-quoted.
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    //****************************************************************************************************************************

    /**
     *  Adds html elements to the home field group
     *
     *  @param aResponse Response context
     */
    @Override
    protected void displayInternalProperties_core(boolean isForEdit, UIResponseContext aResponse)
    {
        //get the hooks we will need
        DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);

        //start link table item.
        TNode linkTablePath = (TNode)aResponse.getNode(LINK_TABLE_PATH);
        // The row's own label is switched off; a label with a mandatory marker is added explicitly
        // below instead, and the input or widget follows after a line break.
        UIFormRow linkTableRow = aResponse.newFormRow();
        linkTableRow.setLabelDisplayed(false);
        aResponse.startFormRow(linkTableRow);
        // The label text comes from the display policy, which uses the schema node's label or,
        // failing that, its name.
        UIFormLabelSpec linkTableLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(linkTablePath));
        linkTableLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(linkTableLabelSpec);

        aResponse.add("<br/>");
        // In edit mode a plain HTML input is written rather than a framework widget. validateInput
        // later reads it back by name as a request parameter.
        if (isForEdit)
        {
            Object linkTablePathValue = aResponse.getValue(LINK_TABLE_PATH);
            // With a web name of w_, for example, both the id and the name become
            // w_linkTableInternal_InputText. The two field wizards below refer to this exact id.
            String internalLinkTablePathId = aResponse.getWebName()+INTERNAL_LINK_TABLE_INPUT_TEXT_ID;
            //add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + internalLinkTablePathId + "\" name=\"" + internalLinkTablePathId + "\" value=\"" + encodeAttributeValue(linkTablePathValue) + "\"/>");
            //add a button to select a node
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Association_internalTable", internalLinkTablePathId);
            aResponse.add("<br/>");
            // Messages that validateInput attaches to the link table node are shown here under the
            // input.
            aResponse.addUIValidationMessage(LINK_TABLE_PATH);
        }
        else
        {
            // Outside edit mode the framework picks the widget that best matches the node and
            // disables its editor, so the value is shown read-only.
            UIWidget linkTableWidget = aResponse.newBestMatching(LINK_TABLE_PATH);
            linkTableWidget.setEditorDisabled(true);
            aResponse.addWidget(linkTableWidget);
        }
        // Each startFormRow is closed by endFormRow before the next row is started.
        aResponse.endFormRow();

        //Start Linked field Item
        TNode fkToSourceTable = (TNode)aResponse.getNode(FIELD_TO_SOURCE_TABLE_PATH);
        UIFormRow linkedFKFormRow = aResponse.newFormRow();
        linkedFKFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(linkedFKFormRow);
        UIFormLabelSpec linkedFKLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(fkToSourceTable));
        linkedFKLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(linkedFKLabelSpec);

        aResponse.add("<br/>");
        if (isForEdit)
        {
            Object value = aResponse.getValue(FIELD_TO_SOURCE_TABLE_PATH);
            String internalId = aResponse.getWebName()+INTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID;
            // add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + internalId + "\" name=\"" + internalId + "\" value=\"" + encodeAttributeValue(value) + "\"/>");

            // add a button to select a node
            Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
            // The source field wizard receives the id of the internal link table text box under
            // this key, so that box must be rendered with the same id as above.
            requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceInternalTableInputText",aResponse.getWebName()+INTERNAL_LINK_TABLE_INPUT_TEXT_ID);
            // The wizard button is bound to this row's text box through internalId, together with
            // the extra input map.
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_ForeignKey_To_CurrentTableInSpecificTable", internalId,null,requiredInputFieldsForAjaxComponent);
            aResponse.add("<br/>");
            aResponse.addUIValidationMessage(FIELD_TO_SOURCE_TABLE_PATH);
        }
        else
        {
            UIWidget sourceFieldWidget = aResponse.newBestMatching(FIELD_TO_SOURCE_TABLE_PATH);
            sourceFieldWidget.setEditorDisabled(true);
            aResponse.addWidget(sourceFieldWidget);
        }
        aResponse.endFormRow();

        //Start Associated field Item
        TNode fkToTargetTable = (TNode)aResponse.getNode(FIELD_TO_TARGET_TABLE_PATH);
        UIFormRow associatedTableFKFormRow = aResponse.newFormRow();
        associatedTableFKFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(associatedTableFKFormRow);
        UIFormLabelSpec associatedTableFKLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(fkToTargetTable));
        associatedTableFKLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(associatedTableFKLabelSpec);

        aResponse.add("<br/>");
        if (isForEdit)
        {
            Object value = aResponse.getValue(FIELD_TO_TARGET_TABLE_PATH);
            String internalId = aResponse.getWebName()+INTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID;
            //add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + internalId + "\" name=\"" + internalId + "\" value=\"" + encodeAttributeValue(value) + "\"/>");
            //add a button to select a node
            Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
            // The same link table input id is passed as for the source field; only the wizard name
            // differs.
            requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceInternalTableInputText",aResponse.getWebName()+INTERNAL_LINK_TABLE_INPUT_TEXT_ID);
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_ForeignKeyInSpecificTable", internalId,null,requiredInputFieldsForAjaxComponent);
            aResponse.add("<br/>");
            aResponse.addUIValidationMessage(FIELD_TO_TARGET_TABLE_PATH);
        }
        else
        {
            UIWidget targetFieldWidget = aResponse.newBestMatching(FIELD_TO_TARGET_TABLE_PATH);
            targetFieldWidget.setEditorDisabled(true);
            aResponse.addWidget(targetFieldWidget);
        }
        aResponse.endFormRow();
    }

    /**
     *  Adds html elements to the dataspace, dataset, Home container forms.
     *
     *  @param aResponse Response context
     */
    @Override
    protected void displayExternalProperties_core(boolean isForEdit, UIResponseContext aResponse)
    {
        //get the hooks we will need
        DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);

        //start link table item.
        TNode linkTablePath = (TNode)aResponse.getNode(LINK_TABLE_PATH);
        UIFormRow linkTableRow = aResponse.newFormRow();
        linkTableRow.setLabelDisplayed(false);
        aResponse.startFormRow(linkTableRow);
        UIFormLabelSpec linkTableLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(linkTablePath));
        linkTableLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(linkTableLabelSpec);
        aResponse.add("<br/>");
        if (isForEdit)
        {
            Object linkTablePathValue = aResponse.getValue(LINK_TABLE_PATH);
            String externalLinkTablePathId = aResponse.getWebName()+EXTERNAL_LINK_TABLE_INPUT_TEXT_ID;
            //add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + externalLinkTablePathId + "\" name=\"" + externalLinkTablePathId + "\" value=\"" + encodeAttributeValue(linkTablePathValue) + "\"/>");
            //add a button to select a node
            Map<String, String> requiredInputFieldsForExternalFK = new HashMap<>();
            // The external link table wizard receives the page parameter names of the container
            // home and data set nodes and the hidden association-mode field. Unlike the two field
            // wizards below, it gets no link table input id.
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSpaceInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH).getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSetInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_PATH).getName());
            // The hidden field name is built from the web name plus a fixed suffix. This class
            // does not render that field.
            requiredInputFieldsForExternalFK.put("ajaxWizardParamTableRefModeInputText",aResponse.getWebName()+"associationMode_HiddenField");
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Association_ExternalTable", externalLinkTablePathId,null,requiredInputFieldsForExternalFK);
            aResponse.add("<br/>");
            aResponse.addUIValidationMessage(LINK_TABLE_PATH);
        }
        else
        {
            UIWidget linkTableWidget = aResponse.newBestMatching(LINK_TABLE_PATH);
            linkTableWidget.setEditorDisabled(true);
            aResponse.addWidget(linkTableWidget);
        }
        aResponse.endFormRow();

        //Start Linked field Item
        TNode fkToSourceTable = (TNode)aResponse.getNode(FIELD_TO_SOURCE_TABLE_PATH);
        UIFormRow linkedFKFormRow = aResponse.newFormRow();
        linkedFKFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(linkedFKFormRow);
        UIFormLabelSpec linkedFKLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(fkToSourceTable));
        linkedFKLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(linkedFKLabelSpec);

        aResponse.add("<br/>");
        if (isForEdit)
        {
            Object value = aResponse.getValue(FIELD_TO_SOURCE_TABLE_PATH);
            String externalId = aResponse.getWebName()+EXTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID;
            //add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + externalId + "\" name=\"" + externalId + "\" value=\"" + encodeAttributeValue(value) + "\"/>");
            //add a button to select a node
            Map<String, String> requiredInputFieldsForExternalFK = new HashMap<>();
            // To the three container parameters used by the link table wizard, this adds the id of
            // the external link table text box.
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceExternalTableInputText",aResponse.getWebName()+EXTERNAL_LINK_TABLE_INPUT_TEXT_ID);
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSpaceInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH).getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSetInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_PATH).getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamTableRefModeInputText",aResponse.getWebName()+"associationMode_HiddenField");
            // The source and target rows use the same wizard name; they differ only in the text
            // box id the button is bound to.
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Association_ExternalLinkTable_ForeignKeys", externalId,null,requiredInputFieldsForExternalFK);
            aResponse.add("<br/>");
            aResponse.addUIValidationMessage(FIELD_TO_SOURCE_TABLE_PATH);
        }
        else
        {
            UIWidget aWidget = aResponse.newBestMatching(FIELD_TO_SOURCE_TABLE_PATH);
            aWidget.setEditorDisabled(true);
            aResponse.addWidget(aWidget);
        }
        aResponse.endFormRow();

        //Start Associated field Item
        TNode fkToTargetTable = (TNode)aResponse.getNode(FIELD_TO_TARGET_TABLE_PATH);
        UIFormRow associatedTableFKFormRow = aResponse.newFormRow();
        associatedTableFKFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(associatedTableFKFormRow);
        UIFormLabelSpec associatedTableFKLabelSpec = new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(fkToTargetTable));
        associatedTableFKLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(associatedTableFKLabelSpec);

        aResponse.add("<br/>");
        if (isForEdit)
        {
            Object value = aResponse.getValue(FIELD_TO_TARGET_TABLE_PATH);
            String externalId = aResponse.getWebName()+EXTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID;
            //add a text box
            aResponse.add_cr("<input type=\"text\" id=\"" + externalId + "\" name=\"" + externalId + "\" value=\"" + encodeAttributeValue(value) + "\"/>");
            //add a button to select a node
            Map<String, String> requiredInputFieldsForExternalFK = new HashMap<>();
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceExternalTableInputText",aResponse.getWebName()+EXTERNAL_LINK_TABLE_INPUT_TEXT_ID);
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSpaceInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH).getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSetInputText",UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_PATH).getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamTableRefModeInputText",aResponse.getWebName()+"associationMode_HiddenField");
            // This is the same wizard and parameter map as the source field row, bound to the
            // target field's text box.
            AjaxWizardHelper.displayAjaxToggleButton(aResponse, "AjaxWizard_Association_ExternalLinkTable_ForeignKeys", externalId,null,requiredInputFieldsForExternalFK);
            aResponse.add("<br/>");
            aResponse.addUIValidationMessage(FIELD_TO_TARGET_TABLE_PATH);
        }
        else
        {
            UIWidget aWidget = aResponse.newBestMatching(FIELD_TO_TARGET_TABLE_PATH);
            aWidget.setEditorDisabled(true);
            aResponse.addWidget(aWidget);
        }
        aResponse.endFormRow();
    }

    /**
     *  Run the input validation and do some clean up if needed.
     *
     * @param aRequest Request context
     */
    @Override
    public void validateInput(UIRequestContext aRequest)
    {
        //Check to see if this is inherited. If so clear the value and stop here.
        if(NotTerminalValueHandlingNullUIBean.isInherited( aRequest.getWebNameOfParent(), aRequest) )
        {
            // An inherited value is stored as null and nothing is checked, so no mandatory errors
            // appear. Returning here also skips clearing the sibling association values at the
            // end.
            aRequest.getValueContext().setNewValue(null);
            return;
        }

        //get the type of association mode we are using.
        String typeOfAssociation = (String) aRequest.getValue(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_Mode.getLastStep().toSelfPath()));
        // The mode is read from the parent node and compared ignoring case. A null or any other
        // mode fails the test, clears this value and returns without validating or clearing
        // siblings.
        if(!"linkTable".equalsIgnoreCase(typeOfAssociation))
        {
            aRequest.getValueContext().setNewValue(null);
            return;
        }

        //work out if we are in external or internal mode
        String mode = aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + "associationMode_RadioButton");
        Boolean isExternal;
        // For example, no parameter or internal_tableRef_mode gives internal;
        // intra_home_tableRef_mode or any other value gives external.
        if(mode == null)
        {
            //no selection yet, so default to internal
            isExternal = Boolean.FALSE;
        }
        else
        {
            // "internal_tableRef_mode" is the only internal option; any other mode is external.
            isExternal =  !"internal_tableRef_mode".equals(mode);
        }
        // The current value of this node is changed in place by the branches below and stored back
        // as a whole at the end.
        SncAssociationLinkTable bean = (SncAssociationLinkTable) aRequest.getValue();
        //Get an error message in case a field is empty.
        UserMessageRef mandatoryErrorMsg = UiMessages.get_Field_Mandatory_Error_Message();
        // This one message object is reused for every missing field below.
        mandatoryErrorMsg.setSeverity(Severity.ERROR);

        if (isExternal)  //external mode
        {
            //see if this is intra home or extra_home
            if("intra_home_tableRef_mode".equals(mode))
            {
                // Within the same home the data space is not required and is cleared, so a value
                // left over from another mode is not kept.
                bean.setDataSpace(null);
            }
            else
            {
                //it is external home. Ensure fields are not empty.
                if(StringUtils.isEmpty(bean.getDataSpace()))
                {
                    // The missing data space error is attached to the container home node, whose
                    // page parameter the external wizards use as the data space input.
                    ValueContextForInputValidation vcInternalFKPath = aRequest.getValueContext(CONTAINER_HOME_PATH);
                    vcInternalFKPath.addMessage(mandatoryErrorMsg);
                }
            }
            //check  data set
            if(StringUtils.isEmpty(bean.getDataSet()))
            {
                // The data set is required in both external sub-modes.
                ValueContextForInputValidation vcInternalFKPath = aRequest.getValueContext(CONTAINER_DATASET_PATH);
                vcInternalFKPath.addMessage(mandatoryErrorMsg);
            }

            //The link table
            String rawJoinTablePath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  EXTERNAL_LINK_TABLE_INPUT_TEXT_ID );
            // The link table comes from the external text box, not from the bean's stored value.
            ValueContextForInputValidation vcJoinTablePath = aRequest.getValueContext(LINK_TABLE_PATH);
            if(StringUtils.isEmpty(rawJoinTablePath))
            {
                vcJoinTablePath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                // Only a non-empty value is parsed. A relative path gets an extra error message
                // but is still stored as typed.
                Path joinTablePath = Path.parse(rawJoinTablePath );
                if(joinTablePath.isRelative())
                {
                    vcJoinTablePath.addMessage(DMAErrorMessages.get_Dma_OsdAssociation_Path_Relative_Error()); // Display relative error message
                }
                vcJoinTablePath.setNewValue(rawJoinTablePath);
            }

            //The foreign key of the table we are in
            String fkSourcePath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  EXTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID );
            ValueContextForInputValidation vcFKSourcePath = aRequest.getValueContext(FIELD_TO_SOURCE_TABLE_PATH);
            // An empty source field adds the mandatory error and leaves the stored value
            // untouched. Otherwise the raw text is stored without parsing.
            if(StringUtils.isEmpty(fkSourcePath))
            {
                vcFKSourcePath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                vcFKSourcePath.setNewValue(fkSourcePath);
            }

            //The foreign key of the table we are pointing to
            String fkTargetPath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  EXTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID );
            ValueContextForInputValidation vcFKTargetPath = aRequest.getValueContext(FIELD_TO_TARGET_TABLE_PATH);
            // Same rule as the source field: empty text adds an error, anything else is stored as
            // typed.
            if(StringUtils.isEmpty(fkTargetPath))
            {
                vcFKTargetPath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                vcFKTargetPath.setNewValue(fkTargetPath);
            }

            //the data set schema
            SchemaBean dataSetSchema = bean.getDataSetSchema();

            //check the data model type found in the hidden field
            String dataModelType = aRequest.getOptionalRequestParameterValue( aRequest.getWebName() + "dataModelType_HiddenField" );
            // Only the exact embedded flag string selects embedded mode. A missing hidden field or
            // any other value is handled as module mode.
            if( DataModelPublicationMode.EMBEDDED_MODE.getFlagString().equals( dataModelType ))  //embedded mode
            {
                ValueContextForInputValidation vcPublicationName = aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH);
                // A missing schema and an empty publication name get the same mandatory error.
                if(dataSetSchema == null ||  StringUtils.isEmpty(dataSetSchema.getPublicationName()) )
                {
                   //publication missing
                    vcPublicationName.addMessage(mandatoryErrorMsg);
                }
                //clear out any module stuff
                if(dataSetSchema !=null)
                {
                    // The module is cleared so that an embedded schema keeps only its publication
                    // name.
                    dataSetSchema.setModule(null);
                }
            }
            else //module mode
            {
                ValueContextForInputValidation vcModule = aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_MODULE_PATH);
                // In module mode both the module and the path in module are required, each with
                // its own error on its own node.
                if(dataSetSchema == null ||  StringUtils.isEmpty(dataSetSchema.getModule()))
                {
                    //module missing
                    vcModule.addMessage(mandatoryErrorMsg);
                }

                ValueContextForInputValidation vcPathInModule = aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH);
                if(dataSetSchema == null ||  StringUtils.isEmpty(dataSetSchema.getPathInModule()))
                {
                    //path in module missing
                    vcPathInModule.addMessage(mandatoryErrorMsg);
                }

                //clear out any publication stuff
                if(dataSetSchema !=null)
                {
                    // The publication name is cleared so that a module schema keeps only the
                    // module and path in module.
                    dataSetSchema.setPublicationName(null);
                }
            }
            //Set data set schema to what we found on the page. This could be null
            bean.setDataSetSchema(dataSetSchema);
        }
        else  //internal mode
        {
            //The link table
            String joinTablePath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  INTERNAL_LINK_TABLE_INPUT_TEXT_ID );
            // Internal mode reads the internal text boxes, which follow the same empty-or-store
            // rule as the external ones but without the relative path check.
            ValueContextForInputValidation vcJoinTablePath = aRequest.getValueContext(LINK_TABLE_PATH);
            if(StringUtils.isEmpty(joinTablePath))
            {
                vcJoinTablePath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                vcJoinTablePath.setNewValue(joinTablePath);
            }

            //The foreign key of the table we are in
            String fkSourcePath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  INTERNAL_FK_SOURCE_TABLE_INPUT_TEXT_ID );
            ValueContextForInputValidation vcInternalSourceFKPath = aRequest.getValueContext(FIELD_TO_SOURCE_TABLE_PATH);
            if(StringUtils.isEmpty(fkSourcePath))
            {
                vcInternalSourceFKPath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                vcInternalSourceFKPath.setNewValue(fkSourcePath);
            }

            //The foreign key of the table we are pointing to
            String fkTargetPath = aRequest.getOptionalRequestParameterValue(aRequest.getWebName() +  INTERNAL_FK_TARGET_TABLE_INPUT_TEXT_ID);
            ValueContextForInputValidation vcInternalTargetFKPath = aRequest.getValueContext(FIELD_TO_TARGET_TABLE_PATH);
            if(StringUtils.isEmpty(fkTargetPath))
            {
                vcInternalTargetFKPath.addMessage(mandatoryErrorMsg);
            }
            else
            {
                vcInternalTargetFKPath.setNewValue(fkTargetPath);
            }

            // Data space, data set and data set schema are all cleared, so no external setting
            // survives a switch to internal mode.
            bean.setDataSpace( null );
            bean.setDataSet( null );
            bean.setDataSetSchema( null );
            //Do nothing more with this bean.
        }

        //replace the bean.
        aRequest.getValueContext().setNewValue(bean);

        //clear out any values present in the other association boxes.
        aRequest.getValueContext(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse.getLastStep().toSelfPath())).setNewValue(null);
        // After the bean is stored, the inverse-reference value above and the XPath-link value
        // here are both set to null. A link-table association therefore leaves nothing in the
        // other association kinds, even when mandatory errors were added.
        aRequest.getValueContext(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_XpathLink.getLastStep().toSelfPath())).setNewValue(null);
    }
}
