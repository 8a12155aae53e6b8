package com.valbenia.module;

import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.addon.AddonResourceBuilder;
import com.valbenia.addon.AddonResourceBuilderHelper;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.builtin.UsdRegistryOnBuiltIn;
import com.valbenia.ui.service.definition.module.UsdRegistryOnModule;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;

import java.util.EnumSet;
import java.util.Objects;

/**
 * This class provides more advanced module services registration methods such as :
 * <ol>
 * <li>Service group registration,
 * <li>The capacity to make the service available in
 * {@link com.valbenia.ui.service.definition.UsdReservedDisplayContext Reserved Display Context} and to
 * hide the service in the administration permission UI.
 * </ol>
 */
@EBXAddonAPI
public class ModuleServiceAdvancedRegistrationContext implements ModuleServiceRegistrationContext
{

  private final com.daldador.base.repository.Module module;

  public ModuleServiceAdvancedRegistrationContext(com.daldador.base.repository.Module aModule)
  {
    module = aModule;
  }

  /**
   * Protected so that subclasses can reach the module and its compiler.
   */
  protected com.daldador.base.repository.Module getModule()
  {
    return module;
  }

  @Override
  public String getModuleName()
  {
    return this.module.getModuleName().getStringName();
  }

  /**
   * Registers a service group.
   * 
   * @param aServiceGroupKey
   *          identifier for the group. The optional group name should match the current module name.
   * @param aLabel
   *          short label for the group displayed in the service navigation.
   * @param aDescription
   *          short description of the group displayed in the service list.
   */
  @Override
  public void registerServiceGroup(ServiceGroupKey aServiceGroupKey, UserMessage aLabel, UserMessage aDescription)
  {
    ModuleCompiler moduleCompiler = getModule().getCompiler();
    ModuleName currentModuleName = moduleCompiler.getModuleName();
    // The core module may register only built-in groups. Any other module must use a non-built-in
    // key whose module name equals its own.
    if (currentModuleName.isCoreModule())
    {
      if (!aServiceGroupKey.isBuiltInGroup())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service group '" + aServiceGroupKey.format() + "': " + "serviceGroupKey should be built-in.");
        return;
      }
    }
    else
    {
      if (aServiceGroupKey.isBuiltInGroup())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service group '" + aServiceGroupKey.format() + "': " + "wrong serviceGroupKey format.");
        return;
      }

