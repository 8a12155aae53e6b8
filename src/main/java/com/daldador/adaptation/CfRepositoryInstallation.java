/*
 * Installs the system dataspaces ("homes") and datasets that the server needs, either on a
 * brand-new repository or as a repeatable update of an existing one. The new-repository path runs
 * a fixed order of steps. It first installs the technical dataspaces dataset in the reference
 * branch and builds a minimal cache. It then moves that dataset into its own home by copying its
 * records and deleting the original. After that it creates each remaining home through
 * getOrCreateHome and runs an installation Procedure inside it through executeProcedure. The
 * cache, the possibly-null wizard properties and one system session created in the constructor are
 * shared by every step, and step failures are rethrown as RuntimeStoreException.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.path.PathHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.boot.BootException;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot.WizardProperties;
import com.daldador.boot._ProductInfo;
import com.daldador.boot.migration.Migrate_V580_Perspectives;
import com.daldador.boot.migration.ValidationInitializer;
import com.valbenia.addon.AddonsRegisterHomeSpec;
import com.valbenia.background.configuration.BackgroundTaskHomeSpec;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaAutoIncrementHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaInstallation;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.table.TodoTransactions;
import com.valbenia.cce.rdb.interdatabasemigration.MigrationException;
import com.valbenia.cce.rdb.interdatabasemigration.RepositoryMigrator;
import com.valbenia.d3.D3HomeSpecForConfiguration;
import com.valbenia.d3.D3HomeSpecForSlaveReference;
import com.valbenia.d3.D3Repository;
import com.valbenia.dsl.log.schema.ScriptLogSpec;
import com.valbenia.eventbroker.manager.EvbHomeSpec;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeCreationSpecBridge;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.mappingDefinition.DmsHomeSpec;
import com.valbenia.models.publication.DmvHomeSpec;
import com.valbenia.permissions.SPRGlobalPermissionsHomeSpec;
import com.valbenia.permissions.SPRGlobalPermissionsInstallation;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryFactory;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.service.preferences.ViewsHomeSpec;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.workflow.WorkflowInitializer;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * This class creates all homes objects required for the good functioning of the Server.
 * <p>
 * Invoked automatically when starting the Server using an empty EBX5 repository.
 *
 */
@EBXInternalAPI
public final class CfRepositoryInstallation
{
  /**
   * Cache whose repository receives every installation step; the new-repository path also asks it
   * to build a minimal cache twice.
   */
  private final CfCache cache;
  /**
   * Null on the update path and on the single-argument new-repository path; only the sample and
   * default-directory steps read it.
   */
  private final WizardProperties wizardProperties;
  /**
   * System session created once per installer, used as the creating session for every home made
   * through getOrCreateHome and for background task setup.
   */
  private final SessionImpl session;

  /**
   * Initialize an EBX5 repository.
   *
   * 当repository为空时，执行的安装方法
   *
   * @throws BootException
   *           failure
   */
  static void performInstallationForNewRepository(CfCache aCache) throws BootException
  {
    // Any failure, checked or not, is rethrown as one BootException, so callers of this entry
    // point handle a single type; wizard properties are null here, so no sample is installed.
    try
    {
      performInstallationForNewRepository(null, aCache);
    }
    catch (Exception ex)
    {
      throw new BootException("Installation failed.", ex);
    }
  }

  /**
   * Initialize a EBX5 repository.
   *
   * @param installationProperties
   *          a set of properties used by tests and patch wizard
   * @throws Exception
   *           installation failure
   */
  protected static void performInstallationForNewRepository(WizardProperties installationProperties, CfCache aCache)
    throws Exception
  {
    aCache.getRepository().getReferenceBranch();
    // A fresh installer per call, because the constructor opens a new system session bound to the
    // cache's repository.
    CfRepositoryInstallation installer = new CfRepositoryInstallation(aCache, installationProperties);
    installer.performInstallationForNewRepository();
  }

