/*
 * Contract for user services owned by a module. On top of the general service contract, each one
 * is set up with a root compiler and reports its module name.
 */
package com.valbenia.ui.service.definition.module;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;

@EBXInternalAPI
public interface UsdModuleService extends UsdService
{
    void setupService(RootThreadSafeCompiler aCompiler);

    @Override
    public ModuleName getModuleName();
}
