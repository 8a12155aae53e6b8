package com.valbenia.module;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXAddonAPI;

/**
 * A servlet context listener whose registration is advanced. This listener does
 * not provide any services by default.
 * Use this class instead of {@link ModuleRegistrationServlet} if you need to
 * access other EBX
 * services when performing additional checks and initialization.
 * Do NOT use this class if you are only concerned with registering the services
 * that this listener provides.
 *
 * <p>
 * Directly implementing the interface {@link ModuleRegistration} within your
 * class will be taken into account by the registration engine.
 * <p>
 * Note however that this class can not be instantiated directly.
 *
 * @see ModuleRegistrationListener
 */
@EBXAddonAPI
public abstract class ModuleRegistrationAdvancedServlet extends ModuleRegistrationServlet
    implements ModuleRegistrationForAdvancedIntegration
{
  protected ModuleRegistrationAdvancedServlet()
  {
    super();
  }

  /**
   * Additional methods that you need to perform on initialization.
   *
   * <p>
   * For any module, you need to override this method and return <tt>false</tt> if
   * you want EBX to stop the
   * loading of very module.
   *
   * @return <tt>true</tt> if the servlet should be registered, <tt>false</tt>
   *         otherwise.
   *
   * @param aModuleName the name of the module associated to that listener
   *
   */
  protected boolean performAdditionalChecksAndInitialization(ModuleName aModuleName)
  {
    // The default accepts the module; override it to return false to stop the module from loading.
    return true;
  }

  /**
   * Final so subclasses hook into module initialization only through
   * performAdditionalChecksAndInitialization, whose result is returned unchanged.
   */
  @Override
  final boolean onModuleInit(ModuleName aModuleName)
  {
    return performAdditionalChecksAndInitialization(aModuleName);
  }

  /**
   * Final and empty, so subclasses cannot contribute data model extensions through this method.
   */
  public final void handleDataModelExtensionRegistration(
      ModuleDataModelExtensionRegistrationContext aContext)
  {
    // Nothing
  }
}
