/*
 * Builds one workflow publication wizard step: it lists the workflow models visible to the session
 * as a checkbox group and returns VALIDATE once at least one is checked. setupObjectContext must
 * run before setupDisplay, because it fills the model list that setupDisplay and writePane read.
 * It also registers the bean that backs the checkbox group. The list of models checked by default
 * comes from the subclass hook selectModelIfPossible, which is called once per visible model.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.Session;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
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
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.ui.WfUserServiceUtils;

import java.util.ArrayList;
import java.util.List;

/** Publish the workflow models - Selection of the models (or of one model and other models in the dataspace). */
abstract class WfServicePublish_ServicePublish_WizardStepModelSection implements WfServicePublish_WizardStep
{


  /**
   * Model names handed in by the constructor or by setSelectedModels. Subclasses read it in
   * selectModelIfPossible to decide which models start checked, so the initial empty list is
   * always replaced by the constructor argument.
   */
  protected List<String> selectedModels = new ArrayList<String>();

  
  private static final String EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID = "ebx_CheckBoxForAllProcessDefinition";
  private static final String HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS = "ebx_HideValidWorkflowModels";

  /**
   * Null until setupObjectContext runs, so isThereModelsToPublish must not be called before it.
   */
  private List<Adaptation> workflowModelsList;

  private WorkflowRepository workflowRepository;


  WfServicePublish_ServicePublish_WizardStepModelSection(List<String> selectedModels)
  {
    this.selectedModels = selectedModels;
  }

  @Override
  public void setupDisplay(
      UserServiceSetupDisplayContext<? extends DataspaceEntitySelection> aContext,
      UserServiceDisplayConfigurator aConfigurator)
  {

    // The pane is drawn through writePane, which either writes the no-models message or writes the
    // info panels and the checkbox group.
    aConfigurator.setContent((UserServicePane) this::writePane);

    aConfigurator.setLeftButtons(getCloseButton(aConfigurator));
    
    // With an empty model list only the close button is shown, so the user can leave but cannot
    // submit an empty choice.
    if (this.isThereModelsToPublish())
    {
      aConfigurator.setRightButtons(this.createSubmitButton(aConfigurator));
    }    
    
    
  }

  private boolean isThereModelsToPublish()
  {
    return !this.workflowModelsList.isEmpty();
  }


  private UIButtonSpecSubmit createSubmitButton(UserServiceDisplayConfigurator aConfigurator)
  {
    final UIButtonSpecSubmit newSubmitButton = aConfigurator.newSubmitButton(
        WorkflowMessages.get_Workflow_Services_Button_Validate(), this);

    newSubmitButton.setDefaultButton(true);
    return newSubmitButton;
  }

  private void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    
    // Same test as in setupDisplay: no models gives a message and nothing else, and the checkbox
    // group is never written.
    if (!this.isThereModelsToPublish())
    {
      aWriter.add(WorkflowMessages.get_Workflow_Services_MassPublish_NoModels());
      return;
    }

    
    WfUserServiceUtils.buildSimpleInfoResultPanel(aWriter,
        WorkflowMessages.get_Workflow_Services_Publish_Info());

    WfUserServiceUtils.buildSimpleInfoResultPanel(aWriter,
        WorkflowMessages.get_Workflow_Services_Publish_Info_Messagetemplates());

