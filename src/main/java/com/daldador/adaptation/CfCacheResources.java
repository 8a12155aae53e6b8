/*
 * Builds and holds the services one repository cache hands out: dataspace resources, directory,
 * audit log handler, global permissions, user preferences, table-view factories, thread pools, and
 * four query, result, request and SQL-parser caches sized from the VM cache settings. The
 * constructor takes one of three paths. If the helper yields a repository whose cache already has
 * resources, those services are shared. If the repository factory is not fully operational, they
 * are left null. Otherwise they are built, with permissions and preference factories skipped in
 * minimal mode. startup and shutdown drive the user-preference thread, and two test hooks swap a
 * cache until the returned change is undone.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.thread.ThreadPools;
import com.daldador.boot.VM;
import com.daldador.test.WithTransientChange;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspResources;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.calcite.CteQueryCache;
import com.valbenia.cce.calcite.CteQueryResultCache;
import com.valbenia.cce.calcite.CteRequestCache;
import com.valbenia.cce.calcite.CteSqlParserCache;
import com.valbenia.instance.BranchKey;
import com.valbenia.permissions.SPRGlobalPermissionsInstance;
import com.valbenia.security.auditlog.framework.AuditLogManager;
import com.valbenia.security.auditlog.framework.DefaultAuditLogManager;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandler;
import com.valbenia.security.auditlog.framework.internal.AuditLogHandlerBridge;
import com.valbenia.security.auditlog.framework.internal.AuditLogManagerSetupContextImpl;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryDefaultFactory;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.directory.DirectoryFactory;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.directory.DirectoryHandlerBridge;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.service.preferences.TableViewPreferenceFactory;
import com.valbenia.service.preferences.UserPreferencesFactory;
import com.valbenia.ui.form.FormSubmitActionCustomizer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

final class CfCacheResources implements CacheResources {

    /**
     * When true, the constructor leaves permissions, user preferences and both table-view
     * factories null, and createDirectory uses the repository's reference branch instead of the
     * dedicated directory branch.
     */
    private final boolean minimal;

    private final CfCache cache;

    private final DspResources dataspacesResources;

    private final DirectoryHandler directory;

    private final AuditLogHandler auditLogHandler;

    private final SPRGlobalPermissionsInstance globalPermissions;

    private final UserPreferencesFactory userPreferences;

    private final TableViewFactory tableViewFactory;

    private final TableViewPreferenceFactory tableViewPreferencesFactory;

    private final ThreadPools threadPools;

    /**
     * Stays null until the package-private setter is called; nothing in the constructor assigns
     * it.
     */
    private FormSubmitActionCustomizer formSubmitActionCustomizer;

    /**
     * Not final, unlike the result and parser caches, because withQueryCacheForTest replaces it
     * for a while; the request cache below is non-final for the same reason.
     */
    private CteQueryCache queryCache;
    private final CteQueryResultCache queryResultCache;

    private final CteSqlParserCache sqlParserCache;

    private CteRequestCache requestCache;

    /**
     * Request templates by caller-chosen key; a template is built once per key and handed out only
     * as clones.
     */
    private final Map<Object, Request> reusableRequests = new ConcurrentHashMap<>();

    CfCacheResources(CfCache aCache, BranchKey aRtaHomeKey, AdaptationReference aRtaName, boolean aMinimal) {
        super();

        this.cache = aCache;
        this.minimal = aMinimal;

        // The four caches are built before any early return, so every instance owns its own caches
        // even when the other services are shared.
        this.queryCache = new CteQueryCache(VM.getSettingsForCache().isQueryCacheStatisticsActivated(), VM.getSettingsForCache().getQueryCacheMaxEntries(), VM.getSettingsForCache().getQueryCacheEntryDurationInMinutes());

        this.queryResultCache = new CteQueryResultCache(VM.getSettingsForCache().isQueryResultCacheStatisticsActivated(), VM.getSettingsForCache().getQueryResultCacheMaxEntries(), VM.getSettingsForCache().getQueryResultCacheEntryDurationInMinutes());

        this.requestCache = new CteRequestCache(VM.getSettingsForCache().isRequestCacheStatisticsActivated(), VM.getSettingsForCache().getRequestCacheMaxEntries(), VM.getSettingsForCache().getRequestCacheEntryDurationInMinutes());

        this.sqlParserCache = new CteSqlParserCache(VM.getSettingsForCache().isSqlParserCacheStatisticsActivated(), VM.getSettingsForCache().getSqlParserCacheMaxEntries(), VM.getSettingsForCache().getSqlParserCacheEntryDurationInMinutes());

        CfRepository rep = CfpVirtualRepositoryHelper.getWrappedRepository(aCache.getRepository());
        // Both the wrapped repository and its cache resources must be present; otherwise this
        // instance builds its own services below.
        if (rep != null && rep.getCache().getCacheResources() != null) {
            CfCacheResources governanceResources = rep.getCache().getCacheResources();
            this.dataspacesResources = governanceResources.dataspacesResources;
            this.directory = governanceResources.directory;
            this.auditLogHandler = governanceResources.auditLogHandler;
            this.globalPermissions = governanceResources.globalPermissions;
            this.userPreferences = governanceResources.userPreferences;

            this.tableViewFactory = governanceResources.tableViewFactory;
            this.tableViewPreferencesFactory = governanceResources.tableViewPreferencesFactory;

            // The thread pools are shared too, so this instance and the wrapped repository's
            // resources hold the same pool object.
            this.threadPools = governanceResources.threadPools;

            return;
        }

        // Created before the operational check, so the pools exist even on the path that leaves
        // every other service null.
        this.threadPools = new ThreadPools();

        // With a factory that is not fully operational, getDataSpaceResources returns the
        // NOT_INITIALIZED value, the other getters return null, and startup returns at once
        // because userPreferences is null.
        if (!aCache.getRepository().getFactory().isFullyOperational()) {
            this.dataspacesResources = DspResources.NOT_INITIALIZED;
            this.directory = null;
            this.auditLogHandler = null;
            this.globalPermissions = null;
            this.userPreferences = null;
            this.tableViewFactory = null;
            this.tableViewPreferencesFactory = null;

            return;
        }

        final CfRepository repository = this.cache.getRepository();

        final DspDataspace ebxDataspace = repository.lookupHome(aRtaHomeKey);

        this.dataspacesResources = new DspResources(ebxDataspace, aRtaName);

        // Directory and audit log handler are built even in minimal mode; either may throw
        // EbxRuntimeException, which then escapes the constructor.
        this.directory = createDirectory();

        this.auditLogHandler = createAuditLogHandler();

        if (aMinimal) {
            this.globalPermissions = null;
            this.userPreferences = null;
            this.tableViewFactory = null;
            this.tableViewPreferencesFactory = null;
            return;
        }

        this.globalPermissions = new SPRGlobalPermissionsInstance(repository);
        this.userPreferences = new UserPreferencesFactory(repository);
        this.tableViewFactory = new TableViewFactory(repository);
        this.tableViewPreferencesFactory = new TableViewPreferenceFactory(repository);
    }

    public DirectoryHandler getDirectory() {
        return this.directory;

    }

    public AuditLogHandler getAuditLogHandler() {
        return this.auditLogHandler;

    }

    @Override
    public SPRGlobalPermissionsInstance getGlobalPermissionsInstance() {
        return this.globalPermissions;
    }

    @Override
    public UserPreferencesFactory getUserPreferences() {
        return this.userPreferences;
    }

    @Override
    public TableViewFactory getTableViewFactory() {
        return this.tableViewFactory;

    }

    @Override
    public TableViewPreferenceFactory getViewsPreferences() {
        return this.tableViewPreferencesFactory;

    }

    public ThreadPools getThreadPools() {
        return this.threadPools;
    }

    @Override
    public Request getReuseableRequest(Object aKey, Supplier<Request> aFactory) {
        Request template = this.reusableRequests.computeIfAbsent(aKey, k -> aFactory.get());
        return template.cloneRequest();
    }

    /**
     * Picks the branch from the minimal flag, then uses the default factory or a configured
     * DirectoryFactory subclass built with its no-argument constructor. Any Throwable, including
     * the type-check exception thrown inside the try, is wrapped into one EbxRuntimeException with
     * the original as its cause.
     */
    private DirectoryHandler createDirectory() {

        AdaptationHome directoryBranch = isMinimal() ? this.cache.getRepository().getReferenceBranch() : DirectoryDefaultHomeSpec.getDedicatedBranch(this.cache.getRepository());

        String factoryClassName = VM.properties.getDirectoryProperties().getFactoryClassName();

        try {
            // Only null selects the default factory here; an empty name goes on to class lookup,
            // unlike createAuditLogHandler, which treats empty the same as null.
            if (factoryClassName == null) {
                Directory dir = new DirectoryDefaultFactory().createDirectory(directoryBranch);
                return DirectoryHandlerBridge.newDirectoryHandler(dir);
            }

            Class<?> clazz = ClassLoadingUtils.SINGLETON.findClass(factoryClassName, this);
            if (!DirectoryFactory.class.isAssignableFrom(clazz)) {
                throw new EbxRuntimeException("The specified directory factory (" + factoryClassName + ") does not extend class " + DirectoryFactory.class.getName() + ".");
            }

            Directory dir = ((DirectoryFactory) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz)).createDirectory(directoryBranch);
            return DirectoryHandlerBridge.newDirectoryHandler(dir);
        } catch (Throwable ex) {
            throw new EbxRuntimeException("Could not initialize directory properly.", ex);
        }
    }

    /**
     * Uses DefaultAuditLogManager when no manager class is configured. Otherwise it loads the
     * class, checks that it implements AuditLogManager, instantiates it and calls setup before
     * wrapping it. Every Throwable becomes an EbxRuntimeException carrying the cause.
     */
    private AuditLogHandler createAuditLogHandler() {
        String managerClassName = VM.properties.getAuditLogProperties().getManagerClassName();

        try {
            if (StringUtils.isEmpty(managerClassName)) {
                return AuditLogHandlerBridge.createAuditLogHandler(new DefaultAuditLogManager());
            }

            Class<?> clazz = ClassLoadingUtils.SINGLETON.findClass(managerClassName, this);

            if (!AuditLogManager.class.isAssignableFrom(clazz)) {
                throw new EbxRuntimeException("The specified audit log manager (" + managerClassName + ") does not implements class " + AuditLogManager.class.getName() + ".");
            }

            AuditLogManager customAuditLogManager = (AuditLogManager) JavaClassUtils.newInstanceUsingDefaultConstructor(clazz);
            // setup receives a context built on this cache's repository and runs before the
            // manager is wrapped, so the handler only ever sees a manager that has been set up.
            customAuditLogManager.setup(new AuditLogManagerSetupContextImpl(this.cache.getRepository()));

            return AuditLogHandlerBridge.createAuditLogHandler(customAuditLogManager);
        } catch (Throwable ex) {
            throw new EbxRuntimeException("Could not initialize audit log manager properly.", ex);
        }

    }

    private boolean isMinimal() {
        return this.minimal;
    }

    void setFormSubmitActionCustomizer(FormSubmitActionCustomizer aCustomizer) {
        this.formSubmitActionCustomizer = aCustomizer;
    }

    @Override
    public FormSubmitActionCustomizer getFormSubmitActionCustomizer() {
        return this.formSubmitActionCustomizer;
    }

    /**
     * Does nothing when userPreferences is null, as in minimal mode or with a non-operational
     * factory, or when the repository is virtual.
     */
    public void startup() {
        if (this.userPreferences == null) {
            return;
        }
        if (this.cache.getRepository().isVirtual()) {
            return;
        }
        this.userPreferences.startThreadManagingUserPreferences();
    }

    /**
     * The same two guards as startup apply, so the thread pools are terminated only when both
     * pass, after the preference thread is stopped.
     */
    void shutdown() {
        if (this.userPreferences == null) {
            return;
        }
        if (this.cache.getRepository().isVirtual()) {
            return;
        }
        this.userPreferences.stopThreadManagingUserPreferences();
        this.threadPools.terminateThreadPools();
    }

    @Override
    public DspResources getDataSpaceResources() {
        return this.dataspacesResources;
    }

    public CteQueryCache getQueryCache() {
        return this.queryCache;
    }

    public CteQueryResultCache getQueryResultCache() {
        return this.queryResultCache;
    }

    public CteSqlParserCache getSqlParserCache() {
        return this.sqlParserCache;
    }

    public CteRequestCache getRequestCache() {
        return this.requestCache;
    }

    /**
     * Installs cacheForTest and returns a change whose action restores the cache that was current
     * at call time. Nested swaps must be undone in reverse order: from A, swapping to B then C and
     * undoing C then B ends on A, but undoing B first and then C leaves B installed.
     */
    public WithTransientChange withQueryCacheForTest(CteQueryCache cacheForTest) {
        CteQueryCache oldCache = this.queryCache;
        this.queryCache = cacheForTest;
        return new WithTransientChange(() -> this.queryCache = oldCache);
    }

    public WithTransientChange withRequestCacheForTest(CteRequestCache cacheForTest) {
        CteRequestCache oldCache = this.requestCache;
        this.requestCache = cacheForTest;
        return new WithTransientChange(() -> this.requestCache = oldCache);
    }
}
