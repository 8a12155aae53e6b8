package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.instance.VersionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.Collection;
import java.util.Map;

/**
 * Sorts workflow models into valid and invalid lists. Each getter returns null until its matching
 * set method has run.
 */
final class WfPublishModelValidator
{
  private final DisplayPolicy displayPolicy;

  private WfServicePublishUtils.SortedModels simpleModels;
  private WfServicePublishUtils.SortedModels subModels;

  /**
   * Instantiates a new workflow published validation.
   *
   * @param displayPolicy
   *          the display policy
   */
  public WfPublishModelValidator(DisplayPolicy displayPolicy)
  {
    this.displayPolicy = displayPolicy;
  }

  /**
   * Gets the valid simple models.
   *
   * @return the simple models
   */
  public WfServicePublishUtils.SortedModels getSimpleModels()
  {
    return simpleModels;
  }

  /**
   * Gets the valid subModels.
   *
   * @return the subModels
   */
  public WfServicePublishUtils.SortedModels getSubModels()
  {
    return subModels;
  }

  /**
   * Perform validation on simple models.
   *
   * @param aRepository
   *          the repository
   * @param listModels
   *          the list models
   */
  public void setSimpleModels(final WorkflowRepository aRepository, final Collection<Adaptation> listModels)
  {
    // A fresh SortedModels is built on every call, so results from an earlier call are discarded.
    simpleModels = new WfServicePublishUtils.SortedModels(displayPolicy);
    for (Adaptation model : listModels)
    {
      final WfServicePublishUtils.ModelState modelState = WfServicePublishUtils.checkSingleAdaptationToPublish(aRepository, model);
      addModelToState(model, modelState, simpleModels);
    }
    // Sorting happens once, after all models are added.
    simpleModels.sortLists();
  }

  /**
   * Perform validation on subworkflows.
   *
   * @param aRepository
   *          the repository
   * @param mainModel
   *          the main workflow
   */
  public void setSubModels(WorkflowRepository aRepository, Adaptation mainModel)
  {
    subModels = new WfServicePublishUtils.SortedModels(displayPolicy);

    // A main model in a version home that is already published gets no subworkflow check.
    // subModels is left empty.
    if (mainModel.getHome().isVersion()
        && aRepository.getProcessPublicationHelper().isAdaptationAlreadyPublished(mainModel.getAdaptationName(), (VersionKey) mainModel.getHome().getKey()))
    {
      return;
    }

    // Retrieve all subworkflows
    final Map<AdaptationName, Adaptation> map = WfServicePublishUtils.retrieveSubworkflowMap(aRepository, mainModel);
    // The map is keyed by adaptation name, so each subworkflow is checked once even if it is
    // referenced several times.
    for (Adaptation swf : map.values())
    {
      final WfServicePublishUtils.ModelState modelState = WfServicePublishUtils.checkSingleAdaptationToPublish(aRepository, swf);
      addModelToState(swf, modelState, subModels);
    }
    subModels.sortLists();
  }

  /**
   * Adds the model to state.
   *
   * @param swf
   *          the swf
   * @param modelState
   *          the model state
   * @param subModels
   *          the sub models
   */
  private static void addModelToState(Adaptation swf, final WfServicePublishUtils.ModelState modelState,
      WfServicePublishUtils.SortedModels subModels)
  {
    // A null state leaves the model out of every list.
    if (modelState != null)
    {
      switch (modelState)
      {
        case VALID:
          subModels.addValidModel(swf);
          break;
        case WITHOUT_FIRST_STEP_ERROR:
          subModels.addInvalidModel(swf);
          break;
        case VALIDATION_ERROR:
          subModels.addInvalidModelWithReport(swf);
          break;
      }
    }
  }

  /**
   * Are sub workflows with errors.
   *
   * @return true, if successful
   */
  public boolean areSubWorkflowsWithErrors()
  {
    // setSubModels must have run first; otherwise subModels is null and this throws
    // NullPointerException.
    return !subModels.areAllModelValid();
  }
}
