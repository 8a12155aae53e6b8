/*
 * Owns one repository's cache lifecycle and serves as the entry point for dataspace, session,
 * schema and purge operations on it. Most operations go through getCache, which builds the cache
 * on first use under an initialization lock and guards the shared cacheState and p_cache fields
 * with the instance lock. The state moves from NOT_INITIALIZED through INITIALIZING to READY, or
 * to SHUTDOWN, and shutdown only needs the instance lock, so it can run while another thread
 * initializes. Dataspace creation, closing, deletion and documentation changes are handed to
 * procedure facades, and sessions are built from users that the directory authenticates.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.Lock;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.thread.ThreadPools;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaProxyBridgeForTests;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.BootException;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.DrvConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot.InvalidLicenseException;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.LZ4;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspProcedureFacade;
import com.valbenia.cce.cache.dataspace.DspResources;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.dataspace.RtaSetDocumentationProcedure;
import com.valbenia.cce.cache.schema.descriptors.DmdManager;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.CfpNotRdbStoreFactory;
import com.valbenia.cce.cache.store.CfpRepositoryNotInstalledException;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStoreFactory;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.calcite.CteQueryCache;
import com.valbenia.cce.calcite.CteQueryResultCache;
import com.valbenia.cce.calcite.CteRequestCache;
import com.valbenia.cce.calcite.CteSqlParserCache;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.cce.rdb.resource.TxmTransactionManagerThreadLocal;
import com.valbenia.cce.rdb.rro.RroConfiguration;
import com.valbenia.cce.rdb.rro.RroOwnership;
import com.valbenia.cce.rdb.rro.RroShutdownCommand;
import com.valbenia.d3.D3Repository;
import com.valbenia.dataservices.DsaSessionInformationContext;
import com.valbenia.dataservices.impl.DsaSOAPHeaderContext;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.DatabaseMapping;
import com.valbenia.instance.HomeCloseSpec;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryId;
import com.valbenia.instance.RepositoryPurge;
import com.valbenia.instance.RepositoryStatus;
import com.valbenia.instance.VersionKey;
import com.valbenia.mappingDefinition.DmsDatabaseMapping;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.AuthenticationException;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.staging.StagingRegistryImpl;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.LongSupplier;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

@EBXInternalAPI
public final class CfRepository extends Repository {

    private static final String NO_HOME_SPECIFIED = "No dataspace is specified (the argument is null).";

    private static final String UNKNOWN = "unknown";

    /**
     * Backing store factory, always non-null. It decides whether the repository is virtual,
     * archive-based or relational, and closeFactory closes it only when it is a
     * CfpRdbStoreFactory.
     */
    private final CfpStoreFactory factory;

    /**
     * Not checked for null by the constructor, so getRootDirectory may return null.
     */
    private final File rootDirectory;

    /**
     * Boot settings used for the ownership configuration, the installation flags and each cache
     * initialization.
     */
    private final CfRepositoryBootProcess bootProcess;

    /**
     * Built in the constructor with a back reference to this repository. It supplies new caches,
     * ownership, the declaration and location text.
     */
    private final CfRepositoryStorage storage;

    private final DmsDatabaseMapping databaseMappingDelegate = new DmsDatabaseMapping(this);

    private final RepositoryStatus statusDelegate = new CfRepositoryStatus(this);

    /**
     * The live cache, or null before initialization and after shutdown. Reads in the fast path and
     * writes in shutdown happen under ccy_lowLevelLock.
     */
    private CfCache p_cache;

    /**
     * Held for the whole cache initialization, so only one thread builds the cache at a time. Code
     * that holds it may also take ccy_lowLevelLock, but never the reverse in this class.
     */
    private final Lock ccy_cacheInitializationLock = new Lock("Cache initialization");

    /**
     * Read and written under ccy_lowLevelLock. READY means p_cache is usable, and SHUTDOWN is
     * final because getCacheWithDeclaredException throws BootException from then on.
     */
    private CfRepositoryCacheState cacheState = CfRepositoryCacheState.NOT_INITIALIZED;

    private final UowHistory history = new UowHistory(this);

    /**
     * Test-only flag; in this class it is only set and read by the two ForTest accessors.
     */
    private boolean isReadOnly = false;

    private final CfRepositoryResources repositoryResources = new CfRepositoryResources();

    private final UsdServiceManager serviceManager = new UsdServiceManager(this);

    private final StagingRegistryImpl stagingRegistry = new StagingRegistryImpl();

    public StagingRegistryImpl getStagingTypeRegistry() {
        return this.stagingRegistry;
    }

    /**
     * Boots a file-system or virtual store as an existing repository with exclusive ownership
     * disabled. Checked construction errors are wrapped in ShouldNotBeThrownException, so callers
     * see no checked exceptions.
     */
    public static CfRepository newRepository(CfpNotRdbStoreFactory aFactory, File rootDirectory) {
        CfRepositoryBootProcess bootProcess = CfRepositoryBootProcess.getBootOnExistingRepository(RroConfiguration.getDisabled());
        try {
            return new CfRepository(aFactory, rootDirectory, bootProcess);
        } catch (Exception ex) {
            throw new ShouldNotBeThrownException("Could not create repository.", ex);
        }
    }

    /**
     * Leaves construction to the boot process, whose checked exceptions reach the caller
     * unchanged.
     */
    public static CfRepository newRepository(CfpStoreFactory aFactory, File rootDirectory, CfRepositoryBootProcess aBootProcess) throws CfpConnectionException, CfpRepositoryNotInstalledException, CfpInconsistentRepositoryException {
        return aBootProcess.newRepository(aFactory, rootDirectory);
    }

    /**
     * Only sets fields and opens no connection or cache, which happens later in
     * getCacheWithDeclaredException. The factory and boot process must be non-null, while the root
     * directory may be null.
     */
    CfRepository(CfpStoreFactory aFactory, File aRootDir, CfRepositoryBootProcess aBootProcess) throws CfpConnectionException, CfpRepositoryNotInstalledException, CfpInconsistentRepositoryException {
        if (aFactory == null)
            throw new IllegalArgumentException("Argument aFactory must be defined.");
        if (aBootProcess == null)
            throw new IllegalArgumentException("Argument aBootProcess must be defined.");
        this.factory = aFactory;
        this.rootDirectory = aRootDir;
        this.bootProcess = aBootProcess;
        this.storage = new CfRepositoryStorage(aBootProcess, this);
    }

    /**
     * The repository object itself is the low-level monitor, so any outside code that synchronizes
     * on this repository contends with cache state reads.
     */
    private Object ccy_lowLevelLock() {
        return this;
    }

    private Object ccy_cacheInitializationLock() {
        return this.ccy_cacheInitializationLock;
    }

    /**
     * Effective only when Java assertions are enabled; otherwise the check is skipped.
     */
    protected void ccy_assertThreadHoldsCacheInitializationLock() {
        assert Thread.holdsLock(ccy_cacheInitializationLock());
    }

    public boolean isVirtual() {
        return CfpVirtualRepositoryHelper.isVirtualRepository(getFactory());
    }

    /**
     * Does a full shutdown and resets the schema proxies, then fails if the calling thread still
     * has a running unit of work. The repository is already shut down when that exception is
     * thrown.
     */
    public void shutdownForTests(boolean checkConnectionsHaveBeenClosed) throws IllegalStateException {
        shutdown();
        SchemaProxyBridgeForTests.resetSchemaProxies();
        if (TxmTransactionManagerThreadLocal.SINGLETON.isThreadRunningUnitOfWork())
            throw new IllegalStateException("At least one running unit of work is still registered.");
    }

    public void shutdown() {
        shutdown(null);
    }

    /**
     * A null command means a normal shutdown, which gives up exclusive ownership. A non-null
     * command is logged as a warning with its reason, and ownership is left untouched.
     */
    public void shutdown(RroShutdownCommand aShutdownCommand) {
        // Listeners are told only when this instance is the VM's default repository. This happens
        // before the state checks, so it also happens on a second shutdown call.
        if (VM.getDefaultRepositoryOrNull() == this)
            CfRepositoryListeners.SINGLETON.handleRepositoryShutdown();
        if (getCacheState().isShutdown()) {
            VM.log.kernelInfo("Repository is already shut down [" + this.storage.getLocationInfo() + "].");
            return;
        }
        // A repository that was never initialized has no cache to release, but its store factory
        // may still hold connections, so it is closed before returning.
        if (getCacheState().isNotInitialized()) {
            VM.log.kernelInfo("Repository shutdown not taken into account, it has not been initialized [" + this.storage.getLocationInfo() + "].");
            closeFactory();
            return;
        }
        if (aShutdownCommand == null) {
            VM.log.kernelInfo("Shutting down repository [" + this.storage.getLocationInfo() + "]...");
            getRepositoryOwnership().closeOwnershipFromExternalShutdown();
        } else {
            VM.log.kernelWarn("Shutting down repository [" + this.storage.getLocationInfo() + "]..." + TextUtils.LINE_SEPARATOR + "\tReason: " + aShutdownCommand
                    .getMessage());
        }
        // The cache is detached and SHUTDOWN is set in one critical section, so a concurrent
        // initializer sees SHUTDOWN at its final check and throws instead of publishing a cache.
        CfCache c;
        synchronized (ccy_lowLevelLock()) {
            c = this.p_cache;
            this.p_cache = null;
            this.cacheState = CfRepositoryCacheState.SHUTDOWN;
        }
        // The cache can be null here if shutdown races with an initialization that has not yet
        // created its cache. In that case the history, resources and factory are left as they are.
        if (c == null)
            return;
        // Order: cache, audit history, repository resources, then the store factory. The first
        // failure is logged with toStringId and rethrown as EbxRuntimeException, so later steps
        // are skipped.
        try {
            c.shutdown();
            getAuditTrailHistory().shutdown();
            this.repositoryResources.shutdown();
            closeFactory();
        } catch (Exception ex) {
            String message = "Could not properly close the repository " + toStringId() + "." + TextUtils.LINE_SEPARATOR;
            VM.log.kernelError(message, ex);
            throw new EbxRuntimeException(message, ex);
        }
    }

    /**
     * Only a relational store factory is closed, and its checked exception is rethrown through
     * ExceptionUtils.
     */
    private void closeFactory() {
        if (this.factory instanceof CfpRdbStoreFactory)
            try {
                ((CfpRdbStoreFactory) this.factory).close();
            } catch (Exception ex) {
                throw ExceptionUtils.rethrowException(ex);
            }
    }

    /**
     * Used in the middle of initialization to drop a cache before building a fresh one. Unlike
     * shutdown, it keeps the state, ownership, audit history and factory, so the second cache can
     * reuse them.
     */
    private void shutdownForRestart() {
        this.p_cache.shutdown();
        this.repositoryResources.shutdown();
    }

    public boolean isArchiveSource() {
        return (getArchiveSource() != null);
    }

    /**
     * Only a file-system store factory can carry an archive source; every other factory yields
     * null.
     */
    protected ArchiveExtractor getArchiveSource() {
        CfpStoreFactory fact = getFactory();
        if (fact instanceof CfpFileSystemStoreFactory)
            return ((CfpFileSystemStoreFactory) fact).getArchiveSource();
        return null;
    }

    /**
     * The cast is only reached when isArchiveSource is true, which requires a
     * CfpFileSystemStoreFactory.
     */
    public DspDataspace getTargetHomeForImport() {
        if (!isArchiveSource())
            return null;
        CfpFileSystemStoreFactory store = (CfpFileSystemStoreFactory) getFactory();
        return store.getTargetHomeForImport();
    }

    public CfpStoreFactory getFactory() {
        return this.factory;
    }

    public RroConfiguration getExclusiveOwnershipConfiguration() {
        return this.bootProcess.getExclusiveOwnershipConfiguration();
    }

    public boolean isInstallationWizard() {
        return CfpVirtualRepositoryHelper.isInstallationWizard(this.getFactory());
    }

    public boolean isNewInstallation() {
        return this.bootProcess.isNewInstallation();
    }

    public boolean isMigrationInterdatabase() {
        return this.bootProcess.isMigrationInterdatabase();
    }

    public boolean isWorkflowEnabled() {
        return this.bootProcess.isWorkflowEnabled();
    }

    /**
     * Forces cache initialization so that boot problems surface as checked exceptions instead of
     * the runtime wrappers that getCache uses.
     */
    public void checkRepositoryIsReady() throws CfpConnectionException, CfpInconsistentRepositoryException, InvalidLicenseException, BootException {
        getCacheWithDeclaredException(false);
    }

    /**
     * Turns the connection, consistency and license exceptions into EbxRuntimeException.
     * BootException is not caught and reaches callers unchanged, for example after shutdown.
     */
    public CfCache getCache() {
        try {
            return getCacheWithDeclaredException(false);
        } catch (CfpConnectionException ex) {
            throw new EbxRuntimeException("Connection to repository could not be established or it has been lost.", ex);
        } catch (CfpInconsistentRepositoryException ex) {
            throw new EbxRuntimeException("Inconsistent repository.", ex);
        } catch (InvalidLicenseException ex) {
            throw new EbxRuntimeException("Software license is invalid.");
        }
    }

    /**
     * Double-checked initialization. Step one is a lock-free-of-initialization fast path. Step two
     * is a license check. Step three rechecks the state and builds the cache while holding the
     * initialization lock. forceWakeUpFromStandby is only passed on to ownership acquisition.
     */
    protected CfCache getCacheWithDeclaredException(boolean forceWakeUpFromStandby) throws CfpConnectionException, CfpInconsistentRepositoryException, InvalidLicenseException, BootException {
        synchronized (ccy_lowLevelLock()) {
            // Fast path: once READY, callers take only the short instance lock and never wait on
            // the initialization lock.
            if (this.cacheState.isReady())
                return this.p_cache;
            // Re-entrant call: code running inside initialization on the same thread gets the
            // partly built cache instead of deadlocking or starting another initialization.
            if (this.cacheState.isInitializing() && Thread.holdsLock(ccy_cacheInitializationLock()))
                return this.p_cache;
        }
        // The license is checked before any lock that could block, on every call that reaches this
        // point. Once the cache is READY the fast path skips this check.
        if (!VM.productLicenseManager.isValid(this))
            throw new InvalidLicenseException();
        boolean acquiredOwnership = false;
        synchronized (ccy_cacheInitializationLock()) {
            try {
                synchronized (ccy_lowLevelLock()) {
                    // Another thread may have finished initialization while this one waited on the
                    // initialization lock, so the state is checked again.
                    if (this.cacheState.isReady())
                        return this.p_cache;
                    if (this.cacheState.isShutdown())
                        throw new BootException("This repository has been shut down.");
                    // From here the finally block treats a still-INITIALIZING state as failure.
                    // For example, if ownership acquisition throws, the state returns to
                    // NOT_INITIALIZED and a later call retries.
                    this.cacheState = CfRepositoryCacheState.INITIALIZING;
                }
                // Exclusive ownership must be held before the store is opened as a cache. After
                // this point a failure moves the state to SHUTDOWN, not NOT_INITIALIZED.
                getRepositoryOwnership().acquireExclusiveOwnershipOrThrow(forceWakeUpFromStandby);
                acquiredOwnership = true;
                this.p_cache = this.storage.newCache();
                // A true result means the first cache must be replaced. It is shut down with
                // shutdownForRestart and a second cache is initialized, whose own result is
                // ignored.
                boolean mustResetCache = this.p_cache._initializeCache_synched(this.bootProcess);
                if (mustResetCache) {
                    VM.log.kernelInfo("Restarting on fresh cache after migration.");
                    shutdownForRestart();
                    this.p_cache = this.storage.newCache();
                    this.p_cache._initializeCache_synched(this.bootProcess);
                }
                // shutdown can run during initialization because it only needs the instance lock.
                // When it did, the cache is not marked READY and the caller gets BootException.
                synchronized (ccy_lowLevelLock()) {
                    if (this.cacheState.isShutdown())
                        throw new BootException("This repository has been shut down during initialization process.");
                    this.cacheState = CfRepositoryCacheState.READY;
                }
                // Listeners are notified after the state is READY, so a listener that calls
                // getCache takes the fast path.
                CfRepositoryListeners.SINGLETON.handleRepositoryStartOnlyIfSpecifiedForTest(this);
                synchronized (ccy_lowLevelLock()) {
                    return this.p_cache;
                }
            } finally {
                // Still initializing here means initialization failed: release the partial cache.
                if (this.cacheState.isInitializing())
                    try {
                        CfCache cache = this.p_cache;
                        if (cache != null) {
                            cache.shutdown();
                            this.p_cache = null;
                        }
                    } catch (Exception ex) {
                        VM.log.kernelWarn("Could not shut down repository. Exception: " + ex);
                    } finally {
                        synchronized (ccy_lowLevelLock()) {
                            // Example: if newCache throws after ownership was acquired, the state
                            // becomes SHUTDOWN and later calls throw "This repository has been
                            // shut down". If ownership was never acquired, NOT_INITIALIZED allows
                            // a retry.
                            if (acquiredOwnership) {
                                this.cacheState = CfRepositoryCacheState.SHUTDOWN;
                            } else {
                                this.cacheState = CfRepositoryCacheState.NOT_INITIALIZED;
                            }
                        }
                    }
            }
        }
    }

    /**
     * The state is read under the instance lock, so a value written by shutdown or the initializer
     * on another thread is visible.
     */
    public CfRepositoryCacheState getCacheState() {
        synchronized (ccy_lowLevelLock()) {
            return this.cacheState;
        }
    }

    public RroOwnership getRepositoryOwnership() {
        return this.storage.getRepositoryOwnership();
    }

    @Override
    public String toString() {
        OToString oto = new OToString(this);
        oto.appendItem(getCacheState().getLabel()).appendItem(this.factory);
        oto.appendItem(TextUtils.LINE_SEPARATOR + toStringInfo());
        return oto.finishWithHashCode();
    }

    /**
     * Built as the ownership id, a dash, the cache hash code and a dash when a cache exists, and
     * then the storage location. Without a cache this gives "ownership-location".
     */
    String toStringId() {
        String msg = "";
        msg = msg + getRepositoryOwnership().toStringId();
        msg = msg + "-";
        if (this.p_cache != null) {
            msg = msg + this.p_cache.toStringHashCode();
            msg = msg + "-";
        }
        msg = msg + this.storage.getLocationInfo();
        return msg;
    }

    @Override
    public String toStringInfo() {
        return toStringInfo(false);
    }

    /**
     * calledInCacheInitialization lets the cache details be printed while the state is still
     * INITIALIZING. An archive source gets the bare body, while a normal repository gets a banner
     * with the product name in upper case.
     */
    public String toStringInfo(boolean calledInCacheInitialization) {
        ConfigurationsPrinter infos = toConfigurationsPrinter(calledInCacheInitialization);
        String body = infos.getRawText("\t");
        if (getArchiveSource() != null)
            return body;
        String header = "-----------------------" + _ProductInfo.getProductName(For.LOG).toUpperCase() + " REPOSITORY-----------------------" + TextUtils.LINE_SEPARATOR;
        String footer = "------------------------------------------------------------------------";
        return header + body + footer;
    }

    protected ConfigurationsPrinter toConfigurationsPrinter() {
        return toConfigurationsPrinter(false);
    }

    protected DrvConfigurationsPrinter toDrvConfigurationsPrinter() {
        DrvConfigurationsPrinter printer = new DrvConfigurationsPrinter();
        return toConfigurationsPrinter(printer, false);
    }

    private ConfigurationsPrinter toConfigurationsPrinter(boolean calledInCacheInitialization) {
        ConfigurationsPrinter printer = new ConfigurationsPrinter();
        return toConfigurationsPrinter(printer, calledInCacheInitialization);
    }

    /**
     * Fills the printer in a fixed order. First come the identity, label, format and location for
     * a normal store, or the archive source, format and locations for an archive. Then the LZ4
     * implementation, the storage details, and the cache details when they are allowed.
     */
    private <T extends ConfigurationsPrinter> T toConfigurationsPrinter(T aPrinter, boolean isCalledInCacheInitialization) {
        RepositoryDeclaration decl = getDeclaration();
        ArchiveExtractor archiveSource = getArchiveSource();
        // Missing declaration data is shown as "unknown" for the identity and label. The format is
        // added even when it is null.
        if (archiveSource == null) {
            RepositoryId repositoryId = (decl == null) ? null : decl.getRepositoryId();
            if (repositoryId == null) {
                aPrinter.addItem(CoreMessages.get_RepositoryInfo_Repository_Identity(), "unknown");
            } else {
                aPrinter.addItem(CoreMessages.get_RepositoryInfo_Repository_Identity(), repositoryId.formatToHexString());
            }
            String repositoryLabel = (decl == null) ? null : decl.getRepositoryLabel();
            if (repositoryLabel == null) {
                aPrinter.addItem(CoreMessages.get_RepositoryInfo_Repository_Label(), "unknown");
            } else {
                aPrinter.addItem(CoreMessages.get_RepositoryInfo_Repository_Label(), repositoryLabel);
            }
            String storeFormat = (decl == null) ? null : decl.getFormatId();
            aPrinter.addItem(CoreMessages.get_RepositoryInfo_Store_Format(), storeFormat);
            aPrinter.addItem(CoreMessages.get_RepositoryInfo_Store_Location(), this.storage.getLocationInfo());
        } else {
            aPrinter.addItem(CoreMessages.get_Archive_Source(), decl.getRepositoryId().formatToHexString());
            aPrinter.addItem(CoreMessages.get_Archive_Format(), decl.getFormatId());
            aPrinter.addItem(CoreMessages.get_Archive_Location(), archiveSource.getLocationInfo());
            aPrinter.addItem(CoreMessages.get_Temporary_Location(), this.storage.getLocationInfo());
        }
        // The suffix is "validated" only when the LZ4 manifest implementation title equals the
        // expected resource name; any other title, including null, gives "unknown".
        String lz4ResourceSuffix = "ebx-resources-lz4".equals(LZ4.getManifestImplementationTitle()) ? "validated" : "unknown";
        aPrinter.addItem(CoreMessages.get_RepositoryInfo_Compression_Implementation(), LZ4
                .getFactoryName() + " - " + lz4ResourceSuffix);
        getStorage().toConfigurationsPrinter(aPrinter);
        // p_cache is only used when the caller is the initializer or the state is READY. In any
        // other state the cache may be null.
        if (isCalledInCacheInitialization || getCacheState().isReady())
            this.p_cache.toConfigurationsPrinter(aPrinter);
        return aPrinter;
    }

    /**
     * getCache initializes the repository if needed, so listing homes on a fresh repository first
     * builds its cache.
     */
    Iterable<DspDataspace> getAllLoadedHomes(boolean forceLoadingIfOpen) {
        return getCache().getDspCache().getAllLoadedHomes(forceLoadingIfOpen);
    }

    public Iterable<DspDataspace> getAllOpenBranches() {
        return getCache().getDspCache().getAllOpenBranches();
    }

    protected Iterable<DspDataspace> getAllOpenVersions() {
        return getCache().getDspCache().getAllOpenVersions();
    }

    /**
     * Looks up every dataset key registered for the schema. Keys whose dataspace is missing or
     * closed, or whose dataset no longer exists, are skipped, so the result may be shorter than
     * the registry's list.
     */
    public List<DstDataset> getAllDatasetsUsingSchema(SchemaName aSchemaName) {
        List<DstDataset> datasets = new ArrayList<>();
        CfCacheDependenciesRegistry dependenciesRegistry = getDependenciesRegistry();
        Iterable<CfDatasetKey> datasetsUsingSchema = dependenciesRegistry.getDatasetsUsingSchema(aSchemaName);
        for (CfDatasetKey datasetKey : datasetsUsingSchema) {
            AdaptationHome home = lookupHome(datasetKey.getDataspaceKey());
            if (home != null && home.isOpen()) {
                Adaptation adaptation = home.findAdaptationOrNull(datasetKey.getDatasetName());
                if (adaptation != null)
                    datasets.add(AdaptationBridge.getDataset(adaptation));
            }
        }
        return datasets;
    }

    /**
     * Keeps only schemas in actual use. Reserved schemas, schemas on builder, and built-in models
     * whose extension depends on a reserved home are dropped. Each remaining name is resolved
     * against this repository to inspect its extension.
     */
    List<SchemaLocation> getUsedSchemas() {
        List<SchemaLocation> schemas = new ArrayList<>();
        Collection<SchemaName> registeredSchemas = CfRepositoryBridge.getAllSchemaNames(this);
        for (SchemaName schemaLocation : registeredSchemas) {
            if (schemaLocation.isReserved() || schemaLocation.isSchemaOnBuilder())
                continue;
            Schema schema = schemaLocation.resolve(this);
            SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
            if (extension != null && extension.isDependentOnReservedHome())
                continue;
            schemas.add(schemaLocation);
        }
        return schemas;
    }

    public UowHistory getAuditTrailHistory() {
        return this.history;
    }

    boolean isXMLHistoryActivated() {
        return this.factory.isXMLHistoryActivated();
    }

    /**
     * The reference branch key comes from the store factory, so the same key is used wherever this
     * lookup is called.
     */
    @Override
    public DspDataspace getReferenceBranch() {
        return getCache().lookupHome(getFactory().getKeyForReferenceBranch());
    }

    /**
     * Returns null when the cache has no resources. The login/password session path passes this
     * value on to DirectoryHandlerBridge.
     */
    protected DirectoryHandler getDirectory() {
        CfCache cache = getCache();
        if (cache.getCacheResources() == null)
            return null;
        return cache.getCacheResources().getDirectory();
    }

    public AuditLogHandler getAuditLogHandler() {
        CfCache cache = getCache();
        if (cache.getCacheResources() == null)
            return null;
        return cache.getCacheResources().getAuditLogHandler();
    }

    /**
     * A null key returns null without touching the cache. Any other key triggers cache
     * initialization if needed.
     */
    @Override
    public DspDataspace lookupHome(HomeKey aKey) {
        if (null == aKey)
            return null;
        return getCache().getDspCache().getDataspace(aKey);
    }

    public AdaptationHome lookupHomeByLabel(String aLabel, Locale locale) {
        TodoLucene.jfb("Cf mail kmn 20190510");
        return null;
    }

    /**
     * Resolves a key with distributed D3 redirection. In single-node mode, or for a version key,
     * or for a key that is not a D3 branch, a plain lookup is done.
     */
    @Override
    public AdaptationHome lookupHome(boolean d3Lookup, HomeKey aKey) {
        D3Repository d3Repository = D3Repository.getD3Repository();
        if (d3Repository.getMode().isSingleNode())
            return lookupHome(aKey);
        if (aKey instanceof VersionKey)
            return lookupHome(aKey);
        if (!d3Repository.isD3Branch(aKey))
            return lookupHome(aKey);
        // Without d3Lookup, redirection only applies to homes that exist and are D3 slave
        // branches. Every other D3 branch is looked up as is, and an unknown key gives null.
        if (!d3Lookup) {
            AdaptationHome home = lookupHome(aKey);
            if (home == null)
                return null;
            if (!d3Repository.isD3SlaveBranch(home))
                return lookupHome(aKey);
        }
        // The cast holds for the keys that reach this point, because version keys have already
        // returned.
        BranchKey branch = (BranchKey) aKey;
        // Example: a slave branch with a redirected version resolves to that version's home. If
        // there is no redirected version, the lookup falls through to the branch's parent below.
        VersionKey version = d3Repository.getRedirectedVersion(true, branch);
        if (version != null)
            return lookupHome(version);
        // No redirected version exists, so the lookup falls back to the branch's parent home. An
        // unknown branch gives null.
        AdaptationHome home = lookupHome(aKey);
        if (home == null)
            return null;
        return home.getParent();
    }

    @Override
    public RepositoryDeclaration getDeclaration() {
        return getStorage().getRepositoryDeclaration();
    }

    protected CfRepositoryStorage getStorage() {
        return this.storage;
    }

    public ThreadPools getThreadPools() {
        return getCache().getCacheResources().getThreadPools();
    }

    @Override
    public void setDocumentationDescription(AdaptationHome aHome, String aDescription, Locale aLocale, Session aSession) throws OperationException {
        setDocumentation(aHome, null, aDescription, aLocale, aSession);
    }

    @Override
    public void setDocumentationLabel(AdaptationHome aHome, String aLabel, Locale aLocale, Session aSession) throws OperationException {
        setDocumentation(aHome, aLabel, null, aLocale, aSession);
    }

    /**
     * Exactly one of label or description is non-null, depending on the public caller. The change
     * runs as a procedure on the dedicated dataspaces branch in the given session, and a procedure
     * failure is rethrown as its OperationException.
     */
    private void setDocumentation(AdaptationHome aHome, String aLabel, String aDescription, Locale aLocale, Session aSession) throws OperationException {
        if (aHome == null)
            throw new IllegalArgumentException("No dataspace is specified (the argument is null).");
        if (aLocale == null)
            throw new IllegalArgumentException("No locale is specified (the argument is null).");
        Procedure changeDocumentation = new RtaSetDocumentationProcedure((DspDataspace) aHome, aLabel, aDescription, aLocale);
        ProgrammaticService service = ProgrammaticService.createForSession(aSession, RtaDataSpacesHomeSpec.getDedicatedBranch(this));
        ProcedureResult result = service.execute(changeDocumentation);
        if (result.getException() != null)
            throw result.getException();
    }

    /**
     * The home is looked up again by key so that the cached DspDataspace instance, not the
     * caller's object, goes into the close spec.
     */
    @Override
    public void closeHome(AdaptationHome aHome, Session aSession) throws OperationException {
        if (aHome == null)
            throw new IllegalArgumentException("No dataspace is specified (the argument is null).");
        DspDataspace dsp = lookupHome(aHome.getKey());
        HomeCloseSpec spec = new HomeCloseSpec(aSession, dsp);
        closeHome(spec);
    }

    public void closeHome(HomeCloseSpec spec) throws OperationException {
        if (spec == null)
            throw new IllegalArgumentException("No specifications specified (the argument is null).");
        DspProcedureFacade.closeDataspace(spec, this, getDataspaceIdGenerator());
    }

    /**
     * Java evaluates the receiver of a bound method reference when the reference is created, so
     * the supplier keeps the storage of the cache that was current at this call.
     */
    private LongSupplier getDataspaceIdGenerator() {
        return getCache().getStorage()::w_allocateNewHomeId;
    }

    @Override
    public void reopenHome(AdaptationHome aHome, Session aSession) throws OperationException {
        if (aHome == null)
            throw new IllegalArgumentException("No dataspace is specified (the argument is null).");
        DspProcedureFacade.reopenDataspace((DspDataspace) aHome, this, aSession);
    }

    /**
     * Key, parent and owner are checked before the facade runs. A missing one is reported as
     * IllegalStateException because it is a setter on the spec that was not called.
     */
    @Override
    public DspDataspace createHome(HomeCreationSpec aSpec, Session aSession) throws OperationException {
        if (aSpec.getKey() == null)
            throw new IllegalStateException("No key is specified (method setKey must be called).");
        if (aSpec.getParent() == null)
            throw new IllegalStateException("No parent home is specified (method setParent must be called).");
        if (aSpec.getOwner() == null)
            throw new IllegalStateException("No owner is specified (method setOwner must be called).");
        return DspProcedureFacade.createDataspace(aSpec, this, getDataspaceIdGenerator(), aSession);
    }

    @Override
    public DspDataspace createHome(AdaptationHome parentBranch, HomeKey aKey, Profile owner, Session aSession, UserMessage aLabel, UserMessage aDescription) throws OperationException {
        HomeCreationSpec spec = new HomeCreationSpec();
        spec.setParent(parentBranch);
        spec.setKey(aKey);
        if (owner == null) {
            spec.setOwner(Profile.ADMINISTRATOR);
        } else {
            spec.setOwner(owner);
        }
        spec.setLabel(aLabel);
        spec.setDescription(aDescription);
        return createHome(spec, aSession);
    }

    @Override
    public Session createSessionFromLoginPassword(String login, String password) throws AuthenticationException {
        return createSessionFromLoginPassword(login, password, null, null);
    }

    /**
     * Returns null when authentication yields no user. With a session context, the session is
     * built for data services and the context is applied to it; without one, a plain session is
     * built.
     */
    protected Session createSessionFromLoginPassword(String aLogin, String aPassword, HttpServletRequest aRequestOrNull, DsaSessionInformationContext aSessionContextOrNull) throws AuthenticationException {
        DirectoryHandler directory = getDirectory();
        UserReference user = DirectoryHandlerBridge.authenticateUserFromLoginPassword(aLogin, aPassword, aRequestOrNull, directory);
        if (user == null)
            return null;
        return createSessionFromUserAndContext(user, aSessionContextOrNull);
    }

    protected Session createSessionFromHttpRequest(HttpServletRequest aRequest, DsaSessionInformationContext aSessionContextOrNull) throws AuthenticationException {
        DirectoryHandler directory = getDirectory();
        UserReference user = directory.authenticateUserFromHttpRequest(aRequest);
        if (user == null)
            return null;
        return createSessionFromUserAndContext(user, aSessionContextOrNull);
    }

    @Override
    public Session createSessionFromSOAPHeader(Element anHeader) throws AuthenticationException {
        // Any EbxRuntimeException while creating the session is logged at debug level and replaced
        // by an AuthenticationException with a generic message, so the technical cause does not
        // reach the caller.
        DsaSOAPHeaderContext soapHeaderContext = DsaSOAPHeaderContext.buildFrom(anHeader);
        try {
            return createSessionFromSOAPHeaderContext(soapHeaderContext);
        } catch (EbxRuntimeException anException) {
            VM.log.kernelDebug("Error when creating a session for SOAP Header. Cause: " + anException
                    .getMessage());
            throw new AuthenticationException("Authentication failed due to technical issue.");
        }
    }

    private Session createSessionFromUserAndContext(UserReference aUser, DsaSessionInformationContext aSessionContextOrNull) {
        if (aSessionContextOrNull == null)
            return SessionImpl.createSession(aUser, this);
        SessionImpl s = SessionImpl.createSessionForDataService(aUser, this, aSessionContextOrNull
                .getInputParameters());
        aSessionContextOrNull.perform(s);
        return s;
    }

    @Override
    public Locale getDefaultLocale() {
        return VM.getLocalization().getDefaultLocale();
    }

    @Override
    public List<Locale> getLocales() {
        return VM.getLocalization().getLocales();
    }

    /**
     * Always builds a data-service session with the header's input parameters, then lets the
     * header context act on it. A null user gives null.
     */
    protected Session createSessionFromSOAPHeaderContext(DsaSOAPHeaderContext aSOAPHeaderContext) throws AuthenticationException {
        DirectoryHandler directory = getDirectory();
        UserReference user = directory.authenticateUserFromSOAPHeader(aSOAPHeaderContext.getHeader());
        if (user == null)
            return null;
        SessionImpl s = SessionImpl.createSessionForDataService(user, this, aSOAPHeaderContext
                .getInputParameters());
        aSOAPHeaderContext.perform(s);
        return s;
    }

    @Override
    public Session createSessionFromHttpRequest(HttpServletRequest httpServletRequest) throws AuthenticationException {
        DirectoryHandler directory = getDirectory();
        UserReference user = directory.authenticateUserFromHttpRequest(httpServletRequest);
        if (user == null)
            return null;
        return SessionImpl.createSession(user, this);
    }

    @Override
    public Session createSessionFromArray(Object[] args) {
        DirectoryHandler directory = getDirectory();
        UserReference user = directory.authenticateUserFromArray(args);
        if (user == null)
            return null;
        return SessionImpl.createSession(user, this);
    }

    @Override
    public SessionPermissions createSessionPermissionsForUser(UserReference aUserReference) {
        return SessionPermissionsImpl.forEvaluation(aUserReference, this);
    }

    /**
     * The SQL parser, query, query result and request caches are cleared only when READY. In other
     * states, reaching them through getCache would start initialization or throw after shutdown.
     */
    @Override
    public List<SchemaLocation> refreshSchemas(boolean isFullRefresh) {
        if (getCacheState().isReady())
            invalidateAllQueryCaches();
        List<SchemaName> refreshedSchemas = SchemaCacheSynchronizer.refreshSchemas(isFullRefresh, this);
        // The returned list is a read-only view of the synchronizer's result.
        return Collections.unmodifiableList(refreshedSchemas);
    }

    List<SchemaLocation> forceRefreshForAllSchemas() {
        if (getCacheState().isReady())
            invalidateAllQueryCaches();
        List<SchemaName> refreshedSchemas = SchemaCacheSynchronizer.forceRefreshForAllSchemas(this);
        return Collections.unmodifiableList(refreshedSchemas);
    }

    private void invalidateAllQueryCaches() {
        getSqlParserCache().invalidateAll();
        getQueryCache().invalidateAll();
        getQueryResultCache().invalidateAll();
        getRequestCache().invalidateAll();
    }


    /**
     * Unlike the other refresh methods, this one leaves the query caches intact.
     */
    List<SchemaName> refreshSchemasForMessages() {
        return SchemaCacheSynchronizer.refreshSchemasForMessages(this);
    }

    /**
     * Skipped with a log message when the repository is shut down or not initialized, so a
     * structure reset never triggers initialization. While another thread is initializing,
     * getCache waits on the initialization lock.
     */
    public void resetStructure(SchemaCacheSynchronizer aSynchronizer) {
        CfRepositoryCacheState cstate = getCacheState();
        if (cstate.isShutdown() || cstate.isNotInitialized()) {
            aSynchronizer.getLogger().addLogMessage("Reset not done since repository is in state '" + cstate.getLabel() + "'.");
            return;
        }
        getCache().resetStructure(aSynchronizer);
    }

    /**
     * getAllLoadedHomes(false) does not force loading, and only homes that are both loaded and
     * open have their severe errors reset.
     */
    public void resetHomesSevereErrors() {
        for (DspDataspace home : getAllLoadedHomes(false)) {
            if (home._isLoaded() &&
                    home.isOpen()) {
                getCache().getDstCache().resetSevereErrors(home);
            }
        }
    }

    public CfCacheSchemaCompilation getSchemaCompilation() {
        return getCache().getRawCache().getSchemaCompilation();
    }

    public CfCacheDependenciesRegistry getDependenciesRegistry() {
        return getSchemaCompilation().getDependenciesRegistry();
    }

    public File getRootDirectory() {
        return this.rootDirectory;
    }

    public void notifyUpdateLogFiles() {
        getAuditTrailHistory().notifyUpdateLogFiles();
    }

    public UsdServiceManager getServiceManager() {
        return this.serviceManager;
    }

    public File getHistoryDirectory() {
        return getAuditTrailHistory().getHistoryDirectory();
    }

    /**
     * Throws IllegalStateException when the cache has no resources or no dataspace resources,
     * since getFromCacheResourcesOrNull yields null in both cases.
     */
    @Override
    public RepositoryPurge getPurgeDelegate() {
        DspResources dspResources = getFromCacheResourcesOrNull(CacheResources::getDataSpaceResources);
        if (null == dspResources) {
            String msg = "Purge delegate not available on this repository: ";
            throw new IllegalStateException(msg + this);
        }
        return dspResources.getPurgeDelegate();
    }

    @Override
    public DatabaseMapping getDatabaseMapping() {
        return this.databaseMappingDelegate;
    }

    @Override
    public CfRepositoryAnonymizer newAnonymizer() {
        return new CfRepositoryAnonymizer(this);
    }

    @Override
    public RepositoryStatus getStatus() {
        return this.statusDelegate;
    }

    @Override
    public void purgeHomes(Session aSession) throws OperationException {
        getPurgeDelegate().purgeAll(aSession);
    }

    @Override
    public void markHomeForPurge(AdaptationHome aHome, Session aSession) throws OperationException {
        deleteHome(aHome, aSession);
    }

    @Override
    public void deleteHome(AdaptationHome aHome, Session aSession) throws OperationException {
        deleteHome((DspDataspace) aHome, aSession, true);
    }

    /**
     * With the permission check on, a session needs read-write repository management permission or
     * must be the system user. The session is cast to SessionImpl for this check.
     */
    protected void deleteHome(DspDataspace aHome, Session aSession, boolean isCheckUserPermission) throws OperationException {
        if (aHome == null)
            throw new IllegalArgumentException("No dataspace is specified (the argument is null).");
        VM.log.persistenceInfo("Starting deletion of dataspace [" + aHome.getKey().format() + "] and its descendants.");
        if (isCheckUserPermission) {
            SessionImpl session = (SessionImpl) aSession;
            if (!session.getPermissionsImpl().getGlobalPermissionToRepositoryManagement().isReadWrite() && !session.isSystemUser())
                throw OperationException.createError("Only the Administrator profile can delete a dataspace or a snapshot.");
        }
        deleteHome_recursively(aHome, aSession);
        VM.log.persistenceInfo("Ended deletion of dataspace [" + aHome.getKey().format() + "] and its descendants.");
    }

    /**
     * Post-order: each child subtree is deleted before its parent. For a home A with child B,
     * which has child C, the order is C, B, then A.
     */
    private void deleteHome_recursively(DspDataspace aHome, Session aSession) throws OperationException {
        for (DspDataspace child : aHome.getChildren())
            deleteHome_recursively(child, aSession);
        deleteHomeData_core(aHome, this, aSession);
    }

    /**
     * For a branch, the home returned by getParent is deleted too, and the logged time covers both
     * deletions.
     */
    private void deleteHomeData_core(DspDataspace aHome, CfRepository aRepository, Session aSession) throws OperationException {
        long start = System.currentTimeMillis();
        DspProcedureFacade.deleteHome(aHome, aRepository, aSession);
        if (aHome.isBranch())
            DspProcedureFacade.deleteHome(aHome.getParent(), aRepository, aSession);
        long end = System.currentTimeMillis();
        VM.log.persistenceInfo("Deleted dataspace [" + aHome.getKey().format() + "] in " + (end - start) + " ms");
    }

    public void setReadOnlyForTest(boolean readOnly) {
        this.isReadOnly = readOnly;
    }

    public boolean isReadOnlyForTest() {
        return this.isReadOnly;
    }

    public final CfRepositoryResources getCfRepositoryResources() {
        return this.repositoryResources;
    }

    /**
     * The function is not called when the cache has no resources, and null is returned instead.
     * The getters below call the resources directly, with no such check.
     */
    public <T> T getFromCacheResourcesOrNull(Function<CacheResources, T> aFunction) {
        CacheResources cacheResources = getCache().getCacheResources();
        if (cacheResources == null)
            return null;
        return aFunction.apply(cacheResources);
    }

    public CteQueryCache getQueryCache() {
        return getCache().getCacheResources().getQueryCache();
    }

    public CteQueryResultCache getQueryResultCache() {
        return getCache().getCacheResources().getQueryResultCache();
    }

    public CteSqlParserCache getSqlParserCache() {
        return getCache().getCacheResources().getSqlParserCache();
    }

    public CteRequestCache getRequestCache() {
        return getCache().getCacheResources().getRequestCache();
    }

    public PvrRepositoryManager getPvrManagerOrNull() {
        return getCache().getPvrManagerOrNull();
    }

    /**
     * Goes through the schema compilation of the current cache, so it triggers initialization on
     * first use like getCache.
     */
    public DmdManager getDataModelDescriptorManager() {
        return getSchemaCompilation().getDataModelDescriptorManager();
    }
}
