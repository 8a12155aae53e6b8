/*
 * Holds the runtime state of one registered module: settings taken from its module.xml reader at
 * construction, objects built when the module compiler calls setupModule, and collections filled
 * by registration calls. Identity, class loader, resources and registration state are forwarded to
 * the ModuleProxy, so the module keeps no name of its own. The dependency array is fixed at
 * construction and drives both setup order and alias resolution. Each mutable collection is locked
 * on itself, and the compile-time fields are volatile so that threads reading them see the values
 * setupModule assigns.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.search.extension.DmeSearchTemplateModuleRegistry;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.validation.CompilableObject;
import com.daldador.boot.VM;
import com.daldador.core.fsm.FSMCompiler;
import com.daldador.core.fsm.FiniteStateMachine;
import com.daldador.core.fsm.Shortcuts;
import com.daldador.core.process.FSMEnabledService;
import com.daldador.core.process.XSTypesInJava;
import com.daldador.core.service.ServiceInstaller;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.registry.LffStopWordsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LffSynonymsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LxtSearchStrategyModuleRegistry;
import com.valbenia.eventbroker.Subscriber;
import com.valbenia.eventbroker.Topic;
import com.valbenia.eventbroker.registry.EvbSubscriberBuilder;
import com.valbenia.eventbroker.registry.EventPublisher;
import com.valbenia.eventbroker.registry.EventRegistry;
import com.valbenia.eventbroker.registry.EventSubscriberContext;
import com.valbenia.i18n.FormattingPolicyLocator;
import com.valbenia.i18n.Localization;
import com.valbenia.module.ModuleResource;
import com.valbenia.rest.internal.administration.RtkApplicationDesc;
import com.valbenia.schema.extensions.JBSBeanDeclarations;
import com.valbenia.staging.StagingRegistryImpl;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.header.HeaderMenuItem;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.view.TabularViewCustomizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A module registered in the repository: what its module.xml declares, read once by the
 * {@link Mapper_Module}, and what is set up when its {@link ModuleCompiler} compiles it (installer,
 * logger, properties, dependencies, navigation state machine). Registration state, class loader
 * and resources come from the {@link ModuleProxy} that built it.
 */
@EBXInternalAPI
public final class Module implements ModuleObjectOrProxy, CompilableObject
{
    /** The path of the default data model of a module. */
    private static final String DEFAULT_SCHEMA_PATH_IN_MODULE = "/WEB-INF/ebx/dataModel.xsd";

    /** The locales delivered with the product. */
    private static final Localization PRODUCT_LOCALIZATION = Localization.createProductDefault();

    /**
     * Source of identity and registration state; every identity getter below forwards to it.
     */
    private final ModuleProxy proxy;

    // *** read from module.xml ***
    private final String webPublicPath;
    /**
     * Null when module.xml names no installer, in which case setupModule uses a
     * DefaultServiceInstaller and loads no class.
     */
    private final String installerClassName;
    /**
     * Built from a copy of the reader's list wrapped as unmodifiable, so callers of
     * getRulesPackages can neither change it nor see later changes to the reader's list.
     */
    private final List<String> rulesPackages;
    /**
     * Backs the service, bean, search strategy, search template, stop word and synonym registry
     * getters below; built once in the constructor.
     */
    private final ModuleDeclaredArtifacts declaredArtifacts;

    /**
     * Every module depends implicitly on the root module; the root module has no dependency.
     */
    private final ModuleDependency[] dependencies;

    /**
     * Created with the module, but its properties are loaded only by setupModule, after the logger
     * exists; resetAssociatedResources removes it from the watchdog.
     */
    private final ModuleProperties moduleProperties = new ModuleProperties(this);
    private final UseOfResourcesChecker useOfResourcesChecker = new UseOfResourcesChecker(this);
    private final Shortcuts shortcuts = new Shortcuts();
    /** The front-end formatting policies already loaded, by locale. */
    private final Map<Locale, FormattingPolicy> formattingPolicies = new HashMap<Locale, FormattingPolicy>();

