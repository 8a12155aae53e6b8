/*
 * Describes one publication request: which workflow definition adaptation to publish, under what
 * name, and whether it is new or replaces an existing publication. Validation reports problems as
 * a returned message instead of throwing, and returns null on success. After validation it records
 * the names of the sub-workflow definitions the definition invokes, and the publishing code later
 * turns those into child publications.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@EBXInternalAPI
public final class PublicationSpec
{
  @EBXInternalAPI
  public static enum PublicationMode
  {
    NEW, UPDATE;
    public boolean isUpdateMode()
    {
      return this.equals( UPDATE );
    }
  }

  private final AdaptationName adaptationName;
  private final String publicationName;
  private final PublicationMode publicationMode;
  /**
   * A set, so a sub-workflow invoked several times is recorded once. It is never cleared, so
   * repeated validation adds to it.
   */
  private final Set<String> dependencies = new HashSet<>();

  public PublicationSpec(
    AdaptationName adaptationName,
    String publicationName,
    PublicationMode publicationMode )
  {
    this.adaptationName = adaptationName;
    this.publicationName = publicationName;
    this.publicationMode = publicationMode;
  }

  public AdaptationName getAdaptationName()
  {
    return this.adaptationName;
  }

  public String getPublicationName()
  {
    return this.publicationName;
  }

  public PublicationMode getPublicationMode()
  {
    return this.publicationMode;
  }

  protected Set<String> getDependencies()
  {
    return this.dependencies;
  }

  protected void addDependency( String dependency )
  {
    this.dependencies.add( dependency );
  }

  protected UserMessage validateAndCollectDependencies( WorkflowRepository repository )
    throws OperationException
  {
    UserMessage message = null;

    // A name made only of spaces is rejected, as is null or empty.
    if( this.publicationName == null
      || this.publicationName.trim().length() <= 0 )
    {
      return WorkflowErrorMessages.get_Workflow_Published_Name_Mandatory();
    }

    // Name uniqueness is checked only in NEW mode, because an update reuses an existing name.
    if( !this.publicationMode.isUpdateMode()
      && repository.getProcessPublicationHelper().isPublicationNameUsed( this.publicationName ) )
    {
      message = WorkflowErrorMessages.get_Workflow_Published_Name_Unique( this.publicationName );
    }
    else
    {
      Adaptation adaptation =
        repository.getWorkflowDefinitionsHome().findAdaptationOrNull( this.adaptationName );

      WfsProcessDefinition processDefinition =
        repository
        .getProcessDefinitionHelper()
        .newProcessDefinitionForAdaptation( adaptation );

      // Dependencies are collected only when the name checks passed and the definition invokes
      // sub-workflows.
      if( processDefinition.containsSubWorkflowsInvocation() )
      {
        collectDependencies( processDefinition );
      }
    }

    return message;
  }

  private void collectDependencies( WfsProcessDefinition processDefinition )
    throws OperationException
  {
    Map<AdaptationName, Adaptation> collector = new HashMap<>();
    processDefinition.collectSubWorkflowsDependencies( collector );

    Iterator<AdaptationName> it = collector.keySet().iterator();
    while( it.hasNext() )
    {
      AdaptationName adaptationName = it.next();

      // The spec's own adaptation is skipped, so a self-invoking workflow does not depend on
      // itself. For example, collected keys {A, B} with own name A give dependencies {B}.
      if( adaptationName.getStringName().equals(
        this.getAdaptationName().getStringName() ) )
        continue;

      this.addDependency( adaptationName.getStringName() );
    }
  }
}
