/*
 * Describes the dedicated administration branch for workflow launchers and sets it up.
 * initializeWorkflowLaunchers first finds or creates the branch under the reference branch. It
 * then creates the dataset through CfRepositoryInstallWorkflowLaunchersAdaptation if that dataset
 * is absent. Each step does nothing when its target already exists, so repeated calls only create
 * what is missing. The spec also limits dataset creation in the branch to the one launchers
 * dataset.
 */
package com.valbenia.workflowLauncher.instance;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Profile;

@EBXInternalAPI
public final class WorkflowLaunchersHomeSpec extends AdministrationHomeSpec {
  /**
   * The schema file is looked up inside the manager module, and
   * CfRepositoryInstallWorkflowLaunchersAdaptation creates the root dataset from it.
   */
  public static final SchemaName SCHEMA_NAME =
      SchemaName.forPathInModule(
          "/WEB-INF/ebx/schemas/workflow_launchers_1.0.xsd", ModuleName.MANAGER_NAME);

  @Override // EBX_INTERNAL_METHOD
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.PROCESS;
  }

  @Override // EBX_INTERNAL_METHOD
  public HomeKey getHomeKey() {
    return WorkflowLaunchersHomeHelper.HOME_KEY;
  }

  @Override // EBX_INTERNAL_METHOD
  public UserMessage getHomeLabel() {
    return CoreMessages.get_DataSet_Workflow_Launcher_Label();
  }

  @Override // EBX_INTERNAL_METHOD
  public UserMessage getHomeDescription() {
    return null;
  }

  @Override // EBX_INTERNAL_METHOD
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return true;
  }

  @Override // EBX_INTERNAL_METHOD
  public boolean isForbiddenToCreateDataSet(SchemaName aSchemaName, AdaptationName anInstanceName) {
    // Only the exact pair of launchers schema and persistent name is allowed. For example, the
    // right schema with any other instance name falls through to true, so no other dataset can be
    // created in this branch.
    if (SCHEMA_NAME.equals(aSchemaName) && WorkflowLaunchersHomeHelper.ADAPTATION_NAME.equals(anInstanceName)) {
      return false;
    }
    return true;
  }

  /**
   * Only OperationException is caught and logged as a kernel error, so callers carry on even if
   * the branch or dataset was not created; other exceptions propagate.
   */
  public static void initializeWorkflowLaunchers(CfRepository aRepository) {
    try {
      AdaptationHome home = getOrCreateHome(aRepository);
      createInstance(home);
    } catch (OperationException e) {
      VM.log.kernelError("Unable to initialize WorkflowLaunchers", e);
    }
  }

  private static AdaptationHome getOrCreateHome(CfRepository aRepository)
      throws OperationException {
    AdaptationHome home =
        aRepository.lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);
    if (home != null) {
      return home;
    }

    SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(WorkflowLaunchersHomeHelper.HOME_KEY);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    spec.setLabel(CoreMessages.get_DataSet_Workflow_Launcher_Label());
    // The new branch starts with no content, which is why createInstance adds the dataset
    // afterwards.
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    try {
      return aRepository.createHome(spec, session);
    } catch (OperationException ex) {
      throw OperationException.createError(
          "Unexpected error when creating workflow launchers dedicated branch ["
              + WorkflowLaunchersHomeHelper.HOME_KEY.getName()
              + "].",
          ex);
    }
  }

  private static void createInstance(AdaptationHome anAdaptationHome) throws OperationException {
    // A null home is ignored rather than treated as a failure.
    if (anAdaptationHome == null) {
      return;
    }
    // Check if the adaptation instance exists and create it if it doesn't exist
    if (anAdaptationHome.findAdaptationOrNull(WorkflowLaunchersHomeHelper.ADAPTATION_NAME)
        != null) {
      return;
    }

    Procedure procedure = new CfRepositoryInstallWorkflowLaunchersAdaptation();
    // UnitOfWork.execute reports failure by returning the exception instead of throwing it, so the
    // exception is rewrapped here with the dataset name.
    OperationException ex = UnitOfWork.execute(procedure, "Repository installation", anAdaptationHome);
    if (ex != null) {
      throw OperationException.createError(
          "Could not create workflow launchers adaptation ["
              + WorkflowLaunchersHomeHelper.ADAPTATION_NAME.getStringName()
              + "].",
          ex);
    }
  }
}
