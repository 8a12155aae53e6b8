package com.valbenia.module;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * <p>
 * The complete customization interface to handle the registration of a module.
 * <p>
 * This registration is a custom contract, representing all the contribution kinds to the program.
 * When implementing this interface, you can overload any of the contribution that will be taken into account
 * by the platform.
 *
 * @see ModuleRegistrationServlet
 * @see ModuleRegistrationListener
 */
@EBXPublicAPI
public interface ModuleRegistration
{
  /**
   * Every callback has an empty default, so implementers override only the contributions they
   * provide.
   */
  default void handleServiceRegistration(ModuleServiceRegistrationContext aContext)
  {
    // Nothing
  }

  default void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext)
      throws OperationException
  {
    // Nothing
  }

  /**
   * Called from ModuleRegistrationListener.contextDestroyed before the module is unregistered and
   * its node modifiers and extensions are removed.
   */
  default void destroyBeforeUnregisterModule()
  {
    // Nothing
  }

  /** Callback when the Ebx repository is shutdown. */
  default void handleRepositoryShutdown()
  {
    // Nothing
  }

  default void handleSearchRegistration(ModuleSearchRegistrationContext aContext) {
    // Nothing
  }

}
