package com.daldador.base.repository;

import com.valbenia.module.ModuleRegistration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * @ignore
 * @category Module registration callback
 */
public final class ModuleRegistrationInsider
{
    /**
     * Register module from {@link ServletConfig} and {@link ModuleRegistration}.
     * If the specified object is not a valid "ebx module" then this method returns
     * <code>null</code>.
     *
     * @param aModuleRegistration
     *            The module registration whose class loader is used.
     * @param aServletConfig
     *            The {@link ServletConfig} passed to the "registration method".
     * @return A {@link ModuleProxyInitializing} for controlling module state,
     *         or <code>null</code> if this object is not a valid "ebx module".
     * @throws com.daldador.base.repository.ModuleDefinitionException
     *            Any type of problem preventing from reading module/compiling module
     *            configuration.
     */
    public static ModuleProxyInitializing registerWebApp(final ModuleRegistration aModuleRegistration, final ServletConfig aServletConfig) throws ModuleDefinitionException
    {
        // The module class loader is the one that loaded the registration object's class. The
        // servlet name is used as the module name.
        return registerModule(aModuleRegistration.getClass().getClassLoader(), aServletConfig.getServletContext(), aServletConfig.getServletName(), aModuleRegistration);
    }

    /**
     * Optionally register a module from a classLoader and webAppName. This method can
     * return <code>null</code>; if the corresponding "web application" is actually not
     * a module.
     *
     * @param aClassLoader
     *            The class loader of the module.
     * @param theContext
     *            The servlet context of the web application.
     * @param aWebAppName
     *            The name of the module.
     * @return The target module if this "web application" is actually a valid module
     *         or <code>null</code> if it is not.
     * @throws com.daldador.base.repository.ModuleDefinitionException
     *            Any type of problem preventing from reading module/compiling module
     *            configuration.
     */
    public static ModuleProxyInitializing registerModule(final ClassLoader aClassLoader, final ServletContext theContext, final String aWebAppName, final ModuleRegistration aModuleRegistrationOrNull) throws ModuleDefinitionException
    {
        // A null result means the web application has no module.xml and is not treated as a
        // module.
        final ModuleProxy mp = ModulesRegister.registerModule(aClassLoader, theContext, aWebAppName, aModuleRegistrationOrNull);
        if (mp == null)
        {
            return null;
        }
        // The wrapper constructor throws IllegalArgumentException if the registered proxy is no
        // longer INITIALIZING.
        return new ModuleProxyInitializingImpl(mp);
    }

    /**
     * Unregister the module identified by this classloader and this module name.
     *
     * @param aClassLoader
     *            The class loader of the module.
     * @param theServletContext
     *            The servlet context of the web application.
     * @param aWebAppName The module name.
     */
    public static void unregisterModule(final ClassLoader aClassLoader, final ServletContext theServletContext, final String aWebAppName)
    {
        // Identified by the same class loader, servlet context and name that were used at
        // registration.
        ModulesRegister.unregisterModule(aClassLoader, theServletContext, aWebAppName);
    }
}