    // The key and path match the ones registerWfModels used, so the widget binds to the element
    // built there.
    createCheckBoxForAllProcessDefinition(WfServicePublishConstants.OBJ_KEY_FOR_SELECTALLMODELS,
        WfServicePublishConstants.PATH_FOR_SELECTALLMODELS, aPaneContext, aWriter);

  }

  /**
   * Writes a div carrying a fixed id and two CSS classes, with the checkbox group inside. The
   * current object is set to the bean key first, and the group is then created from the element
   * path under that bean.
   */
  private void createCheckBoxForAllProcessDefinition(ObjectKey currentObjectKey,
      Path currentObjectPath, UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {

    aWriter.setCurrentObject(currentObjectKey);

    aWriter.add(" <div ");

    aWriter.addSafeAttribute("class", "ebx_ContainerWithText" + " "
        + HIDE_VALID_WORKFLOW_MODELS_CSS_CLASS);
    aWriter.addSafeAttribute("id", EBX_CHECK_BOX_FOR_ALL_PROCESS_DEFINITION_ID);

    aWriter.add(" >");

    final UICheckBoxGroup checkBoxGroup = aWriter.newCheckBoxGroup(currentObjectPath);        
    aWriter.addWidget(checkBoxGroup);

    aWriter.add_cr("</div>");

  }

  @Override
  public void setupObjectContext(
      UserServiceSetupObjectContext<? extends DataspaceEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    this.workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
    this.workflowModelsList = WfServicePublishUtils.getProcessDefinitionListVisibleFor(
        this.workflowRepository, aContext.getSession());
    // The bean is registered only when models exist. The submit button, which is the only control
    // built here that passes this step as its target, exists only under the same condition.
    if (this.isThereModelsToPublish())
    {
      registerWfModels(aBuilder, aContext.getSession());
    }
  }

  void setSelectedModels(List<String> selectedModels)
  {
    this.selectedModels = selectedModels;
  }

  /**
   * Builds a bean with one string list element that takes at least one value and has no upper
   * bound. Its allowed values are the model names, each labelled through the session display
   * policy and sorted by label. Its default value is whatever the hook collects. Example: models
   * A, B and C with selectedModels [B] under the mass variant give the choices A, B and C with
   * only B checked.
   */
  private void registerWfModels(UserServiceObjectContextBuilder aBuilder, Session session)
  {
    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForSession(session);
    final BeanDefinition objectDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(WfServicePublishConstants.OBJ_KEY_FOR_SELECTALLMODELS, objectDefinition);

    final BeanElement element = objectDefinition.createElement(
        WfServicePublishConstants.PATH_FOR_SELECTALLMODELS, SchemaTypeName.XS_STRING);
    element.setMaxOccursAsUnbounded();
    element.setMinOccurs(1);
    element.setLabel(WorkflowMessages.get_Workflow_Services_Publish_AllCheckBoxGroup());

    final List<String> selectedValues = new ArrayList<>();
    // The initial capacity is the number of models, because exactly one item is added per model.
    final Nomenclature<String> nomenclature = new Nomenclature<>(this.workflowModelsList.size());

    for (Adaptation wf : this.workflowModelsList)
    {
      final AdaptationName wfName = wf.getAdaptationName();
      nomenclature.addItemValue(wfName.getStringName(), displayPolicy.getAdaptationLabelOrName(wf));
      selectModelIfPossible(selectedValues, wfName);
    }
    nomenclature.sortByLabel();
    element.setDefaultValue(selectedValues);
    element.addFacetEnumeration(nomenclature);
  }

  /**
   * Called once per visible model, in list order. Adding the model's string name to the collector
   * makes that model start checked.
   */
  protected abstract void selectModelIfPossible(List<String> collector, final AdaptationName wfName);

  @Override
  public void validate(
      UserServiceValidateContext<? extends DataspaceEntitySelection> aContext)
  {
    // Nothing to do

  }

  @Override
  public UserServiceEventOutcome processEvent(UserServiceEventContext anEventContext)
  {       
    // The checked names are read back from the bean registered in registerWfModels. This local
    // variable hides the field of the same name.
    final List<?> selectedModels = (List<?>) anEventContext.getValueContext(
        WfServicePublishConstants.OBJ_KEY_FOR_SELECTALLMODELS).getValue(
            WfServicePublishConstants.PATH_FOR_SELECTALLMODELS);

    // Any checked model advances the wizard with VALIDATE. An empty selection returns null
    // instead.
    if(!selectedModels.isEmpty())
    {
      return WfServicePublishConstants.WfServicePublishEventOutcome.VALIDATE;
    }

    return null;
  }

}
