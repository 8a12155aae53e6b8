/*
 * A module-owned service built from a programmatic user service declaration. The declaration,
 * selection type, computed web component declaration and reserved display contexts are passed to
 * the shared base class. This class adds the owning module, taken from the module compiler at
 * construction, and a flag for availability in permissions. The short constructor defaults to no
 * reserved display contexts and to being available in permissions. All state is fixed once
 * construction ends.
 */
package com.valbenia.ui.service.definition.module;

import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.repository.ModuleName;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.internal.ComputedWebComponentDeclaration;

import java.util.EnumSet;

public final class UsdModuleServiceAPI<S extends EntitySelection> extends UsdServiceAPI<S> implements UsdModuleService
{
    private final ModuleName moduleName;
    private final boolean    isAvailableInPermission;

    public UsdModuleServiceAPI(
            final UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
            final EntitySelectionType aComputedSelectionType,
            final ComputedWebComponentDeclaration aComputedWebComponentDeclaration,
            final EnumSet<UsdReservedDisplayContext> availabilityInReservedDisplayContext,
            final boolean isAvailableInPermission,
            final ModuleCompiler aModuleCompiler)
    {
        super(aUserServiceDeclaration,aComputedSelectionType,aComputedWebComponentDeclaration,availabilityInReservedDisplayContext,aModuleCompiler);
        // The module name is read from the compiler once, at construction, and kept.
        this.moduleName = aModuleCompiler.getModuleName();
        this.isAvailableInPermission = isAvailableInPermission;
    }

    
    /**
     * Convenience form: an empty reserved-context set and availability in permissions set to true.
     */
    public UsdModuleServiceAPI(
            UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
            EntitySelectionType aComputedSelectionType,
            ComputedWebComponentDeclaration aComputedWebComponentDeclaration,
            ModuleCompiler aModuleCompiler)
    {
        this(aUserServiceDeclaration,aComputedSelectionType,aComputedWebComponentDeclaration,
                EnumSet.noneOf(UsdReservedDisplayContext.class), 
                true, aModuleCompiler);
    }

    
    @Override
    public boolean isModuleService()
    {
        // Always true, since every instance belongs to a module.
        return true;
    }

    @Override
    public ModuleName getModuleName()
    {
        return this.moduleName;
    }

    @Override
    public boolean isAvailableInPermission()
    {
        // True unless the full constructor was given false.
        return this.isAvailableInPermission;
    }

}
