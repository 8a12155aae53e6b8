/*
 * Lets a subclass decide per module whether a module is allowed by overriding isAllowed, which
 * allows all by default.
 */
package com.valbenia.module;

import com.daldador.base.repository.ModuleName;

public abstract class ModuleRegistrationExtendedServlet extends ModuleRegistrationServlet {

    protected ModuleRegistrationExtendedServlet() {

    }

    protected boolean isAllowed(ModuleName moduleName) {
        return true;
    }

    /**
     * Final, package-visible entry point that defers to the overridable isAllowed.
     */
    final boolean isModuleAllowed(ModuleName moduleName) {
        return isAllowed(moduleName);
    }
}
