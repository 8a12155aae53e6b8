/*
 * Registers and unregisters modules with VM.moduleHome, starting either from a directory on disk
 * or from a servlet context. Apart from unregisterModule(Module), every entry point ends in the
 * five-argument registerModule. That method asks ModuleProxy.createModuleProxy for a proxy and
 * hands it to VM.moduleHome.registerModule, where the isForDestroy flag selects registering or
 * unregistering. Directory paths build a FileSystemResourcesRepository and a
 * ModuleDirectoryClassLoader, and may find a ModuleRegistration servlet or listener for that
 * directory. Servlet paths build a ServletResourcesRepository from the context and web-app name.
 * Register paths then call setEnabledState on the returned proxy; unregister paths do not.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.service.Mail;
import com.daldador.boot.VM;
import com.daldador.test.servlet.ModuleRegistrationOutsideApplicationServer;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.module.ModuleRegistration;
import com.valbenia.module.ModuleRegistrationListener;
import com.valbenia.module.ModuleRegistrationServlet;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Static utility methods for EBX that register and unregister modules.
 */
@EBXPublicAPI
public class ModulesRegister {
    /**
     * Register a module defined by this directory, if the directory contains a module descriptor file.
     *
     * @return TRUE when a module has been found and registered, false if no module file has been found.
     *
     * @throws ModuleDefinitionException
     *           impossible to resolve 'module.xml' file
     */
    public static boolean registerDirectoryIfModule(File aModuleDirectory) throws ModuleDefinitionException {
        // Passes false, so a directory without a module descriptor yields a null name, mapped to
        // false here, rather than an exception.
        return registerDirectory(aModuleDirectory, false) != null;
    }

    /**
     * Returns the registered module's name, or null when no proxy was created. The class loader is
     * built inside doPrivileged, so its creation runs with this class's permissions when a
     * security manager is active. mustBeEbxModule is passed on as moduleFileMustBeDefined.
     */
    static ModuleName registerDirectory(File aModuleDirectory, boolean mustBeEbxModule) throws ModuleDefinitionException {
        FileSystemResourcesRepository resourcesRepository = new FileSystemResourcesRepository(aModuleDirectory);
        ModuleDirectoryClassLoader mdcl = AccessController.doPrivileged(
                (PrivilegedAction<ModuleDirectoryClassLoader>) () -> new ModuleDirectoryClassLoader(resourcesRepository));
        ModuleProxy mp = registerModule(resourcesRepository, mustBeEbxModule, false, mdcl);
        if (mp == null) {
            return null;
        }
        // A module is enabled only after it has been registered, and only when a proxy exists.
        mp.setEnabledState();
        return mp.getModuleName();
    }

    /**
     * Equivalent of {@link #registerDirectoryIfModule(File)} but {@link ModuleDefinitionException} is trhown when directory is
     * not a module file.
     *
     * @throws ModuleDefinitionException
     *           no module found in the directory or impossible to resolve 'module.xml' file
     */
    public static boolean registerDirectory(File aModuleDirectory) throws ModuleDefinitionException {
        // Passes true, so a missing descriptor surfaces as a ModuleDefinitionException instead of
        // a null result.
        return registerDirectory(aModuleDirectory, true) != null;
    }

    /**
     * Always returns an empty list.
     *
     * @deprecated
     */
    @Deprecated
    public static List<TNode> getDependentModuleNames(ServletContext aServletContext) throws ModuleDefinitionException {
        return Collections.emptyList();
    }

    private static ModuleProxy registerModule(ResourcesRepository aResourcesRepository,
            boolean moduleFileMustBeDefined,
            boolean isForDestroy,
            ClassLoader aModuleClassLoader)
            throws ModuleDefinitionException {
        // Looks up the directory's ModuleRegistration first; for servlet-context repositories that
        // lookup returns null.
        return registerModule(aResourcesRepository, moduleFileMustBeDefined, isForDestroy, aModuleClassLoader,
                getModuleRegistrationOutsideAppServer(aResourcesRepository, aModuleClassLoader));
    }

    /**
     * Servlet-context repositories get null here. For a directory, it tries to create both a
     * registration servlet and a registration listener for the module directory. Finding both is
     * ambiguous and raises ModuleDefinitionException; since this method declares no throws clause,
     * that exception type is unchecked.
     */
    private static ModuleRegistration getModuleRegistrationOutsideAppServer(ResourcesRepository aResourcesRepository,
            ClassLoader aModuleClassLoader) {
        if (aResourcesRepository.isServletContext()) {
            return null;
        }
        // "." makes the repository resolve the module directory itself.
        File moduleDirectory = aResourcesRepository.getResourceFile(".");
        ModuleRegistrationServlet mrs = ModuleRegistrationOutsideApplicationServer.createModuleRegistrationServletOrNull(null,
                moduleDirectory);
        ModuleRegistrationListener mrl = ModuleRegistrationOutsideApplicationServer
                .createModuleRegistrationListenerOrNull(null, moduleDirectory, aModuleClassLoader);
        if (mrs != null && mrl != null) {
            throw new ModuleDefinitionException("Too many ModuleRegistration ['" + mrs.getClass().getCanonicalName()
                    + "' servlet and '" + mrl.getClass().getCanonicalName()
                    + "' listener] exist for the directory module: "
                    + moduleDirectory.getAbsolutePath());
        }

        // At most one of the two is non-null at this point: the listener wins, then the servlet,
        // else null.
        return mrl == null ? mrs : mrl;
    }

