/*
 * Gathers PublicationSpec entries and turns them into one procedure that writes publication
 * records under a single version key. Existing publications named by UPDATE specs are marked
 * unavailable and lose their name. Every spec, UPDATE ones included, then gets a new AVAILABLE
 * record, and each new record gets unnamed child records for its spec's sub-workflow dependencies.
 * getPublishProcedure must run before the procedure executes, since it creates the version key
 * when none was given. subPublications is the state that carries children from the create loop to
 * the final loop.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@EBXInternalAPI
public final class PublicationSpecs
{
  private final Session session;
  private final WorkflowRepository workflowRepository;
  private final WfiProcessPublicationHelper publicationHelper;
  /**
   * Not final: it stays null with the label and description constructors until getPublishProcedure
   * creates a version.
   */
  private VersionKey versionKey;
  /**
   * Both label fields are null when an existing version key was supplied.
   */
  private final UserMessage versionLabel;
  private final UserMessage versionDescription;

  /**
   * Order matters: getSpecForAdaptationName returns the first spec whose adaptation name matches.
   */
  private final List<PublicationSpec> listSpecs = new ArrayList<>();
  /**
   * Filled while the publish procedure runs. Each run of the procedure clears it first.
   */
  private final List<WfiProcessPublication> subPublications = new ArrayList<>();

  /**
   * Publishes into an existing version, so no version is created later.
   */
  public PublicationSpecs(
    Session session,
    VersionKey versionKey,
    WorkflowRepository workflowRepository )
  {
    this.workflowRepository = workflowRepository;
    publicationHelper = workflowRepository.getProcessPublicationHelper();
    this.versionKey = versionKey;
    versionLabel = null;
    versionDescription = null;
    this.session = session;
  }

  /**
   * Leaves versionKey null, and getPublishProcedure later creates a version from this label and
   * description.
   */
  public PublicationSpecs(
    Session session,
    UserMessage versionLabel,
    UserMessage versionDescription,
    WorkflowRepository workflowRepository )
  {
    this.workflowRepository = workflowRepository;
    publicationHelper = this.workflowRepository.getProcessPublicationHelper();
    this.session = session;
    this.versionLabel = versionLabel;
    this.versionDescription = versionDescription;
  }

  public PublicationSpecs(
    Session session,
    Repository repository,
    UserMessage versionLabel,
    UserMessage versionDescription )
  {
    this(
      session,
      versionLabel,
      versionDescription,
      WorkflowRepository.getRepository( repository ) );
  }

  /**
   * Returns the live list, so adding to it has the same effect as addSpec.
   */
  public List<PublicationSpec> getListSpecs()
  {
    return this.listSpecs;
  }

  public VersionKey getVersionKey()
  {
    return this.versionKey;
  }

  public void addSpec( PublicationSpec spec )
  {
    this.listSpecs.add( spec );
  }

  public void addAllSpec( Collection<PublicationSpec> specs )
  {
    this.listSpecs.addAll( specs );
  }

  /**
   * Throws OperationException on the first invalid spec, unlike PublicationSpec, which returns a
   * message. versionKey must already be set, because each key is built from it.
   */
  public List<WfiProcessPublication> getProcessDefinitionPublishedToCreate()
    throws OperationException
  {
    List<WfiProcessPublication> toCreate = new ArrayList<>();
    Set<String> names = new HashSet<>();

    for( PublicationSpec spec : this.listSpecs )
    {
      String publicationName = spec.getPublicationName();
      AdaptationName adaptationName = spec.getAdaptationName();

      // Only null or empty is rejected here, so a name of spaces passes this check.
      if( publicationName == null || publicationName.length() == 0 )
      {
        throw OperationException
          .createError( WorkflowErrorMessages.get_Workflow_Published_Name_Mandatory() );
      }

      // The names set also catches duplicates within one batch. For example, UPDATE "p" followed
      // by NEW "p" throws on the second spec, because "p" was added when the first was processed.
      if( !spec.getPublicationMode().isUpdateMode()
        && ( this.publicationHelper.isPublicationNameUsed( publicationName )
             || names.contains( publicationName ) ) )
      {
        throw OperationException.createError(
          WorkflowErrorMessages.get_Workflow_Published_Name_Unique( publicationName ) );
      }

      ProcessDefinitionKey prKey =
        ProcessDefinitionKey.forHomeKeyAndAdaptationName( this.versionKey, adaptationName );

      // The documentation for the new record is read from the definition as stored under this
      // version.
      WfsProcessDefinition processDefinition =
        this.workflowRepository
          .getProcessDefinitionHelper()
          .newProcessDefinitionForRead( prKey );

      WfiProcessPublication newProcessDefinitionPublished =
        this.publicationHelper.newProcessPublicationForCreate();
      newProcessDefinitionPublished.mdpAdapter().initForCreate(
        this.workflowRepository.getWorkflowExecutionsAdaptation(),
        true,
        this.session );

      newProcessDefinitionPublished.setHomeKey( prKey.getHomeKey() );
      newProcessDefinitionPublished.setAdaptationName( prKey.getAdaptationName() );
      newProcessDefinitionPublished.setUserReference( this.session.getUserReference() );
      newProcessDefinitionPublished.setName( publicationName );
      newProcessDefinitionPublished.setDocumentation( processDefinition.getDocumentation() );
      newProcessDefinitionPublished.setState( WfiProcessPublication.State.AVAILABLE );

      toCreate.add( newProcessDefinitionPublished );
      names.add( publicationName );
    }

    return toCreate;
  }

  /**
   * Queues one child record per dependency without writing it; the procedure's last loop creates
   * them. Children share the parent's home key and user, carry no name or documentation, and are
   * built with the system user session.
   */
  private void addSubPublications(
    WfiProcessPublication publication,
    PublicationSpec publicationSpec )
  {
    Set<String> dependencies = publicationSpec.getDependencies();
    if( dependencies.isEmpty() )
    {
      return;
    }

    Session session = this.workflowRepository.getSystemUserSession();

    Iterator<String> it = dependencies.iterator();
    while( it.hasNext() )
    {
      String dependency = it.next();

      WfiProcessPublication newProcessDefinitionPublished =
        this.publicationHelper.newProcessPublicationForCreate();
      newProcessDefinitionPublished.mdpAdapter().initForCreate(
        this.workflowRepository.getWorkflowExecutionsAdaptation(),
        true,
        session );

      newProcessDefinitionPublished.setHomeKey( publication.getHomeKey() );
      newProcessDefinitionPublished.setAdaptationName( AdaptationName.forName( dependency ) );
      newProcessDefinitionPublished.setUserReference( publication.getUserReference() );
      newProcessDefinitionPublished.setName( null );
      newProcessDefinitionPublished.setDocumentation( null );
      newProcessDefinitionPublished.setState( WfiProcessPublication.State.AVAILABLE );

      newProcessDefinitionPublished.setParent( publication );

      this.subPublications.add( newProcessDefinitionPublished );
    }
  }

  /**
   * Nothing is written here: each existing publication is read by name, switched to update mode,
   * marked UNAVAILABLE and given a null name, and doModify later stores the change.
   */
  public List<WfiProcessPublication> getProcessDefinitionPublishedToUpdate()
  {
    Session session = this.workflowRepository.getSystemUserSession();
    List<WfiProcessPublication> toUpdate = new ArrayList<>();

    for( PublicationSpec spec : this.listSpecs )
    {
      if( spec.getPublicationMode().isUpdateMode() )
      {
        PublishedProcessKey publishedProcessKey =
          PublishedProcessKey.forName( spec.getPublicationName() );

        WfiProcessPublication definitionPublished =
          this.publicationHelper.newProcessPublicationForRead( publishedProcessKey );

        definitionPublished.mdpAdapter().switchToUpdate( session );
        definitionPublished.setState( WfiProcessPublication.State.UNAVAILABLE );
        definitionPublished.setName( null );
        toUpdate.add( definitionPublished );
      }
    }

    return toUpdate;
  }

  public Procedure getPublishProcedure()
    throws OperationException
  {
    // The version is created once, outside the procedure, and later calls reuse the stored key.
    if( this.versionKey == null )
    {
      this.versionKey =
        this.workflowRepository
        .getProcessPublicationHelper()
        .createVersionForPublication(
          this.versionLabel,
          this.versionDescription );
    }

    return new Procedure()
    {
      @Override
      public void execute( ProcedureContext procedureContext )
        throws Exception
      {
        procedureContext.setAllPrivileges( true );
        // Cleared so that running the same procedure again does not create the previous run's
        // children twice.
        PublicationSpecs.this.subPublications.clear();

        // Updates run first, so each existing record has been made unavailable and renamed to null
        // before a new record with that name is created.
        for( WfiProcessPublication recordToUpdate : PublicationSpecs.this
          .getProcessDefinitionPublishedToUpdate() )
        {
          recordToUpdate.mdpAdapter().doModify( procedureContext );
        }

        for( WfiProcessPublication recordToCreate : PublicationSpecs.this
          .getProcessDefinitionPublishedToCreate() )
        {
          recordToCreate.mdpAdapter().doCreateRoot( procedureContext );
          // Children are only queued here, and all parent records are created before any child.
          PublicationSpecs.this.addSubPublications(
            recordToCreate,
            PublicationSpecs.this.getSpecForAdaptationName(
              recordToCreate.getAdaptationName() ) );
        }

        for( WfiProcessPublication subPublicationToCreate : PublicationSpecs.this.subPublications )
        {
          subPublicationToCreate.mdpAdapter().doCreateRoot( procedureContext );
        }
      }
    };
  }

  /**
   * Builds the procedure, creating the version if needed, and runs it with the caller's session.
   */
  public void publish()
    throws OperationException
  {
    this.workflowRepository.executeProcedureForExecutionsAndThrowExceptions(
      this.session, this.getPublishProcedure() );
  }

  /**
   * Matches on the string form of the name and returns the first match, or null when no spec has
   * that adaptation.
   */
  private PublicationSpec getSpecForAdaptationName( AdaptationName adaptationName )
  {
    for( PublicationSpec spec : this.listSpecs )
    {
      if( spec.getAdaptationName().getStringName().equals(
        adaptationName.getStringName() ) )
      {
        return spec;
      }
    }

    return null;
  }
}
