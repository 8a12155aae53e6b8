package com.valbenia.interactions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryResources;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.text.Severity;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Role;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.workflow.WfiQueueExecutionContext;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * This class corresponds to a repository of service task interactions.
 * </p>
 */
public final class InteractionRepository
{
  // The adaptation home and adaptation that manage interactions
  private final AdaptationHome interactionsHome;
  private final Adaptation interactionsAdaptation;

  private InteractionRepositoryObserver observer;
  private InteractionRepositoryCommentManager commentManager;

  // Which cache should I use
  private static final String REPOSITORY_CACHE_ID = "ebx.interactions";

  /**
   * The domain identifier for interactions from the built-in workflow engine.
   */
  public static final String WORKFLOW_DOMAIN = "ebx-workflow";

  /**
   * MessageFormat turns each doubled single quote into one literal quote, so the domain lands
   * inside quotes. For domain ebx-workflow the predicate reads as the domain field path followed
   * by = 'ebx-workflow'.
   */
  private static final String INTERACTIONS_FROM_DOMAIN = InteractionPaths._Interactions._Domain
    .format() + " = ''{0}''";

  // No instance built from outside.

  private InteractionRepository(AdaptationHome interactionsHome, Adaptation interactionsAdaptation)
  {
    this.interactionsHome = interactionsHome;
    this.interactionsAdaptation = interactionsAdaptation;
  }

  /**
   * <p>
   * Gets a reference to the interaction repository of the session's repository.
   * </p>
   */
  public static synchronized InteractionRepository getRepositoryForSession(Session aSession)
  {
    // The session must be a SessionImpl. The lock is the same class monitor as getRepository, and
    // it is reentrant, so the nested call does not block.
    return getRepository(((SessionImpl) aSession).getRepository());
  }

  /**
   * <p>
   * Gets a reference to the repository that manages interactions.
   * </p>
   */
  public static synchronized InteractionRepository getRepository(Repository aRepository)
  {
    // check if the repository is already registered in the repository
    CfRepositoryResources repositoryResources = ((CfRepository) aRepository)
      .getCfRepositoryResources();
    // The instance is cached per repository. Because this method is static synchronized, the
    // lookup and the registration below cannot interleave, so at most one instance is built and
    // registered per repository.
    InteractionRepository rep = (InteractionRepository) repositoryResources
      .getSpecificCache(REPOSITORY_CACHE_ID);
    if (rep != null)
    {
      return rep;
    }

    // find the interactions branch
    AdaptationHome interactionsHome = aRepository.lookupHome(InteractionHomeSpec.BRANCH);
    // If the branch is absent, it is created and initialised on first access.
    if (interactionsHome == null)
    {
      // try to create the home and init it.
      interactionsHome = InteractionRepository.installInteractionsHome(aRepository);
    }

    // find the interactions dataset
    Adaptation interactionAdaptation = interactionsHome
      .findAdaptationOrNull(InteractionHomeSpec.INSTANCE);

    // create a new interaction repository
    InteractionRepository newRep = new InteractionRepository(interactionsHome, interactionAdaptation);
    // Later calls return this same instance, so the observer and comment manager set on it are
    // shared by every caller for this repository.
    repositoryResources.registerSpecificCache(REPOSITORY_CACHE_ID, newRep);
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Instantiates interaction repository : " + newRep);}
    return newRep;
  }