    // *** set up on compilation ***
    /** Null before the first compilation. */
    private volatile ModuleLogger moduleLogger;
    /**
     * Assigned only after an installer has been created; isLoadingXs and isFSMEnabled test it with
     * instanceof, so both read a null value as false.
     */
    private volatile ServiceInstaller installer;
    /** Null when the installer does not implement {@link FSMEnabledService}. */
    private volatile FiniteStateMachine finiteStateMachine;

    // *** registered by the module registration ***
    private final List<EventPublisher<? extends Topic>> eventPublishers = new ArrayList<EventPublisher<? extends Topic>>();
    /**
     * Like eventPublishers, keeps what this module registered in the shared EventRegistry so it
     * can be listed and cleared on unregistration; locked on itself.
     */
    private final List<EventSubscriberContext<Topic>> eventSubscribers = new ArrayList<EventSubscriberContext<Topic>>();
    /**
     * A set that registerRESTApplications replaces as a whole on each call.
     */
    private final Set<RtkApplicationDesc> restApplications = new HashSet<RtkApplicationDesc>();
    /**
     * Keyed by name in the module; registering a second customizer under the same name replaces
     * the first.
     */
    private final Map<String, TabularViewCustomizer> viewCustomizers = new HashMap<String, TabularViewCustomizer>();
    /**
     * The resource and menu lists below only grow, and each add locks the list it changes.
     */
    private final List<ModuleResource> packagedJavaScriptResources = new ArrayList<ModuleResource>();
    private final List<ModuleResource> packagedStyleSheetResources = new ArrayList<ModuleResource>();
    private final List<String> externalJavaScriptResources = new ArrayList<String>();
    private final List<String> externalStyleSheetResources = new ArrayList<String>();
    private final List<HeaderMenuItem> headerMenuItems = new ArrayList<HeaderMenuItem>();

    /**
     * Reads the module definition. The proxy is assigned first: reading the declared artifacts
     * needs the module name.
     */
    Module(final Mapper_Module aReader)
    {
        this.proxy = aReader.getProxy();
        this.webPublicPath = aReader.readWebPublicPath();
        this.installerClassName = aReader.getInstallerClassName();
        this.rulesPackages = Collections.unmodifiableList(new ArrayList<String>(aReader.getRulesPackages()));
        this.declaredArtifacts = new ModuleDeclaredArtifacts(aReader, this);
        // isRootModule reads the proxy assigned above, so this branch must stay after that
        // assignment.
        if (this.isRootModule())
        {
            this.dependencies = new ModuleDependency[0];
        }
        else
        {
            // A non-root module gets exactly one dependency, on the root module under
            // ModuleAlias.Root; the array is never written afterwards, and getDependencies hands
            // out clones.
            this.dependencies = new ModuleDependency[] { new ModuleDependency(ModuleAlias.Root, ModuleName.ROOT_NAME) };
        }
    }

    // =====================================================
    //
    // SETUP
    //
    // =====================================================

    /**
     * Called by the module compiler, after the registration callbacks. The logger must exist before
     * the properties are loaded, since loading them updates its categories.
     */
    void setupModule(final ModuleCompiler aCompiler) throws Exception
    {
        // Each dependency is set up before this module builds its logger, properties and services,
        // so for a non-root module the root dependency is handled first.
        for (final ModuleDependency dependency : this.dependencies)
        {
            dependency.setupModule(aCompiler);
        }

        // A new logger is created on each compilation.
        this.moduleLogger = new ModuleLogger(this);
        this.moduleProperties.loadProperties();
        // The root module's registry adds the hard-coded built-in groups and services; then each
        // registered service is set up.
        this.getServiceRegistry().setupServices(aCompiler);

        final ServiceInstaller theInstaller;
        // With no installer class declared, no class is loaded and the default installer always
        // succeeds.
        if (this.installerClassName == null)
        {
            theInstaller = new DefaultServiceInstaller();
        }
        else
        {
            theInstaller = aCompiler.loadInstaller();
            if (theInstaller == null)
            {
                // loadInstaller has recorded the failure
                return;
            }
        }
        // Assigned only after creation succeeded, so a failed load leaves the field as it was,
        // which is null on the first compilation.
        this.installer = theInstaller;

        // The state machine is built only for FSM-enabled installers and before specificPostSetup,
        // so it already exists when that hook receives this module.
        if (theInstaller instanceof FSMEnabledService)
        {
            this.finiteStateMachine = new FiniteStateMachine(new FSMCompiler(this));
        }

        theInstaller.specificPostSetup(this);
    }

