package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

/**
 * This registry holds, and is the resolver for, the modules currently available in EBX Repository.
 *
 * @see #lookupModule(String)
 * @see #getModuleRoot()
 */
@EBXInternalAPI
public final class ModuleHome {

    /**
     * The lock for every synchronized method of ModuleHomeRegistry, also taken directly by
     * updateNonCoreModulesLoggers.
     */
    private final ModuleHomeRegistry registry = new ModuleHomeRegistry();
    /**
     * Cached after the first successful resolve; a failed resolve leaves it null, so the next call
     * tries again.
     */
    private Module orgRoot;

    /** Compare modules by name alphabetical, ignoring case. */
    public static final Comparator<ModuleObjectOrProxy> CompareModuleByName = new Comparator<ModuleObjectOrProxy>() {
        @Override
        public int compare(ModuleObjectOrProxy m1, ModuleObjectOrProxy m2) {
            // Names that differ only in case compare as equal, so their relative order after a
            // stable sort is the input order.
            final String name1 = m1.getModuleName().getStringName();
            final String name2 = m2.getModuleName().getStringName();
            return name1.compareToIgnoreCase(name2);
        }
    };

    /**
     * Compare first on module nature (root, manager, core, add-on, others) and then by name,
     * alphabetical, ignoring case.
     */
    public static final Comparator<ModuleObjectOrProxy> CompareModuleByNatureAndName = new Comparator<ModuleObjectOrProxy>() {
        @Override
        public int compare(ModuleObjectOrProxy m1, ModuleObjectOrProxy m2) {
            final ModuleName n1 = m1.getModuleName();
            final ModuleName n2 = m2.getModuleName();
            // Specific order for root and manager: first
            if (ModuleName.ROOT_NAME.equals(n1)) {
                return -1;
            }
            if (ModuleName.ROOT_NAME.equals(n2)) {
                return 1;
            }
            if (ModuleName.MANAGER_NAME.equals(n1)) {
                return -1;
            }
            if (ModuleName.MANAGER_NAME.equals(n2)) {
                return 1;
            }
            // Core, then add-on, then others, ordered by name
            if (n1.isCoreModule() && !n2.isCoreModule()) {
                return -1;
            }
            if (n2.isCoreModule() && !n1.isCoreModule()) {
                return 1;
            }
            if (n1.isAddonModule() && !n2.isAddonModule()) {
                return -1;
            }
            if (n2.isAddonModule() && !n1.isAddonModule()) {
                return 1;
            }
            final String name1 = m1.getModuleName().getStringName();
            final String name2 = m2.getModuleName().getStringName();
            return name1.compareToIgnoreCase(name2);
        }
    };

    /**
     * Resets every compiled module that depends on aModuleName. Every compiled non-root module
     * counts as depending on root, so changing root resets all of them. Uncompiled proxies are
     * skipped.
     */
    private void registerModule_notify(
            final ModuleName aModuleName,
            final boolean isForDestroy,
            final Logger logger) {
        final boolean isRootModule = isRootModule(aModuleName);
        for (final ModuleProxy mp : this.registry.getAllModuleProxies()) {
            if (mp.isNotCompiled()) {
                continue; // Nothing to do (no dependency for uncompiled modules - by assumption).
            }
            // && binds tighter than ||: a module depends either because the target is root and it
            // is not, or because it declares the dependency.
            final boolean depends = isRootModule && !isRootModule(mp.getModuleName())
                    || mp.getModule().isDependingOn(aModuleName);
            if (depends) {
                mp.getCompiler().resetModuleIfCompiled(aModuleName, this, isForDestroy, logger);
            }
        }
    }

    ///////////////
    // Functions //
    ///////////////

    /**
     * Registers, unregisters or replaces a module.
     * <p>
     * <i>
     * Compiled modules depending on said module are reset.
     * </i>
     *
     * @param aModuleProxy A proxy for the Module which information is about to be used in the
     *     registration or removal operation
     * @param isForDestroy When <code>true</code>, it is unregistering the Module (if previously
     *     registered); otherwise it is a normal registration or replace operation
     */
    protected void registerModule(ModuleProxy aModuleProxy, boolean isForDestroy) {
        // The hex hash tags each message with this registry, so messages from different ModuleHome
        // instances can be told apart.
        final Logger logger = new Logger(
                "Modules' registry #" + Integer.toHexString(this.hashCode()) + ":");
        this.registerModule(aModuleProxy, isForDestroy, logger);
        // The registry summary is appended only when the operation logged something, such as a
        // registration, replacement or unregistration.
        if (logger.hasLogMessage()) {
            logger.addLogMessage(
                    "Registry now contains: " + toStringRegisteredModules() + ".");
        }
        logger.log();
    }

