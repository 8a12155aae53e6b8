/*
 * Splits a stored XPath-like expression into a table path and a predicate and shows them as two
 * raw HTML text inputs, each with an Ajax wizard button. On submit, it rebuilds the stored value
 * from the two request parameters. Display mode shows only a disabled widget for the stored
 * string, without splitting it. The target-table input id is derived by
 * getTargetTableInputFieldId, which UISelectionNodeConstraint also calls so its constraint wizard
 * can read the table typed here. Incomplete or invalid input records an error but still stores a
 * partial value rather than discarding what was typed.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean editor used to display and validate a path to a node
 */
@EBXReflection
public final class UISelectionPath extends UIBeanEditor
{
    // @EBX-Build-Processor

    /**
     * XPath predicate input field id
     * 
     * @see AjaxWizardHelper#displayAjaxToggleButton(UIResponseContext, String, String, String,
     *      Map)
     */
    private static final String XPATH_INPUT_FIELD_ID = "osdSelectXpathExpression";
    
    /**
     * Target table input field id, also referenced in the constraint tab
     * 
     * @see AjaxWizardHelper#displayAjaxToggleButton(UIResponseContext, String, String, String,
     *      Map)
     */
    private static final String TARGET_TABLE_INPUT_FIELD_ID = "osdSelectTargetTable";
    
    /**
     * The raw stored expression is shown as is; the table and predicate parts exist only in edit
     * mode.
     */
    @Override
    public void addForDisplay(final UIResponseContext aResponse)
    {
        // Display a disabled widget
        final UIWidget widget = aResponse.newBestMatching(Path.SELF);
        widget.setEditorDisabled(true);
        aResponse.addWidget(widget);
    }

