/*
 * Brings a repository's workflow storage into its expected state when instances are initialized
 * and workflow is enabled. install looks up the definitions and executions branches, creating each
 * branch and its root dataset when missing, then runs version-gated migrations keyed on a version
 * string stored in the executions dataset. Every write goes through a Procedure run either by
 * UnitOfWork or by a ProgrammaticService bound to a system session, and any failure is rethrown
 * unchecked, so a failing step stops the ones after it. The steps must run in the order install
 * gives them, since later ones read the datasets that earlier ones create.
 */
package com.valbenia.workflow.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.WorkflowInitializer;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessage;
import com.valbenia.workflow.impl.configuration.WfcNotificationMessageHelper;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiPriority;
import com.valbenia.workflow.impl.history.migration.Migrate_V590_WorkflowHistoryPublicationName;
import com.valbenia.workflow.impl.migration.Migrate_V571_DefaultWorkflowModelingValues;
import com.valbenia.workflow.impl.migration.Migrate_V600_DefaultWorkflowModelingValues;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static Workflow engine initializer.
 * <p>
 * The initialization consists in:<br>
 * <ul>
 * <li>Creating the workflow branches and datasets when they do not exist.</li>
 * <li>Defining the default workflow priorities.</li>
 * <li>Migrating existing workflow data to the current version.</li>
 * </ul>
 */
public final class WorkflowInitializerImpl extends WorkflowInitializer
{
  public WorkflowInitializerImpl()
  {
    super();
  }

  /**
   * @see com.valbenia.workflow.WorkflowInitializer#doInitializeInstances(com.valbenia.instance.Repository)
   */
  @Override
  protected void doInitializeInstances(Repository aRepository)
  {
    // The cast requires the repository passed in to be a CfRepository; when workflow is disabled
    // nothing is looked up or created.
    if (((CfRepository)aRepository).isWorkflowEnabled())
    {
      WorkflowInitializerImpl.install(aRepository);
    }
  }

  private static void install(Repository aRepository)
  {
    // The definitions branch is handled first and apart from the executions branch; each branch is
    // created only when lookupHome returns null, so a repeated start-up finds both and creates
    // nothing.
    AdaptationHome definitionsHome = aRepository.lookupHome(
      WorkflowDefinitionsHomeSpec.BRANCH);
    if (definitionsHome == null)
    {
      definitionsHome = WorkflowInitializerImpl.createDefinitionsBranch(aRepository);
    }

    Adaptation definitionsAdaptation = definitionsHome.findAdaptationOrNull(
      WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE);
    if (definitionsAdaptation == null)
    {
      WorkflowInitializerImpl.createConfigurationInstance(definitionsHome);
    }
    
    AdaptationHome executionsHome = aRepository.lookupHome(
        WorkflowExecutionsHomeSpec.BRANCH);
      if (executionsHome == null)
      {
        executionsHome = WorkflowInitializerImpl.createExecutionsBranch(aRepository);
      }
      
      // executionsAdaptation stays null when the dataset is created just below, and that null is
      // what later makes the code skip every migration for a new install.
      Adaptation executionsAdaptation = executionsHome.findAdaptationOrNull(
        WorkflowExecutionsHomeSpec.INSTANCE);
      if (executionsAdaptation == null)
      {
        WorkflowInitializerImpl.createExecutionsInstance(executionsHome);
      }
      else
      {
        // Datasets recorded below 1.1, or with no version at all, get their publications' next
        // process ids recomputed before the version is raised, so a failure during recomputation
        // leaves the old version in place and the step runs again on the next start.
        if (WorkflowInitializerImpl.isOlderVersionThan(executionsAdaptation, "1.1"))
        {
          updateWorkflowPublicationNextIds(executionsAdaptation);
          WorkflowInitializerImpl.updateVersion(executionsAdaptation, "1.1");
        }

        // These two migrations run on every start that finds an existing executions dataset,
        // whatever its stored version; no version check gates them here.
        Migrate_V571_DefaultWorkflowModelingValues.getInstance(aRepository).migrate();
        Migrate_V600_DefaultWorkflowModelingValues.getInstance(aRepository).migrate();
      }
            
      // Runs for both new and existing datasets; it reads the dataset again from the branch, so it
      // also sees one created a moment earlier.
      WorkflowInitializerImpl.ensureWorkflowPrioritiesDefined(executionsHome);
      
      WorkflowHistoryHomeSpec.initializeInstance(aRepository);
      // A newly created dataset is stamped 1.1 and skips this block because executionsAdaptation
      // is null; on a later start it is found at 1.1, passes the 1.1 check unchanged and then
      // takes this 1.2 step.
      if (executionsAdaptation!=null && isOlderVersionThan(executionsAdaptation,"1.2"))
      {
        Migrate_V590_WorkflowHistoryPublicationName.getInstance(aRepository).migrate();
        WorkflowInitializerImpl.updateVersion(executionsAdaptation, "1.2");
      }
  }