    /**
     * Releases what this module holds outside itself, before it is replaced or unregistered.
     */
    void resetAssociatedResources(final Logger aLogger)
    {
        this.moduleProperties._removeFromWatchdog(aLogger);
        // Emptying the cache makes getFrontEndFormattingPolicy load and set up each locale's
        // policy again on its next use.
        synchronized (this.formattingPolicies)
        {
            this.formattingPolicies.clear();
        }
    }

    // =====================================================
    //
    // IDENTITY AND REGISTRATION STATE
    //
    // =====================================================

    @Override
    public ModuleName getModuleName()
    {
        return this.proxy.getModuleName();
    }

    ModuleProxy getProxy()
    {
        return this.proxy;
    }

    public ModuleCompiler getCompiler()
    {
        return this.proxy.getCompiler();
    }

    public boolean isRootModule()
    {
        return this.proxy.isRootModule();
    }

    public boolean isInitializing()
    {
        return this.proxy.isInitializing();
    }

    public void setEnabledState()
    {
        this.proxy.setEnabledState();
    }

    public ModuleManifest getManifest()
    {
        return this.proxy.getManifest();
    }

    public ClassLoader getModuleClassLoader()
    {
        return this.proxy.getModuleClassLoader();
    }

    /**
     * Loads a class of this module, through its class loader.
     */
    public Class<?> findClass(final String aClassName) throws ClassNotFoundException
    {
        // The true argument initializes the class, so its static initializers run on this first
        // load through the module's class loader.
        return Class.forName(aClassName, true, getModuleClassLoader());
    }

    // =====================================================
    //
    // RESOURCES
    //
    // =====================================================

    public ResourcesRepository getInternalResourcesRepository()
    {
        return this.proxy.getInternalResourcesRepository();
    }

    /**
     * The external (Web) resources are published by the same Web application as the internal ones.
     */
    public ResourcesRepository getExternalResourcesRepository()
    {
        return this.proxy.getInternalResourcesRepository();
    }

    /**
     * The public path declared in module.xml or, by default, the module name.
     */
    public String getWebPublicPath()
    {
        // For example a module whose module.xml declares no public path is published under its own
        // string name.
        if (this.webPublicPath == null)
        {
            return getModuleName().getStringName();
        }
        return this.webPublicPath;
    }

    public UseOfResourcesChecker getUseOfResourcesChecker()
    {
        return this.useOfResourcesChecker;
    }

    public ModuleProperties getModuleProperties()
    {
        return this.moduleProperties;
    }

    /**
     * Returns null before the module is compiled.
     */
    public ModuleLogger getModuleLogger()
    {
        return this.moduleLogger;
    }

    public List<String> getRulesPackages()
    {
        return this.rulesPackages;
    }

    // =====================================================
    //
    // LOCALES
    //
    // =====================================================

    /**
     * The locales are defined at the global level, for all modules.
     */
    public List<Locale> getLocales()
    {
        // Not cached: each call asks VM.getLocalization(), so every module returns the same global
        // list.
        return VM.getLocalization().getLocales();
    }

    public Iterator<Locale> getLocalesIterator()
    {
        return VM.getLocalization().getLocalesIterator();
    }

    public Locale getLocaleDefault()
    {
        return VM.getLocalization().getDefaultLocale();
    }

    public List<Locale> getExternalResourcesLocales()
    {
        return getLocales();
    }

    /**
     * Tells whether some locale of this module is not one of the locales delivered with the
     * product.
     */
    public boolean hasLocalesOutsideEBX()
    {
        return !PRODUCT_LOCALIZATION.supportsLocales(getLocales());
    }