      if (!aServiceGroupKey.getModuleName().equals(currentModuleName.getStringName()))
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service group '" + aServiceGroupKey.format() + "': " + "module name should match the current module.");
        return;
      }
    }

    UsdGroup aServiceGroup = new UsdGroup(aServiceGroupKey, aLabel, aDescription);
    module.getServiceRegistry().registerServiceGroupDefinition(aServiceGroup, moduleCompiler);
  }

  /**
   * <p>
   * Used to provide the services declared in the current module.
   * </p>
   * 
   * @param aUserServiceDeclaration
   * @param <S>
   * @param <T>
   */
  @Override
  public <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S, T> aUserServiceDeclaration)
  {
    ModuleCompiler moduleCompiler = getModule().getCompiler();

    // A null declaration fails here with NullPointerException, before any compilation error can be
    // reported.
    ServiceKey serviceKey = aUserServiceDeclaration.getServiceKey();
    ModuleName currentModuleName = moduleCompiler.getModuleName();
    if (currentModuleName.isCoreModule())
    {
      if (!serviceKey.isBuiltInService())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service '" + serviceKey.format() + "': " + "serviceKey should be built-in.");
        return;
      }
    }

    // For other modules
    else
    {
      // Non-core modules may use neither data-model identifier keys nor built-in keys. The key
      // must also carry the current module's name.
      if (serviceKey.isIdentifierInDataModel() || serviceKey.isBuiltInService())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service '" + serviceKey.format() + "': " + "wrong serviceKey format.");
        return;
      }

      if (!serviceKey.getModuleName().equals(currentModuleName.getStringName()))
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service '" + serviceKey.format() + "': " + "module name should match the current module.");
        return;
      }
    }

    this.module.getServiceRegistry().registerServiceDeclaration(aUserServiceDeclaration, moduleCompiler);
  }

  /**
   * Allow the user service declaration to declare whether or not it is available in the reserved display context
   * and if it should appear in the remaining permission UI. The service is not enabled for all compatible natures.
   * 
   * @param aUserServiceDeclaration
   *          the declared service
   * @param isAvailableInReservedDisplayContext
   *          is the declared service available in a reserved display context ?
   *          Value set to true means that the service will be available in reserved display context.
   * @param showInPermissionUI
   *          does the declared service show up in the remaining permission UI ?
   */
  public final <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S, T> aUserServiceDeclaration,
                                                                                                    boolean isAvailableInReservedDisplayContext, boolean showInPermissionUI)
  {
    // Same as the four-argument form, with enableForAllCompatibleNatures set to false.
    registerUserService(aUserServiceDeclaration, isAvailableInReservedDisplayContext, showInPermissionUI, false);
  }

  /**
   * Allow the user service declaration to declare whether or not it is available in the reserved display context
   * and if it should appear in the remaining permission UI.
   * 
   * @param aUserServiceDeclaration
   *          the declared service
   * @param isAvailableInReservedDisplayContext
   *          is the declared service available in a reserved display context ?
   *          Value set to true means that the service will be available in reserved display context.
   * @param showInPermissionUI
   *          does the declared service show up in the remaining permission UI ?
   * @param enableForAllCompatibleNatures
   *          if true, then the service will also be enabled for all the compatible natures.
   */
  public final <S extends EntitySelection, T extends ActivationContext<S>> void registerUserService(UserServiceDeclaration<S, T> aUserServiceDeclaration,
                                                                                                    boolean isAvailableInReservedDisplayContext, boolean showInPermissionUI,
                                                                                                    boolean enableForAllCompatibleNatures)
  {
    // There are three branches: core module, add-on module, and any other module. Other modules
    // always get a compilation error and nothing is registered.
    ModuleCompiler moduleCompiler = getModule().getCompiler();

    ServiceKey serviceKey = aUserServiceDeclaration.getServiceKey();
    // For the core module
    if (moduleCompiler.getModuleName().isCoreModule())
    {
      if (!serviceKey.isBuiltInService())
      {
        String message = "Error while registering service '" + serviceKey.format() + "': " + "serviceKey should be built-in.";
        moduleCompiler.addSpecificCompilationError(message);
        return;
      }

      // The cast requires the core module's registry to be a UsdRegistryOnBuiltIn. Any other
      // registry type throws ClassCastException.
      UsdRegistryOnBuiltIn builtInServiceRegistry = (UsdRegistryOnBuiltIn) module.getServiceRegistry();
      // true maps to every reserved display context and false to none; no subset of contexts can
      // be chosen here.
      builtInServiceRegistry.registerBuiltInServiceDeclaration(aUserServiceDeclaration, isAvailableInReservedDisplayContext ? EnumSet.allOf(UsdReservedDisplayContext.class)
                                                                                                                            : EnumSet.noneOf(UsdReservedDisplayContext.class),
                                                               showInPermissionUI, enableForAllCompatibleNatures, moduleCompiler);
    }

    // For the core addon modules
    else if (moduleCompiler.getModuleName().isAddonModule())
    {
      // In this branch the key's module name is not compared with the current module, as it is in
      // the one-argument form.
      if (serviceKey.isBuiltInService() || serviceKey.isIdentifierInDataModel())
      {
        String message = "Error while registering service '" + serviceKey.format() + "': " + "serviceKey is not a module service key.";
        moduleCompiler.addSpecificCompilationError(message);
        return;
      }

      UsdRegistryOnModule moduleServiceRegistry = (UsdRegistryOnModule) module.getServiceRegistry();
      // enableForAllCompatibleNatures is not passed to the module registry, so it takes effect
      // only for the core module.
      moduleServiceRegistry.registerServiceDeclaration(aUserServiceDeclaration, isAvailableInReservedDisplayContext ? EnumSet.allOf(UsdReservedDisplayContext.class)
                                                                                                                     : EnumSet.noneOf(UsdReservedDisplayContext.class),
                                                       showInPermissionUI, moduleCompiler);
    }

    // For other modules
    else
    {
      String message = "Error while registering service '" + serviceKey.format() + "': " + "advanced registration of service is not available for custom modules.";
      moduleCompiler.addSpecificCompilationError(message);
    }

  }

  /**
   * Registers a {@link UserServiceExtensionDeclaration}.
   * 
   * @param aUserServiceExtensionDeclaration
   *          A service extension declaration.
   */
  @Override
  public void registerUserServiceExtension(UserServiceExtensionDeclaration aUserServiceExtensionDeclaration)
  {
    ModuleCompiler moduleCompiler = getModule().getCompiler();

    ServiceKey serviceKey = aUserServiceExtensionDeclaration.getServiceKey();
    ModuleName currentModuleName = moduleCompiler.getModuleName();

    // For the core module
    if (currentModuleName.isCoreModule())
    {
      // Same key rules as the one-argument registerUserService: built-in keys for the core module,
      // and own-module non-built-in keys for every other module.
      if (!serviceKey.isBuiltInService())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service '" + serviceKey.format() + "': " + "serviceKey should be built-in.");
        return;
      }
    }

    // For other modules
    else
    {
      if (serviceKey.isIdentifierInDataModel() || serviceKey.isBuiltInService())
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service extension '" + serviceKey.format() + "': " + "wrong serviceKey format.");
        return;
      }

      if (!serviceKey.getModuleName().equals(currentModuleName.getStringName()))
      {
        moduleCompiler.addSpecificCompilationError("Error while registering service '" + serviceKey.format() + "': " + "module name should match the current module.");
        return;
      }
    }
    this.module.getServiceRegistry().registerServiceExtensionDeclaration(aUserServiceExtensionDeclaration, moduleCompiler);

  }

  /**
   * Register an {@link AddonResourceBuilder}.
   */
  public void registerResourceBuilder(AddonResourceBuilder aResourceBuilder)
  {
    // A null builder throws NullPointerException before anything is registered. The builder is
    // stored under the module's string name.
    AddonResourceBuilderHelper.register(getModuleName(), Objects.requireNonNull(aResourceBuilder));
  }

}
