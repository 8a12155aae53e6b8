package com.valbenia.module;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

/**
 * A servlet context listener whose registration is advanced. This listener does
 * not provide any services by default.
 * Use this class instead of {@link ModuleRegistrationListener} if you need to
 * access other EBX
 * services when performing additional checks and initialization.
 * Do NOT use this class if you are only concerned with registering the services
 * that this listener provides.
 *
 * <p>
 * Directly implementing the interface
 * {@link ModuleRegistrationForAdvancedIntegration} within your
 * class will be taken into account by the registration engine.
 * <p>
 * Note however that this class can not be instantiated directly.
 *
 * @see ModuleRegistrationServlet
 */
@EBXInternalAPI
public abstract class ModuleRegistrationAdvancedListener extends ModuleRegistrationListener
    implements ModuleRegistrationForAdvancedIntegration
{
  /**
   * Protected so the class is used only by subclassing. The super constructor checks mail
   * availability against the module class loader.
   */
  protected ModuleRegistrationAdvancedListener()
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
   * @return <tt>true</tt> if the listener should be registered, <tt>false</tt>
   *         otherwise.
   *
   * @param aModuleName the name of the module associated to that listener
   *
   */
  protected boolean performAdditionalChecksAndInitialization(ModuleName aModuleName)
  {
    return true;
  }

  /**
   * Final so subclasses customize only through performAdditionalChecksAndInitialization.
   * ModuleRegistrationListener.contextInitialized unregisters and disables the module when this
   * returns false or throws a RuntimeException.
   */
  @Override
  final boolean onModuleInit(ModuleName aModuleName)
  {
    return performAdditionalChecksAndInitialization(aModuleName);
  }
}
