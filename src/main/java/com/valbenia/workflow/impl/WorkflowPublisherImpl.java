/*
 * Accumulates workflow publication specs, validating each one as it is added, and then publishes
 * them together as one version. Specs are kept by publication name. A set of already used workflow
 * models enforces model uniqueness, and a flag recording whether any accepted spec had
 * dependencies enforces the single-spec rule for sub-workflows. Callers add specs, optionally set
 * a label and description, then call publish, which builds a PublicationSpecs object through
 * createPublicationSpecs and returns its version key.
 */
package com.valbenia.workflow.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.PublicationSpec;
import com.valbenia.workflow.PublicationSpecBridge;
import com.valbenia.workflow.PublicationSpecs;
import com.valbenia.workflow.WorkflowPublisher;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WorkflowPublisherImpl implements WorkflowPublisher
{
  private final Session             session;
  private final WorkflowRepository  workflowRepository;
  private UserMessage               versionLabel;
  private UserMessage               versionDescription;
  private final Map<String, PublicationSpec> publicationSpecs = new HashMap<>();
  private final Set<AdaptationName> publishedModels = new HashSet<>();
  /**
   * Sticky: once any accepted spec had dependencies this stays true, so no further spec can be
   * added.
   */
  private boolean                   dependenciesDetected = false;

  public WorkflowPublisherImpl(
    final Session aSession,
    final WorkflowRepository aWorkflowRepository)
  {
    this.session = aSession;
    this.workflowRepository = aWorkflowRepository;
  }

  @Override
  public UserMessage getVersionLabel() { return versionLabel; }
  @Override
  public void setVersionLabel(final UserMessage aVersionLabel) { this.versionLabel=aVersionLabel; }

  @Override
  public UserMessage getVersionDescription() { return versionDescription; }
  @Override
  public void setVersionDescription(final UserMessage aVersionDescription){ this.versionDescription=aVersionDescription; }

  @Override
  public Collection<PublicationSpec> getPublicationSpecs()
  {
    // Read-only view over the map's values, so it reflects specs added after the call and throws
    // if the caller tries to modify it.
    return Collections.unmodifiableCollection(publicationSpecs.values()) ;
  }

  @Override
  public final void addPublicationSpec(final PublicationSpec aPublicationSpec) throws OperationException
  {
    // check if a publication spec with this name has not already been added
    String publicationName = aPublicationSpec.getPublicationName();
    AdaptationName adaptationName = aPublicationSpec.getAdaptationName();
    // Name uniqueness is checked first. Every check below throws before any field is updated, so a
    // rejected spec leaves the publisher unchanged.
    if (publicationSpecs.containsKey(publicationName))
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher(adaptationName.getStringName(),WorkflowErrorMessages.get_Workflow_Published_Name_Unique(publicationName)));
    }
    // check name, definition coherence
    // check dependencies
    UserMessage errorMessage = PublicationSpecBridge.validateAndCollectDependencies(aPublicationSpec,workflowRepository);
    if (errorMessage!=null)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher(adaptationName.getStringName(), errorMessage));
    }
    // The model is loaded from the definitions home to build its process definition, whose first
    // node tells whether the workflow has any step.
    Adaptation adaptation =  workflowRepository.getWorkflowDefinitionsHome().findAdaptationOrNull(adaptationName);
    WfsProcessDefinition processDefinition = workflowRepository.getProcessDefinitionHelper().newProcessDefinitionForAdaptation(adaptation);
    // check this main workflow has at least one step
    if (processDefinition.getFirstNodeInProcess()==null)
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher(adaptationName.getStringName(), WorkflowErrorMessages.get_Workflow_Publish_NoStep()));
    }
    // check this workflow model is not already present
    if (publishedModels.contains(adaptationName))
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher(adaptationName.getStringName(),WorkflowErrorMessages.get_Workflow_Published_WorkflowModel_NoUnique()));
    }
    boolean hasDependencies = !PublicationSpecBridge.getDependencies(aPublicationSpec).isEmpty();
    // A spec with dependencies may only be the sole spec. For example, if A without dependencies
    // is accepted, a later B with dependencies is rejected because the map holds A. If B came
    // first, A is rejected because dependenciesDetected is true.
    if((dependenciesDetected || hasDependencies) && !(publicationSpecs.isEmpty()))
    {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Published_ErrorMessage_WithAdaptation_ForWorkflowPublisher(adaptationName.getStringName(),WorkflowErrorMessages.get_Workflow_Published_SubWorkflows_SeveralPublicationSpecs()));
    }
    publicationSpecs.put(publicationName,aPublicationSpec);
    publishedModels.add(adaptationName);
    dependenciesDetected |= hasDependencies;
  }

  @Override
  public void addAllPublicationSpecs(final Collection<PublicationSpec> aPublicationSpecs) throws OperationException
  {
    // Stops at the first invalid spec; specs added before it remain in the publisher.
    for (PublicationSpec aSpec : aPublicationSpecs)
    {
      addPublicationSpec(aSpec);
    }
  }

  @Override
  public PublicationSpecs createPublicationSpecs()
  {
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForSession(session);

    // if one of the value is not set set a default one
    if (versionLabel == null) {
      Date now = new Date();
      versionLabel = WorkflowMessages.get_Workflow_Publication_Default_Label(
    		  displayPolicy.formatTypeDate(now),
    		  displayPolicy.formatTypeTime(now));
    }
    if (versionDescription == null)
    {
      versionDescription = WorkflowMessages.get_Workflow_Publication_Default_Description_WithUser(session.getUserReference());
    }

    PublicationSpecs publicationSpecs = new PublicationSpecs(session,versionLabel,versionDescription,workflowRepository);
    // The local PublicationSpecs shadows the field, hence the explicit this to copy the
    // accumulated specs.
    publicationSpecs.addAllSpec(this.publicationSpecs.values());
    return publicationSpecs;
  }


  @Override
  public VersionKey publish() throws OperationException
  {
    // Builds with defaults filled in, publishes, and returns the version key the publication
    // reports.
    PublicationSpecs publicationSpecs = createPublicationSpecs();
    publicationSpecs.publish();
    return publicationSpecs.getVersionKey();
  }
}
