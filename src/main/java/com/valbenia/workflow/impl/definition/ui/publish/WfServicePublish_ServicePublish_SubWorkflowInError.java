/*
 * Publication step that shows which models failed validation, split into the parent workflow and
 * its sub-workflows, and offers only a close button. The two SortedModels come from the validator
 * at construction. setupObjectContext registers one bean per group whose string element enumerates
 * only the invalid models, and writePane renders a checkbox section for each group that is not all
 * valid. Validation and event processing do nothing here.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.ObjectKey;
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
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishUtils.SortedModels;

public final class WfServicePublish_ServicePublish_SubWorkflowInError extends
    WfServicePublish_StepValidation {

  private final SortedModels subWfModels;
  private final SortedModels parentModel;

  private static final ObjectKey OBJ_KEY_FOR_SW_MODELS = ObjectKey.forName("swModels");
  private static final Path PATH_FOR_SW_MODELS = Path.parse("subWf");
  private static final ObjectKey OBJ_KEY_FOR_PARENT_MODEL = ObjectKey.forName("parentModel");
  private static final Path PATH_FOR_PARENT_MODEL = Path.parse("parentWf");

  /**
   * Both groups are taken once from the validator, so later changes in the validator's lists are
   * visible here only if it hands out shared objects.
   */
  WfServicePublish_ServicePublish_SubWorkflowInError(WfPublishModelValidator modelValidator) {
    this.parentModel = modelValidator.getSimpleModels();
    this.subWfModels = modelValidator.getSubModels();

  }

  /**
   * The object keys and paths registered here are the same ones writePane passes to
   * createCheckBoxForAllModels, so they must stay in step.
   */
  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder) {

    BeanDefinition objectDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(OBJ_KEY_FOR_SW_MODELS, objectDefinition);
    BeanElement element = objectDefinition.createElement(PATH_FOR_SW_MODELS, SchemaTypeName.XS_STRING);
    setNomenclatureWithNoValid(element, this.subWfModels);

    objectDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(OBJ_KEY_FOR_PARENT_MODEL, objectDefinition);
    element = objectDefinition.createElement(PATH_FOR_PARENT_MODEL, SchemaTypeName.XS_STRING);
    setNomenclatureWithNoValid(element, this.parentModel);
  }

  /**
   * Invalid models that have reports are added before other invalid models, and valid models are
   * left out, so the enumeration offers only failing models.
   */
  private static void setNomenclatureWithNoValid(
      BeanElement elementParent, SortedModels parentModel) {
    Nomenclature<String> nomenclatureParent = new Nomenclature<>();
    for (NomenclatureItemValue<String> modelNomenclatureItem : parentModel
        .getInvalidModelsWithReports()) {
      nomenclatureParent.addItem(modelNomenclatureItem);

    }
    for (NomenclatureItemValue<String> modelNomenclatureItem : parentModel.getInvalidModels()) {
      nomenclatureParent.addItem(modelNomenclatureItem);
    }
    elementParent.addFacetEnumeration(nomenclatureParent);
  }


  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator) {

    aConfigurator.setContent((UserServicePane) this::writePane);
    aConfigurator.setLeftButtons(getCloseButton(aConfigurator));
  }

  @Override
  public void validate(UserServiceValidateContext<? extends DataspaceEntitySelection> aContext) {
    // Nothing to do here
  }

  public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter) {
    UserMessage title = WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Title();
    aWriter.add("<div ");
    aWriter.addSafeAttribute("class", "ebx_ContainerWithTextPadding").add(">");
    aWriter.add(title);
    writeParentWorkflowSection(aPaneContext, aWriter);
    writeSubworkflowsSection(aPaneContext, aWriter);
    aWriter.add("</div>");
  }

  /**
   * Skipped entirely when every parent model is valid, including when there are none.
   */
  private void writeParentWorkflowSection(
      UserServicePaneContext aContext, UserServicePaneWriter aWriter) {
    if (parentModel.areAllModelValid()) {
      return;
    }
    aWriter.add("<h3>");
    aWriter.add(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Parent_Title());
    aWriter.add("</h3>");
    createCheckBoxForAllModels(
        OBJ_KEY_FOR_PARENT_MODEL, PATH_FOR_PARENT_MODEL, parentModel, aContext, aWriter);
  }

  /**
   * Like the parent section, it is omitted when all sub-workflow models are valid.
   */
  private void writeSubworkflowsSection(
      UserServicePaneContext aContext, UserServicePaneWriter aWriter) {
    if (subWfModels.areAllModelValid()) {
      return;
    }
    aWriter.add("<h3>");
    aWriter.add(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Children_Title());
    aWriter.add("</h3>");
    createCheckBoxForAllModels(OBJ_KEY_FOR_SW_MODELS, PATH_FOR_SW_MODELS,
        subWfModels, aContext, aWriter);
  }

  /**
   * Returns null for every event; the panel handles no events of its own.
   */
  @Override
  public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext) {
    // Nothing to do here
    return null;
  }
}