    /**
     * The policy is loaded once for each locale and kept until the module is reset.
     */
    public FormattingPolicy getFrontEndFormattingPolicy(final Locale aLocale)
    {
        // The map lock is held while a policy loads, so concurrent requests for the same locale
        // load it only once; requests for other locales wait meanwhile.
        synchronized (this.formattingPolicies)
        {
            FormattingPolicy policy = this.formattingPolicies.get(aLocale);
            if (policy == null)
            {
                policy = FormattingPolicyLocator.loadFormattingPolicy(aLocale, this);
                if (policy != null)
                {
                    // Each loaded policy is set up with this module's compiler once, before it is
                    // stored and handed out.
                    policy.setup(getCompiler());
                }
                this.formattingPolicies.put(aLocale, policy);
            }
            return policy;
        }
    }

    // =====================================================
    //
    // INSTALLER, DATA MODEL AND NAVIGATION
    //
    // =====================================================

    String getInstallerClassName()
    {
        return this.installerClassName;
    }

    /**
     * Returns null before the module is compiled, or if the installer could not be created.
     */
    public ServiceInstaller getInstaller()
    {
        return this.installer;
    }

    /**
     * The data model of the module is defined in Java when its installer implements
     * {@link XSTypesInJava}; otherwise it is loaded from XML Schema files.
     */
    public boolean isLoadingXs()
    {
        // Also true while installer is null, since null is never an instance of XSTypesInJava, so
        // before compilation the data model counts as loaded from XML Schema files.
        return !(this.installer instanceof XSTypesInJava);
    }

    public boolean isFSMEnabled()
    {
        return this.installer instanceof FSMEnabledService;
    }

    /**
     * Returns null when the module is not FSM enabled.
     */
    public FiniteStateMachine getFiniteStateMachine()
    {
        return this.finiteStateMachine;
    }

    public Shortcuts getShortcuts()
    {
        return this.shortcuts;
    }

    public SchemaInModuleName getDefaultSchemaName()
    {
        // Built from the fixed default path and this module's name on each call; nothing is
        // cached, and getDefaultSchema and getDefaultRootTNode resolve again every time.
        return SchemaName.forPathInModule(DEFAULT_SCHEMA_PATH_IN_MODULE, getModuleName());
    }

    public Schema getDefaultSchema()
    {
        return getDefaultSchemaName().resolveOutsideRepository();
    }

    public TNode getDefaultRootTNode()
    {
        return getDefaultSchema().getRootTNode();
    }

    // =====================================================
    //
    // DECLARED ARTIFACTS
    //
    // =====================================================

    public UsdRegistry<?, ModuleCompiler> getServiceRegistry()
    {
        // All registry getters in this section forward to declaredArtifacts; setupModule also
        // calls setupServices on the service registry.
        return this.declaredArtifacts.getServiceRegistry();
    }

    public JBSBeanDeclarations getBeanDeclarations()
    {
        return this.declaredArtifacts.getBeanDeclarations();
    }

    public LxtSearchStrategyModuleRegistry getSearchStrategyRegistry()
    {
        return this.declaredArtifacts.getSearchStrategyRegistry();
    }

    public DmeSearchTemplateModuleRegistry getSearchTemplateRegistry()
    {
        return this.declaredArtifacts.getSearchTemplateRegistry();
    }

    public LffStopWordsModuleRegistry getStopWordsRegistry()
    {
        return this.declaredArtifacts.getStopWordsRegistry();
    }

    public LffSynonymsModuleRegistry getSynonymsRegistry()
    {
        return this.declaredArtifacts.getSynonymsRegistry();
    }

    // =====================================================
    //
    // DEPENDENCIES AND ALIASES
    //
    // =====================================================

    public ModuleDependency[] getDependencies()
    {
        // Returns a copy, so callers cannot replace entries in the module's own array.
        return this.dependencies.clone();
    }

