/*
 * Renders and validates the form for an association that uses an inverse table reference, which
 * stores the path of the foreign key pointing back to the source table. The two display methods
 * write the foreign key input for either the internal case (same data model) or the external case
 * (a dataset given by dataspace, dataset and schema), each with an Ajax wizard toggle button.
 * Input ids are the response web name plus a fixed suffix, and validateInput reads the same names
 * back as request parameters, so rendering and validation must agree on them. Validation fills the
 * SncAssociationTableRefInverse bean, clears fields that do not apply to the chosen mode, and
 * nulls the sibling linkTable and xpathLink values.
 */
package com.valbenia.dma.association;

import com.daldador.adaptation.SchemaBean;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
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

@EBXReflection
public final class OsdAssociationTableRefInverseUIBean
        extends OsdAssociationWithInterInstanceLinkUIBean
{
    /**
     * Path of the field-to-source child relative to this bean's node, built from the last step of
     * the metamodel path under Path.SELF.
     */
    private static final Path FOREIGN_KEY_TO_SOURCE_TABLE_PATH = Path.SELF.add(
            MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_TableRefInverse_FieldToSource
                    .getLastStep().toSelfPath());

    /**
     * The web name plus this suffix is both the id and the name of the internal input, and
     * validateInput reads that name as a request parameter.
     */
    private static final String INTERNAL_FOREIGN_KEY_INPUT_TEXT_ID = "foreignKeyInternal_InputText";

    /**
     * External counterpart. The external foreign key wizard is bound to the input with this id.
     */
    private static final String EXTERNAL_FOREIGN_KEY_INPUT_TEXT_ID = "foreignKeyExternal_InputText";

    // escapes a value before writing it into HTML text or attributes
    private static String escapeHtml(String aValue)
    {
        // The capacity is only a starting size; the builder grows when any of the five characters
        // appear, e.g. "a<b" becomes "a&lt;b", six characters. aValue must not be null, and both
        // callers check for null first.
        StringBuilder escaped = new StringBuilder(aValue.length());
        for (int i = 0; i < aValue.length(); i++)
        {
            char c = aValue.charAt(i);
            // Runs in a single pass, so text that is already escaped is escaped again: "&lt;"
            // becomes "&amp;lt;".
            switch (c)
            {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            case '\'':
                escaped.append("&#39;");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    @Override
    protected void displayInternalProperties_core(boolean isForEdit, UIResponseContext aResponse)
    {
        DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
        TNode fkToSourceTable = (TNode) aResponse.getNode(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
        UIFormRow linkedFKFormRow = aResponse.newFormRow();
        // The row's own label is hidden because a label with a mandatory marker is added inside
        // the row below.
        linkedFKFormRow.setLabelDisplayed(false);
        aResponse.startFormRow(linkedFKFormRow);
        // label
        UIFormLabelSpec linkedFKLabelSpec =
                new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(fkToSourceTable));
        // The mandatory marker is shown in both edit and read-only modes.
        linkedFKLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(linkedFKLabelSpec);
        // field
        aResponse.add("<br/>");
        if (isForEdit)
        {
            // add InputText and toggle button
            Object fkValue = aResponse.getValue(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
            // For a web name "w_" the id is "w_foreignKeyInternal_InputText".
            String internalFKId = aResponse.getWebName() + INTERNAL_FOREIGN_KEY_INPUT_TEXT_ID;
            // The value goes inside a double-quoted attribute, hence the escaping; a null value
            // gives an empty field.
            aResponse.add_cr("<input type=\"text\" id=\"" + internalFKId + "\" name=\""
                    + internalFKId + "\" value=\""
                    + (fkValue == null ? "" : escapeHtml(String.valueOf(fkValue))) + "\"/>");
            // The wizard button is given the internal input id so it targets that input.
            AjaxWizardHelper.displayAjaxToggleButton(aResponse,
                    "AjaxWizard_ForeignKey_To_CurrentTable", internalFKId);
            aResponse.add("<br/>");
            // Validation messages for the foreign key path appear under the input. In read-only
            // mode no message is added here.
            aResponse.addUIValidationMessage(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
        }
        else
        {
            // readonly field
            UIWidget widget = aResponse.newBestMatching(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
            // Read-only mode uses the standard widget with editing disabled instead of a raw
            // input.
            widget.setEditorDisabled(true);
            aResponse.addWidget(widget);
        }
        // end row
        aResponse.endFormRow();
    }

    @Override
    protected void displayExternalProperties_core(boolean isForEdit, UIResponseContext aResponse)
    {
        DisplayPolicyImpl displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
        TNode foreignKeyNode = (TNode) aResponse.getNode(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
        // No explicit label is passed; the label is added separately below with its own mandatory
        // marker.
        startFormRowWithMandatoryIndicator(null, foreignKeyNode, aResponse);
        // label
        UIFormLabelSpec foreingKeyLabelSpec =
                new UIFormLabelSpec(displayPolicy.getSchemaNodeLabelOrName(foreignKeyNode));
        foreingKeyLabelSpec.setMandatoryIndicator();
        aResponse.addUILabel(foreingKeyLabelSpec);
        // field
        aResponse.add("<br/>");
        String externalFKId = aResponse.getWebName() + EXTERNAL_FOREIGN_KEY_INPUT_TEXT_ID;
        // Read as a String here, whereas the internal display converts with String.valueOf.
        String fkValue = (String) aResponse.getValue(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
        if (isForEdit)
        {
            // add visible InputText and toggle button
            aResponse.add("<input type=\"text\" id=\"" + externalFKId + "\" name=\"" + externalFKId
                    + "\" value=\"" + (fkValue == null ? "" : escapeHtml(fkValue)) + "\"/>");
            aResponse.add("&nbsp;");

            // specify required input fields id for external foreign key
            Map<String, String> requiredInputFieldsForExternalFK = new HashMap<String, String>();
            // Maps wizard parameter names to the names of page inputs holding the dataspace, the
            // dataset and the association mode, so the wizard can read the current form values.
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSpaceInputText",
                    UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_HOME_PATH)
                            .getName());
            requiredInputFieldsForExternalFK.put("ajaxWizardParamSourceDataSetInputText",
                    UIContextBridge.getPageIdParameterNameForPath(aResponse, CONTAINER_DATASET_PATH)
                            .getName());
            // Expects a hidden field named web name plus "associationMode_HiddenField" on the same
            // page.
            requiredInputFieldsForExternalFK.put("ajaxWizardParamTableRefModeInputText",
                    aResponse.getWebName() + "associationMode_HiddenField");
            AjaxWizardHelper
                    .displayAjaxToggleButton(
                            aResponse, "AjaxWizard_Association_ExternalForeignKey",
                            externalFKId, null, requiredInputFieldsForExternalFK);
        }
        else if (StringUtils.isNotEmpty(fkValue))
        {
            // display readonly value
            aResponse.add(escapeHtml(fkValue));
        }
        
        // Unlike the internal display, the line break and validation message are written in both
        // edit and read-only modes.
        aResponse.add("<br/>");
        aResponse.addUIValidationMessage(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
        // end row
        aResponse.endFormRow();
    }

    @Override
    public void validateInput(UIRequestContext aRequest)
    {
        // no value validation when field hidden
        if (NotTerminalValueHandlingNullUIBean.isInherited(aRequest.getWebNameOfParent(), aRequest))
        {
            // An inherited value is cleared to null so no bean is stored, and no field is checked.
            aRequest.getValueContext().setNewValue(null); // remove bean
            return;
        }

        // no value validation when mode is not tableRefInverse
        String typeOfAssociation = (String) aRequest.getValue(Path.PARENT.add(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_Mode
                        .getLastStep().toSelfPath()));
        // Compared ignoring case. Any other mode, or null, clears this bean because another
        // definition applies.
        if (!"tableRefInverse".equalsIgnoreCase(typeOfAssociation))
        {
            aRequest.getValueContext().setNewValue(null); // remove bean
            return;
        }

        // handle external mode
        String mode = aRequest.getOptionalRequestParameterValue(
                aRequest.getWebName() + "associationMode_RadioButton");
        Boolean isExternal;
        // With no radio parameter in the request the form counts as internal.
        if (mode == null)
        {
            isExternal = Boolean.FALSE; // Internal mode by default
        }
        else
        {
            // Any value other than "internal_tableRef_mode" counts as external, including
            // "intra_home_tableRef_mode".
            isExternal = !"internal_tableRef_mode".equals(mode);
        }
        SncAssociationTableRefInverse fkBean = (SncAssociationTableRefInverse) aRequest.getValue();
        // Defines the message to be used if some field is not properly filled
        UserMessageRef mandatoryErrorMsg = UiMessages.get_Field_Mandatory_Error_Message();
        mandatoryErrorMsg.setSeverity(Severity.ERROR);

        if (isExternal)
        {
            // external mode value validation

            // dataspace is mandatory, if in external mode, but not intra-dataspace mode
            if ("intra_home_tableRef_mode".equals(mode))
            {
                fkBean.setDataSpace(null);
            }
            else if (StringUtils.isEmpty(fkBean.getDataSpace()))
            {
                // The error is attached to the dataspace container field, not to the foreign key
                // field, so it shows next to the empty input.
                ValueContextForInputValidation vcInternalFKPath =
                        aRequest.getValueContext(CONTAINER_HOME_PATH);
                vcInternalFKPath.addMessage(mandatoryErrorMsg);
            }
            // dataset is mandatory
            if (StringUtils.isEmpty(fkBean.getDataSet()))
            {
                ValueContextForInputValidation vcInternalFKPath =
                        aRequest.getValueContext(CONTAINER_DATASET_PATH);
                vcInternalFKPath.addMessage(mandatoryErrorMsg);
            }
            // ForeignKey is mandatory
            String fkPath = aRequest.getOptionalRequestParameterValue(
                    aRequest.getWebName() + EXTERNAL_FOREIGN_KEY_INPUT_TEXT_ID);
            ValueContextForInputValidation vcInternalFKPath =
                    aRequest.getValueContext(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
            if (StringUtils.isEmpty(fkPath))
            {
                vcInternalFKPath.addMessage(mandatoryErrorMsg);
            }
            // foreign key path cannot be relative
            else
            {
                // A relative path gets an error, yet the value is still stored below so the user
                // sees what was typed.
                final Path targetFkPath = Path.parse(fkPath);
                if (targetFkPath.isRelative())
                {
                    vcInternalFKPath
                            .addMessage(DMAErrorMessages.get_Dma_OsdAssociation_Path_Relative_Error());
                }
                // fill the value context with the path string
                vcInternalFKPath.setNewValue(fkPath);
            }

            // schema mode is mandatory
            SchemaBean dataSetSchema = fkBean.getDataSetSchema();
            String dataModelType = aRequest.getOptionalRequestParameterValue(
                    aRequest.getWebName() + "dataModelType_HiddenField");
            // Embedded mode requires a publication name and clears module and path in module. Any
            // other value, or none, is treated as module mode, which requires both module and path
            // in module and clears the publication name.
            if (DataModelPublicationMode.EMBEDDED_MODE.getFlagString().equals(dataModelType))
            {
                ValueContextForInputValidation vcPublicationName =
                        aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_PULICATIONNAME_PATH);
                if (dataSetSchema == null || StringUtils.isEmpty(dataSetSchema.getPublicationName()))
                {
                    vcPublicationName.addMessage(mandatoryErrorMsg);
                }
                // A null schema only yields the error above; there is nothing to clear.
                if (dataSetSchema != null)
                {
                    // set pathInModule and module to null since modeSchema is fulfilled
                    dataSetSchema.setModule(null);
                    dataSetSchema.setPathInModule(null);
                }
            }
            // module type selected
            else
            {
                // module name and PathInModule are mandatory
                ValueContextForInputValidation vcModule =
                        aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_MODULE_PATH);
                if (dataSetSchema == null || StringUtils.isEmpty(dataSetSchema.getModule()))
                {
                    vcModule.addMessage(mandatoryErrorMsg);
                }
                ValueContextForInputValidation vcPathInModule =
                        aRequest.getValueContext(CONTAINER_DATASET_SCHEMA_PATHINMODULE_PATH);
                if (dataSetSchema == null || StringUtils.isEmpty(dataSetSchema.getPathInModule()))
                {
                    vcPathInModule.addMessage(mandatoryErrorMsg);
                }
                // set publicationName to null since modeSchema is fulfilled
                if (dataSetSchema != null)
                {
                    dataSetSchema.setPublicationName(null);
                }
            }
            // Written back so the cleared schema fields are kept in the bean.
            fkBean.setDataSetSchema(dataSetSchema);
        }
        else
        {
            // validate format for internal mode
            String fkPath = aRequest.getOptionalRequestParameterValue(
                    aRequest.getWebName() + INTERNAL_FOREIGN_KEY_INPUT_TEXT_ID);
            ValueContextForInputValidation vcInternalFKPath =
                    aRequest.getValueContext(FOREIGN_KEY_TO_SOURCE_TABLE_PATH);
            // ForeignKey is mandatory
            if (StringUtils.isEmpty(fkPath))
            {
                vcInternalFKPath.addMessage(mandatoryErrorMsg);
            }
            // fill the value context with the path string
            else
            {
                // An empty path leaves the previous value in place and only adds the error.
                vcInternalFKPath.setNewValue(fkPath);
            }
            // The target lies in the current data model, so dataspace, dataset and schema are
            // cleared.
            fkBean.setDataSpace(null);
            fkBean.setDataSet(null);
            fkBean.setDataSetSchema(null);
        }
        // update value with validation result and set value with others not concerned optionnal
        // valueContext
        aRequest.getValueContext().setNewValue(fkBean);
        // Clearing both siblings leaves the inverse table reference as the only definition held by
        // the parent.
        aRequest.getValueContext(Path.PARENT.add(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_LinkTable
                        .getLastStep().toSelfPath())).setNewValue(null);
        aRequest.getValueContext(Path.PARENT.add(
                MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_Definition_XpathLink
                        .getLastStep().toSelfPath())).setNewValue(null);
    }
}
