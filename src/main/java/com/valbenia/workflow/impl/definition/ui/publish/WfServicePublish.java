/*
 * Runs a multi-step wizard that validates and publishes workflow models for the selected dataset.
 * It keeps one current wizard step and forwards object setup, display and validation to it, while
 * the handlers for this wizard's event outcomes replace that step to move forward. On initial
 * display it builds an outcome-to-handler map, object keys for the visible models and a validator,
 * then picks the first step from whether the model invokes subworkflows and what validation
 * reports. The chosen model names pass between steps in selectedAdaptation, and the subworkflow
 * flag set at start is used again when DONE publishes.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.ui.selection.DatasetEntitySelection;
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
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishConstants.WfServicePublishEventOutcome;
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishUtils.ModelState;
import com.valbenia.workflow.impl.definition.ui.publish.WfServicePublishUtils.PublicationName;
import com.valbenia.workflow.impl.definition.ui.userservice.WorkflowDiagramServiceDeclaration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * <p>
 * This class is the controller of {@link WfServicePublishDeclaration Publication service}.
 * </p>
 * 
 *
 */
final class WfServicePublish
    implements UserService<DatasetEntitySelection>
{

  /**
   * Maps each visible model's adaptation name to the object key of its publication fields; it is
   * built once on initial display and shared with the name-selection step and doPublish.
   */
  private Map<String, ObjectKey>                                                             objectKeysMapByAdaptationName;

  /**
   * Handler per outcome; CLOSE has no entry because processEventOutcome returns for it before the
   * lookup.
   */
  private Map<WfServicePublishEventOutcome, BiConsumer<UserServiceProcessEventOutcomeContext<DatasetEntitySelection>, Adaptation>> eventMapping;
  
  /**
   * Null until the initial-display branch of setupObjectContext assigns it; later calls delegate
   * to whatever step the last handler set.
   */
  private WfServicePublish_WizardStep                                                        currentStep      = null;

  /**
   * Starts as the current dataset's name only, then is replaced with form values by initValidation
   * and initPublish.
   */
  private List<String>                                                                       selectedAdaptation;

  /**
   * Set only when the current model invokes subworkflows, and passed to retrievePublicationNames
   * in doPublish.
   */
  private boolean                                                                            isSubworkflowCase = false;
  
  /*
   * Informations about Subworkflows ( Invalid / References / Dependecies) 
   */
  private WfPublishModelValidator modelValidator;


  /**
   * All initialization sits inside the initial-display check so later round trips keep the map,
   * keys, validator and chosen step; the delegation at the end runs on every call so the current
   * step can register its objects.
   */
  @Override
  public void setupObjectContext( UserServiceSetupObjectContext<DatasetEntitySelection> aContext, UserServiceObjectContextBuilder aBuilder )
  {
    if( aContext.isInitialDisplay() )
    {
      this.eventMapping  = new HashMap<>();
      
      this.eventMapping.put( WfServicePublishEventOutcome.SELECT_MODEL, this::initSelectModel);
      this.eventMapping.put(WfServicePublishEventOutcome.VALIDATE, this::initValidation);
      this.eventMapping.put( WfServicePublishEventOutcome.PUBLISH, this::initPublish );
      this.eventMapping.put( WfServicePublishEventOutcome.DONE, this::doPublish);

      Adaptation currentModel = aContext.getEntitySelection().getDataset();
      WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
      List<Adaptation> workflowModelsList = WfServicePublishUtils.getProcessDefinitionListVisibleFor( workflowRepository, aContext.getSession() );
      // Keys follow list order and skip null entries, so a list [A, null, B] maps A to
      // PUBLICATION_0 and B to PUBLICATION_1.
      this.objectKeysMapByAdaptationName = WfServicePublishConstants.createObjectKeysMap( workflowModelsList);
      
      this.modelValidator = new WfPublishModelValidator(DisplayPolicyFactory.getPolicyForSession(aContext.getSession()));
      
      this.selectedAdaptation = Collections.singletonList(currentModel.getAdaptationName().getStringName());
      
      /* If there are no subworkflow only the current WfModel is validated 
       * before proceeding to the Publication */      
      if(modelHasntSubWorkflows(currentModel,workflowRepository))
      {
        // Without subworkflows only the current model is checked: an invalid result opens the
        // validation step, a valid one goes straight to name selection.
        this.modelValidator.setSimpleModels(workflowRepository, Collections.singletonList(currentModel));
            
        if (this.modelValidator.getSimpleModels().areAnyModelInvalid()) 
        {
          /*current Model or the dependencies is invalid : */ 
          currentStep = new WfServicePublish_ServicePublish_WizardStepValidateSection( modelValidator.getSimpleModels() );

        } else { /* Current Model is Valid and can be published */

          currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationNameSelection( 
                this.selectedAdaptation, 
                this.objectKeysMapByAdaptationName);
        }
      
      }
      else
      { /* If there are subworkflow the current WfModel is not considered Valid 
        we have to check all the Models involved before proceeding to the publication */
        this.modelValidator.setSubModels(workflowRepository,currentModel);
        // When the helper below returns true, name selection opens for this model alone in its
        // subworkflow form; otherwise the current model is also validated on its own and the
        // subworkflow error step receives the whole validator.
        this.isSubworkflowCase = true;
        
        if(isModelAndSwfInError(currentModel, workflowRepository)){
          currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationNameSelection( currentModel.getAdaptationName().getStringName(),true );
        }
        else{ // Workflow has subworkflows AND/OR reference OR possible errors on this Wf
          this.modelValidator.setSimpleModels(workflowRepository, Collections.singletonList(currentModel));
          currentStep = new WfServicePublish_ServicePublish_SubWorkflowInError( this.modelValidator );
        }
      }
    }


    // Outside the initial display, this is the step set by the most recent handler.
    currentStep.setupObjectContext( aContext, aBuilder );
  }


  /**
   * True only when the validator reports no subworkflow errors and the single-model check returns
   * VALID; it is called after setSubModels in setupObjectContext.
   */
  private boolean isModelAndSwfInError( Adaptation currentModel, WorkflowRepository workflowRepository )
  {
    ModelState modelState = WfServicePublishUtils.checkSingleAdaptationToPublish(workflowRepository, currentModel);

    return ( !this.modelValidator.areSubWorkflowsWithErrors() && WfServicePublishUtils.ModelState.VALID.equals( modelState ));
  }

  private static boolean modelHasntSubWorkflows(Adaptation currentModel, WorkflowRepository workflowRepository)
  {
    // Builds a process definition from the model and asks whether it invokes any subworkflow.
    return !workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(currentModel).containsSubWorkflowsInvocation();
  }

  
  @Override
  public void setupDisplay( UserServiceSetupDisplayContext<DatasetEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator )
  {
    // Skips display while no step has been set.
    if( currentStep != null )
    {
      this.currentStep.setupDisplay( aContext, aConfigurator );
    }
  }

  @Override
  public void validate( UserServiceValidateContext<DatasetEntitySelection> aContext )
  {
    this.currentStep.validate( aContext );
  }

  @Override
  public UserServiceEventOutcome processEventOutcome( UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome )
  {
    // Outcomes that are not this wizard's enum are returned unchanged.
    if( ! (anEventOutcome instanceof WfServicePublishEventOutcome) )
    {
      return anEventOutcome;
    }
    Adaptation currentDataset = aContext.getEntitySelection().getDataset();
    // CLOSE leaves the wizard by naming the diagram service as next, opened on the _Pnode table of
    // the same dataset.
    if( anEventOutcome.equals( WfServicePublishEventOutcome.CLOSE ) )
    {
      final AdaptationTable table =
          aContext.getEntitySelection().getDataset().getTable( WfsPaths._Pnode.getPathInSchema() );
      return UserServiceNext.nextService( WorkflowDiagramServiceDeclaration.SERVICE_KEY, table );
    }
    
    // Outcomes without a handler fall to doNothing; the null return, unlike the CLOSE branch,
    // names no next service, and the next display shows the step the handler set.
    this.eventMapping.getOrDefault(anEventOutcome, 
          this::doNothing).accept(aContext, currentDataset);
    
    return null;
  }
  
  private void doNothing(UserServiceProcessEventOutcomeContext<? extends EntitySelection> aContext, Adaptation currentDataset)
  {
    // Default action for outcomes without a mapping
  }

  /**
   * Reads the publication names from the form values keyed by objectKeysMapByAdaptationName and
   * publishes them; on OperationException it adds a localized error and returns with the current
   * step unchanged, so the result step replaces it only after a successful publish.
   */
  private void doPublish(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext, Adaptation currentDataset)
  {
    Iterable<PublicationName> publicationSpecsDetail =
        WfServicePublish_ServicePublish_WizardStepPublicationNameSelection.retrievePublicationNames( this.selectedAdaptation, this.objectKeysMapByAdaptationName, this.isSubworkflowCase, aContext );

    try
    {
      WfServicePublishUtils.doPublish( publicationSpecsDetail, aContext );
    }
    catch( OperationException ex )
    {
      aContext.addError( ex.getMessageForLocale( aContext.getSession().getLocale() ) );
      return;
    }

    currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationResult(
        DisplayPolicyFactory.getPolicyForSession( aContext.getSession() ),
        publicationSpecsDetail );
  }

  /**
   * Takes the model names from the valid-models field and opens name selection for them.
   */
  private void initPublish(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext, Adaptation currentDataset)
  {
    selectedAdaptation =
        getObjectModelsList( aContext, WfServicePublishConstants.OBJ_KEY_FOR_VALIDALLMODELS, WfServicePublishConstants.PATH_FOR_VALIDALLMODELS );

    currentStep = new WfServicePublish_ServicePublish_WizardStepPublicationNameSelection(
        this.selectedAdaptation, this.objectKeysMapByAdaptationName );
  }

  /**
   * Reads the checked model names, resolves each to its dataset through the process-definition
   * helper, validates that list and shows the validation step with the result.
   */
  private void initValidation(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext, Adaptation currentDataset)
  {
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getRepository());
    selectedAdaptation = getObjectModelsList( aContext, WfServicePublishConstants.OBJ_KEY_FOR_SELECTALLMODELS, WfServicePublishConstants.PATH_FOR_SELECTALLMODELS );

    List<Adaptation> workflowsSelected =  selectedAdaptation.stream()
    .map( workflowRepository.getProcessDefinitionHelper()::getAdaptationFromModel)
    .collect(Collectors.toList());

    this.modelValidator.setSimpleModels(workflowRepository,workflowsSelected);

    currentStep = new WfServicePublish_ServicePublish_WizardStepValidateSection(
                     this.modelValidator.getSimpleModels());

  }


  /**
   * Opens the model-selection step seeded with the current selection and dataset.
   */
  private void initSelectModel(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext, Adaptation currentDataset)
  {
    currentStep = new WfServicePublish_ServicePublish_WizardStepModelSectionMono(this.selectedAdaptation, currentDataset);
  }


  private static List<String> getObjectModelsList(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
    ObjectKey objKeyForValidallmodels, Path pathForValidallmodels)
  {
    // Unchecked cast: the value at the given path of that object's value context is treated as a
    // list of model names.
    return (List<String>) aContext.getValueContext(objKeyForValidallmodels).getValue(pathForValidallmodels);
  }

}
