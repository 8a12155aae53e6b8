package com.valbenia.module;

import com.daldador.adaptation.CfRepositoryListeners;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.repository.ModuleDefinitionException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.ModuleProxyInitializing;
import com.daldador.base.repository.ModuleRegistrationInsider;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.daldador.base.service.Mail;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * A servlet context listener respecting the EBX contract.
 * <p>
 * This contribution provides the declared services when the server is starting.
 * <p>
 * Directly implementing the interface {@link ModuleRegistration} within your class
 * will be taken into account by the registration engine.
 * Note however that this class can not be instantiated directly.
 *
 * @see ModuleRegistrationServlet
 */
@EBXPublicAPI
public abstract class ModuleRegistrationListener implements ServletContextListener,
    ModuleRegistration
{
  private static final String DEFAULT_LOGICAL_NAME_SUFFIX = "-listener";

  private String logicalName;
  private ModuleName moduleName;

  protected ModuleRegistrationListener()
  {
    super();

    // Performs a check for the mailing API when starting the module
    Mail.checkMailAvailable(this.getClassLoader());
  }

  /**
   * Callback that is called once the servlet context is initialized.
   * <p>
   * Called once the servlet context has been fully initialized.
   *
   * @param aContext the context that provide access to the operation related to
   *                 the initialization.
   */
  public void handleContextInitialized(ModuleInitializedContext aContext)
  {
    // Nothing
  }

  /**
   * The method that is called once the Servlet context is initialized.
   */
  @Override
  public final void contextInitialized(ServletContextEvent anEvent)
      throws ModuleDefinitionException
  {
    ServletContext servletContext = anEvent.getServletContext();

    // Compute logical name
    String contextPath = servletContext.getContextPath();
    this.logicalName =(contextPath.startsWith("/") ? contextPath.substring(1) : contextPath) + DEFAULT_LOGICAL_NAME_SUFFIX;

    // Registers the module
    ModuleProxyInitializing mpInit =
        ModuleRegistrationInsider.registerModule(this.getClassLoader(), servletContext,
            this.logicalName, this);
    // A null proxy or module name means the engine did not register this module. The method then
    // returns without running any callback.
    if (mpInit == null)
    {
      // Module not registered, ignore
      return;
    }
    this.moduleName = mpInit.getModuleName();
    if (this.moduleName == null)
    {
      // Module not registered, ignore
      return;
    }

    // Executes the onModuleInit method; if it fails or returns false, the module is unregistered
    boolean success;
    try
    {
      success = this.onModuleInit(this.moduleName);
    }
    catch (RuntimeException aRuntimeException)
    {
      VM.log.kernelError("The '" + this.moduleName.getStringName()
          + "' module has failed its initialization, it will be unregistered.", aRuntimeException);

      success = false;
    }
    // On failure the module is unregistered and left disabled so it has no effect.
    // handleContextInitialized and the repository listener are then skipped.
    if (!success)
    {
      // Unregister the module: must be inactive to have no impact
      ModuleRegistrationInsider.unregisterModule(this.getClassLoader(), servletContext,
          this.logicalName);
      mpInit.setDisabledState();
      return;
    }

    // The finally block marks the module initialized even if registering the repository listener
    // throws. A RuntimeException from handleContextInitialized is only logged as a warning, and
    // the module stays registered.
    try
    {
      ModuleInitializedContextImpl initializedContext = new ModuleInitializedContextImpl(this.moduleName
          .getStringName(), servletContext);
      try
      {
        this.handleContextInitialized(initializedContext);
      }
      catch (RuntimeException aRuntimeException)
      {
        VM.log.kernelWarn("The '" + this.moduleName.getStringName()
            + "' module has been registered. However it has failed on handleContextInitialized. Reason: "
            + ExceptionUtils.toStringForLogWithCauses(aRuntimeException));
      }

      // Registers the repository listener
      CfRepositoryListeners.SINGLETON.addListener(new ModuleRegistrationRepositoryListener(this));
    }
    finally
    {
      mpInit.setInitializedState();
    }
  }

  /**
   * The method that is called once the Servlet context is destroyed.
   */
  @Override
  public final void contextDestroyed(ServletContextEvent anEvent)
  {
    // Order matters: the module's own destroy hook runs while it is still registered. The registry
    // entry, node modifiers and data model extensions are removed afterwards.
    ServletContext servletContext = anEvent.getServletContext();

    // Notifies module destruction
    destroyBeforeUnregisterModule();

    // Unregister module
    ModuleRegistrationInsider.unregisterModule(this.getClassLoader(), servletContext,
        this.logicalName);

    // Unregisters the node modifiers
    DmmModifiersRegistry.SINGLETON.unregisterModifier(this.moduleName);
    DataModelExtensionsManager.SINGLETON.unregisterModuleExtensions(this.moduleName);
  }

  /**
   * Gets the class loader used to identify the module.
   *
   * @return The module classloader.
   */
  private ClassLoader getClassLoader()
  {
    // The concrete subclass's loader identifies the module, so registration and unregistration
    // must both go through this same instance.
    return this.getClass().getClassLoader();
  }

  final ModuleName getModuleName()
  {
    return moduleName;
  }

  /**
   * Additional methods that you need to perform on initialization.
   *
   * <p>
   * Returns <tt>false</tt> if EBX should stop the loading of the module.
   *
   * @param aModuleName the name of the module associated to that listener
   *
   * @return <tt>true</tt> if the listener should be registered, <tt>false</tt>
   *         otherwise.
   *
   */
  boolean onModuleInit(ModuleName aModuleName)
  {
    // Package-private, so subclasses outside this package cannot override it.
    // ModuleRegistrationAdvancedListener routes it to its protected hook.
    return true;
  }

}