    void registerModule(
            final ModuleProxy aModuleProxy,
            final boolean isForDestroy,
            final Logger aLogger) {
        // Dependents are reset before the registry changes, while the old proxy is still the
        // registered one.
        this.registerModule_notify(aModuleProxy.getModuleName(), isForDestroy, aLogger);
        if (isForDestroy) {
            this.registry.unregisterModule(aModuleProxy, aLogger);
        } else {
            this.registry.registerModule(aModuleProxy, aLogger);
        }
    }

    /**
     * Is the argument module name denote the Data Model Assistant module?
     *
     * @see ModuleName#DMA_NAME
     */
    public boolean isDataModelAssistantModule(final ModuleName aModuleName) {
        return ModuleName.DMA_NAME.equals(aModuleName);
    }

    /**
     * Is the argument module name denote the manager module?
     *
     * @see ManagerHomeSpec#MODULE_NAME
     */
    public boolean isManagerModule(final ModuleName aModuleName) {
        return ManagerHomeSpec.MODULE_NAME.equals(aModuleName);
    }

    /**
     * Is the argument module name denote the root module (the root module from EBX Repository
     * installed version)?
     *
     * @see ModuleName#ROOT_NAME
     */
    public boolean isRootModule(final ModuleName aModuleName) {
        return ModuleName.ROOT_NAME.equals(aModuleName);
    }

    /**
     * For internal use only: Does the argument module name denote a module currently registered in
     * EBX Server?
     */
    @EBXInternalAPI
    public boolean isRegisteredModule(final ModuleName aModuleName) {
        try {
            // Only ModuleNotFoundException means "not registered"; any other exception from
            // resolve propagates to the caller.
            aModuleName.resolve();
            return true;
        } catch (final ModuleNotFoundException ex) {
            return false;
        }
    }

