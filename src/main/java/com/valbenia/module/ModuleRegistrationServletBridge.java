/*
 * Gives static access to a registration servlet's module name.
 */
package com.valbenia.module;

import com.daldador.base.repository.ModuleName;

public class ModuleRegistrationServletBridge {

    public static ModuleName getModuleName(ModuleRegistrationServlet servlet) {
        return servlet.getModuleName();
    }
}
