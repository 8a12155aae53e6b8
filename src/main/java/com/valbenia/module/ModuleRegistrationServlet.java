package com.valbenia.module;

import com.daldador.adaptation.CfRepositoryListeners;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.ModuleProxyInitializing;
import com.daldador.base.repository.ModuleRegistrationInsider;
import com.daldador.base.repository.ModulesRegister;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * This is the full root implementation for {@link ModuleRegistration}.
 *
 * Any Web Servlet of this type can be used as a module .
 *
 */
@EBXPublicAPI
public abstract class ModuleRegistrationServlet extends HttpServlet implements ModuleRegistration
{
  private ModuleName moduleName;

  /**
   * Constructor dedicated to subclasses.
   */
  protected ModuleRegistrationServlet() { }

  @Override
  public final void init(final ServletConfig aServletConfig) throws ServletException
  {
    // GenericServlet stores the config here, and getServletConfig() depends on it when the web app
    // is unregistered below and in destroy().
    super.init(aServletConfig);
    
    final ModuleProxyInitializing mpInit = ModuleRegistrationInsider.registerWebApp(this, aServletConfig);
    
    // If there is no proxy or no module name, init returns without setting the disabled or
    // initialized state and without adding a repository listener.
    if(mpInit==null)
    {
      return;
    }
    
    moduleName = mpInit.getModuleName();

    if (null == this.moduleName)
    {
      return;
    }

    boolean success;
    // A RuntimeException from onModuleInit is logged and treated like a false result. Errors and
    // checked exceptions are not caught.
    try
    {
      success = this.onModuleInit(this.moduleName);
    }
    catch(RuntimeException aRuntimeException)
    {
      VM.log.kernelError("The '" + this.moduleName.getStringName() + "' module has failed its initialization, it will be unregistered.",aRuntimeException);
      success = false;
    }

    // Do not do this initialization if the module is not valid
    if (!success)
    {
      // unregister the web app and disable the module
      ModulesRegister.unregisterWebApp(this,this.getServletConfig());
      mpInit.setDisabledState();
      return;
    }
    
    // The initialized state is set even if adding the listener throws.
    try
    {
      // Supports repository start & stop
      CfRepositoryListeners.SINGLETON.addListener(new ModuleRegistrationRepositoryListener(this));
    }
    finally
    {
      // fully initialized !
      mpInit.setInitializedState();
    }
  }


  /**
   * Allow the definition of the module :
   * <p><b>If overriden</b>, make sure you call the super implementation first.</p>
   * @param aModuleName the name of this module
   * @return true if the module should be initialized, return false to disable it
   */
  boolean onModuleInit(final ModuleName aModuleName)
  {
    // This method is package-private, so only classes in this package can override it.
    return true;
  }

  @Override
  public final void destroy()
  {
    // Subclass cleanup runs while the module is still registered as a web app.
    destroyBeforeUnregisterModule();
    
    // Ensure we unregister it from the WebApp declaration
    ModulesRegister.unregisterWebApp(this,this.getServletConfig());
    DmmModifiersRegistry.SINGLETON.unregisterModifier(this.moduleName);
    DataModelExtensionsManager.SINGLETON.unregisterModuleExtensions(this.moduleName);
 }
  
  /** Utility method to share {@link ModuleName} inside the API */
  final ModuleName getModuleName() { return this.moduleName; }
}
