package com.daldador.test.module;

import static com.daldador.test.module.DataFeatureData.createDataspace;
import static com.daldador.test.module.DataFeatureData.createRecord;
import static com.daldador.test.module.DataFeatureData.execute;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.test.TestEnvironment;
import com.valbenia.background.BackgroundTaskDefinition;
import com.valbenia.background.BackgroundTaskManager;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.extension.businessObjects.DmeBomDeclaration;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.PublicationSpec;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.WorkflowEngineBridge;
import com.valbenia.workflow.WorkflowPublisher;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.util.Arrays;

/**
 * Data of the tests of the data model extensions and of the built-in models that only the boot
 * thread may fill, created by {@link RegisterServlet} at the first repository start-up (see
 * {@code com.daldador.boot.TestRepository}).
 */
public final class ModelData
{
  public static final BranchKey E_DATASPACE = HomeKey.forBranchName("E3300");
  public static final AdaptationReference E_SCRIPTED_DATASET = AdaptationReference.forPersistentName("E3300");
  public static final SchemaLocation E_SCRIPTED_MODEL = TestEnvironment.getSchemaLocationInModuleEbxTest("Escripted.xsd");
  public static final Path E_ITEMS = Path.parse("/root/items");
  public static final Path E_ITEM_ID = Path.parse("./id");
  public static final Path E_ITEM_QUANTITY = Path.parse("./quantity");
  public static final Path E_ITEM_TOTAL = Path.parse("./total");
  public static final SchemaLocation E_BOM_MODEL = TestEnvironment.getSchemaLocationInModuleEbxTest("Ebom.xsd");
  public static final String E_TASK_PROVIDER = "E3310";
  /** A catalog dataset and, beside it, its business objects extension dataset, without documentation. */
  public static final BranchKey E_EXTENDED_DATASPACE = HomeKey.forBranchName("E3320");
  public static final AdaptationReference E_EXTENDED_DATASET = AdaptationReference.forPersistentName("E3320");
  /** The workflow model, in the workflow definitions dataspace, and its publication. */
  public static final AdaptationReference B_WORKFLOW_MODEL = AdaptationReference.forPersistentName("B6000");
  public static final String B_PUBLICATION = "B6000";
  /** The launcher of the publication {@link #B_PUBLICATION}, in the workflow launchers dataset. */
  public static final String B_LAUNCHER = "B6010";
  /**
   * The data model of the first association of {@link #B_LAUNCHER} (on its table
   * {@code /root/products}, for the administrators); the second association names no data model.
   */
  public static final SchemaLocation B_LAUNCHER_MODEL = RegisterServlet.CATALOG_MODEL;

  private ModelData()
  {
  }

  static void create(Repository aRepository, Session aSession) throws OperationException
  {
    final AdaptationHome dataspace = createDataspace(aRepository, aSession, E_DATASPACE, aRepository.getReferenceBranch());
    execute(aSession, dataspace, aContext ->
      createRecord(aContext, aContext.doCreateRoot(E_SCRIPTED_MODEL, E_SCRIPTED_DATASET, Profile.EVERYONE).getTable(E_ITEMS),
        Integer.valueOf(3301), E_ITEM_ID, Integer.valueOf(4), E_ITEM_QUANTITY));
    execute(aSession, createDataspace(aRepository, aSession, E_EXTENDED_DATASPACE, aRepository.getReferenceBranch()), aContext -> {
      aContext.doCreateRoot(RegisterServlet.CATALOG_MODEL, E_EXTENDED_DATASET, Profile.EVERYONE);
      aContext.doCreateRoot(RegisterServlet.CATALOG_MODEL, DmeExtensionHelper.getExtensionDatasetName(E_EXTENDED_DATASET, DmeBomDeclaration.KEY),
        Profile.EVERYONE);
    });
    // Compiled here: the extension dataset of its business objects needs the boot thread.
    ((SchemaName) E_BOM_MODEL).resolve(aRepository);
    if (VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled())
    {
      BackgroundTaskManager.get(aRepository, ModuleName.forString(RegisterServlet.MODULE_NAME), E_TASK_PROVIDER)
        .createTask(new BackgroundTaskDefinition(UserMessage.createInfo("E3310 exports"), UserMessage.createInfo("E3310 export"),
          Profile.forUser("admin")));
    }
    createWorkflow(aRepository, aSession);
  }

