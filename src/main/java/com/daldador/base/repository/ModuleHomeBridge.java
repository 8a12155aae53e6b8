package com.daldador.base.repository;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * Public access to the module lookup of the {@link ModuleHome} instance.
 */
@EBXInternalAPI
public final class ModuleHomeBridge {

    /**
     * Direct access to {@link ModuleHome#lookupModule_noWait(ModuleName)}.
     */
    public static Module lookupModule_noWait(final ModuleName aModuleName) {
        // Exposes the package-private no-wait lookup of the VM-wide ModuleHome; never waits for
        // registration.
        return VM.moduleHome.lookupModule_noWait(aModuleName);
    }
}
