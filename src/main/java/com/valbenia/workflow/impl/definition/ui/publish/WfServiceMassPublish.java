/*
 * Runs the mass-publish wizard for workflow models in a dataspace as a small state machine. The
 * current wizard step receives the setup, display and validation calls, and custom event outcomes
 * swap in the next step. The flow runs from model selection to validation, then publication-name
 * selection, then publishing and the result step. Validation is skipped straight to name selection
 * when every model is valid, and SELECT_MODEL returns to the first step. Fields created on first
 * display live on in this instance across requests. selectedAdaptation is set by initValidation
 * and initPublish before doPublish and initSelectModel read it.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.service.OperationException;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceNext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

final class WfServiceMassPublish implements UserService<DataspaceEntitySelection>
{
  /**
   * Built once at first display from the models visible to the session, keyed by adaptation name,
   * and passed to the publication steps.
   */
  private Map<String, ObjectKey> objectKeysMapByAdaptationName;

  private WfServicePublish_WizardStep currentStep;
  /**
   * Keeps the first model-selection step, so going back reuses that instance instead of building a
   * new one.
   */
  private WfServicePublish_WizardStep previousStep;
  private List<String> selectedAdaptation;
  private WfPublishModelValidator modelValidator;
  /**
   * Dispatch table from wizard outcome to handler, filled on initial display only.
   */
  private Map<WfServicePublishConstants.WfServicePublishEventOutcome, Consumer<UserServiceProcessEventOutcomeContext<DataspaceEntitySelection>>> eventMapping;

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<DataspaceEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
  {
    // Handlers, the model map, the validator and the first step are created only on the initial
    // display. Later requests reuse them and just delegate to whichever step is current.
    if (aContext.isInitialDisplay())
    {
      eventMapping = new HashMap<>();
      eventMapping.put(WfServicePublishConstants.WfServicePublishEventOutcome.SELECT_MODEL, this::initSelectModel);
      eventMapping.put(WfServicePublishConstants.WfServicePublishEventOutcome.VALIDATE, this::initValidation);
      eventMapping.put(WfServicePublishConstants.WfServicePublishEventOutcome.PUBLISH, this::initPublish);
      eventMapping.put(WfServicePublishConstants.WfServicePublishEventOutcome.DONE, this::doPublish);

      WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
      final List<Adaptation> workflowModelsList = WfServicePublishUtils.getProcessDefinitionListVisibleFor(workflowRepository,
          aContext.getSession());
      objectKeysMapByAdaptationName = WfServicePublishConstants.createObjectKeysMap(workflowModelsList);

      modelValidator = new WfPublishModelValidator(DisplayPolicyFactory.getPolicyForSession(aContext.getSession()));
      // The first step starts with no preselected models.
      currentStep = new WfServicePublish_ServicePublish_WizardStepModelSectionMass(Collections.emptyList());
      previousStep = currentStep;
    }
    // Delegated on every request, so a step set by a handler registers its own object context
    // before it is displayed.
    currentStep.setupObjectContext(aContext, aBuilder);
  }

  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<DataspaceEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator)
  {
    if (currentStep != null)
    {
      currentStep.setupDisplay(aContext, aConfigurator);
    }
  }

  @Override
  public void validate(UserServiceValidateContext<DataspaceEntitySelection> aContext)
  {
    currentStep.validate(aContext);
  }

  @Override
  public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DataspaceEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    // When 'nextClose' or 'nextCancel'
    if (!(anEventOutcome instanceof WfServicePublishConstants.WfServicePublishEventOutcome))
    {
      // Outcomes that are not wizard outcomes, such as next-close or next-cancel, are passed back
      // unchanged for the framework to handle.
      return anEventOutcome;
    }

    if (anEventOutcome.equals(WfServicePublishConstants.WfServicePublishEventOutcome.CLOSE))
    {
      // Close properly the service
      return UserServiceNext.nextClose();
    }

    // Next step
    eventMapping.getOrDefault(anEventOutcome, this::doNothing).accept(aContext);

    // Outcomes without a mapped handler fall back to doNothing. After a handler runs, its new
    // currentStep takes effect in the following setup and display calls.
    return null;
  }

  private void doNothing(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
  {
    // Do nothing
  }

  private void doPublish(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
  {
    // Publication names are derived from the model names chosen in the previous step and from the
    // key map.
    final Iterable<WfServicePublishUtils.PublicationName> publicationSpecsDetail = WfServicePublish_ServicePublish_WizardStepPublicationNameSelection
        .retrievePublicationNames(selectedAdaptation, objectKeysMapByAdaptationName, false, aContext);
    try
    {
      WfServicePublishUtils.doPublish(publicationSpecsDetail, aContext);
    }
    catch (OperationException ex)
    {
      // On failure, the error is shown in the session's locale and currentStep stays unchanged, so
      // the user remains on the publication-name step.
      aContext.addError(ex.getMessageForLocale(aContext.getSession().getLocale()));
      return;
    }
    // The result step is reached only after a successful publish, and it reports the same
    // publication details.
    currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationResult(
        DisplayPolicyFactory.getPolicyForSession(aContext.getSession()), publicationSpecsDetail);
  }

  private void initPublish(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
  {
    // Replaces selectedAdaptation with the list read from the validation step's form value before
    // moving to name selection.
    selectedAdaptation = (List<String>) aContext.getValueContext(WfServicePublishConstants.OBJ_KEY_FOR_VALIDALLMODELS)
        .getValue(WfServicePublishConstants.PATH_FOR_VALIDALLMODELS);
    currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationNameSelection(selectedAdaptation, objectKeysMapByAdaptationName);
  }

  private void initValidation(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
  {
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
    // The names chosen in the selection step are resolved to adaptations through the process
    // definition helper and then checked by the validator.
    selectedAdaptation = (List<String>) aContext.getValueContext(WfServicePublishConstants.OBJ_KEY_FOR_SELECTALLMODELS)
        .getValue(WfServicePublishConstants.PATH_FOR_SELECTALLMODELS);
    List<Adaptation> workflowsSelected = selectedAdaptation.stream()
        .map(workflowRepository.getProcessDefinitionHelper()::getAdaptationFromModel).collect(Collectors.toList());
    modelValidator.setSimpleModels(workflowRepository, workflowsSelected);
    // Example: if three models are selected and all are valid, the wizard jumps to name selection.
    // If one is invalid, the validation step shows the sorted valid and invalid lists.
    if (modelValidator.getSimpleModels().areAllModelValid())
    {
      // go to next step
      currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationNameSelection(selectedAdaptation, objectKeysMapByAdaptationName);
    }
    else
    {
      currentStep = new WfServicePublish_ServicePublish_WizardStepValidateSection(modelValidator.getSimpleModels());
    }
  }

  private void initSelectModel(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext)
  {
    ((WfServicePublish_ServicePublish_WizardStepModelSection) previousStep).setSelectedModels(selectedAdaptation);
    // Restores the first step, which was just given the last selected names so that the earlier
    // choice reappears.
    currentStep = previousStep;
  }
}
