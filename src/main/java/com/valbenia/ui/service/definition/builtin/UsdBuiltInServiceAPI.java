/*
 * Wraps a compiled user service declaration as a built-in service that is tied to the root module
 * and never reported as a module service. Two flags, set at construction and never changed, decide
 * whether the service appears in permissions and whether super nature is allowed. The full
 * constructor takes these choices from UsdRegistryOnBuiltIn.registerBuiltInServiceDeclaration. The
 * short constructor, used by compileServiceDeclaration, fills in defaults.
 */
package com.valbenia.ui.service.definition.builtin;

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

public final class UsdBuiltInServiceAPI<S extends EntitySelection> extends UsdServiceAPI<S> implements UsdBuiltInService
{
  private final boolean isAvailableInPermission;
  private final boolean isSuperNatureAllowed;
  
  public UsdBuiltInServiceAPI(
    UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
    EntitySelectionType aComputedSelectionType, 
    ComputedWebComponentDeclaration aComputedWebComponentDeclaration,
    EnumSet<UsdReservedDisplayContext> availabilityInReservedDisplayContext,
    boolean isAvailableInPermission,
    boolean isSuperNatureAllowed,
    ModuleCompiler aModuleCompiler)
  {
    super(aUserServiceDeclaration, aComputedSelectionType, aComputedWebComponentDeclaration, availabilityInReservedDisplayContext, aModuleCompiler);
    this.isAvailableInPermission = isAvailableInPermission;
    this.isSuperNatureAllowed = isSuperNatureAllowed;
  }
  
  public UsdBuiltInServiceAPI(
    UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
    EntitySelectionType aComputedSelectionType, 
    ComputedWebComponentDeclaration aComputedWebComponentDeclaration,
    ModuleCompiler aModuleCompiler)
  {
    // The defaults are every reserved display context, shown in permissions, and super nature not
    // allowed.
    this(aUserServiceDeclaration, aComputedSelectionType, aComputedWebComponentDeclaration, EnumSet.allOf(UsdReservedDisplayContext.class), true, false, aModuleCompiler);
  }

  @Override
  public boolean isModuleService()
  {
    return false;
  }

  @Override
  public ModuleName getModuleName()
  {
    // Always the root module, whichever module compiler built the service.
    return ModuleName.ROOT_NAME;
  }
  
  @Override
  public boolean isAvailableInPermission()
  {
    return isAvailableInPermission;
  }
  
  public final boolean isSuperNatureAllowed()
  {
    return this.isSuperNatureAllowed;
  }
}
