/*
 * Registers a web application through ModulesRegister and returns the resulting module's name, or
 * null when registration yields no module.
 */
package com.daldador.base.repository;

import com.valbenia.module.ModuleRegistrationServlet;

import javax.servlet.ServletConfig;

public final class ModuleRegistrationServletInsider {

	public static ModuleName registerWebApp(ModuleRegistrationServlet registrationServlet, ServletConfig cfg)
	{
	  RegisteredModule result = ModulesRegister.registerWebApp(registrationServlet, cfg);
	  if (result == null)
	    return null;
	  return result.getModuleName();
	}
}