  /**
   * Update the installation on an existing EBX5 repository.
   *
   *
   */
  static void ensureUpToDateInstallation(CfCache aCache)
  {
    // Read-only test repositories are left untouched: no session is opened and no step runs.
    if (aCache.getRepository().isReadOnlyForTest())
    {
      return;
    }
    // The update path has no wizard, so properties are null.
    CfRepositoryInstallation installer = new CfRepositoryInstallation(aCache, null);
    installer.ensureUpToDateInstallation();
  }

  /**
   * Creates a new instance.
   *
   */
  private CfRepositoryInstallation(CfCache aCache, WizardProperties properties)
  {
    this.cache = aCache;
    this.wizardProperties = properties;
    // The cache must already hold its repository, because the session is opened against it here.
    this.session = SessionImpl.createSessionForSystem(getRepository());
    // Changes made by the installation steps are tagged with the product name followed by ":
    // installation".
    this.session.setTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": installation");
  }

  private CfRepository getRepository()
  {
    return this.cache.getRepository();
  }

  /**
   * Runs on an existing repository, possibly on every start, so each step must cope with its data
   * already being present. installTeamUpAdministration, for example, looks up its home, dataset
   * and default catalog before creating them. Background task setup runs only when the VM setting
   * enables it.
   */
  private void ensureUpToDateInstallation() throws BootException
  {
    ScriptLogSpec.initializeInstance(getRepository());

    if (VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled())
    {
      BackgroundTaskHomeSpec.initializeInstance(getRepository(), this.session);
    }

    installAddons();

    ValidationInitializer.initializeInstances(getRepository());

    TodoTransactions.logText("remove all code related to commented-out calls below");

    EvbHomeSpec.initializeInstance(getRepository());

    DmsHomeSpec.initializeInstance(getRepository());

    final Migrate_V580_Perspectives migrate_V580_Perspectives;
    migrate_V580_Perspectives = Migrate_V580_Perspectives.getInstance(getRepository());
    migrate_V580_Perspectives.migrate();

    // Throws only when the test probe flag is set and the VM is an internal development
    // environment; nothing here catches it, so the update stops after the perspective migration
    // and before workflow initialization.
    CfRepositoryInstallationProbeForTests.throwRuntimeExceptionIfSpecified();

    WorkflowInitializer.initializeInstances(getRepository());

    WorkflowLaunchersHomeSpec.initializeWorkflowLaunchers(getRepository());

    installTeamUpAdministration();

  }

  /**
   * Order matters. The technical dataset must exist in the reference branch before the first
   * minimal cache, and it must be moved before the cache is rebuilt on its own branch. Every later
   * home is created with the reference branch as its parent.
   */
  @SuppressWarnings("synthetic-access")
  private void performInstallationForNewRepository() throws Exception
  {
    // The dataspaces home does not exist yet, so the technical dataset is first installed in the
    // reference branch.
    installRepository();

    //这里cache 对 Reference分支内的数据进行初始化
    this.cache.initializeMinimalCache(Repository.REFERENCE, RtaDataSpacesHomeSpec.INSTANCE);

    // Creates the dedicated dataspaces home, installs the dataset there, copies the reference
    // records into it and deletes the reference copy.
    moveRepository();

    // Rebuilds the minimal cache from the dataspaces branch, where the dataset lives after the
    // move.
    this.cache.initializeMinimalCache(RtaDataSpacesHomeSpec.BRANCH, RtaDataSpacesHomeSpec.INSTANCE);

    installDirectory();

    installAutoIncrements();

    installViews();

    installUserPreferences();

    installTeamUpAdministration();

    installGlobalPermissionsInstance();

    // The manager home is only created when the VM runs inside a servlet container.
    if (VM.getMode().isServletContainer())
    {
      installManager();
    }

    installScheduler();

    // The sample is installed only when wizard properties were given and ask for it; both static
    // entry points that pass null skip it.
    if ((this.wizardProperties != null) && this.wizardProperties.isInstallSample())
    {
      installSample();
    }

    installPublicationsBranch();

    installEventBroker();

    installD3();

    // Same background task condition as the update path.
    if (VM.getSettingsForBackgroundTask().isBackgroundTaskEnabled())
    {
      installBackgroundTask();
    }
  }

  private void moveRepository()
  {
    final DspDataspace dataSpacesHome;

    try
    {
      // Returns the existing home if one is already registered under this key; otherwise a new,
      // empty home is created under the reference branch.
      dataSpacesHome = getOrCreateHome(getRepository(), RtaDataSpacesHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not create preferences home [" + RtaDataSpacesHomeSpec.BRANCH.getName() + "].", ex);
    }

    // The same installation procedure used on the reference branch now creates the dataset in the
    // new home.
    final Procedure procedure = new RtaInstallation(dataSpacesHome);
    final OperationException ex = executeProcedure(procedure, dataSpacesHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not install repository technical adaptation [" + RtaDataSpacesHomeSpec.INSTANCE.getStringName() + "].", ex);
    }

    // Copying happens after the dataset exists in the target, because copyRecords looks it up in
    // the context's home.
    moveRepositoryTables(dataSpacesHome);

    // Both dataspaces had datasets added or removed, so their cached attributes are reset to be
    // recomputed.
    dataSpacesHome.resetCachedAttributes();

    getRepository().getReferenceBranch().resetCachedAttributes();
  }

  @SuppressWarnings("synthetic-access")
  private void moveRepositoryTables(final DspDataspace targetHome)
  {
    // The copy runs as its own unit of work in the target home; the delete below runs as a
    // separate one in the reference branch.
    final Procedure procedure = this::copyRecords;
    final OperationException ex = executeProcedure(procedure, targetHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not copy repository technical adaptation [" + RtaDataSpacesHomeSpec.INSTANCE.getStringName() + "].", ex);
    }

    final DspDataspace referenceBranch = getRepository().getReferenceBranch();

    final Procedure procedure2 = this::deleteEbxDataspaceAdaptation;
    executeProcedure(procedure2, referenceBranch);
  }

  private void deleteEbxDataspaceAdaptation(final ProcedureContext aContext) throws OperationException
  {
    // Installation runs without a user's permissions, so all privileges are granted before
    // deleting the dataset.
    aContext.setAllPrivileges(true);
    aContext.doDelete(RtaDataSpacesHomeSpec.INSTANCE, true);
  }

  /**
   * Copies the records of all tables of the data spaces dataset in the reference branch
   * into the same dataset of the context's home.
   *
   * @param aContext
   *          the procedure context of the target home
   */
  public void copyRecords(final ProcedureContext aContext) throws Exception
  {
    // The source is always the reference branch's copy of the dataspaces dataset; the target is
    // the same dataset in whatever home the context belongs to.
    final DspDataspace referenceBranch = getRepository().getReferenceBranch();

    final DstDataset sourceAdaptation = referenceBranch.lookupDataset(RtaDataSpacesHomeSpec.INSTANCE);

    final DstDataset targetAdaptation = aContext.getAdaptationHome().lookupDataset(RtaDataSpacesHomeSpec.INSTANCE);

    // Selects table nodes at any depth of the dataset's schema, not only direct children of the
    // root.
    final List<TNode> tables = sourceAdaptation.getRootNode().getTNode().selectNodes(PathHelper.SLASH_SLASH_PATH, TNodeFilter.TABLE_NODE);

    // Table paths are collected from the schema before any record is written.
    final List<Path> pathes = new ArrayList<>();

    for (final TNode tNode : tables)
    {
      pathes.add(tNode.getPathInSchema());
    }

    // Triggers are switched off for this context, so copied records are created without firing
    // table triggers.
    aContext.setTriggerActivation(false);

    for (final Path path : pathes)
    {
      final TblTableInTransaction sourceTable = sourceAdaptation.getTable(path);
      final AdaptationTable targetTable = targetAdaptation.getTable(path).getAdaptationTable();

      // A request with no filter reads every record of the source table.
      final RequestResult rr = (sourceTable).createRequest().execute();

      try
      {
        Adaptation sourceRecord;
        // Reads until nextAdaptation returns null, which marks the end of the result.
        while ((sourceRecord = rr.nextAdaptation()) != null)
        {
          // Works as an upsert. If the target already holds a record with the same primary key,
          // for example key 5 created by the installation procedure, it is deleted. The source
          // record with key 5 is then recreated in its place, so the create never meets a
          // duplicate key.
          final Adaptation targetRecord = targetTable.lookupAdaptationByPrimaryKey(sourceRecord.getOccurrencePrimaryKey());
          if (targetRecord != null)
          {
            // delete records with same primary key
            aContext.doDelete(targetRecord.getAdaptationName(), true);
          }

          // The new occurrence's values are taken from the source record.
          final ValueContextForUpdate targetValueContext = aContext.getContextForNewOccurrence(sourceRecord, targetTable);
          aContext.doCreateOccurrence(targetValueContext, targetTable);
        }
      }
      finally
      {
        // Closed in finally so the result is released even when a delete or create throws.
        rr.close();
      }
    }
  }

  /**
   * Same pattern as the other install methods: get or create the home, run the installation
   * procedure in it, and turn an OperationException from either step into RuntimeStoreException.
   */
  private void installUserPreferences()
  {
    final DspDataspace preferencesHome;

    try
    {
      preferencesHome = getOrCreateHome(getRepository(), UserPreferencesHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not create preferences home [" + UserPreferencesHomeSpec.BRANCH.getName() + "].", ex);
    }

    final Procedure procedure = new CfRepositoryInstallPreferencesAdaptation();
    final OperationException ex = executeProcedure(procedure, preferencesHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create preferences adaptation [" + UserPreferencesHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  /**
   * Called from both the new and the update path, so each part is created only when missing: the
   * home, then the dataset, then the default tag catalog.
   */
  private void installTeamUpAdministration()
  {
    // A lookup comes first, so an existing home is reused without calling getOrCreateHome.
    DspDataspace teamUpHome = getRepository().lookupHome(TeamUpAdministrationHomeSpec.BRANCH);
    if (teamUpHome == null)
    {
      try
      {
        teamUpHome = getOrCreateHome(getRepository(), TeamUpAdministrationHomeSpec.BRANCH, //
          Profile.ADMINISTRATOR, null, null, this.session);
      }
      catch (final OperationException ex)
      {
        throw new RuntimeStoreException("Could not create teamup administration home [" + TeamUpAdministrationHomeSpec.BRANCH.getName() + "].", ex);
      }
    }

    DstDataset teamUpInstance = teamUpHome.lookupDataset(TeamUpAdministrationHomeSpec.INSTANCE);
    // A newly installed dataset is looked up again so the catalog step below works on it.
    if (teamUpInstance == null)
    {
      final Procedure procedure = new CfRepositoryInstallTeamUpAdministrationAdaptation();
      final OperationException ex = executeProcedure(procedure, teamUpHome);
      if (ex != null)
      {
        throw new RuntimeStoreException(
          "Could not create teamup administration adaptation [" + TeamUpAdministrationHomeSpec.INSTANCE.getStringName() + "].", ex);
      }
      teamUpInstance = teamUpHome.lookupDataset(TeamUpAdministrationHomeSpec.INSTANCE);
    }

    /* One default catalog for all data models */
    final TblTable tagCtgTable = teamUpInstance.getAdaptation().getTable(TeamUpMetadataPaths.TAG_CATALOG_ADMIN_TABLE_PATH);

    // The default catalog is identified by id 1; the predicate is the formatted id path followed
    // by " = 1".
    final Adaptation defaultCatalogRecord = tagCtgTable
      .lookupFirstRecordMatchingPredicate(TeamUpMetadataPaths.TAG_CATALOG_ADMIN_TABLE_ID.format() + " = 1");
    if (defaultCatalogRecord == null)
    {
      OperationException ex = executeProcedure(
        ctx -> 
        {
              // Granted because the installation session acts without a user profile's rights.
              ctx.setAllPrivileges(true);
              // The documentation holds entries for the VM's configured locales; only US English
              // and French texts are filled here.
              final LabelDescription documentation = new LabelDescription(VM.getLocalization().getLocales());
              documentation.setLocalizedDocumentations(Locale.US, "Default catalog", "Catalog of tags to be used when no specific catalog is necessary.");
              documentation.setLocalizedDocumentations(Locale.FRANCE, "Catalogue par d\u00e9faut", "Catalogue d'\u00e9tiquettes \u00e0 utiliser lorsqu'un catalogue sp\u00e9cifique n'est pas n\u00e9cessaire");
              final ValueContextForUpdate vc = ctx.getContextForNewOccurrence(tagCtgTable);
              // Id is fixed to 1 to match the lookup above, so later runs find the record and skip
              // creation.
              vc.setValue(Integer.valueOf(1), TeamUpMetadataPaths.TAG_CATALOG_ADMIN_TABLE_ID.toSelfPath());
              vc.setValue(documentation, TeamUpMetadataPaths.TAG_CATALOG_ADMIN_TABLE_DOCUMENTATION.toSelfPath());
              ctx.doCreateOccurrence(vc, tagCtgTable);
            }, teamUpHome);
      if (ex != null)
      {
        throw new RuntimeStoreException(
          "Could not create teamup tag default catalog in [" + TeamUpAdministrationHomeSpec.INSTANCE.getStringName() + "].", ex);
      }
    }
  }

  private void installViews()
  {
    final DspDataspace viewsHome;

    try
    {
      viewsHome = getOrCreateHome(getRepository(), ViewsHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not create views home [" + ViewsHomeSpec.BRANCH.getName() + "].", ex);
    }

    final Procedure procedure = new CfRepositoryInstallViewsAdaptation();
    final OperationException ex = executeProcedure(procedure, viewsHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create views adaptation [" + ViewsHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  /**
   * The add-ons registry updates itself on the repository; any exception is rethrown as
   * RuntimeStoreException.
   */
  private void installAddons()
  {
    try
    {
      AddonsRegisterHomeSpec.ensureUpToDateInstallation(getRepository());
    }
    catch (Exception ex)
    {
      throw new RuntimeStoreException("Could not create addons.", ex);
    }
  }

  /**
   * Same get-or-create and install pattern as installUserPreferences.
   */
  private void installAutoIncrements()
  {
    DspDataspace autoIncHome;

    try
    {
      autoIncHome = getOrCreateHome(getRepository(), RtaAutoIncrementHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (OperationException ex)
    {
      throw new RuntimeStoreException("Could not create auto-increment home [" + RtaAutoIncrementHomeSpec.BRANCH.getName() + "].", ex);
    }

    Procedure procedure = new CfRepositoryInstallAutoIncrementAdaptation();
    OperationException ex = executeProcedure(procedure, autoIncHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create auto-increment adaptation [" + RtaAutoIncrementHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  /**
   * Creates the sample for tests and wizard.
   */
  private void installSample() throws Exception
  {
    // The sample goes into the reference branch itself; no dedicated home is created for it.
    Procedure procedure = new CfRepositoryInstallSampleAdaptation();
    OperationException ex = executeProcedure(procedure, getRepository().getReferenceBranch());
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create sample adaptation.", ex);
    }
  }

  /**
   * Unlike the other steps, this targets the reference branch directly, because it runs before any
   * other home exists.
   */
  private void installRepository()
  {

    DspDataspace referenceHome = getRepository().getReferenceBranch();
    Procedure procedure = new RtaInstallation(referenceHome);
    OperationException ex = executeProcedure(procedure, referenceHome);

    if (ex != null)
    {
      throw new RuntimeStoreException("Could not install repository technical adaptation [" + RtaDataSpacesHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  private void installGlobalPermissionsInstance()
  {
    final DspDataspace globalPermissionsHome;

    try
    {
      globalPermissionsHome = getOrCreateHome(getRepository(), SPRGlobalPermissionsHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not install global permission home [" + SPRGlobalPermissionsHomeSpec.BRANCH.getName() + "].", ex);
    }

    final Procedure procedure = new SPRGlobalPermissionsInstallation();
    final OperationException ex = executeProcedure(procedure, globalPermissionsHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not install global permission instance [" + SPRGlobalPermissionsHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  private void installManager()
  {
    final DspDataspace managerHome;

    try
    {
      managerHome = getOrCreateHome(getRepository(), ManagerHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not create manager home [" + ManagerHomeSpec.BRANCH.getName() + "].", ex);
    }

    final Procedure procedure = new CfRepositoryInstallManagerAdaptation();
    final OperationException ex = executeProcedure(procedure, managerHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create manager adaptation [" + ManagerHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  /**
   * The home is always created first. The default directory dataset is then installed only when no
   * factory is configured, or when the configured factory produces a DirectoryDefault or a
   * subclass of it.
   */
  private void installDirectory() throws Exception
  {
    final DspDataspace directoryHome;

    try
    {
      directoryHome = getOrCreateHome(getRepository(), DirectoryDefaultHomeSpec.BRANCH, //
        Profile.ADMINISTRATOR, null, null, this.session);
    }
    catch (final OperationException ex)
    {
      throw new RuntimeStoreException("Could not create directory home [" + DirectoryDefaultHomeSpec.BRANCH.getName() + "].", ex);
    }

    // A null class name means the default directory is used, so installation goes straight to the
    // procedure below.
    final String factoryClassName = VM.properties.getDirectoryProperties().getFactoryClassName();

    if (factoryClassName != null)
    {
      /* Now we must check the type returned by the factory.
       * We create a dummy directory to do that. */

      final Class<?> clazz = ClassLoadingUtils.SINGLETON.findClass(factoryClassName, this);

      // Check the class is a DirectoryFactory

      if (!DirectoryFactory.class.isAssignableFrom(clazz))
      {
        throw new EbxRuntimeException("The directory factory specified [ " + clazz + " ] does not extend class " + DirectoryFactory.class.getName() + ".");
      }

      // A throwaway instance built with the default constructor creates a directory for the new
      // home only so its runtime class can be checked.
      Directory directory = ((DirectoryFactory) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz)).createDirectory(directoryHome);

      // A custom directory type means the default directory dataset is not installed; the method
      // returns, leaving the empty home in place.
      if (!DirectoryDefault.class.equals(directory.getClass()) && !DirectoryDefault.class.isAssignableFrom(directory.getClass()))
      {

        VM.log.persistenceInfo("A custom directory is defined, no installation of the default directory");

        return;
      }
    }
    // The default directory procedure receives the wizard properties, which may be null.
    final Procedure procedure = new CfRepositoryInstallDirectoryAdaptation(this.wizardProperties);
    final OperationException ex = executeProcedure(procedure, directoryHome);
    if (ex != null)
    {
      throw new RuntimeStoreException("Could not create directory adaptation [" + RtaDataSpacesHomeSpec.INSTANCE.getStringName() + "].", ex);
    }
  }

  /**
   * Creates the repository singleton adaptation used as <i>publication branch</i> for data models
   */
  private void installPublicationsBranch()
  {
    try
    {
      // Gets the publications branch if present, otherwise creates it; any exception is rethrown
      // as RuntimeStoreException.
      DmvHomeSpec.getOrCreateDataModelsPublicationsBranch(getRepository());
    }
    catch (Exception ex)
    {
      throw new RuntimeStoreException("Could not create data models publications.", ex);
    }
  }

  private void installScheduler()
  {
    try
    {
      // Gets or creates the scheduler branch, with any exception rethrown as
      // RuntimeStoreException.
      SchedulerHomeSpec.getOrCreateSchedulerBranch(getRepository());
    }
    catch (Exception ex)
    {
      throw new RuntimeStoreException("Could not create scheduler.", ex);
    }
  }

  private void installEventBroker()
  {
    try
    {
      // Only OperationException is wrapped here; other exceptions pass through unchanged.
      EvbHomeSpec.installEvbManager(getRepository());
    }
    catch (OperationException ex)
    {
      throw new RuntimeStoreException("Could not create event broker.", ex);
    }
  }

  private void installD3()
  {
    // Both D3 installs use the mode from VM properties; the repository part is installed before
    // the manager.
    final D3Repository.Mode d3Mode = VM.properties.getD3Properties().getMode();
    try
    {
      D3HomeSpecForSlaveReference.installD3Repository(getRepository(), d3Mode);
      D3HomeSpecForConfiguration.installD3Manager(getRepository(), d3Mode);
    }
    catch (OperationException ex)
    {
      throw new RuntimeStoreException("Could not create D3.", ex);
    }
  }

  private void installBackgroundTask()
  {
    try
    {
      BackgroundTaskHomeSpec.installManager(getRepository(), this.session);
    }
    catch (OperationException ex)
    {
      throw new RuntimeStoreException("Could not create background task.", ex);
    }
  }

  /**
   * Returns the failure instead of throwing it, with null meaning success, so each caller chooses
   * its own error message; every unit of work is labeled "Repository installation".
   */
  private OperationException executeProcedure(Procedure procedure, DspDataspace home)
  {
    return UnitOfWork.execute(procedure, "Repository installation", home);
  }

  /**
   * Used from outside this class as well. An existing home is returned as is, whatever owner,
   * label or description is passed. A new home is a child of the reference branch and starts with
   * empty content. The repository must be a CfRepository, or the cast fails.
   */
  public static DspDataspace getOrCreateHome(Repository aRepository, BranchKey aKey, //
    Profile anOwner, //
    UserMessage theLabel, //
    UserMessage theDescription, //
    Session aSession) throws OperationException
  {
    CfRepository repo = (CfRepository) aRepository;

    DspDataspace home = repo.lookupHome(aKey);
    if (home != null)
    {
      return home;
    }

    HomeCreationSpec spec = new HomeCreationSpec();
    spec.setKey(aKey);
    spec.setParent(aRepository.getReferenceBranch());
    spec.setOwner(anOwner);
    HomeCreationSpecBridge.setStartWithEmptyContent(true, spec);
    spec.setLabel(theLabel);
    spec.setDescription(theDescription);

    return repo.createHome(spec, aSession);
  }

  /**
   * Perform the inter database migration
   *
   * @param aStorage
   * @param sourceRepositoryFactory
   * @return the repository declaration of the storage
   * @throws CfpInconsistentRepositoryException
   * @throws CfpConnectionException
   */
  protected static RepositoryDeclaration performInterDatabaseMigration(final CfRepositoryStorage aStorage,
    final CfpRdbStoreFactory sourceRepositoryFactory) throws CfpConnectionException, CfpInconsistentRepositoryException
  {
    // The declaration is read before migration and returned as read.
    final RepositoryDeclaration declaration = aStorage.getRepositoryDeclaration();

    final RepositoryMigrator migrator = new RepositoryMigrator(aStorage.getRdbStore(), sourceRepositoryFactory);
    try
    {
      // Migrates every table from the source factory's database into this storage's store; any
      // exception is rethrown as MigrationException.
      migrator.migrateAllDatabaseTables();
    }
    catch (final Exception ex)
    {
      throw new MigrationException("An error has occurred while migrating the repository", ex);
    }
    return declaration;
  }
}
