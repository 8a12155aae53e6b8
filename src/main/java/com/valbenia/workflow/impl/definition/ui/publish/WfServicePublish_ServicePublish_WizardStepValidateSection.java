/*
 * Shows the first publish step: a checklist of every workflow model, split into valid ones,
 * invalid ones with reports and invalid ones without. setupObjectContext must run before the pane
 * is written. It registers a bean holding the selectable model keys, preselects the valid ones and
 * sets the flag that writePane reads for the toggle's initial state. writePane emits inline CSS,
 * an optional toggle that hides the valid rows, and the checkbox group built by the base class.
 * Submitting through Next reaches processEvent, which returns PUBLISH when at least one model is
 * selected.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.UIButtonSpecJSActionToggle;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.ui.WfUserServiceUtils;

import java.util.ArrayList;
import java.util.List;

final class WfServicePublish_ServicePublish_WizardStepValidateSection extends
    WfServicePublish_StepValidation
{
  /**
   * Class used by the generated CSS to show a row's label in bold; the style rule relies on some
   * cell carrying it.
   */
  private static final String EBX_CURRENT_WORKFLOW_MODEL_CSS_CLASS =
      "ebx_CurrentWorkflowModel";
  /**
   * Id of the container div. Every style rule and both toggle scripts are scoped to this id.
   */
  private static final String EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID = "ebx_CheckBoxForAllProcessDefinition";
  /**
   * Class added to and removed from the container by the toggle, which collapses the rows of valid
   * models.
   */
  private static final String HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS =
      "ebx_HideValidWorkflowModels";
  /**
   * Set in registerWfModels to true when no model was preselected; it stays false until that
   * method runs and becomes the toggle's initial state.
   */
  private boolean validModelsHiddenByDefault;

  private final WfServicePublishUtils.SortedModels sortedWorkflowModelsList;

  WfServicePublish_ServicePublish_WizardStepValidateSection(
      WfServicePublishUtils.SortedModels sortedWorkflowModelsList)
  {
    this.sortedWorkflowModelsList = sortedWorkflowModelsList;
  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {
    aConfigurator.setContent((UserServicePane) this::writePane);

    aConfigurator.setLeftButtons(this.getCloseButton(aConfigurator));

    // Without any valid model nothing can be published, so the Next button is left out and only
    // Close remains.
    if(!this.sortedWorkflowModelsList.getValidModels().isEmpty())
    {
      aConfigurator.setRightButtons(this.createSubmitButton(aConfigurator));
    }
  }

  private UIButtonSpecSubmit createSubmitButton(UserServiceDisplayConfigurator aConfigurator)
  {
    // Passing this as the listener routes the submit to processEvent below.
    UIButtonSpecSubmit newSubmitButton =
        aConfigurator.newSubmitButton(WorkflowMessages.get_Workflow_Services_Button_Next(), this);
    newSubmitButton.setDefaultButton(true);
    return newSubmitButton;
  }

  private void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    WfUserServiceUtils
        .buildSimpleInfoResultPanel(aWriter, WorkflowMessages
            .get_Workflow_Services_Publish_Info_Messagetemplates());
        this.createCustomCssStyle(aWriter);

        // The two scripts are the toggle's on and off actions: on adds the hide class to the
        // container, and off removes it.
        if(this.showHideValidButton())
        {
            UIButtonSpecJSActionToggle hideValidModels =
                new UIButtonSpecJSActionToggle(WorkflowMessages
                    .get_Workflow_Services_Button_Publish_Showerrors(),
            "EBX_Utils.addCSSClass(document.getElementById(\""
                + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
                + "\"), \""
                + WfServicePublish_ServicePublish_WizardStepValidateSection.HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS + "\")",
            "EBX_Utils.removeCSSClass(document.getElementById(\""
                + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
                + "\"), \""
                + WfServicePublish_ServicePublish_WizardStepValidateSection.HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS + "\")");

      hideValidModels.setInitialState(this.validModelsHiddenByDefault);
      aWriter.addButton(hideValidModels);
    }

    this.createCheckBoxForAllProcessDefinition(aPaneContext, aWriter);
  }

  /**
   * The toggle appears only when valid and invalid models are mixed and there are at least two
   * models in total. For example, 2 valid and 1 invalid gives true, while 0 valid and 3 invalid
   * gives false because there are only errors.
   */
  private boolean showHideValidButton()
  {

    boolean isThereOnlyErrors = this.sortedWorkflowModelsList.getValidModels().size() == 0;
    boolean isThereErrors = this.sortedWorkflowModelsList.areAnyModelInvalid();
    return isThereErrors && !isThereOnlyErrors && this.sortedWorkflowModelsList.getTotalItems() > 1;
  }

  private void createCustomCssStyle(UserServicePaneWriter aWriter)
  {
    aWriter.add("<style type=\"text/css\">");
    // The checkbox of a valid model is hidden, so it keeps the preselected value from
    // registerWfModels and cannot be unticked.
    aWriter.add(
        ".ebx_ValidWorkflowModel .ebx_checkboxDisplay { visibility:hidden; }");
    aWriter.add(
        ".hideCheckBox .ebx_checkboxDisplay { visibility:hidden; }");
    aWriter.add(
        "#"
            + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
            + " .ebx_CheckboxGroup td."
            + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CURRENT_WORKFLOW_MODEL_CSS_CLASS
            + " label{");
    aWriter.add("font-weight: bold;");
    aWriter.add("}");
    // Cells become blocks with hidden overflow and a height transition, so changing their height
    // animates a collapse.
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + " .ebx_CheckboxGroup td,");
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + " .ebx_CheckboxGroup tfoot td {");
    aWriter.add("display: block;");
    aWriter.add("overflow: hidden;");
    aWriter.add("transition: height ease-out 0.5s;");
    aWriter.add("}");

    // Valid rows and the footer get an explicit 20px height, which gives the transition a start
    // value to animate from when collapsing to 0 below.
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + " .ebx_CheckboxGroup td."
        + WfServicePublish_StepValidation.EBX_VALID_WORKFLOW_MODEL_CSS_CLASS + ",");
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + " .ebx_CheckboxGroup tfoot td {");
    aWriter.add("height: 20px;");
    aWriter.add("}");

    // While the hide class is on the container, valid rows and the footer collapse to zero height.
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + "."
        + WfServicePublish_ServicePublish_WizardStepValidateSection.HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS
        + " .ebx_CheckboxGroup tbody td."
        + WfServicePublish_StepValidation.EBX_VALID_WORKFLOW_MODEL_CSS_CLASS + ",");
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + "."
        + WfServicePublish_ServicePublish_WizardStepValidateSection.HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS
        + " .ebx_CheckboxGroup tfoot td {");
    aWriter.add("height: 0;");
    aWriter.add("}");

    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + "."
        + WfServicePublish_ServicePublish_WizardStepValidateSection.HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS
        + " .ebx_CheckboxGroup tfoot td {");
    aWriter.add("border: none;");
    aWriter.add("}");

    // Labels are kept on one line so that a fixed row height does not clip wrapped text.
    aWriter.add("#"
        + WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID
        + " .ebx_CheckboxGroup tbody td label {");
    aWriter.add("white-space: nowrap;");
    aWriter.add("}");

    aWriter.add("</style>");
  }

  private void createCheckBoxForAllProcessDefinition(
      UserServicePaneContext aPaneContext,
      UserServicePaneWriter aWriter)
  {
    // The id set here is what the CSS selectors and the toggle scripts target.
    aWriter.add(" <div ");
    aWriter.addSafeAttribute("class", "ebx_ContainerWithText");
    aWriter.addSafeAttribute("id",
        WfServicePublish_ServicePublish_WizardStepValidateSection.EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID);
    aWriter.add(" >");
    this.createCheckBoxForAllModels(
        WfServicePublishConstants.OBJ_KEY_FOR_VALIDALLMODELS,
        WfServicePublishConstants.PATH_FOR_VALIDALLMODELS,
        this.sortedWorkflowModelsList,
        aPaneContext,
        aWriter);
    aWriter.add_cr("</div>");
  }

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    registerWfModels(aBuilder, this.sortedWorkflowModelsList);
  }

  private void registerWfModels(
      UserServiceObjectContextBuilder aBuilder,
      WfServicePublishUtils.SortedModels sortedWorkflowModelsList)
  {
    // The bean has one multi-valued string element. Min-occurs 1 requires at least one selected
    // model, and the enumeration facet limits values to the known model keys.
    BeanDefinition objectDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(
        WfServicePublishConstants.OBJ_KEY_FOR_VALIDALLMODELS, objectDefinition);
    BeanElement element = objectDefinition.createElement(
        WfServicePublishConstants.PATH_FOR_VALIDALLMODELS, SchemaTypeName.XS_STRING);
    element.setMaxOccursAsUnbounded();
    element.setMinOccurs(1);

    List<String> selectedValues = new ArrayList<>();
    Nomenclature<String> nomenclature =
        setModelsNomenclature(sortedWorkflowModelsList, selectedValues);  
    // An empty preselection means there was no valid model; the default value then starts with
    // nothing ticked.
    this.validModelsHiddenByDefault = selectedValues.isEmpty();
    element.setDefaultValue(selectedValues);
    // Sorting by label gives the choices a display order independent of the valid and invalid
    // grouping used when adding them.
    nomenclature.sortByLabel();
    element.addFacetEnumeration(nomenclature);
  }

  private Nomenclature<String> setModelsNomenclature(
      WfServicePublishUtils.SortedModels sortedWorkflowModelsList,
      List<String> selectedValues)
  {
    // Capacity comes from the total count, so the three loops fill it without growing.
    Nomenclature<String> nomenclature = new Nomenclature<>(
        this.sortedWorkflowModelsList.getTotalItems());

    // Only valid models are added to selectedValues, so they alone start checked; invalid ones are
    // listed but left unselected.
    for(NomenclatureItemValue<String> modelNomenclatureItem : sortedWorkflowModelsList
        .getValidModels())
    {
      nomenclature.addItem(modelNomenclatureItem);
      selectedValues.add(modelNomenclatureItem.getValue());
    }

    for(NomenclatureItemValue<String> modelNomenclatureItem : sortedWorkflowModelsList
        .getInvalidModelsWithReports())
    {
      nomenclature.addItem(modelNomenclatureItem);
    }

    for(NomenclatureItemValue<String> modelNomenclatureItem : sortedWorkflowModelsList
        .getInvalidModels())
    {
      nomenclature.addItem(modelNomenclatureItem);
    }
    return nomenclature;
  }

  @Override
  public void validate(UserServiceValidateContext<? extends DataspaceEntitySelection> aContext)
  {
    // Nothing to validate
  }

  @Override
  public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext)
  {
    // The submitted selection is read back from the bean registered in registerWfModels under the
    // same key and path.
    List<?> selectedModels = (List<?>) anEventContext
        .getValueContext(WfServicePublishConstants.OBJ_KEY_FOR_VALIDALLMODELS)
        .getValue(WfServicePublishConstants.PATH_FOR_VALIDALLMODELS);
    // PUBLISH moves the wizard on only when something is selected; returning null gives no outcome
    // for an empty selection.
    if(this.sortedWorkflowModelsList != null && !selectedModels.isEmpty())
    {
      return WfServicePublishConstants.WfServicePublishEventOutcome.PUBLISH;
    }
    else
    {
      return null;
    }
  }
}