    /**
     * Compares names only; with the single implicit dependency this is true only for the root's
     * name on a non-root module, and always false on the root module.
     */
    boolean isDependingOn(final ModuleName aModuleName)
    {
        for (final ModuleDependency dependency : this.dependencies)
        {
            if (dependency.getModuleName().equals(aModuleName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the alias under which the given module is known from this module: the current Web
     * application alias for this module itself, the alias of the dependency otherwise, or null if
     * this module does not depend on it.
     */
    public ModuleAlias findDependencyAliasFromModule(final Module aModule)
    {
        if (aModule == null)
        {
            return null;
        }
        // Identity comparison, so another Module instance with the same name is not treated as
        // this one and goes through the dependency search instead.
        if (aModule == this)
        {
            return ModuleAlias.CurrentWebApp;
        }
        final ModuleName moduleName = aModule.getModuleName();
        // For example, from a non-root module, the root module yields ModuleAlias.Root; any other
        // module yields null.
        for (final ModuleDependency dependency : this.dependencies)
        {
            if (dependency.getModuleName().equals(moduleName))
            {
                return dependency.getModuleAlias();
            }
        }
        return null;
    }

    /**
     * Returns the module known under the given alias from this module, or null.
     */
    public Module resolveAliasOrNull(final ModuleAlias anAlias)
    {
        if (anAlias == null)
        {
            return null;
        }
        // CurrentWebApp always means this module, and Root means this module only on the root
        // module, which has no dependency entry to search.
        if (ModuleAlias.CurrentWebApp.equals(anAlias))
        {
            return this;
        }
        if (ModuleAlias.Root.equals(anAlias) && this.isRootModule())
        {
            return this;
        }
        for (final ModuleDependency dependency : this.dependencies)
        {
            if (dependency.getModuleAlias().equals(anAlias))
            {
                // A dependency with no bound Module falls back to resolveOrNull on its module
                // name, whose null result is returned as is.
                final Module module = dependency.getModule();
                if (module != null)
                {
                    return module;
                }
                return dependency.getModuleName().resolveOrNull();
            }
        }
        return null;
    }

    public Module resolveAlias(final ModuleAlias anAlias) throws CannotResolveModuleNameException
    {
        // Turns every null result of resolveAliasOrNull, a null alias included, into
        // CannotResolveModuleNameException.
        final Module module = resolveAliasOrNull(anAlias);
        if (module == null)
        {
            throw new CannotResolveModuleNameException("Alias '" + anAlias + "' cannot be resolved from module '"
                + getModuleName().getStringName() + "'.");
        }
        return module;
    }

    /**
     * Resolves an alias known from this module or, failing that, a module name.
     */
    public Module resolveReference(final String aModuleAliasOrName) throws ModuleNotFoundException
    {
        // Text that parses as an alias but resolves to nothing is tried again as a module name, so
        // resolve decides the outcome, including any ModuleNotFoundException.
        if (ModuleAlias.isCorrect(aModuleAliasOrName))
        {
            final Module module = resolveAliasOrNull(ModuleAlias.parse(aModuleAliasOrName));
            if (module != null)
            {
                return module;
            }
        }
        return ModuleName.forString(aModuleAliasOrName).resolve();
    }

    // =====================================================
    //
    // REGISTRATIONS
    //
    // =====================================================

    public <T extends Topic> void registerEventPublisher(final EventPublisher<T> aPublisher)
    {
        // The global registry is updated first; the local list is kept so that getEventPublishers
        // and unregisterAllEventPublishers can reach every publisher this module added.
        EventRegistry.getRegistry().registerPublisher(aPublisher);
        synchronized (this.eventPublishers)
        {
            this.eventPublishers.add(aPublisher);
        }
    }

    public Collection<EventPublisher<? extends Topic>> getEventPublishers()
    {
        synchronized (this.eventPublishers)
        {
            // Copies under the lock, so callers iterate without holding it and do not see
            // registrations made afterwards.
            return new ArrayList<EventPublisher<? extends Topic>>(this.eventPublishers);
        }
    }

    /**
     * At repository startup, each publisher takes the status saved for its topic, and its topic
     * is saved.
     */
    public void updatePublishersWhenRepositoryStartup()
    {
        // Iterates a copy, so no lock is held during the registry calls, and publishers added
        // during the loop are skipped.
        for (final EventPublisher<? extends Topic> publisher : getEventPublishers())
        {
            EventRegistry.getRegistry().updatePublisherStatus(publisher);
        }
    }

    void unregisterAllEventPublishers()
    {
        // The registry removes this module's publishers by module, independently of the local
        // list, which is then emptied.
        EventRegistry.getRegistry().unregisterAllPublishersForModule(this);
        synchronized (this.eventPublishers)
        {
            this.eventPublishers.clear();
        }
    }

    public void registerEventSubscriber(final Subscriber aSubscriber)
    {
        // The subscriber is wrapped in a context bound to this module; the context, not the
        // subscriber, is registered and kept.
        final EventSubscriberContext<Topic> context = EvbSubscriberBuilder.build(aSubscriber, this);
        EventRegistry.getRegistry().registerSubscriber(context);
        synchronized (this.eventSubscribers)
        {
            this.eventSubscribers.add(context);
        }
    }

    public Collection<EventSubscriberContext<Topic>> getEventSubscribers()
    {
        synchronized (this.eventSubscribers)
        {
            return new ArrayList<EventSubscriberContext<Topic>>(this.eventSubscribers);
        }
    }

    void unregisterAllEventSubscribers()
    {
        EventRegistry.getRegistry().unregisterAllSubscribersForModule(this);
        synchronized (this.eventSubscribers)
        {
            this.eventSubscribers.clear();
        }
    }

    /**
     * Unregisters the staging services registered by this module in the default repository, if
     * there is one.
     */
    void unregisterAllStagingServices()
    {
        // Passes the default repository, which may be null, together with the module's string
        // name.
        StagingRegistryImpl.unregisterServicesOfModule(VM.getDefaultRepositoryOrNull(), getModuleName().getStringName());
    }

    public void registerRESTApplications(final Set<RtkApplicationDesc> someApplications)
    {
        synchronized (this.restApplications)
        {
            // Clearing first makes each call replace the previous set; a null argument leaves the
            // set empty.
            this.restApplications.clear();
            if (someApplications != null)
            {
                this.restApplications.addAll(someApplications);
            }
        }
    }

    public void registerViewCustomizer(final String aNameInModule, final TabularViewCustomizer aCustomizer)
    {
        synchronized (this.viewCustomizers)
        {
            this.viewCustomizers.put(aNameInModule, aCustomizer);
        }
    }

    public void addPackagedJavaScriptResource(final ModuleResource aResource)
    {
        synchronized (this.packagedJavaScriptResources)
        {
            this.packagedJavaScriptResources.add(aResource);
        }
    }

    public void addPackagedStyleSheetResource(final ModuleResource aResource)
    {
        synchronized (this.packagedStyleSheetResources)
        {
            this.packagedStyleSheetResources.add(aResource);
        }
    }

    public void addExternalJavaScriptResource(final String anExternalResourceURL)
    {
        synchronized (this.externalJavaScriptResources)
        {
            this.externalJavaScriptResources.add(anExternalResourceURL);
        }
    }

    public void addExternalStyleSheetResource(final String anExternalResourceURL)
    {
        synchronized (this.externalStyleSheetResources)
        {
            this.externalStyleSheetResources.add(anExternalResourceURL);
        }
    }

    public void addHeaderMenuItem(final HeaderMenuItem aMenuItem)
    {
        synchronized (this.headerMenuItems)
        {
            this.headerMenuItems.add(aMenuItem);
        }
    }

    // =====================================================
    //
    // TO STRING
    //
    // =====================================================

    public String toDisplayString()
    {
        return this.proxy.toDisplayString();
    }

    @Override
    public String toStringForLog()
    {
        return "Module [" + toDisplayString() + "]";
    }

    @Override
    public String toString()
    {
        // Combines the proxy's display text with a hash code finished by OToString, while
        // toStringForLog uses the display text alone.
        final OToString oto = new OToString(this);
        oto.appendItem(toDisplayString());
        return oto.finishWithHashCode();
    }
}
