/*
 * Keeps one proxy per module name and answers lookups, waiting in a servlet container for modules
 * that register asynchronously. Registration and unregistration run under the instance monitor,
 * reset the resources of a compiled module being replaced or removed, and keep the not-found set
 * in step. A lookup that misses polls every SLEEP_TIME ms until the module appears, the repository
 * boot thread reports done, the cloud try budget runs out, or shutdown is flagged. A failed wait
 * adds the name to the not-found set, so later lookups of that name return null at once until it
 * registers.
 */
package com.daldador.base.repository;

import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;
import com.valbenia.dataservices.impl.DscRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class ModuleHomeRegistry {

    // 500 ms of sleep time between checks.
    private static final int SLEEP_TIME = 500;

    /**
     * Guarded by the instance monitor through the synchronized methods; a put under an existing
     * name replaces the previous proxy.
     */
    private final Map<ModuleName, ModuleProxy> moduleProxies = new HashMap<>();

    // Modules for which we know registration will not happen:
    // unregistered, or registration wait ended without finding them
    private final Set<ModuleName> moduleNotFound = new HashSet<>();

    // Represent the time when the registry received its first
    // module registration or first waited for one.
    private Long webAppsInitStartTimeMillis;

    // Set to true once the repository is shut down; stops waiting for module registration.
    private final AtomicBoolean isRepositoryShutdown = new AtomicBoolean(false);

    /**
     * The wait loop reads this flag once per pass, so a waiter stops after at most one more sleep
     * and lookup.
     */
    void notifyRepositoryShutdown() {
        this.isRepositoryShutdown.set(true);
    }

    // Package private API

    synchronized void unregisterModule(final ModuleProxy aModuleProxy, final Logger aLogger) {
        final ModuleName moduleName = aModuleProxy.getModuleName();

        final ModuleProxy registeredProxy = this.lookupProxy_noWait(moduleName);

        // This will unregister the web services created by the module to be unregistered.
        final DscRegistry dscRegistry = DscRegistry.getInstance();
        // Runs whether or not a proxy is registered under this name.
        dscRegistry.unregisterWebServicesForModule(moduleName);
        // Only a compiled proxy has a module whose resources and subscriptions need releasing.
        if (registeredProxy != null && registeredProxy.isCompiled()) {
            final Module compiledModule = registeredProxy.getModule();

            compiledModule.resetAssociatedResources(aLogger);

            // Unsubscribe event subscribers and publishers so that they do not
            // conflict with a future registration of the same module.
            compiledModule.unregisterAllEventSubscribers();
            compiledModule.unregisterAllEventPublishers();

            // Same for staging services
            compiledModule.unregisterAllStagingServices();
        }

        if (registeredProxy != null) {
            // The proxy is disabled before removal, so anyone still holding it sees it as no
            // longer enabled.
            registeredProxy.setDisabledState();
            this.moduleProxies.remove(moduleName);
        }

        synchronized (this.moduleNotFound) {
            // Recorded even when nothing was registered, so a later waiting lookup of this name
            // returns null without polling.
            this.moduleNotFound.add(moduleName);
        }

        if (registeredProxy != null) {
            aLogger.addLogMessage("Unregistered module [" + moduleName.getStringName() + "].");
        }
    }

    synchronized void registerModule(final ModuleProxy aModuleProxy, final Logger aLogger) {
        final ModuleName moduleName = aModuleProxy.getModuleName();
        final String moduleNameStr = moduleName.getStringName();
        // Checked before anything changes, so a module listed as undeployed leaves the map
        // untouched and is only logged.
        if (isModuleDeclaredNotDeployed(moduleNameStr)) {
            VM.log.kernelError("Trying to register module ["
                    + moduleNameStr
                    + "], but it has been declared as not deployed (see property ebx.module.undeployedModules)."
                    + TextUtils.LINE_SEPARATOR
                    + "Consequently, this module will not be registered. This deployment inconsistency should be corrected.");
            return;
        }
        // Runs before the map is touched; if it throws, any previous proxy stays registered.
        aModuleProxy.checkForRegisterModule();
        final ModuleProxy registeredProxy = this.lookupProxy_noWait(moduleName);
        // The replaced module's resources are reset before the new proxy takes its place.
        if (registeredProxy != null && registeredProxy.isCompiled()) {
            registeredProxy.getModule().resetAssociatedResources(aLogger);
        }
        this.moduleProxies.put(moduleName, aModuleProxy); // Also works for replace.

        // Clearing the name lets future lookups wait for it again if it is later removed.
        synchronized (this.moduleNotFound) {
            this.moduleNotFound.remove(moduleName);
        }

        // Set only once, by the first registration or first wait; computeNumberOfTries measures
        // the cloud deadline from it.
        if (this.webAppsInitStartTimeMillis == null) {
            this.webAppsInitStartTimeMillis = System.currentTimeMillis();
        }

        if (registeredProxy == null) {
            aLogger.addLogMessage("Registered module [" + moduleNameStr + "].");
        } else {
            aLogger.addLogMessage("Replaced module [" + moduleNameStr + "].");
        }
        if (aModuleProxy.isRootModule()) {
            aLogger.addLogMessage("Module [" + moduleNameStr + "] is root module.");
        }

        // The manifest is refreshed only after the proxy is visible in the map.
        aModuleProxy.getManifest().updateFromManifestFile();
    }

    synchronized List<ModuleProxy> getAllModuleProxies() {
        // Returns a copy, so callers can sort or iterate it without holding the lock.
        return new ArrayList<>(this.moduleProxies.values());
    }

    /**
     * A null state selects every proxy. With isTolerantToExceptions true, a module whose getModule
     * throws ModuleDefinitionException is logged and left out; otherwise the exception escapes and
     * no list is returned.
     */
    synchronized List<Module> getModulesForState(
            final ModuleProxy.State aState,
            final boolean isTolerantToExceptions) {
        final List<Module> result = new ArrayList<>(this.moduleProxies.size());
        for (final ModuleProxy mp : this.moduleProxies.values()) {
            if (aState != null && mp.getState() != aState) {
                continue;
            }
            try {
                result.add(mp.getModule());
            } catch (final ModuleDefinitionException mde) {
                if (isTolerantToExceptions) {
                    VM.log.kernelError(
                            "Module '" + mp.getModuleName().getStringName() + "' is in error.",
                            mde);
                    continue;
                }
                throw mde; // Propagate.
            }
        }
        return result;
    }

    Module lookupModule_noWait(final ModuleName aModuleName) {
        // Only the map read is synchronized; getModule is called outside the lock.
        final ModuleProxy mp = this.lookupProxy_noWait(aModuleName);
        if (mp == null) {
            return null; // Not found.
        }
        return mp.getModule(); // Fail fast if something is wrong.
    }

    private synchronized ModuleProxy lookupProxy_noWait(final ModuleName aModuleName) {
        return this.moduleProxies.get(aModuleName);
    }

    Module lookupModule_waitIfNecessary(final ModuleName aModuleName) {
        final Module module = this.lookupModule_noWait(aModuleName);
        if (module != null) {
            return module;
        }
        // A name known not to register returns null without any wait.
        synchronized (this.moduleNotFound) {
            if (this.moduleNotFound.contains(aModuleName)) {
                return null; // Known not to be registered: no wait.
            }
        }
        final Module waitedModule = this.lookupModule_waitIfRequired(aModuleName);
        if (waitedModule != null) {
            return waitedModule;
        }
        return null;
    }

    private Module lookupModule_waitIfRequired(final ModuleName aModuleName) {
        final VM.Mode mode = VM.getMode();
        // Outside a servlet container no module registers later, so a miss is final.
        if (!mode.isServletContainer()) {
            VM.log.kernelWarn("Module [" + aModuleName.getStringName() + "] not found (no asynchronous registration expected for mode " + mode.getLabel() + ").");
            return null;
        }

        if (this.webAppsInitStartTimeMillis == null) {
            this.webAppsInitStartTimeMillis = System.currentTimeMillis();
        }

        int increment = 0;

        final boolean isModuleRoot = ModuleName.ROOT_NAME.equals(aModuleName);
        final String moduleNameStr = aModuleName.getStringName();

        // The -1 is never compared, because isCloudTimeout also requires cloud mode.
        final int numberOfTriesForCloud = VM.isCloudSDG() ? computeNumberOfTries() : -1;

        while (true) {

            // For a non-root name listed as undeployed this returns null on the first pass; for
            // the root the listing is refused, logged on each pass, and waiting goes on.
            if (isModuleDeclaredNotDeployed(moduleNameStr, isModuleRoot)) {
                return null;
            }

            // Stop waiting once the repository boot is done, on cloud timeout, or on shutdown.
            final boolean isBootThreadStatusDoneOrGreater = CfRepositoryBootThread.isStatusDoneOrGreater();
            // With a budget of 100 tries the loop breaks when increment reaches 101, after 101
            // sleeps of 500 ms, about 50.5 s.
            final boolean isCloudTimeout = VM.isCloudSDG() && increment > numberOfTriesForCloud;

            // Reaching any stop condition falls through to record the name as not found.
            if (isBootThreadStatusDoneOrGreater || isCloudTimeout || this.isRepositoryShutdown.get()) {
                break;
            }

            ++increment;
            this.logWaitForModuleRegistration(moduleNameStr, isModuleRoot, increment);

            ThreadUtils.sleepCatchingInterrupt(SLEEP_TIME);

            // Checked right after each sleep, so a module registered during the wait is returned
            // on the next pass.
            final Module module = this.lookupModule_noWait(aModuleName);
            if (module != null) {
                return module;
            }
        }

        synchronized (this.moduleNotFound) {
            // Prevent waiting for registration on next call:
            this.moduleNotFound.add(aModuleName);
        }
        VM.log.kernelError("Module [" + aModuleName.getStringName() + "] not found, home class loader is: " + TextUtils.LINE_SEPARATOR + this.getClass().getClassLoader());
        return null;
    }

    private boolean isModuleDeclaredNotDeployed(final String aModuleName, final boolean isModuleRoot) {
        if (this.isModuleDeclaredNotDeployed(aModuleName) ) {
            if (isModuleRoot) {
                VM.log.kernelError("Module [" + aModuleName + "] can not be declared as not deployed (see property ebx.module.undeployedModules).");
                return false;
            } else {
                VM.log.kernelWarn("Module ["
                        + aModuleName
                        + "] has been declared as not deployed (see property ebx.module.undeployedModules). "
                        + TextUtils.LINE_SEPARATOR
                        + "Data models using this module will be in compilation errors.");
                return true;
            }
        }
        return false;
    }

    private boolean isModuleDeclaredNotDeployed(final String aModuleName) {
        // See ebx.properties.
        final Set<String> notDeployedModules = VM.getTechnicalSettings().getUndeployedModules();
        return notDeployedModules.contains(aModuleName);
    }

    private void logWaitForModuleRegistration(final String aModuleName, final boolean isModuleRoot, final int anIncrement) {
        // With SLEEP_TIME at 500 ms, every 8th try logs once per 4 s, and every 40th adds the
        // property hint once per 20 s, except for the root module or in cloud mode; at try 40 both
        // apply.
        if (anIncrement % 8 == 0) { // Warn repeatedly, but not too much.
            String msg = "Module [" + aModuleName + "] not yet registered, waiting...";
            if (!isModuleRoot && !VM.isCloudSDG()) {
                if (anIncrement % 40 == 0) {
                    // Hint at the property only from time to time.
                    msg +=
                            TextUtils.LINE_SEPARATOR
                                    + "If the module [" + aModuleName + "] is not deployed, then update the property [ebx.module.undeployedModules] in ebx.properties file.";
                }
            }
            VM.log.kernelWarn(msg);
        }
    }

    /**
     * Called only after the start time has been set, so the unboxing cannot meet null. With a 60 s
     * setting and the start 10 s ago, 50000 ms remain and the budget is 100 tries; once the
     * deadline has passed it is 4, giving 5 sleeps of about 2.5 s.
     */
    private int computeNumberOfTries() {
        final int timeInSecondsForModuleRegistration = VM.getTechnicalSettings().getTimeInSecondsForModuleRegistration();
        final long endOfModuleRegistration = this.webAppsInitStartTimeMillis +( ( long ) timeInSecondsForModuleRegistration * 1000);
        final long now = System.currentTimeMillis();
        if (now < endOfModuleRegistration) {
            return ( int ) (endOfModuleRegistration - now) / SLEEP_TIME;
        }
        // Registration time already elapsed: 4 more tries.
        return 4;
    }

}
