/*
 * Prepares the workflow history dataspace and its single dataset when the repository starts, and
 * runs a one-time history migration. initializeInstance(Repository) first finds or creates the
 * branch as a child of the reference branch, then creates and activates the history dataset if it
 * is absent. It then reads a version field on the workflow execution dataset. When that field is
 * unset, it loads a migration class by name, runs it, and writes the current schema version into
 * the field so that later starts skip the migration. The overrides restrict the branch to this one
 * dataset, always refuse archive import, and allow archive export only under a legacy property.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Specifications of branch and instance for workflow history, history is stored into a special dataset.
 * 
 */
@EBXInternalAPI
public final class WorkflowHistoryHomeSpec extends AdministrationHomeSpec
{
  public static final BranchKey BRANCH = HomeKey.forBranchName("ebx-workflow-history");
  
  public static final AdaptationReference INSTANCE = AdaptationReference.forPersistentName("history");
  
  public static final SchemaName SCHEMA_NAME=SchemaName.forPathInModule("/WEB-INF/ebx/schemas/workflow/workflow_history_1.2.xsd", ModuleName.ROOT_NAME);
  
  public static final String CURRENT_SCHEMA_VERSION="1.2";
  
  private static final String MIGRATION_RUNNABLE_CLASS_NAME = "com.valbenia.workflow.impl.history.migration.Migrate_V570_WorkflowHistory";
  
  private static final String WORKFLOW_INITIALIZATION_ERROR = "Unable to initialize workflow";

  /**
   * The order matters: the branch must exist before the dataset, and the version marker is written
   * only after the migration returns. If the migration throws, the field stays unset and the
   * migration is attempted again on the next call.
   */
  public static void initializeInstance(Repository aRepository)
  {
    try 
    {
      AdaptationHome branch = getOrCreateBranch(aRepository);
      initializeInstance(branch);
      // perform migration if required
      Adaptation workflowDataset=WorkflowExecutionsHomeSpec.getDataset(aRepository);
      if (isMigrationRequired(workflowDataset))
      {
        runMigration(aRepository);
        setMigrationNotRequired(workflowDataset);
      }
    } 
    catch (OperationException ex)
    {
      // Only OperationException is logged and wrapped here; runtime exceptions from runMigration
      // propagate unlogged.
      VM.log.kernelError(WORKFLOW_INITIALIZATION_ERROR,ex);
      throw new EbxRuntimeException(WORKFLOW_INITIALIZATION_ERROR,ex);
    }
  }
  
  public static boolean isInstance(Adaptation anAdaptation)
  {
	 // The check uses the name of the adaptation's container, not the adaptation's own name,
	 // together with the home key.
	 return anAdaptation.getHome().getKey().equals(BRANCH) && anAdaptation.getContainer().getAdaptationName().equals(INSTANCE) ;
  }
  