    /**
     * Display swaped input components in a widget, provide usage information and can
     * (cross-)validate modification
     * 
     * @see com.valbenia.ui.UIBeanEditor#addForEdit(com.valbenia.ui.UIResponseContext)
     */
    @Override
    public void addForEdit(final UIResponseContext aResponse)
    {
        // Both parts stay empty when there is no stored value, so the two inputs render with empty
        // value attributes.
        String tablePathExpression;
        String predicateExpression;

        // Retrieve current table string value
        final String xpathExpression = (String) aResponse.getValue();
        if (StringUtils.isEmpty(xpathExpression))
        {
            tablePathExpression = "";
            predicateExpression = "";
        }
        else
        {
            // The split is delegated to XPathExpressionUtils; validateInput reverses it with
            // buildXPathExpression.
            tablePathExpression = XPathExpressionUtils
                    .extractTablePathExpression(xpathExpression);
            predicateExpression = XPathExpressionUtils
                    .extractPredicateExpression(xpathExpression);
        }

        // display row
        aResponse.startTableFormRow();

        // Display label for target table field
        String targetTableId = UISelectionPath.getTargetTableInputFieldId(aResponse.getWebName());
        // The label and its documentation pane use localized messages, built separately for the
        // table row and the predicate row.
        final String targetTableTitle = DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Label()
                .formatMessage(aResponse.getLocale());
        final UIFormLabelSpec.DocumentationPane targetTableDocumentationPane = new UIFormLabelSpec.DocumentationPane(
                targetTableTitle);
        targetTableDocumentationPane.setDescription(DMAMessages
                .get_Dma_Uibean_OsdSelect_TargetTable_Description().formatMessage(
                        aResponse.getLocale()));
        final UIFormLabelSpec targetTableLabel = new UIFormLabelSpec(
                targetTableDocumentationPane, targetTableTitle);
        aResponse.startFormRow(targetTableLabel);

        // Display target table path field (virtual table path)
        aResponse.add("<input");
        aResponse.addSafeAttribute("type", "text");
        // Id and name are the same, so the browser submits the field under the key that
        // validateInput reads back.
        aResponse.addSafeAttribute("id", targetTableId);
        aResponse.addSafeAttribute("name", targetTableId);
        aResponse.addSafeAttribute("value", tablePathExpression);
        aResponse.add("/>");

        // Add Ajax Wizard for target table
        final Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<String, String>();
        // The dataset input is found through the parent, because container adaptation is a sibling
        // of this node.
        requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSetInputText", aResponse.getWebNameForPath(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_ContainerAdaptation
                .getLastStep().toSelfPath())));
        // The wizard writes its result into the raw table input rendered just above, identified by
        // targetTableId.
        AjaxWizardHelper.displayAjaxToggleButton(
                aResponse,
                "AjaxWizard_Select_TablePath", // uiBeanFormName
                targetTableId, // destinationFieldId
                null, // wizardRequestMap
                requiredInputFieldsForAjaxComponent); // required input fields on form

        aResponse.endFormRow();

        // Display label for xpath expression field
        final String xpathExpressionLabelTitle = DMAMessages.get_Dma_Uibean_OsdSelect_XpathExpression_Label()
                .formatMessage(aResponse.getLocale());
        final UIFormLabelSpec.DocumentationPane xpathExpressionLabelDocumentationPane = new UIFormLabelSpec.DocumentationPane(
                xpathExpressionLabelTitle);
        xpathExpressionLabelDocumentationPane.setDescription(DMAMessages
                .get_Dma_Uibean_OsdSelect_XpathExpression_Description().formatMessage(
                        aResponse.getLocale()));
        final UIFormLabelSpec xpathExpressionLabel = new UIFormLabelSpec(
                xpathExpressionLabelDocumentationPane, xpathExpressionLabelTitle);
        aResponse.startFormRow(xpathExpressionLabel);

        // Display predicate expression field (xpath predicate)
        String xpathId = aResponse.getWebNameFor(UISelectionPath.XPATH_INPUT_FIELD_ID);
        // The predicate id comes from getWebNameFor with a fixed key, and validateInput recomputes
        // it the same way.
        aResponse.add("<input");
        aResponse.addSafeAttribute("type", "text");
        aResponse.addSafeAttribute("id", xpathId);
        aResponse.addSafeAttribute("name", xpathId);
        aResponse.addSafeAttribute("value", predicateExpression);
        aResponse.add("/>");

        // Add Ajax Wizard for xpath expression
        final Map<String, String> requiredInputFieldsForCriterionComponent = new HashMap<String, String>();
        requiredInputFieldsForCriterionComponent.put("ajaxWizardParamSourceDataSetInputText", aResponse.getWebNameForPath(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_ContainerAdaptation
                .getLastStep().toSelfPath())));
        // The criterion wizard gets the table input as well as the dataset field, unlike the table
        // wizard above.
        requiredInputFieldsForCriterionComponent.put("ajaxWizardParamSourceInternalTableInputText", targetTableId);
        AjaxWizardHelper.displayAjaxToggleButton(
                aResponse,
                "AjaxWizard_Select_Criterion", // uiBeanFormName
                xpathId, // destinationFieldId
                null, // wizardRequestMap
                requiredInputFieldsForCriterionComponent); // required input fields on form

        aResponse.endFormRow();

        // end table row
        aResponse.endTableFormRow();

        // Display validation messages
        if (aResponse.getValueContext().hasErrorsOnNode())
        {
            // Messages are added only when the node already carries errors, such as those recorded
            // by validateInput.
            aResponse.addUIValidationMessage(Path.SELF);
        }
    }

    @Override
    public void validateInput(final UIRequestContext aRequest)
    {
        // retrieve individual parts of the table path
        String xpathId = aRequest.getWebNameFor(UISelectionPath.XPATH_INPUT_FIELD_ID);
        // Both ids must be derived exactly as in addForEdit, or the request parameters will not be
        // found under these keys.
        String targetTableId = UISelectionPath.getTargetTableInputFieldId(aRequest.getWebName());
        final String tablePathExpression = aRequest
                .getOptionalRequestParameterValue(targetTableId);
        final String predicateExpression = aRequest.getOptionalRequestParameterValue(xpathId);

        // With no table, an error is always recorded. No predicate stores null; predicate "x=1"
        // stores "[x=1]".
        if (StringUtils.isEmpty(tablePathExpression))
        {
            // target table not defined
            aRequest.getValueContext().addError(DMAErrorMessages.get_Dma_TableRef_Target_Undefined()
                    .formatMessage(aRequest.getLocale()));
            if (StringUtils.isEmpty(predicateExpression))
            {
                // target node from current table not defined either
                // no value are stored
                aRequest.getValueContext().setNewValue(null);
            }
            else
            {
                // incomplete definition
                aRequest.getValueContext().setNewValue(
                        "[" + predicateExpression + "]");
            }
            // Returning here skips predicate checks and expression building for a table-less
            // input.
            return;
        }

        if (StringUtils.isEmpty(predicateExpression))
        {
            // A table with no predicate, for example "/root/T", is stored as "/root/T[]" together
            // with an error.
            aRequest.getValueContext().setNewValue(
                    tablePathExpression + "[]");
            aRequest.getValueContext().addError(DMAErrorMessages.get_Dma_Errors_Select_Xpath_Undefined()
                    .formatMessage(aRequest.getLocale()));
            return;
        }

        // build the xpath expression
        String xpathExpression;
        // Any exception from building becomes a field error instead of escaping validation.
        try
        {
            xpathExpression = XPathExpressionUtils.buildXPathExpression(tablePathExpression,
                    predicateExpression);
        } catch (final Exception ex)
        {
            // The parts are joined by hand so the input survives, for example "/root/T" and "x=1"
            // are stored as "/root/T[x=1]".
            aRequest.getValueContext().setNewValue(
                    tablePathExpression + "[" + predicateExpression + "]");
            aRequest.getValueContext().addError(ex.getMessage());
            return;
        }

        // store the xpath expression
        aRequest.getValueContext().setNewValue(xpathExpression);
    }

    /**
     * Protected static so UISelectionNodeConstraint in the same package can derive the same id.
     * For example, web name "abc" gives "osdSelectTargetTableabc".
     */
    protected static String getTargetTableInputFieldId(final String webName)
    {
        return UISelectionPath.TARGET_TABLE_INPUT_FIELD_ID + webName;
    }
}
