/*
 * Compiles one module that it reaches through a proxy. The compile step runs the module's
 * registration callbacks and then the module's own setup, and it turns any failure into a
 * compilation message instead of throwing. getModule and getModuleName ask the proxy on every
 * call, so once the proxy's module and compiler are reset, they return whatever the proxy now
 * holds. A reset first waits, on the compiler's lock, for any compilation in progress, and it acts
 * only once compilation has been done.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.Logger;
import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.boot.VM;
import com.daldador.core.service.ServiceInstaller;
import com.valbenia.addon.ModuleInitializedAdvancedContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.module.ModuleRegistration;
import com.valbenia.module.ModuleRegistrationForAdvancedIntegration;
import com.valbenia.module.ModuleSearchRegistrationContextImpl;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;
import com.valbenia.service.LoggingCategory;

@EBXInternalAPI
public final class ModuleCompiler extends RootThreadSafeCompiler
{

  /**
   * The only link to the module: every module lookup in this class goes through this proxy.
   */
  private final ModuleProxy moduleProxy;

// =====================================================
//
// CONSTRUCTORS
//
// =====================================================

  ModuleCompiler(final ModuleProxy aProxy)
  {
    moduleProxy = aProxy;
  }

  /**
   * Returns the registration typed for advanced integration, or null when it is null or is only a
   * plain registration, so the caller can skip the advanced callback.
   */
  private static ModuleRegistrationForAdvancedIntegration getModuleRegistrationForAdvancedIntegration(final ModuleRegistration moduleRegistration)
  {
    if (moduleRegistration == null)
    {
      return null;
    }
    if (!(moduleRegistration instanceof ModuleRegistrationForAdvancedIntegration))
    {
      return null;
    }
    return (ModuleRegistrationForAdvancedIntegration) moduleRegistration;
  }

// =====================================================
//
// COMPILATION
//
// =====================================================

  @Override
  protected void basicCompile() throws Throwable
  {
    // Steps run in this order: the initialized-advanced callback, then service registration, then
    // search registration, then setupModule. A Throwable from any step lands in the catch below,
    // so the steps after it are skipped.
    try
    {
      // ModuleRegistration
      final ModuleRegistration moduleRegistrationOrNull = moduleProxy.getModuleRegistrationOrNull();
      if (moduleRegistrationOrNull != null)
      {
        // Both callbacks run while repository access is denied. This compiler is passed in as the
        // lambda argument, and the lambda reads the registration and the module from it.
        VM.getDefaultRepositoryEnvelope().invokeDenyingRepositoryAccess(this, moduleCompiler -> {
          final ModuleRegistration moduleRegistration = moduleCompiler.moduleProxy.getModuleRegistrationOrNull();
          final Module module = moduleCompiler.getModule();
          // Calling first method handleInitializedAdvanced
          final ModuleRegistrationForAdvancedIntegration advancedModuleRegistration = getModuleRegistrationForAdvancedIntegration(moduleRegistration);
          if (advancedModuleRegistration != null)
          {
            final ModuleInitializedAdvancedContext advancedContext = new ModuleInitializedAdvancedContext(module);
            advancedModuleRegistration.handleInitializedAdvanced(advancedContext);
          }
          // Calling method handleServiceRegistration
          final ModuleServiceAdvancedRegistrationContext context = new ModuleServiceAdvancedRegistrationContext(module);
          moduleRegistration.handleServiceRegistration(context);
        });
        // Search registration runs after the denied-access block, outside it. setupModule follows,
        // and it also runs when the module has no registration.
        moduleRegistrationOrNull.handleSearchRegistration(new ModuleSearchRegistrationContextImpl(getModule()));
      }
      // Call method setupModule
      getModule().setupModule(this);
    }
    catch (final Throwable t)
    {
      // The failure is recorded on this compiler as a message rather than rethrown, so
      // basicCompile does not throw for it.
      addMessage(CompilationMessages.get_Module_Failure(t));
    }
  }

  void resetModuleIfCompiled(final ModuleName anUpdatedModuleName, final ModuleHome moduleHome, final boolean isForDestroy,
    final Logger logger)
  {
    // The lock is held only to wait for a running compilation and to check the state. If
    // compilation is not done, there is nothing to reset, and the proxy is left untouched.
    synchronized (ccy_getLock())
    {
      waitForCompilationInProgress_synched();
      if (isCompilationNotDone())
      {
        return;
      }
    }
    // Runs after the lock is released. It clears the proxy's module and compiler, then registers
    // the proxy with the home again, passing on the destroy flag and the logger.
    moduleProxy.resetModuleAndCompiler();
    moduleHome.registerModule(this.moduleProxy, isForDestroy, logger);
  }

// =====================================================
//
// ABSTRACT METHODS REDEFINITION
//
// =====================================================

  @Override
  public boolean isModuleCompiler()
  {
    return true;
  }

  @Override
  public CompilableObject getRootObject()
  {
    return getModule();
  }

  @Override
  protected String getCompiledObjectStringForLog()
  {
    return getModule().toStringForLog();
  }

// =====================================================
//
// MISC
//
// =====================================================

  @Override
  public Module getModule()
  {
    return moduleProxy.getModule();
  }

  @Override
  public ModuleName getModuleName()
  {
    return moduleProxy.getModuleName();
  }

  @Override
  public boolean isValidationResultDebugLogLevel()
  {
    return false;
  }

  /**
   * Resolves the module's installer class name through findClass and creates an instance with the
   * default constructor.
   */
  protected ServiceInstaller loadInstaller()
  {
    final Module module = getModule();
    try
    {
      @SuppressWarnings("unchecked")
      final Class<? extends ServiceInstaller> installerClass = (Class<? extends ServiceInstaller>) findClass(module.getInstallerClassName());
      return JavaClassUtils.newInstanceUsingDefaultConstructor(installerClass);
    }
    catch (final Throwable anEx)
    {
      // Any failure, such as the class being missing or not constructible, is recorded with the
      // class name and the module's class loader, and null is returned, so callers must handle
      // null.
      addMessage(CompilationMessages.get_Module_Installer_CreationFailure(anEx, module.getInstallerClassName(), module.getModuleClassLoader()));
      return null;
    }
  }

  @Override
  protected LoggingCategory getLoggingCategory()
  {
    return VM.log.getKernelCategory();
  }

// =====================================================
//
// TO STRING
//
// =====================================================

/**
 * Creates a Readable String representing the current object
 *
 * @param anOToString
 *        The OToString on which the detail of the current object have to be added
 */
@Override
public void toStringDetail(final OToString anOToString)
{
  // Shows the proxy's display string together with the current compilation state.
  anOToString.appendItem(moduleProxy.toDisplayString());
  anOToString.appendKeyValue("state", toDisplayState());
}
}