  /**
   * Creates the workflow model {@link #B_WORKFLOW_MODEL} (one user task offered to the
   * administrators), publishes it, launches a process and creates the launcher {@link #B_LAUNCHER}
   * of the publication with its two associations. The launch creates the process instance
   * and its token at the user task, then logs the start in the workflow history, which the
   * engine writes on its own thread: there the licence check refuses it, the expected end (the
   * first work item is not dispatched).
   */
  private static void createWorkflow(Repository aRepository, Session aSession) throws OperationException
  {
    final WorkflowRepository workflows = WorkflowRepository.getRepository(aRepository);
    final AdaptationHome definitions = workflows.getWorkflowDefinitionsHome();
    final ProcessDefinitionKey key = ProcessDefinitionKey.forHomeKeyAndAdaptationName(definitions.getKey(), B_WORKFLOW_MODEL);
    execute(aSession, definitions, aContext -> {
      aContext.doCreateRoot(WorkflowDefinitionsHomeSpec.DEFINITIONS_SCHEMA_NAME, B_WORKFLOW_MODEL, Profile.ADMINISTRATOR);
      final WfsPNode step = workflows.getPNodeHelper().newPNodeForCreate(key, aContext);
      final WfbOfferPolicy offer = new WfbOfferPolicy();
      offer.setProfiles(Arrays.asList(Profile.ADMINISTRATOR.format()));
      final WfbUserTask task = new WfbUserTask();
      task.setOfferPolicy(offer);
      step.setUserTask(task);
      step.setFirstInProcess(true);
      final WfsPNode first = WfsPNodeHelper.newPNodeForAdaptation(step.mdpAdapter().doCreateRoot(aContext));
      final WfsProcessDefinition definition = workflows.getProcessDefinitionHelper().newProcessDefinitionForRead(key);
      workflows.getPLinkHelper().newPLinkToCreateNow(key, definition.getInitialTransitionOrNull(), first, WfsPLink.Role.OTHER, aContext);
    });
    final WorkflowEngine engine = WorkflowEngine.getFromRepository(aRepository, aSession);
    final WorkflowPublisher publisher = WorkflowEngineBridge.getWorkflowPublisher(engine);
    publisher.addPublicationSpec(new PublicationSpec(B_WORKFLOW_MODEL, B_PUBLICATION, PublicationSpec.PublicationMode.NEW));
    publisher.publish();
    try
    {
      engine.getProcessLauncher(PublishedProcessKey.forName(B_PUBLICATION)).launchProcess();
    }
    catch (final OperationException expected)
    {
      // The history write refused by the licence (see above).
    }
    final AdaptationHome launchers = aRepository.lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);
    execute(aSession, launchers, aContext -> {
      final Adaptation dataset = launchers.findAdaptationOrNull(WorkflowLaunchersHomeHelper.ADAPTATION_NAME);
      createRecord(aContext, dataset.getTable(WorkflowLaunchers_0_0._Workflow_launchers_Definition.getPathInSchema()),
        B_LAUNCHER, WorkflowLaunchers_0_0._Workflow_launchers_Definition._Name,
        B_PUBLICATION, WorkflowLaunchers_0_0._Workflow_launchers_Definition._Workflow_publication_name);
      final AdaptationTable associations = dataset.getTable(WorkflowLaunchers_0_0._Workflow_launchers_Association.getPathInSchema());
      createRecord(aContext, associations,
        B_LAUNCHER, WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition,
        B_LAUNCHER_MODEL.format(), WorkflowLaunchers_0_0._Workflow_launchers_Association._Data_model,
        "/root/products", WorkflowLaunchers_0_0._Workflow_launchers_Association._Table,
        Arrays.asList(Profile.ADMINISTRATOR.format()), WorkflowLaunchers_0_0._Workflow_launchers_Association._Profiles);
      createRecord(aContext, associations, B_LAUNCHER, WorkflowLaunchers_0_0._Workflow_launchers_Association._Definition);
    });
  }
}