  /**
   * Installs the interactions home and initializes it.
   * 
   * @param aRepository the current repository
   * 
   * @return the new interactions home
   */
  private static AdaptationHome installInteractionsHome(Repository aRepository)
  {
    try
    {
      // generate an internal session
      SessionImpl session = SessionImpl.createSessionForSystem(aRepository);

      // initialize the specification of the new interactions home
      HomeCreationSpec spec = new HomeCreationSpec();
      spec.setKey(InteractionHomeSpec.BRANCH);
      spec.setOwner(Profile.ADMINISTRATOR);
      spec.setParent(aRepository.getReferenceBranch());
      // The new branch starts empty, so the root interactions dataset is created by the procedure
      // below.
      HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);

      // create the new interactions home
      AdaptationHome interactionsHome = aRepository.createHome(spec, session);

      // create the root interactions dataset
      Procedure createInstance = new Procedure()
      {
        @Override
        public void execute(final ProcedureContext aContext) throws Exception
        {
          aContext.setExecutionInformation(
            "Installing " + InteractionHomeSpec.BRANCH.getName() + " branch.");
          Adaptation instance = aContext.doCreateRoot(InteractionHomeSpec.SCHEMA_NAME,
            InteractionHomeSpec.INSTANCE, Profile.ADMINISTRATOR);
          // Add a label on the interactions dataset
          LabelDescription labelDescription = new LabelDescription();
          labelDescription.setLocalizedDocumentationsForEBXLocales(
            CoreMessages.get_DataSet_Interactions_Label(), null);
          ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);
        }
      };

