/*
 * Creates and describes the administration dataspace that holds the D3 master and slave
 * configuration datasets. At boot, initializeInstance checks the mode first. A single-node mode
 * only runs phase 1 of the D3 repository init. Otherwise, when installation is allowed,
 * ensureUpToDateInstallation creates whatever is missing (the branch, plus the master and/or slave
 * dataset the mode calls for) before phase 2 init runs. installD3Manager creates the same pieces
 * without checking for existing ones. The instance overrides give the branch its label,
 * description and administration category, forbid archive import and export, and allow only the
 * two known datasets to be created in it.
 */
package com.valbenia.d3;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.AdministrationHomeSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.module.AdministrationCategory;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;

@EBXInternalAPI
public final class D3HomeSpecForConfiguration
  extends
    AdministrationHomeSpec {

  /**
   * Branch key shared by getHomeKey, both isDedicatedBranch overloads and every install step, so
   * they all refer to the same home.
   */
  public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-d3");
  /**
   * The name and schema pairs declared here are the only combinations isForbiddenToCreateDataSet
   * lets through, and the install procedures create their root datasets with exactly these pairs.
   */
  public static final AdaptationReference MASTER_INSTANCE = AdaptationReference
    .forPersistentName("d3-master");
  public static final SchemaName MASTER_SCHEMA_NAME = SchemaName
    .forPathInModule("/WEB-INF/ebx/schemas/d3/d3-master.xsd", ModuleName.ROOT_NAME);
  public static final AdaptationReference SLAVE_INSTANCE = AdaptationReference
    .forPersistentName("d3-slave");
  public static final SchemaName SLAVE_SCHEMA_NAME = SchemaName
    .forPathInModule("/WEB-INF/ebx/schemas/d3/d3-slave.xsd", ModuleName.ROOT_NAME);

  /**
   * Installs only what is missing. It creates the branch when lookupHome returns null, then the
   * master dataset if the mode is master and the slave dataset if the mode is slave. A mode that
   * reports both gets both. Once everything exists, a repeat call creates nothing.
   */
  private static final void ensureUpToDateInstallation(
    final Repository repository, final D3Repository.Mode aMode)
    throws OperationException {

    AdaptationHome d3Home = repository.lookupHome(D3HomeSpecForConfiguration.BRANCH);
    if (d3Home == null) {
      // Reassigned to the new home so the dataset lookups below run against it rather than against
      // null.
      d3Home = D3HomeSpecForConfiguration.installD3Branch(repository);
    }

    if (aMode.isMaster()) {
      final Adaptation masterInstance = d3Home
        .findAdaptationOrNull(D3HomeSpecForConfiguration.MASTER_INSTANCE);
      if (masterInstance == null) {
        D3HomeSpecForConfiguration.installD3MasterInstance(repository, d3Home);
      }
    }

    if (aMode.isSlave()) {
      final Adaptation slaveInstance = d3Home
        .findAdaptationOrNull(D3HomeSpecForConfiguration.SLAVE_INSTANCE);
      if (slaveInstance == null) {
        D3HomeSpecForConfiguration.installD3SlaveInstance(repository, d3Home);
      }
    }
  }

  /**
   * Boot entry point. Any OperationException from installation or init is wrapped in a
   * BootException with the message "Could not initialize D3.", so a failure here aborts boot.
   */
  public static final void initializeInstance(
    final CfRepository repository,
    final D3Repository.Mode aD3Mode,
    final boolean canInstall)
    throws BootException {

    try {
      // A single-node mode runs phase 1 init and returns without creating the branch or any
      // dataset. The log line is written only when installation is allowed.
      if (aD3Mode.isSingleNode()) {
        D3Repository.initD3Repository_P1(repository, aD3Mode);
        if (canInstall) {
          VM.log.d3Info("D3 is not activated in 'ebx.properties'.");
        }
        return;
      }

      // Installation runs before the init step below, so phase 2 starts only after the branch and
      // the datasets the mode needs exist. When installation is not allowed, nothing is created
      // and phase 1 runs instead.
      if (canInstall) {
        D3HomeSpecForConfiguration.ensureUpToDateInstallation(repository, aD3Mode);
      }

      if (!canInstall) {
        D3Repository.initD3Repository_P1(repository, aD3Mode);
      } else {
        D3Repository.initD3Repository_P2(repository, aD3Mode);
      }

      if (canInstall) {
        VM.log.d3Info(
          "D3 is successfully initialized in '" + aD3Mode.format() + "' mode.");
      }

    } catch (final OperationException ex) {
      throw new BootException("Could not initialize D3.", ex);
    }
  }

  /**
   * Unlike ensureUpToDateInstallation, this creates the branch and the mode's datasets with no
   * existence check. Single-node mode returns before anything is created.
   */
  public static final void installD3Manager(
    final Repository aRepository,
    final D3Repository.Mode aMode)
    throws OperationException {

    if (aMode.isSingleNode()) {
      return;
    }

    final AdaptationHome d3Branch = D3HomeSpecForConfiguration.installD3Branch(aRepository);

    if (aMode.isMaster()) {
      D3HomeSpecForConfiguration.installD3MasterInstance(aRepository, d3Branch);
    }

    if (aMode.isSlave()) {
      D3HomeSpecForConfiguration.installD3SlaveInstance(aRepository, d3Branch);
    }
  }

  /**
   * Creates the branch as an empty child of the repository's reference branch, owned by the
   * administrator profile. It runs under a system session whose tracking info names the operation,
   * and returns the new home so the datasets can be created inside it.
   */
  private static final AdaptationHome installD3Branch(final Repository aRepository)
    throws OperationException {

    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(D3HomeSpecForConfiguration.BRANCH);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(Profile.ADMINISTRATOR);
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    spec.setLabel(CoreMessages.get_D3_Branch_Label());
    spec
      .setDescription(CoreMessages.get_D3_Branch_Description());

    final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(
      _ProductInfo.getProductName(For.LOG) + ": d3 branch installation");

    return aRepository.createHome(spec, session);
  }

  /**
   * Runs a procedure through a ProgrammaticService bound to a system session and to the given
   * home. The procedure creates the root dataset from the master schema, attaches its localized
   * label and description, and activates it.
   */
  private static final void installD3MasterInstance(
    final Repository aRepository,
    final AdaptationHome aD3Home)
    throws OperationException {

    final Procedure createMaster = new Procedure() {

      @Override
      public void execute(final ProcedureContext aContext)
        throws Exception {
        aContext.setExecutionInformation(
          "Installing " + D3HomeSpecForConfiguration.MASTER_INSTANCE + " instance.");

        final Adaptation instance = aContext.doCreateRoot(
          D3HomeSpecForConfiguration.MASTER_SCHEMA_NAME, D3HomeSpecForConfiguration.MASTER_INSTANCE,
          Profile.ADMINISTRATOR);

        // Label and description are set for the product's locales. The cast below requires the
        // context supplied by ProgrammaticService to be a ProcedureContextImpl; any other type
        // would throw ClassCastException.
        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(
          CoreMessages.get_D3_Master_Label(),
          CoreMessages.get_D3_Master_Description());
        ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);

        aContext.setInstanceActivation(instance, true);
      }
    };

    final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(
      _ProductInfo.getProductName(For.LOG) + ": d3 master instance installation");

    final ProgrammaticService ps = ProgrammaticService.createForSession(session, aD3Home);
    ps.execute(createMaster);
  }

  /**
   * Same steps as installD3MasterInstance, using the slave schema, dataset name, messages and
   * tracking text.
   */
  private static final void installD3SlaveInstance(
    final Repository aRepository,
    final AdaptationHome aD3Home)
    throws OperationException {

    final Procedure createSlave = new Procedure() {

      @Override
      public void execute(final ProcedureContext aContext)
        throws Exception {
        aContext.setExecutionInformation(
          "Installing " + D3HomeSpecForConfiguration.SLAVE_INSTANCE + " instance.");

        final Adaptation instance = aContext.doCreateRoot(D3HomeSpecForConfiguration.SLAVE_SCHEMA_NAME,
          D3HomeSpecForConfiguration.SLAVE_INSTANCE, Profile.ADMINISTRATOR);

        final LabelDescription labelDescription = new LabelDescription();
        labelDescription.setLocalizedDocumentationsForEBXLocales(
          CoreMessages.get_D3_Slave_Label(),
          CoreMessages.get_D3_Slave_Description());
        ((ProcedureContextImpl) aContext).setLocalizedDocumentation(instance, labelDescription);

        aContext.setInstanceActivation(instance, true);
      }
    };

    final SessionImpl session = SessionImpl.createSessionForSystem(aRepository);
    session.setTrackingInfo(
      _ProductInfo.getProductName(For.LOG) + ": d3 slave instance installation");

    final ProgrammaticService ps = ProgrammaticService.createForSession(session, aD3Home);
    ps.execute(createSlave);
  }

  @Override
  public HomeKey getHomeKey() {
    return D3HomeSpecForConfiguration.BRANCH;
  }

  /**
   * Both overloads compare keys only, so any home whose key equals BRANCH matches.
   */
  public static final boolean isDedicatedBranch(final AdaptationHome aHome) {
    return D3HomeSpecForConfiguration.isDedicatedBranch(aHome.getKey());
  }

  public static final boolean isDedicatedBranch(final HomeKey aHomeKey) {
    return D3HomeSpecForConfiguration.BRANCH.equals(aHomeKey);
  }

  @Override
  public UserMessage getHomeLabel() {
    return CoreMessages.get_D3_Branch_Label();
  }

  @Override
  public UserMessage getHomeDescription() {
    return CoreMessages.get_D3_Branch_Description();
  }

  @Override
  public boolean isLoadingStrategyToPreloadAndValidate() {
    return false;
  }

  /**
   * Archive export and import are both refused for this branch.
   */
  @Override
  public boolean isForbiddenToExportArchive() {
    return true;
  }

  @Override
  public boolean isForbiddenToImportArchive() {
    return true;
  }

  /**
   * Returns false, meaning creation is allowed, only for an exact name and schema pair. For
   * example, the name d3-master with the slave schema fails both checks and returns true.
   */
  @Override
  public boolean isForbiddenToCreateDataSet(
    final SchemaName aSchemaName,
    final AdaptationName anInstanceName) {
    if ((D3HomeSpecForConfiguration.MASTER_INSTANCE.equals(anInstanceName))
      && (D3HomeSpecForConfiguration.MASTER_SCHEMA_NAME.equals(aSchemaName))) {
      return false;
    }
    if ((D3HomeSpecForConfiguration.SLAVE_INSTANCE.equals(anInstanceName))
      && (D3HomeSpecForConfiguration.SLAVE_SCHEMA_NAME.equals(aSchemaName))) {
      return false;
    }
    return true;
  }

  @Override
  public AdministrationCategory getAdministrationCategoryOrNull() {
    return AdministrationCategory.INTEGRATION;
  }
}