  @Override
  public HomeKey getHomeKey()
  {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel()
  {
    return CoreMessages.get_DataSet_Workflow_History_Label();
  }

  @Override
  public UserMessage getHomeDescription()
  {
    return null;
  }

  @Override
  public boolean isHomeRelationalMode()
  {
    return true;
  }
  
  @Override
  public boolean isLoadingStrategyToPreloadAndValidate()
  {
    return false;
  }
    
  @Override
  public boolean isForbiddenToExportArchive()
  {
    // Export is allowed only while the legacy workflow history export property is activated;
    // otherwise it is always forbidden.
    if (VM.getWorkflowProperties().getWorkflowHistoryExportLegacyActivated())
    {
      return false;
    }
    return true;
  }
  
  @Override
  public boolean isForbiddenToImportArchive()
  {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName)
  {
    // Only the exact pair of this schema and the history reference may be created. For example,
    // this schema under any other name is refused.
    if ( SCHEMA_NAME.equals(aSchemaName) && INSTANCE.equals(anInstanceName) )
    {
      return false;
    }
    return true;
  }

  
  
  private static final AdaptationHome getOrCreateBranch(Repository aRepository) throws OperationException
  {
    AdaptationHome branch = aRepository.lookupHome(BRANCH);
    // On later starts the existing branch is returned, so branch creation happens only once.
    if ( branch != null ) // already done (usual case)
    {
      return branch;
    }
    // Otherwise, must create:
    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(BRANCH);
    // The new branch is owned by the administrator profile and created under the reference branch,
    // with the empty-content flag set.
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    spec.setLabel(CoreMessages.get_Branch_Workflow_History_Label());
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    // A system session carries the tracking text, so the creation is recorded under the product
    // name.
    session.setTrackingInfo(_ProductInfo.getProductName(For.LOG)+": Creates branch for workflows history.");
    try
    {
      return aRepository.createHome(spec, session);
    }
    catch (OperationException ex)
    {
      // The exception is rethrown after logging, so initializeInstance logs it a second time and
      // wraps it in EbxRuntimeException.
      VM.log.kernelError("Unexpected error when creating the workflow history dedicated branch.", ex);
      throw ex;
    }
  }
  
  private static void initializeInstance(AdaptationHome aHome) throws OperationException
  {
    Adaptation adaptation = aHome.findAdaptationOrNull(INSTANCE);
    // An existing dataset makes this a no-op, so repeated initialization is harmless.
    if ( adaptation != null )
    {
      return;
    }
    Procedure createInstance = new Procedure()
    {
      @Override
	  public void execute(ProcedureContext aContext) throws Exception 
	  {
        // Create and activate the dataset
        Adaptation instance = aContext.doCreateRoot(SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR);
        // Activation happens in the same procedure as creation, so the dataset is never left
        // created but inactive after a successful run.
        aContext.setInstanceActivation(instance, true);
        // Set documentation
        LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(CoreMessages.get_DataSet_Workflow_History_Label(), null);
        ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);
	  }
    };
    // UnitOfWork.execute reports failure by returning the exception rather than throwing it, and
    // null means success.
    OperationException operationException = UnitOfWork.execute(createInstance,_ProductInfo.getProductName(For.LOG)+": Creates workflows history dataset.",aHome);
    if (operationException != null)
    {
      VM.log.kernelError("Unexpected error when creating workflows history dataset.",operationException);
      throw operationException;
    }
  }
  
  /**
   * Worked case: the field reads null before any migration, so the migration runs and the field is
   * set to "1.2". On the next start getString returns "1.2" and the migration is skipped.
   */
  private static boolean isMigrationRequired(Adaptation workflowDataset) throws OperationException
  {
    // the WfiPaths._VersionHistory field is unset until the migration has run
    return workflowDataset.getString(WfiPaths._VersionHistory)==null;
  }

  private static void setMigrationNotRequired(Adaptation workflowDataset) throws OperationException
  {
    Procedure procedure=new Procedure()
    {
      @Override
      public void execute(ProcedureContext aContext) throws Exception 
      {
        // The value is written through the dataset's own context, so the marker lives on the
        // execution dataset rather than the history one.
        ValueContextForUpdate nodeContext = aContext.getContext(workflowDataset.getAdaptationName());
        nodeContext.setValue(CURRENT_SCHEMA_VERSION, WfiPaths._VersionHistory);
        aContext.doModifyContent(workflowDataset, nodeContext);
      }
    };
    AdaptationHome home=workflowDataset.getHome();
    Session session=SessionImpl.createSessionForSystem(home.getRepository());   
    // The update runs under a system session created for the execution dataset's repository.
    ProgrammaticService service=ProgrammaticService.createForSession(session, home);
    ProcedureResult result=service.execute(procedure);
    // A failure with no attached exception is still turned into an error, so a failed update is
    // never silently treated as done.
    if (result.hasFailed())
    {
      OperationException operationException= result.getException();
      if (operationException!=null)
      {
        throw operationException;
      }
      throw OperationException.createError("Unknown error while executing programmatic service");
    }        
  }

  private static void runMigration(Repository aRepository) throws OperationException
  {
    Class<?> clazz;
    try 
    {
      // The migration class is resolved by name through this class's loader. A missing class, a
      // failed construction, or a class that does not implement
      // Migrate_V570_WorkflowHistoryRunnable ends as EbxRuntimeException.
      clazz=WorkflowHistoryHomeSpec.class.getClassLoader().loadClass(MIGRATION_RUNNABLE_CLASS_NAME);
    } 
    catch (ClassNotFoundException anEx) 
    {
      throw new EbxRuntimeException(anEx);
    }
    Migrate_V570_WorkflowHistoryRunnable migrate;
    try 
    {
      migrate=(Migrate_V570_WorkflowHistoryRunnable) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);      
    } 
    catch (Exception anEx) 
    {
      throw new EbxRuntimeException(anEx);
    }
    // Whatever run throws reaches initializeInstance before the marker is written.
    migrate.run(aRepository);
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() 
  {
	return AdministrationCategory.PROCESS;
  }  
}