      // UnitOfWork.execute reports failure by returning the exception rather than throwing it, so
      // a non-null result is thrown here.
      OperationException result = UnitOfWork.execute(createInstance,
        "ebx-interactions", interactionsHome);
      if (result != null)
      {
        throw result;
      }
      return interactionsHome;
    }
    catch (OperationException oe)
    {
      // Wrapped as unchecked so getRepository callers need not declare OperationException. A
      // failed install propagates out of getRepository, and nothing is cached.
      throw new RuntimeException(oe);
    }
  }

  private AdaptationHome getInteractionsHome()
  {
    return interactionsHome;
  }

  private Adaptation getInteractionsAdaptation()
  {
    return interactionsAdaptation;
  }

  /**
   * Executes the specified {@link Procedure} on the repository.
   * 
   * @param aProcedure the procedure to execute
   * 
   * @return the procedure execution result.
   */
  protected ProcedureResult executeProcedure(Session aSession, Procedure aProcedure)
  {
    // The procedure runs on the interactions branch under the permissions of the given session.
    ProgrammaticService ps = ProgrammaticService.createForSession(aSession, getInteractionsHome());
    return ps.execute(aProcedure);
  }

  private Interaction newInteractionForRead(InteractionKey aKey)
  {
    final String key = (aKey == null) ? "null" : aKey.format();
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to read interaction");}
    Interaction object = new Interaction();
    Adaptation record;
    try
    {
      // A null key skips the lookup and yields null. An access error becomes an
      // IllegalStateException carrying only the original message.
      record = aKey != null ? object.mdpAdapter().lookupRecord(getInteractionKeyAsPrimaryKey(aKey), 
          getInteractionsAdaptation()) : null;
    }
    catch (MdpRecordAccessException ex)
    {
      throw new IllegalStateException(ex.getMessage());
    }
    if (record == null)
    {
      return null;
    }
    object.mdpAdapter().initForRead(record);
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Reading interaction done");}

    return object;
  }

  private Interaction newInteractionForUpdate(InteractionKey key, Session aSession) 
  throws MdpRecordAccessException
  {
    // Returns null when no record exists. Otherwise the read object is switched to update mode for
    // the given session.
    Interaction object =  newInteractionForRead(key);
    if (object == null)
    {
      return null;
    }
    object.mdpAdapter().switchToUpdate(aSession);
    return object;
  }
  
  private Interaction newInteractionForCreate(Session session,
    UIHttpManagerComponent managerComponent, boolean isAutoComplete) throws OperationException
  {
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Trying to create interaction");}
    
    Interaction interaction = new Interaction();
    interaction.mdpAdapter().initForCreate(getInteractionsAdaptation(), true, session);

    // populate the new interaction with data from the manager component
    UIHttpManagerComponentBridge.populateInteraction(interaction, managerComponent);
  
    // set interaction user
    interaction.setUser(session.getUserReference().format());

    interaction.setLastUpdate(new Date());
    // An auto-complete interaction is stored directly as COMPLETE, so it can be accepted without a
    // separate completion step.
    if (isAutoComplete)
    {
      interaction.setState(Interaction.State.COMPLETE);
    }
    else
    {
      interaction.setState(Interaction.State.STARTED);
    }
    
    MdpCreateRecordEntity create = new MdpCreateRecordEntity(interaction, true);
    // The create runs in its own procedure on the interactions branch. On failure the procedure's
    // exception is rethrown and no interaction is returned.
    ProcedureResult result = executeProcedure(session, create);
    if (result.hasFailed())
    {
      throw result.getException();
    }
    // The key is read only after the create and may still be null, in which case the log shows
    // "null".
    InteractionKey interactionkey = interaction.getInteractionKey();
    String interactionPk = interactionkey == null ? "null" : interactionkey.format();
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + interactionPk + "] Creating interaction done");}
    return interaction;
  }

  /**
   * Places a new interactions observer for the repository.
   * 
   * @param anObserver the interactions observer
   */
  public void setObserver(InteractionRepositoryObserver anObserver)
  {
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Add interaction observer : " + anObserver);}
    this.observer = anObserver;
  }

  /**
   * Places an interaction comment manager.
   * 
   * @param aCommentManager the comment manager
   */
  public void setCommentManager(InteractionRepositoryCommentManager aCommentManager)
  {
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Add comment manager : " + aCommentManager);}
    this.commentManager = aCommentManager;
  }

  /**
   * Gets the list of all interactions for a specified domain.
   * 
   * @param domain the domain
   * 
   * @return the list of all interactions found.
   */
  public List<Adaptation> getInteractionsFromDomain(String domain)
  {
    AdaptationTable interactionsTable = getInteractionsAdaptation().getTable(InteractionPaths._Interactions.getPathInSchema());
    return interactionsTable.selectOccurrences(getPredicate_Interactions_from_domain(domain));
  }

  /**
   * Notifies the installed observer of the completion of the specified interaction.
   * 
   * @param aKey a valid interaction key
   * 
   * @param executionContext a context for a task waiting an interaction completion
   */
  public void notifyInteractionCompletion(InteractionKey aKey,
    WfiQueueExecutionContext executionContext)
  {
    final String key = (aKey == null) ? "null" : aKey.format();
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Send notification to interaction observer");}
    
    // setObserver must have been called first, otherwise this throws NullPointerException.
    observer.notifyInteractionCompletion(aKey, executionContext);
  }

  private void saveDecision(final InteractionKey aKey, final Interaction.State state, Session aSession,
      final WfiQueueExecutionContext executionContext) 
  throws OperationException
  {
    final SessionImpl session = (SessionImpl) aSession;
    final String key = (aKey == null) ? "null" : aKey.format();
    final String stateStr = (state == null) ? "null" : state.format();

    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to complete interaction for state " + stateStr);}
    // save the decision made by the user and set the interaction state
    /*
     * Here, the session could not have the privilege to allow the completion or not for a particular table or interaction key, but for now, it is not ok to check that the user can or not complete it.
     */
    if (aKey == null)
    {
      // A null key only logs a warning and returns, so no update is made and the observer is not
      // notified.
      VM.log.kernelWarn("[Interaction] Interaction key to complete is null");
      return;
    }

    // Only ACCEPTED and REJECTED are valid decisions. Any other state, or null, falls through to
    // the IllegalStateException at the end.
    if (state != null && (state.isAccepted() || state.isRejected()))
    {
      ProgrammaticService ps = ProgrammaticService.createForSession(aSession,
          getInteractionsHome());
      ProcedureResult result = ps.execute(new Procedure()
      {
        @Override
        public void execute(ProcedureContext aContext) throws Exception
        {
          Interaction current;
          try
          {
            if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Get the interaction for update");}
            
            current = newInteractionForUpdate(aKey, session);
          }
          catch (MdpRecordAccessException ex)
          {
            VM.log.kernelError("Unable to complete interaction " + aKey.format(), ex);
            throw OperationException.createError("[Save Decision] Unable to complete interaction " 
                + aKey.format(), ex);
          }
          if (current == null)
          {
            throw new InteractionException(
                CompilationMessages.get_Interaction_Error_NotFound(Severity.ERROR));
          }
          // Only acceptance needs the stored state to be complete. A rejection is recorded from
          // any state, including a null one.
          if (state.isAccepted() && (current.getState() == null || !current.getState().isComplete()))
          {
            throw new InteractionException(CompilationMessages.get_Interaction_Error_Accept_NotComplete(Severity.ERROR));
          }

          // The internal parameters are folded into the output parameters. When there are no
          // output parameters, the internal map is stored as output instead. When both are null,
          // the output field is left untouched.
          InteractionHelper.ParametersMap outputParameters = current
            .getOutputParameters();
          if (outputParameters != null)
          {
            outputParameters.aggregateParametersMap(current.getInternalParameters());
          }
          else
          {
            outputParameters = current.getInternalParameters();
          }

          if (outputParameters != null)
          {
            current.setOutputParameters(outputParameters);
          }

          current.setLastUpdate(new Date());
          current.setState(state);

          if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to execute update procedure");}
          MdpUpdateRecordEntity update = new MdpUpdateRecordEntity(current);
          update.execute(aContext);
        }
      });

      if (result.hasFailed())
      {
        throw result.getException();
      }

      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Interaction completion done. Call update observable method.");}
      // The observer is notified only after the update procedure succeeded, and outside that
      // procedure. A failed update never reaches the observer, and a failing observer does not
      // undo the saved decision.
      this.notifyInteractionCompletion(aKey, executionContext);

      return;
    }
    throw new IllegalStateException(
        "Failed to complete the interaction. The decision '" + stateStr + " is not valid.");
  }

  /**
   * Updates the internal parameters for the specified interaction.
   * 
   * @param aKey an interaction key
   * @param internalParameters the internal parameters for the updating
   * @param state the state to update
   * @param aSession the session in which the workflow has been launched
   * @throws InteractionException if the update failed
   */
  protected void updateInternalParameters(final InteractionKey aKey,
    final InteractionHelper.ParametersMap internalParameters, final Interaction.State state, 
    final Session aSession) throws InteractionException
  {
    try
    {
      final String key = (aKey == null) ? "null" : aKey.format();
      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to update internal parameters.");}

      // A null key is ignored with only a debug message, whereas updateOutputParameters throws for
      // it and saveDecision logs a warning.
      if (aKey == null)
      {
        if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("Interaction key is null");}
        return;
      }
      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Get interaction for update");}
      
      ProgrammaticService ps = ProgrammaticService.createForSession(aSession, getInteractionsHome());
      ProcedureResult result = ps.execute(new Procedure()
      {
        @Override
        public void execute(ProcedureContext aContext) throws Exception
        {
          Interaction current = newInteractionForUpdate(aKey, aSession);
          if (current == null)
          {
            VM.log.kernelError("Failed to get the interaction " + key + " for update ");
            throw new InteractionException(
              CompilationMessages.get_Interaction_Error_NotFound(Severity.ERROR));
          }

          if (internalParameters != null)
          {
            // The incoming map is merged with the stored internal parameters and then replaces
            // them, while a null map leaves them unchanged. A null state keeps the current state,
            // and the last-update date is refreshed in every case.
            internalParameters.aggregateParametersMap(current.getInternalParameters());
            current.setInternalParameters(internalParameters);
          }

          current.setLastUpdate(new Date());
          if (state != null)
          {
            current.setState(state);
          }

          if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Execute update procedure");}
          MdpUpdateRecordEntity update = new MdpUpdateRecordEntity(current);
          update.execute(aContext);
        }
      });

      if (result.hasFailed())
      {
        throw result.getException();
      }

      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Updating internal parameters done");}

    }
    catch (Throwable t)
    {
      // Every failure, including the not-found InteractionException thrown in the procedure, is
      // rewrapped as a new InteractionException that carries only the localized message.
      VM.log.kernelError("Unable to update internal parameters", t);
      throw new InteractionException(CompilationMessages
          .get_InteractionId_Error(Severity.ERROR, t.getLocalizedMessage()));
    }
  }

  /**
   * Sets the output parameters into the interactions table.
   * 
   * @param aKey an interaction key
   * 
   * @param outputParameters the output parameters
   * 
   * @param state the new state to set
   * 
   * @param aSession the session in which the treatment is done.
   * 
   * @throws OperationException if the update failed
   */
  protected void updateOutputParameters(final InteractionKey aKey, 
    final InteractionHelper.ParametersMap outputParameters, final Interaction.State state,
    final Session aSession) throws OperationException 
  {
    final SessionImpl session = (SessionImpl) aSession;

    final String key = (aKey == null) ? "null" : aKey.format();
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to update output parameters.");}
    if (aKey == null)
    {
      VM.log.kernelError("Interaction key is null");
      // A null key is a hard error here, unlike updateInternalParameters, which returns silently.
      throw new IllegalStateException("No interaction key.");
    }
    
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Get interaction for update");}
    
    ProgrammaticService ps = ProgrammaticService.createForSession(aSession, getInteractionsHome());
    ProcedureResult result = ps.execute(new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        Interaction current;
        try
        {
          current = newInteractionForUpdate(aKey, session);
        }
        catch (MdpRecordAccessException ex)
        {
          VM.log.kernelError("Unable to update output parameters", ex);
          throw OperationException.createError("[Update Ouput Parameters] Unable to " +
           "complete interaction " + aKey.format(), ex);
        }
        if (current == null)
        {
          VM.log.kernelError("Failed to get interaction for update with key " + key);
          throw new InteractionException(
            CompilationMessages.get_Interaction_Error_NotFound(Severity.ERROR));
        }
        if (outputParameters != null)
        {
          // Only the incoming names are checked, before the stored output parameters are merged
          // in. An undeclared name throws inside the procedure, so nothing is written.
          checkOutputParameters(outputParameters, session);
          outputParameters.aggregateParametersMap(current.getOutputParameters());
          current.setOutputParameters(outputParameters);
        }
        current.setLastUpdate(new Date());
        if (state != null)
        {
          if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Change interaction state to : " + state.format());}
          current.setState(state);
        }

        if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Execute update procedure");}
        MdpUpdateRecordEntity update = new MdpUpdateRecordEntity(current);
        update.execute(aContext);
      }
    });

    if (result.hasFailed())
    {
      throw result.getException();
    }
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Update output parameters done");}
  }

  private void checkOutputParameters(final InteractionHelper.ParametersMap outputParameters,
    final SessionImpl session) throws OperationException
    {
    JBSServiceDeclarationKey serviceDeclarationKey =
    session.getManagerParameter_ServiceDeclarationKey();
    if (serviceDeclarationKey == null)
    {
      // No service declaration: no check to perform. Accept any parameters.
      return;
    }
    
    // Every variable name must be defined in the declaration. The first undefined one aborts the
    // check, and the error message carries that name and the declaration key.
    JBSServiceDeclaration serviceDeclaration =
    JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, session.getRepository());
    
    Iterator<String> ite = outputParameters.getVariableNames();
    while (ite.hasNext())
    {
        String variableName = ite.next();
        if (!serviceDeclaration.getDeclaration().isPropertyDefined(variableName, false, true))
        {
            throw OperationException.createError(
            CoreMessages.get_Interaction_Error_Parameters_Name_NotFound(
            variableName, serviceDeclarationKey.format()));
        }
    }
    }

  /**
   * Reads the attributes of the specified interaction.
   * 
   * @param aKey a valid interaction key
   * 
   * @return the interaction found, or null if no interaction exists for the specified key
   */
  public Interaction readInteractionResult(InteractionKey aKey)
  {
    // A null key is answered with null, without logging.
    if (aKey == null)
    {
      return null;
    }
    return newInteractionForRead(aKey);
  }

  public Interaction readInteractionResultAndCheckUser(InteractionKey aKey, Session aSession)
  {
    Interaction interaction = readInteractionResult(aKey);

    if (interaction == null)
    {
      return interaction;
    }

    // check the user
    checkUser(aSession, interaction);
    return interaction;
  }

  private void checkUser(Session aSession, Interaction interaction)
  {
    String user = interaction.getUser();
    // Access is granted to the interaction's own user, to an administrator or to the system user.
    // Anyone else gets a RuntimeException wrapping IllegalAccessException. A null stored user
    // never matches the session user.
    if (aSession.getUserReference().format().equals(user))
    {
      return;
    }
    if (aSession.isUserInRole(Role.ADMINISTRATOR))
    {
      return;
    }
    if (aSession.isSystemUser())
    {
      return;
    }

    throw new RuntimeException(new IllegalAccessException());
  }

  /**
   * Gets the primary key of the interaction that is designated by the specified interaction key.
   * 
   * @return the interaction's composite primary key (domain, id in domain)
   */
  public PrimaryKey getInteractionKeyAsPrimaryKey(InteractionKey aKey)
  {
    AdaptationTable interactions = getInteractionsAdaptation().getTable(
        InteractionPaths._Interactions.getPathInSchema());
    // Key values must follow the table's composite key order: domain first, then id in domain.
    // aKey must not be null here.
    return interactions.computePrimaryKey(new Object[] { aKey.getDomain(),
        aKey.getIdInDomain() });
  }

  protected void setComment(final String aComment, Session aSession,
      final InteractionKey anInteractionKey) throws InteractionException
  {
    try
    {
      // The record is read only to check that it exists and to get its user. It is never written
      // here; the comment goes through the comment manager.
      Interaction interaction = newInteractionForUpdate(anInteractionKey, aSession);
      if (interaction == null)
      {
        throw new InteractionException(
          CompilationMessages.get_Interaction_Error_NotFound(Severity.ERROR));
      }
      // setting the comment.
      UserReference user = (UserReference) UserReference.parse(interaction.getUser());
      // The comment is filed under the interaction's stored user, not the session user. A comment
      // manager must have been set before this call.
      this.commentManager.setComment(interactionsHome.getRepository(), anInteractionKey, user,
          aComment);
    }
    catch (InteractionException ex)
    {
      // Rethrown unchanged so the not-found error is not rewrapped by the generic handler below.
      throw ex;
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Unable to set comment", ex);
      throw new InteractionException(CompilationMessages
          .get_InteractionId_Error(Severity.ERROR, ex.getLocalizedMessage()));
    }
  }

  /**
   * Notifies the acceptation of the specified interaction.
   */
  protected void accept(final InteractionKey aKey, Session aSession,
    WfiQueueExecutionContext executionContext) throws InteractionException
  {
    try
    {
      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Trying to accept interaction.");}
      // save a decision without saving interaction's parameters
      saveDecision(aKey, Interaction.State.ACCEPTED, aSession, executionContext);
      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction] Interaction accept done.");}
    }
    catch (InteractionException ex)
    {
      // An InteractionException passes through as is. Anything else becomes the generic
      // save-decision error, with the original kept as cause.
      throw ex;
    }
    catch (Throwable t)
    {
      VM.log.kernelError("Unable to accept interaction", t);
      throw new InteractionException(CompilationMessages
          .get_Interaction_Error_SaveDecision_GlobalError(Severity.ERROR), t);
    }
  }

  /**
   * Notifies the rejection of the specified Interaction.
   */
  protected void reject(final InteractionKey aKey, Session aSession,
    WfiQueueExecutionContext executionContext) throws InteractionException
  {
    try
    {
      if (VM.log.kernelIsDebug()) 
      {VM.log.kernelDebug("[Interaction] Trying to reject interaction");}
      saveDecision(aKey, Interaction.State.REJECTED, aSession, executionContext);
      if (VM.log.kernelIsDebug()) 
      {VM.log.kernelDebug("[Interaction] Interaction reject done");}
    }
    catch (InteractionException ex)
    {
      // Same handling as accept: InteractionException passes through, and other failures are
      // wrapped with their cause.
      throw ex;
    }
    catch (Throwable t)
    {
      VM.log.kernelError("Unable to reject interaction", t);
      throw new InteractionException(CompilationMessages
          .get_Interaction_Error_SaveDecision_GlobalError(Severity.ERROR), t);
    }
  }

  /**
   * Deletes an interaction.
   * 
   * @param aKey a valid interaction key
   * 
   * @param aSession a valid session
   * 
   * @throws InteractionException failed to delete the specified interaction
   */
  public void delete(InteractionKey aKey, Session aSession) throws InteractionException
  {
    String key = (aKey == null) ? "null" : aKey.format();
    try
    {
      SessionImpl impl = (SessionImpl) aSession;

      MdpDeleteRecordEntity delete = getMdpDeleteRecordEntityForInteraction(aKey);
      // No interaction for the key means there is nothing to delete, so the method returns without
      // error.
      if (delete == null)
      {
        return;
      }

      ProcedureResult result = executeProcedure(impl, delete);
      if (result.hasFailed())
      {
        throw result.getException();
      }

      if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Interaction deletion done");}
    }
    catch (Throwable t)
    {
      VM.log.kernelError("Unable to delete interaction " + key, t);
      throw new InteractionException(CompilationMessages
          .get_InteractionId_Error(Severity.ERROR, t.getLocalizedMessage()));
    }
  }

  /**
   * Creates an <code>MdpDeleteRecordEntity</code> object which will generate a unique <code>Procedure</code> to delete the desired interaction.
   * 
   * @param aKey a valid interaction key
   * 
   * @return an <code>MdpDeleteRecordEntity</code> that deletes the desired interaction, or null if no interaction exists
   */
  public MdpDeleteRecordEntity getMdpDeleteRecordEntityForInteraction(InteractionKey aKey)
  {
    String key = (aKey == null) ? "null" : aKey.format();
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Trying to delete interaction.");}
    
    Interaction interaction = newInteractionForRead(aKey);
    if (interaction == null)
    {
      return null;
    }
    if (VM.log.kernelIsDebug()) {VM.log.kernelDebug("[Interaction " + key + "] Execute delete procedure");}
    // The entity is only built here, not executed. The caller runs it, as delete does through
    // executeProcedure.
    return new MdpDeleteRecordEntity(interaction, true);
  }

  /**
   * Gets the current state of the specified interaction.
   * 
   * @param aKey a valid interaction key
   * 
   * @param aSession current session
   * 
   * @return the current state (which is null when no interaction exists for the specified
   *         interaction key).
   */
  protected Interaction.State getInteractionState(InteractionKey aKey, Session aSession)
  {
    Interaction newInteractionForRead = newInteractionForRead(aKey);

    if (newInteractionForRead == null)
    {
      // The result is null both when no interaction exists and when the stored state itself is
      // null.
      return null;
    }
    return newInteractionForRead.getState();
  }

  /**
   * Creates a new interaction from the specified manager component.
   * 
   * @throws InteractionException if the interaction could not be created
   * 
   * @return the new interaction
   */
  public Interaction createInteraction(Session session, UIHttpManagerComponent managerComponent,
      boolean isAutoComplete) throws InteractionException
  {
    try
    {
      return newInteractionForCreate(session, managerComponent, isAutoComplete);
    }
    catch (Throwable t)
    {
      VM.log.kernelError("Unable to create an interaction", t);
      // the interaction could not be created.
      throw new InteractionException(CompilationMessages
          .get_InteractionId_Error(Severity.ERROR, t.getLocalizedMessage()));
    }
  }

  protected String getComment(InteractionKey aKey, Session aSession)
  {
    try
    {
      return this.commentManager
      .getCommentContent(interactionsHome.getRepository(), aKey);
    }
    catch (OperationException ex)
    {
      // Any error is logged and reported as a null comment.
      VM.log.kernelError("Error retreiving interaction comment", ex);
      return null;
    }
  }

  /**
   * Generate the predicate to find all interactions of a specified domain.
   * 
   * @param domain the domain reference
   * 
   * @return the predicate
   */
  private static String getPredicate_Interactions_from_domain(String domain)
  {
    Object[] args = { domain };
    return MessageFormat.format(INTERACTIONS_FROM_DOMAIN, args);
  }
}
