package com.valbenia.module;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract registration listener for UI add-ons.<p>
 *
 * On module initialization, it registers the add-on and its UI related information
 * (external RequireJS libraries, React services) in the {@link UIModuleRegistry}.
 */
@EBXInternalAPI
public abstract class UIModuleRegistrationListener extends ModuleRegistrationListener
  {
  /**
   * Registers the module and its UI related information in the {@link UIModuleRegistry}.
   */
  @Override
  boolean onModuleInit(ModuleName aModuleName)
    {
    // Registration happens on every module init. A hook left at its default returns null, which
    // adds nothing for that kind of information.
    UIModuleRegistry.register(aModuleName,
                              getExternalRequireJSLib(aModuleName),
                              getReactServiceAssociatedWithUserService(aModuleName),
                              getReactServiceWithContextIndependence(aModuleName));
      
    // Always reports success, whatever the hooks returned.
    return true;
    }

  /**
   * Should be used if the packaged add-on uses external RequireJS libraries.
   * @param aModuleName The module name.
   * @return The external JavaScript libraries required by the add-on, or <code>null</code> if none.
   */
  public Map<String,String> getExternalRequireJSLib(ModuleName aModuleName)
    { return null; }

  /**
   * Returns the <code>React</code> services related to <code>User</code> services.
   *
   * @param aModuleName The module name.
   * @return The <code>React</code> services associated with each <code>User</code> service, or <code>null</code> if none.
   */
  public Map<ServiceKey,List<ServiceKey>> getReactServiceAssociatedWithUserService(ModuleName aModuleName)
    { return null; }

  /**
   * Returns the context-independent <code>React</code> services.
   * @param aModuleName The module name.
   * @return The context-independent <code>React</code> services, or <code>null</code> if none.
   */
  public Set<ServiceKey> getReactServiceWithContextIndependence(ModuleName aModuleName)
    { return null; }
  }
