package com.valbenia.module;

import com.valbenia.addon.ModuleInitializedAdvancedContext;
import com.valbenia.build.EBXAddonAPI;

/**
 * The complete customization interface to handle the registration
 * of a module.
 *
 * <p>Although this interface allows you to customize the registration behavior,
 * advanced integrators should rather
 * use {@link ModuleRegistrationAdvancedListener} or {@link ModuleRegistrationAdvancedServlet} instead.
 *
 */
@EBXAddonAPI
public interface ModuleRegistrationForAdvancedIntegration
{
  /**
   * Called once the module has been fully initialized.
   *
   * @param aContext
   *          The context that provides access to specific operations on
   *          initialization
   *
   */
  default void handleInitializedAdvanced(ModuleInitializedAdvancedContext aContext)
  {
    // Nothing
  }
}