    /**
     * Shared by register and unregister. isForDestroy chooses both the moduleHome operation and
     * the error message. When createModuleProxy returns null, the method returns null without
     * touching moduleHome. Any RuntimeException, ModuleDefinitionException included, is logged at
     * kernel error level and rethrown unchanged.
     */
    private static ModuleProxy registerModule(ResourcesRepository aResourcesRepository,
            boolean aModuleFileMustBeDefined,
            boolean isForDestroy,
            ClassLoader aModuleClassLoader,
            ModuleRegistration aModuleRegistration) throws ModuleDefinitionException {
        Mail.checkMailAvailable(aModuleClassLoader);
        // The context and EBX class loaders are only logged at kernel debug level; nothing else
        // here uses them.
        ClassLoader contextClassLoader = ClassLoadingUtils.SINGLETON.getContextClassLoader();
        ClassLoader ebxClassLoader = ModulesRegister.class.getClassLoader();
        VM.log.kernelDebug("Current module class loader is ["
                + ClassLoadingUtils.toDisplayString(aModuleClassLoader)
                + "]");
        VM.log.kernelDebug("Thread Context class loader is ["
                + ClassLoadingUtils.toDisplayString(contextClassLoader)
                + "]");
        VM.log.kernelDebug("ModulesRegister class's class loader is ["
                + ClassLoadingUtils.toDisplayString(ebxClassLoader)
                + "]");
        try {
            ModuleProxy mp = ModuleProxy.createModuleProxy(aModuleFileMustBeDefined, aModuleClassLoader, aResourcesRepository,
                    aModuleRegistration);
            if (mp == null) {
                return null;
            }
            // With isForDestroy true, this call removes the module instead of adding it.
            VM.moduleHome.registerModule(mp, isForDestroy);
            return mp;
        } catch (RuntimeException ex) {
            String msg = isForDestroy ? "An error occurred during module unregister." : "An error occurred during module register.";
            VM.log.kernelError(msg, ex);
            throw ex;
        }
    }

    /**
     * A ModuleRegistrationServlet serves as its own ModuleRegistration. The servlet's class loader
     * becomes the module class loader, and the servlet name becomes the web-app name.
     */
    protected static ModuleProxy registerModule(Servlet aServlet,
            ServletConfig aServletConfig)
            throws ModuleDefinitionException {
        ModuleRegistration moduleRegistration = aServlet instanceof ModuleRegistrationServlet
                ? (ModuleRegistration) aServlet : null;
        return registerModule(aServlet.getClass().getClassLoader(), aServletConfig.getServletContext(),
                aServletConfig.getServletName(), moduleRegistration);
    }

    protected static ModuleProxy registerModule(ClassLoader aClassLoader,
            ServletContext aServletContext,
            String aWebAppName,
            ModuleRegistration aModuleRegistrationOrNull) throws ModuleDefinitionException {
        ResourcesRepository context = ServletResourcesRepository.createResourcesRepository(aServletContext, aWebAppName);
        // Both branches require a module descriptor. With no registration given, the four-argument
        // overload looks one up through getModuleRegistrationOutsideAppServer.
        if (aModuleRegistrationOrNull == null) {
            return registerModule(context, true, false, aClassLoader);
        } else {
            return registerModule(context, true, false, aClassLoader, aModuleRegistrationOrNull);
        }
    }

    /**
     * @deprecated should use {@link ModuleRegistrationServlet ModuleRegistrationServlet}
     */
    @Deprecated
    public static boolean registerWebApp(Servlet aServlet, ServletConfig aServletConfig) throws ModuleDefinitionException {
        // Subclasses of ModuleRegistrationServlet are rejected before any registration work is
        // done.
        if (aServlet instanceof ModuleRegistrationServlet) {
            throw new UnsupportedOperationException("A servlet extending " + ModuleRegistrationServlet.class.getName()
                    + " is not allowed to invvoke this method. It ensures an automatic registration.");
        }
        ModuleProxy mp = registerModule(aServlet, aServletConfig);
        if (mp == null) {
            return false;
        }
        // A missing proxy returns false; otherwise the module is enabled and true is returned.
        mp.setEnabledState();
        return true;
    }

    /**
     * @deprecated should use {@link ModuleRegistrationServlet}
     */
    @Deprecated
    public static void unregisterWebApp(Servlet aServlet, ServletConfig aServletConfig) {
        unregisterModule(aServlet.getClass().getClassLoader(), aServletConfig.getServletContext(), aServletConfig.getServletName());
    }

    /**
     * Unregistration reuses the register pipeline with a descriptor required and isForDestroy
     * true. The proxy it returns is discarded and never enabled.
     */
    static void unregisterModule(ClassLoader aClassLoader, ServletContext aServletContext, String aWebAppName) {
        ResourcesRepository context = ServletResourcesRepository.createResourcesRepository(aServletContext, aWebAppName);
        registerModule(context, true, true, aClassLoader);
    }

    protected static void unregisterModule(Module aModule) {
        // Uses the module's existing proxy, so proxy creation, the mail check and the error
        // logging are all skipped.
        VM.moduleHome.registerModule(aModule.getProxy(), true);
    }
}