  /**
   * Creates the definitions branch under the reference branch with empty content, owned by
   * Profile.EVERYONE, using a system session whose tracking info marks the change as workflow
   * installation; the checked OperationException is wrapped unchecked so install stops.
   */
  private static AdaptationHome createDefinitionsBranch(Repository aRepository)
  {
    AdaptationHome definitionsHome;
    try
    {
      HomeCreationSpec homeCreationSpec = new HomeCreationSpec();
      homeCreationSpec.setKey(WorkflowDefinitionsHomeSpec.BRANCH);
      homeCreationSpec.setParent(aRepository.getReferenceBranch());
      homeCreationSpec.setOwner(Profile.EVERYONE);
      HomeCreationSpecBridge.setStartWithEmptyContent(true, homeCreationSpec);
      homeCreationSpec.setLabel(WorkflowMessages.get_Workflow_Branch_Definitions_Label());
      homeCreationSpec.setDescription(
        WorkflowMessages.get_Workflow_Branch_Definitions_Description());
      SessionImpl session = SessionImpl.createSessionForSystem(aRepository);

      session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": workflow installation");

      definitionsHome = aRepository.createHome(homeCreationSpec,
        session);
    }
    catch (OperationException ex)
    {
      throw new RuntimeException(ex);
    }

    return definitionsHome;
  }

  /**
   * Creates the configuration dataset and its two default notification messages, for offered and
   * for allocated tasks, inside one unit of work on the definitions branch; a non-null
   * OperationException returned by UnitOfWork.execute is rethrown.
   */
  private static void createConfigurationInstance(AdaptationHome aDefinitionsBranch)
  {
    Procedure proc = new Procedure()
    {

      /**
       * @see com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
       */
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        aContext.setExecutionInformation("Installing " + WorkflowDefinitionsHomeSpec.BRANCH
            + " branch.");
        Adaptation configAdaptation = aContext.doCreateRoot(
          WorkflowDefinitionsHomeSpec.CONFIGURATIONS_SCHEMA_NAME,
          WorkflowDefinitionsHomeSpec.CONFIGURATIONS_INSTANCE, Profile.EVERYONE);
        LabelDescription ld = new LabelDescription();
        // Only a label is set for the dataset; the description argument is null.
        ld.setLocalizedDocumentationsForEBXLocales(
          WorkflowMessages.get_Workflow_Instance_Configuration_Label(), null);
        
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(configAdaptation, ld);
        
        // Default notification for offered tasks
        WfcNotificationMessage offeredTaskNotificationMessage = WfcNotificationMessageHelper.newWfcNotificationMessageForCreate(configAdaptation, aContext.getSession());
        LabelDescription documentation = new LabelDescription();
        documentation.setLocalizedDocumentationsForEBXLocales(
          WorkflowMessages.get_Workflow_Default_Offered_Mail_Documentation(), null);
        offeredTaskNotificationMessage.setDocumentation(documentation);
        LabelDescription message = new LabelDescription();
        message.setLocalizedDocumentationsForEBXLocales(
          WorkflowMessages.get_Workflow_Default_Offered_Mail_Label(),
          WorkflowMessages.get_Workflow_Default_Offered_Mail_Description());
        offeredTaskNotificationMessage.setMessage(message);
        // The message is built against configAdaptation in memory and only becomes a record when
        // doCreateRoot runs in this same procedure context.
        offeredTaskNotificationMessage.mdpAdapter().doCreateRoot(aContext);

        // Default notification for allocated tasks
        WfcNotificationMessage allocatedTaskNotificationMessage = WfcNotificationMessageHelper.newWfcNotificationMessageForCreate(configAdaptation, aContext.getSession());
        LabelDescription documentation2 = new LabelDescription();
        documentation2.setLocalizedDocumentationsForEBXLocales(
          WorkflowMessages.get_Workflow_Default_Allocated_Mail_Documentation(), null);
        allocatedTaskNotificationMessage.setDocumentation(documentation2);
        LabelDescription message2 = new LabelDescription();
        message2.setLocalizedDocumentationsForEBXLocales(
          WorkflowMessages.get_Workflow_Default_Allocated_Mail_Label(),
          WorkflowMessages.get_Workflow_Default_Allocated_Mail_Description());
        allocatedTaskNotificationMessage.setMessage(message2);
        allocatedTaskNotificationMessage.mdpAdapter().doCreateRoot(aContext);
      }

    };

    OperationException error = UnitOfWork.execute(proc, _ProductInfo.getProductName(For.LOG)
        + ": Creates workflow configuration dataset.", aDefinitionsBranch);
    if (error != null)
    {
      throw new EbxRuntimeException(error);
    }
  }

  /**
   * Mirrors createDefinitionsBranch, but the branch is owned by Profile.ADMINISTRATOR and carries
   * the executions label and description.
   */
  private static AdaptationHome createExecutionsBranch(Repository aRepository)
  {
    AdaptationHome executionsHome;
    try
    {
      HomeCreationSpec homeCreationSpec = new HomeCreationSpec();
      homeCreationSpec.setKey(WorkflowExecutionsHomeSpec.BRANCH);
      homeCreationSpec.setParent(aRepository.getReferenceBranch());
      homeCreationSpec.setOwner(Profile.ADMINISTRATOR);
      HomeCreationSpecBridge.setStartWithEmptyContent(true, homeCreationSpec);
      homeCreationSpec.setLabel(WorkflowMessages.get_Workflow_Branch_Executions_Label());
      homeCreationSpec.setDescription(
        WorkflowMessages.get_Workflow_Branch_Executions_Description());
      SessionImpl session = SessionImpl.createSessionForSystem(aRepository);

      session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": workflow installation");

      executionsHome = aRepository.createHome(homeCreationSpec,
        session);
    }
    catch (OperationException ex)
    {
      throw new RuntimeException(ex);
    }

    return executionsHome;
  }

  /**
   * Creates the executions dataset with administrator ownership and writes its version in the same
   * unit of work, so a dataset created here never lacks a version.
   */
  private static void createExecutionsInstance(AdaptationHome anExecutionsBranch)
  {
    Procedure proc = new Procedure()
    {

      /**
       * @see com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
       */
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        aContext.setExecutionInformation("Installing " + WorkflowExecutionsHomeSpec.BRANCH.getName()
            + " branch.");
        Adaptation configAdaptation = aContext.doCreateRoot(
          WorkflowExecutionsHomeSpec.SCHEMA_NAME, WorkflowExecutionsHomeSpec.INSTANCE,
          Profile.ADMINISTRATOR);
        LabelDescription ld = new LabelDescription();
        ld.setLocalizedDocumentationsForEBXLocales(
          CoreMessages.get_DataSet_Workflow_Executions_Label(), null);
        
        ((ProcedureContextImpl)aContext).setLocalizedDocumentation(configAdaptation, ld);
        
        // Set version
        ValueContextForUpdate vc = aContext.getContext(configAdaptation.getAdaptationName());
        // This stored value is what isOlderVersionThan reads in install; with 1.1 set, the next-id
        // recomputation never runs for a dataset created here.
        vc.setValue("1.1", WfiPaths._Version);
        aContext.doModifyContent(configAdaptation, vc);
      }

    };

    OperationException error = UnitOfWork.execute(proc, _ProductInfo.getProductName(For.LOG)
        + ": Creates workflow execution dataset.", anExecutionsBranch);
    if (error != null)
    {
      throw new EbxRuntimeException(error);
    }
  }
  
  /**
   * Creates the default workflow priorities when the priorities table is empty.
   * 
   * @param anExecutionsHome
   *          branch holding the workflow executions dataset
   */
  private static void ensureWorkflowPrioritiesDefined(AdaptationHome anExecutionsHome)
  {
    // The dataset is fetched again rather than passed in because install may have just created it;
    // its absence here is treated as fatal.
    Adaptation executionsAdaptation = anExecutionsHome.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    if(executionsAdaptation == null)
    {
      throw new EbxRuntimeException("Cannot find dataset '"+WorkflowExecutionsHomeSpec.INSTANCE.getStringName()+"'");
    }
    AdaptationTable prioritiesTable = executionsAdaptation.getTable(WfiPaths._TechnicalConfiguration_PrioritiesConfigurationSection_Priorities.getPathInSchema());
    Request req = prioritiesTable.createRequest();
    // Try-with-resources closes the result before any write starts; a single existing row of any
    // kind is enough to skip all defaults, so existing priorities are neither added to nor
    // replaced.
    try(RequestResult priorities = req.execute())
    {
      if(!priorities.isEmpty())
      {
        return;
      }
    }
    SessionImpl session = SessionImpl.createSessionForSystem(anExecutionsHome.getRepository());
    // Six priorities with levels -2 to 3, level 0 being normal, are built in memory first with a
    // system session, then created together by one procedure run.
    List<WfiPriority> prioritiesToCreate = new ArrayList<>();
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, -2, WorkflowMessages.get_Workflow_Priority_None(),"ebx_workflow_priority_lower");
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, -1, WorkflowMessages.get_Workflow_Priority_Low(),"ebx_workflow_priority_low");
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, 0, WorkflowMessages.get_Workflow_Priority_Normal(),"ebx_workflow_priority_normal");
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, 1, WorkflowMessages.get_Workflow_Priority_High(),"ebx_workflow_priority_high");
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, 2, WorkflowMessages.get_Workflow_Priority_VeryHigh(),"ebx_workflow_priority_higher");
    addNewPriority(prioritiesToCreate, session, executionsAdaptation, 3, WorkflowMessages.get_Workflow_Priority_Urgent(),"ebx_workflow_priority_urgent");

    Procedure proc = new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception
      {
        for(Iterator<WfiPriority> it = prioritiesToCreate.iterator(); it.hasNext();)
        {
          WfiPriority priorityToCreate = it.next();
          priorityToCreate.mdpAdapter().doCreateRoot(aContext);
        }
      }
    };
    // The service runs on the executions branch with the same system session used to build the
    // priorities; a failed result is rethrown unchecked with its exception as cause.
    ProgrammaticService ps= ProgrammaticService.createForSession(session, anExecutionsHome);
    ProcedureResult result = ps.execute(proc);
    if (result.hasFailed())
    {
      throw new RuntimeException(result.getException());
    }
  }
  
  /**
   * Builds one priority for aLevel without saving it: the label is set for every locale the VM
   * localization lists, with no description, and the icon class joins the shared class with
   * aCssClass, giving "ebx_workflow_priority ebx_workflow_priority_low" for level -1.
   */
  private static void addNewPriority(List<WfiPriority> aCollector, Session aSession, Adaptation anExecutionsAdaptation, int aLevel, UserMessage aLabel, String aCssClass)
  {
    WfiPriority priority = new WfiPriority();
    priority.mdpAdapter().initForCreate(anExecutionsAdaptation, true, aSession);
    priority.setLevel(aLevel);
    
    LabelDescription labelDescription = new LabelDescription();
    labelDescription.setLocalizedDocumentations(VM.getLocalization().getLocales(), aLabel, null);
    priority.setDocumentation(labelDescription);
    
    priority.setBuiltInIconCssClass("ebx_workflow_priority " + aCssClass);
    
    aCollector.add(priority);
  }
  
  /**
   * Compares version strings with compareToIgnoreCase, which orders them character by character.
   * For stored "1.0" and target "1.1" the comparison is positive and the result is true; for
   * stored "1.1" and target "1.1" it is zero and the result is false. A missing stored version
   * always counts as older, and a null target with a stored version gives false.
   */
  private static boolean isOlderVersionThan(Adaptation anExecutionInstance, String aVersionToCompareTo)
  {
    String version = anExecutionInstance.getString(WfiPaths._Version);
    // && binds tighter than ||, so this reads version == null || (target != null && target >
    // version).
    return (version == null) || (aVersionToCompareTo != null) && aVersionToCompareTo.compareToIgnoreCase(version) > 0;
  }
  
  /**
   * Writes aSchemaVersion into the version field of the given dataset through a
   * ProgrammaticService on its own branch with a system session; install calls it only after the
   * matching migration has returned without error.
   */
  private static void updateVersion(Adaptation anExecutionInstance, final String aSchemaVersion)
  {
    if (anExecutionInstance == null)
    {
      throw new BootException("Workflow Execution Instance has not been initialized.");
    }
    
    Procedure updateProcedure = aContext -> 
    {
      ValueContextForUpdate vc = aContext.getContext(anExecutionInstance.getAdaptationName());
      vc.setValue(aSchemaVersion, WfiPaths._Version);
      aContext.doModifyContent(anExecutionInstance, vc);
    };

    SessionImpl session = SessionImpl.createSessionForSystem(anExecutionInstance.getHome().getRepository());
    ProgrammaticService service = ProgrammaticService.createForSession(session, anExecutionInstance.getHome());
    ProcedureResult result = service.execute(updateProcedure);
    if(result.hasFailed())
    {
    	throw new EbxRuntimeException(result.getException());
    }
  }
  
  /**
   * For each published process, finds the highest id among the processes that belong to it and
   * stores that id plus one as the publication's next process id; for processes with ids 7, 12 and
   * 41 the next id becomes 42. Publications with no process, or whose top process has no id, are
   * left unchanged. Each publication is written by its own procedure run, so a failure stops the
   * loop with earlier publications already updated.
   */
  private static void updateWorkflowPublicationNextIds(Adaptation anExecutionInstance)
  {
    AdaptationTable processPublishedTable = anExecutionInstance.getTable(WfiPaths._ProcessPublished.getPathInSchema());
    AdaptationTable processTable = anExecutionInstance.getTable(WfiPaths._Execution_Process.getPathInSchema());
    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    // The false flag sorts by id from highest to lowest, so the first row of each request is the
    // latest process.
    sortCriteria.add(WfiPaths._Execution_Process._Id, false);
    
    SessionImpl session = SessionImpl.createSessionForSystem(anExecutionInstance.getHome().getRepository());
    ProgrammaticService service = ProgrammaticService.createForSession(session, anExecutionInstance.getHome());
    
    List<Adaptation> publications = processPublishedTable.selectOccurrences(null);
    for (final Adaptation publication : publications)
    {
      // One builder is reused for every publication, so it is reset before this publication's
      // condition is added.
      pb.reset();
      // Processes are matched to the publication by comparing their publication field with the
      // publication's primary key formatted as a string.
      pb.addEqualString(WfiPaths._Execution_Process._Publication, publication.getOccurrencePrimaryKey().format());
      Request request = processTable.createRequest();
      request.setXPathFilter(pb.toString());
      request.setSortCriteria(sortCriteria);
      // Only the first row is read, so a fetch size of 1 is enough.
      request.setFetchSize(1);
      RequestResult requestResult = request.execute();
      
      Integer lastProcessId = null;
      try 
      {
        Adaptation record = requestResult.nextAdaptation();
        if(record == null)
        {
        	continue;
        }
        lastProcessId = (Integer)record.get(WfiPaths._Execution_Process._Id);
      }
      finally 
      {
        // The finally block also runs when the continue above skips a publication, so every result
        // is closed.
        requestResult.close();
      }
      
      if(lastProcessId == null)
      {
      	continue;
      }

      // Computed outside the procedure and held in a final variable so the anonymous Procedure can
      // capture it.
      final Integer nextProcessId = lastProcessId.intValue() + 1;
      
      Procedure updateProcedure = new Procedure()
      {
        @Override
        public void execute(ProcedureContext aContext) throws Exception
        {
          ValueContextForUpdate valueContext = aContext.getContext(publication.getAdaptationName());
          valueContext.setValue(nextProcessId, WfiPaths._ProcessPublished._NextProcessId);
          aContext.doModifyContent(publication, valueContext);
        }
      };

      ProcedureResult updateResult = service.execute(updateProcedure);
      if(updateResult.hasFailed())
      {
        throw new EbxRuntimeException(updateResult.getException());
      }
    }
  }
}