    /**
     * For internal use only: Heuristic lookup of a module using URI, or <code>null</code>.
     */
    public Module lookupModule(final String cleanURI) {
        // Directories before WEB-INF are tried as module names, innermost first.
        final String beforeWebInf = cleanURI.substring(0, cleanURI.indexOf("WEB-INF"));
        final List<String> directories = new ArrayList<>();
        final StringTokenizer st = new StringTokenizer(beforeWebInf, "/");
        while (st.hasMoreElements()) {
            // Inserting at index 0 reverses the order, so for "/a/b/WEB-INF/x" the list is [b, a]
            // and b is tried first. The URI must contain "WEB-INF"; otherwise indexOf gives -1 and
            // substring throws.
            directories.add(0, st.nextToken());
        }
        for (final String directory : directories) {
            if (directory.equals("..") || directory.equals(".")) {
                continue;
            }
            // Uses no wait, so this lookup never blocks for a pending registration. A registered
            // module in error throws here instead of being skipped.
            final Module m = this.registry.lookupModule_noWait(ModuleName.forString(directory));
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /**
     * Iterator over the enabled modules currently installed on EBX Repository registered on the Web
     * container.
     *
     * @return An iterator over the modules, never <code>null</code>
     * @see #findAllEnabledModules()
     */
    public Iterator<Module> findAllEnabledModulesIterator() {
        return this.findAllEnabledModules().iterator();
    }

    /**
     * All modules currently installed on EBX Repository registered on the Web container.
     *
     * @return The list of modules, never <code>null</code> (root, core, add-on modules are not
     *     necessarily enabled)
     * @see #findAllEnabledModules()
     */
    public List<Module> findAllModules() {
        return this.findAllModules(null, false, false);
    }

    /**
     * All core modules currently installed on EBX Repository registered on the Web container.
     *
     * @return The list of modules, never <code>null</code>
     * @see #findAllEnabledModules()
     */
    public List<Module> findAllCoreModules() {
        // Includes modules in any state. A module in error makes getModule throw, unlike
        // findAllEnabledModules.
        final List<ModuleProxy> proxies = this.registry.getAllModuleProxies();
        final List<Module> result = new ArrayList<>(proxies.size());
        for (final ModuleProxy mp : proxies) {
            if (mp.getModuleName().isCoreModule()) {
                result.add(mp.getModule());
            }
        }
        return result;
    }

    /**
     * Add-on modules currently installed on EBX Repository registered on the Web container.
     *
     * @return The list of modules, never <code>null</code>
     * @see #findAllEnabledModules()
     */
    public List<Module> findAllAddonModules() {
        final List<ModuleProxy> proxies = this.registry.getAllModuleProxies();
        final List<Module> result = new ArrayList<>(proxies.size());
        for (final ModuleProxy mp : proxies) {
            if (mp.getModuleName().isAddonModule()) {
                result.add(mp.getModule());
            }
        }
        return result;
    }

    /**
     * Find modules which degree of nature is different from Core Module.
     *
     * @return the list of Modules matching the filter
     */
    private List<Module> findAllNonCoreModules() {
        final List<ModuleProxy> proxies = this.registry.getAllModuleProxies();
        final List<Module> result = new ArrayList<>(proxies.size());
        for (final ModuleProxy moduleProxy : proxies) {
            if (!moduleProxy.getModuleName().isCoreModule()) {
                result.add(moduleProxy.getModule());
            }
        }
        return result;
    }

    /**
     * Update the loggers of all non core modules.
     */
    public void updateNonCoreModulesLoggers() {
        // Holding the registry monitor keeps registration and unregistration out while loggers are
        // updated. The nested synchronized getAllModuleProxies call re-enters the same monitor.
        synchronized (this.registry) {
            this.findAllNonCoreModules().forEach(ModuleLogger::updateLogger);
        }
    }

    /**
     * All enabled modules currently installed on EBX Repository registered on the Web container
     * (modules in error are skipped and logged).
     *
     * @return The list of modules, never <code>null</code>
     * @see #findAllModules()
     */
    public List<Module> findAllEnabledModules() {
        return this.findAllModules(null, true, true);
    }

    /**
     * All enabled modules currently installed on EBX Repository registered on the server and with
     * the modules sorted as specified.
     *
     * @param aComparator The ordering function for this sort
     * @return The sorted list of modules, never <code>null</code>
     * @see #findAllModules()
     */
    public List<Module> findAllEnabledModules(final Comparator<ModuleObjectOrProxy> aComparator) {
        return this.findAllModules(aComparator, true, true);
    }

    private List<Module> findAllModules(
            final Comparator<ModuleObjectOrProxy> aComparator,
            final boolean isEnabledOnly,
            final boolean isTolerantToExceptions) {
        // A null state means no state filter. findAllModules() passes false, so a module in error
        // makes it throw.
        final List<Module> list = this.registry.getModulesForState(
                isEnabledOnly ? ModuleProxy.State.ENABLED : null,
                isTolerantToExceptions);
        if (aComparator != null) {
            // Sorting the fresh list from getModulesForState leaves the registry untouched.
            list.sort(aComparator);
        }
        return list;
    }

    Module lookupModule_waitIfNecessary(final ModuleName aModuleName) {
        return this.registry.lookupModule_waitIfNecessary(aModuleName);
    }

    Module lookupModule_noWait(ModuleName aModuleName) {
        return this.registry.lookupModule_noWait(aModuleName);
    }

    /**
     * The root module (the root module from EBX Repository installed version).
     * <p>
     * All Modules depends implicitly on the root module.
     *
     * @return The module, never <code>null</code>
     * @throws EbxRuntimeException if the root module is not registered
     * @see #lookupModule(String)
     */
    public Module getModuleRoot() {
        if (this.orgRoot == null) {
            try {
                this.orgRoot = ModuleName.ROOT_NAME.resolve();
            } catch (final ModuleNotFoundException e) {
                final String msg =
                        "Module root [" + ModuleName.ROOT_NAME.getStringName() + "] not registered";
                VM.log.kernelError(msg);
                throw new EbxRuntimeException(msg, e);
            }
        }
        return this.orgRoot;
    }

    public void notifyRepositoryShutdown() {
        VM.log.kernelDebug("Notifying module registry for repository shutdown.");
        this.registry.notifyRepositoryShutdown();
    }

    ////////////////////////
    // Object (overrides) //
    ////////////////////////

    @Override
    public String toString() {
        final OToString oto = new OToString(this);
        oto.appendItem(this.toStringRegisteredModules());
        return oto.finishWithHashCode();
    }

    private String toStringRegisteredModules() {
        final List<ModuleProxy> allProxies = this.registry.getAllModuleProxies();
        // getAllModuleProxies returns a copy, so sorting it does not reorder the registry.
        allProxies.sort(ModuleHome.CompareModuleByNatureAndName);
        return allProxies.stream()
                .map(mp -> mp.getModuleName().getStringName())
                .collect(Collectors.joining(", "));
    }

}
