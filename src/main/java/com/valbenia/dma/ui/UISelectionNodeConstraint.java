/*
 * Provides the FacetUIBean hooks for the selection constraint. Display mode shows a disabled
 * widget for the constraint value child. Edit mode shows the editable widget plus a toggle button
 * for the select-constraint Ajax wizard. The wizard is given the web names of the sibling
 * container-adaptation field and of the target-table input rendered by UISelectionPath. On submit,
 * validation always runs and stores a copy of the submitted FacetBean, or of a new default
 * FacetBean when none was submitted.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * Bean editor for constraint value
 */
@EBXReflection
public final class UISelectionNodeConstraint extends FacetUIBean
{
    // @EBX-Build-Processor

    @Override
    protected void displayValuePart(final boolean isForEdit, final UIResponseContext aResponse)
    {
        if (!isForEdit)
        {
            // The value child is addressed relative to this node, and edit mode below uses the
            // same relative path.
            final UIWidget widget = aResponse.newBestMatching(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_Value
                    .getLastStep().toSelfPath());
            widget.setEditorDisabled(true);
            aResponse.addWidget(widget);
        } else
        {
            // Display editable field
            aResponse.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_Value
                    .getLastStep().toSelfPath());

            // Add toggle button help
            // Display toggle button corresponding to Constraint wizard
            final String osdSelectWebName = UIContextBridge.getPageIdParameterNameForPath(aResponse,
                    MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_Value.getLastStep()
                            .toSelfPath()).getName();

            // Keys are wizard parameter names; values are web ids of form fields listed as
            // required inputs, so the wizard works from the dataset and table currently typed in
            // the form.
            final Map<String, String> requiredInputFieldsForAjaxComponent = new HashMap<>();
            // dataset name
            requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceDataSetInputText", aResponse.getWebNameForPath(
                    Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_ContainerAdaptation
                            .getLastStep().toSelfPath())));
            // table xpath expression (for the current definition)
            final String targetTableInputFieldId = UISelectionPath.getTargetTableInputFieldId(aResponse.getWebNameForPath(Path.PARENT.add(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Xpath.getLastStep())));
            // The id is derived from the web name of the sibling xpath node. It matches the input
            // UISelectionPath writes only if that bean sees the same web name when rendering the
            // xpath node.
            requiredInputFieldsForAjaxComponent.put("ajaxWizardParamSourceInternalTableInputText", targetTableInputFieldId);

            // The null argument is the wizard request map, which is left empty here, as in
            // UISelectionPath.
            AjaxWizardHelper.displayAjaxToggleButton(aResponse,
                    "AjaxWizard_SelectConstraint", // uiBeanFormName
                    osdSelectWebName, // destinationFieldId
                    null,
                    requiredInputFieldsForAjaxComponent);
        }

    }

    @Override
    protected Path getValidationNodePath(final UIResponseContext aResponse)
    {
        // Unlike the min and max occurs beans, this error node is a child of the edited node, not
        // a sibling.
        return MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdSelect_Constraint_ErrorMessage
                .getLastStep().toSelfPath();
    }

    /*
     * Input is always validated
     * @see com.valbenia.ui.UIBeanEditor#shallValidateInput(com.valbenia.ui.UIRequestContext)
     */
    @Override
    public boolean shallValidateInput(final UIRequestContext aRequest)
    {
        // Returning true unconditionally asks for validateInput to be run for this field.
        return true;
    }

    /*
     * Store the raw inner value of the facet
     * @see com.valbenia.ui.UIBeanEditor#validateInput(com.valbenia.ui.UIRequestContext)
     */
    @Override
    public void validateInput(final UIRequestContext aRequest)
    {
        // The cast assumes the request value is a FacetBean. A null value is replaced by a default
        // bean, so a facet is still stored.
        FacetBean propertyBean = (FacetBean) aRequest.getValue();
        if (propertyBean == null)
        {
            // Default facet for constraint value
            propertyBean = new FacetBean();
        }

        // store the inner raw value of the facet
        aRequest.getValueContext().setNewValue(propertyBean.copyFacet());
    }

}
