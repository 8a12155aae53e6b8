package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.module.ModuleRegistrationAdvancedListener;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;
import com.valbenia.module.ModuleServiceRegistrationContext;
import com.valbenia.module.UIModuleRegistry;
import com.valbenia.service.OperationException;
import com.valbenia.service.ServiceKey;

import java.util.List;
import java.util.Map;

/**
 * The Main entry point class for add-on registration in the platform.
 *
 * @see com.valbenia.addon.AddonRegistration
 * @see com.valbenia.module.ModuleRegistrationListener
 */
@EBXAddonAPI
public abstract class AddonRegistrationListener
  extends
    ModuleRegistrationAdvancedListener
  implements
    AddonRegistration
{
  /**
   * Protected, so instances exist only through an add-on subclass.
   */
  protected AddonRegistrationListener()
  {
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.valbenia.module.ModuleRegistrationListener#performAdditionalChecksAndInitialization
   * (com.daldador.base.repository.ModuleName)
   */
  @Override
  protected final boolean performAdditionalChecksAndInitialization(ModuleName aModuleName)
  {
    // Register the UI.
    UIModuleRegistry.register(
      aModuleName,
      this.getExternalRequireJSLib(aModuleName),
      this.getReactServiceAssociatedWithUserService(aModuleName));
    // The UI is registered before the checks, so it stays registered even when they fail. Step 2
    // runs only if step 1 succeeded.
    boolean checkOK =
      AddonRegistrationUtils.performAdditionalChecksAndInitialization_step1(aModuleName, this);

    return checkOK
      && AddonRegistrationUtils.performAdditionalChecksAndInitialization_step2(aModuleName, this);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.valbenia.module.ModuleRegistrationAdvancedListener#handleServiceRegistration
   * (com.valbenia.module.ModuleServiceRegistrationContext)
   */
  @Override
  public final void handleServiceRegistration(ModuleServiceRegistrationContext aContext)
  {
    // Final: the incoming context is cast to the advanced type, and add-ons override
    // handleServiceAdvancedRegistration instead.
    handleServiceAdvancedRegistration((ModuleServiceAdvancedRegistrationContext) aContext);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.valbenia.addon.AddonRegistration#handleRepositoryStart(com.valbenia.module
   * .RepositoryStartContext)
   */
  @Override
  public final void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext)
    throws OperationException
  {
    // Final, so startup always goes through AddonRegistrationUtils with the AddonModuleName
    // resolved from this registration.
    AddonRegistrationUtils.handleRepositoryStartup(this, this.getModuleNameAsProgrammaticallyDefined(), aContext);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.addon.AddonRegistration#handleRepositoryStop()
   */
  @Override
  public final void handleRepositoryShutdown()
  {
    // Final, so shutdown always goes through AddonRegistrationUtils with the same resolved name.
    AddonRegistrationUtils.handleRepositoryShutdown(this, this.getModuleNameAsProgrammaticallyDefined());
  }

  // metadata
  /**
   * Returns the major minor version of this addon. <br>
   * For example: 1.0, or 4.2, etc...
   *
   * @return the major.minor version
   * @see com.valbenia.addon.AddonRegistration
   */
  public final String getAddonMajorMinorVersion()
  {
    // Version metadata is derived by AddonRegistrationUtils and is final, so every add-on computes
    // it the same way.
    return AddonRegistrationUtils.getAddonMajorMinorVersion(this);
  }

  @Override
  public final String getAddonPublicRelease()
  {
    return AddonRegistrationUtils.getAddonPublicRelease(this);
  }

  @Override
  public final String getAddonFullVersion()
  {
    return AddonRegistrationUtils.getAddonFullVersion(this);
  }

  public final String getAddonNameWithFullVersion()
  {
    return AddonRegistrationUtils.getAddonNameWithFullVersion(this);
  }

  public final String getAddonBuildTag()
  {
    return AddonRegistrationUtils.getAddonBuildTag(this);
  }

  // Module Infos
  /**
   * Used internally to be able to modify the AddonModuleName
   */
  protected final AddonModuleName getModuleNameAsProgrammaticallyDefined()
  {
    // Resolved again on each call through ModuleName.forString; the cast fails if the name is not
    // an AddonModuleName.
    return AddonModuleBridge.getAddonModuleNameAsProgrammaticallyDefined(this);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.valbenia.addon.AddonDefinition#getAddonName()
   */
  @Override
  public final String getAddonName()
  {
    // The name without the "ebx-addon-" prefix.
    return this.getModuleNameAsProgrammaticallyDefined().getAddonName();
  }

  /**
   * Project name is the source project name of the module which has built the add-on
   *
   * @return The source project name of the addon
   */
  public final String getAddonProjectName()
  {
    return this.getModuleNameAsProgrammaticallyDefined().getAddonProjectName();
  }

  /**
   * External RequireJS library for the UI
   *
   * @param aModuleName
   *          The name of the module
   * @return <code>null</code> by default.
   */
  public Map<String, String> getExternalRequireJSLib(ModuleName aModuleName)
  {
    // Called during registration, before the checks run; null means no external RequireJS
    // libraries.
    return null;
  }

  /**
   * Map service with ReactService for the UI
   *
   * @param aModuleName
   *          The name of the module
   * @return <code>null</code> by default.
   */
  public Map<ServiceKey, List<ServiceKey>> getReactServiceAssociatedWithUserService(
    ModuleName aModuleName)
  {
    // Null means no user service is mapped to React services.
    return null;
  }
}
