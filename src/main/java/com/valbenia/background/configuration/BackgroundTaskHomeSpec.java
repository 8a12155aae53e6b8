/*
 * Declares the administration dataspace "ebx-background-task" and its single dataset for
 * background tasks, and sets them up at startup. initializeInstance runs three steps in a fixed
 * order. First, installManager creates the branch and the dataset if they are missing. Then
 * BackgroundTaskManagerFactory.createInstance builds the factory. Last,
 * BackgroundTaskHelper.killProcessingBackgroundTasks handles tasks left in a processing state. The
 * overrides keep the dataspace out of archive import and export, turn off preloading and
 * validation, and refuse to create any dataset other than the expected instance on the expected
 * schema.
 */
package com.valbenia.background.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.background.BackgroundTaskException;
import com.valbenia.background.BackgroundTaskHelper;
import com.valbenia.background.impl.BackgroundTaskManagerFactory;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.background.BackgroundTaskMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

/**
 * The background task home specification.
 *
 */
public class BackgroundTaskHomeSpec extends AdministrationHomeSpec {
  /** The instance key. */
  public static final @EBXInternalAPI AdaptationReference INSTANCE =
      AdaptationReference.forPersistentName("ebx-background-task");
  /** The branch key. */
  public static final @EBXInternalAPI BranchKey BRANCH = HomeKey.forBranchName("ebx-background-task");
  /** The schema name. */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule("/WEB-INF/ebx/schemas/background-task_1.0.xsd", ModuleName.ROOT_NAME);

  @Override
  public HomeKey getHomeKey() {
    return BRANCH;
  }

  @Override
  public UserMessage getHomeLabel() {
    return BackgroundTaskMessages.get_Background_Task_Branch_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return BackgroundTaskMessages.get_Background_Task_Branch_Description();
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.TECHNICAL;
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  /**
   * Archives can be neither exported from nor imported into this dataspace; both overrides are
   * final, so subclasses cannot change this.
   */
  @Override
  public final boolean isForbiddenToExportArchive() {
    return true;
  }

  @Override
  public final boolean isForbiddenToImportArchive() {
    return true;
  }

  @Override
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
    // Creation is allowed only when the instance name equals INSTANCE and the schema equals
    // SCHEMA_NAME; if either differs the result is true, so the right name on another schema is
    // still refused.
    return !INSTANCE.equals(anInstanceName) || !SCHEMA_NAME.equals(aSchemaName);
  }

  /**
   * Initialize the instance.
   *
   * @param aRepository
   *          the repository.
   * @param session
   *          the session.
   */
  public static void initializeInstance(Repository aRepository, Session session) {
    // A failure to install the dataspace or dataset is rethrown unchecked, so startup stops before
    // the factory is created and no cleanup runs.
    try {
      installManager(aRepository, session);
    } catch (OperationException ex) {
      throw new RuntimeStoreException("Could not initialize background task manager.", ex);
    }

    //initialize the background manager
    BackgroundTaskManagerFactory.createInstance(aRepository);

    //now, check the availability of the background task processor and kill properly if needed
    try {
      // Runs only after installation succeeded and the factory was created; a
      // BackgroundTaskException here is rethrown unchecked, so initialization fails instead of
      // continuing.
      BackgroundTaskHelper.killProcessingBackgroundTasks(aRepository, session);
    } catch (BackgroundTaskException ex) {
      throw new RuntimeStoreException("Could not cleanup background tasks.", ex);
    }
  }

  /**
   * Create the ebx-background-task dataset if it does not exist.
   *
   * @param aRepository
   *          the EBX repository.
   * @param session
   *          the session.
   * @throws OperationException
   *           also thrown if execution failed.
   */
  public static void installManager(Repository aRepository, Session session) throws OperationException {
    // Each part is created only when absent, so calling this at every startup leaves existing data
    // in place.
    AdaptationHome dataSpace;
    // On first run the branch is created under the reference branch, owned by the administrator
    // profile and started with empty content; otherwise the existing branch is looked up again.
    if (aRepository.lookupHome(BRANCH) == null) {
      // install branch
      final HomeCreationSpec spec = new HomeCreationSpec();
      spec.setKey(BRANCH);
      spec.setParent(aRepository.getReferenceBranch());
      spec.setOwner(Profile.ADMINISTRATOR);
      HomeCreationSpecBridge.setStartWithEmptyContent(/* internal API */ true, spec);
      spec.setLabel(BackgroundTaskMessages.get_Background_Task_Branch_Label());
      spec.setDescription(BackgroundTaskMessages.get_Background_Task_Branch_Description());
      dataSpace = aRepository.createHome(spec, session);
    } else
    // branch already present
    {
      dataSpace = aRepository.lookupHome(BRANCH);
    }

    // The dataset is built by a procedure run through a ProgrammaticService bound to the caller's
    // session and this dataspace. The procedure creates the root dataset from SCHEMA_NAME under
    // INSTANCE, attaches the localized label and description, and activates it.
    if (dataSpace.findAdaptationOrNull(INSTANCE) == null) {
      // install dataset
      final Procedure createDataset = aContext -> {
        aContext.setExecutionInformation("Installing " + INSTANCE + " dataset.");
        final Adaptation dataset = aContext.doCreateRoot(SCHEMA_NAME, INSTANCE, Profile.ADMINISTRATOR);
        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(
          BackgroundTaskMessages.get_Background_Task_Dataset_Label(),
          BackgroundTaskMessages.get_Background_Task_Dataset_Description());
        ((ProcedureContextImpl) aContext).setLocalizedDocumentation(dataset, labelDescription);
        aContext.setInstanceActivation(dataset, true);
      };

      final ProgrammaticService ps = ProgrammaticService.createForSession(session, dataSpace);
      final ProcedureResult result = ps.execute(createDataset);
      // A failed procedure does not throw on its own; its exception is rethrown here so the caller
      // sees the failure.
      if (result.hasFailed()) {
        throw result.getException();
      }
    }
  }

}
