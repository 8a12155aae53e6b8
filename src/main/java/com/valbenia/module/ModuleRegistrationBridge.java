/*
 * Reads the module name from a ModuleRegistration by checking which of the two base classes it
 * extends, servlet first. Any other implementation throws IllegalArgumentException.
 */
package com.valbenia.module;

import com.daldador.base.repository.ModuleName;

public final class ModuleRegistrationBridge
{
  public static ModuleName getModuleName(ModuleRegistration aModuleRegistration) {
      if (aModuleRegistration instanceof ModuleRegistrationServlet) {
          return ((ModuleRegistrationServlet)aModuleRegistration).getModuleName();
      } else if (aModuleRegistration instanceof ModuleRegistrationListener) {
          // For a listener this is null until contextInitialized has set it.
          return ((ModuleRegistrationListener)aModuleRegistration).getModuleName();
      } else {
          throw new IllegalArgumentException("The provided " + aModuleRegistration + " is not one of types [" + ModuleRegistrationServlet.class.getName() + ", " + ModuleRegistrationListener.class.getName() + "]");
      }
  }
}
