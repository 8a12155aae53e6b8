package com.valbenia.module;

import com.daldador.base.repository.CoreRegistrationServlet;
import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract registration servlet for UI add-ons.<p>
 *
 * During the additional checks and initialization, it registers the add-on and its UI related
 * information (external RequireJS libraries, React services) in the {@link UIModuleRegistry}.
 */
@EBXInternalAPI
public abstract class UIModuleRegistrationServlet extends CoreRegistrationServlet
  {
  /**
   * Registers the module and its UI related information in the {@link UIModuleRegistry}.
   */
  @Override
  protected final boolean performAdditionalChecksAndInitialization(ModuleName aModuleName)
    {
    // The add-on is registered before the parent checks run, so it stays registered even when
    // those checks return false.
    UIModuleRegistry.register(aModuleName,
                              getExternalRequireJSLib(aModuleName),
                              getReactServiceAssociatedWithUserService(aModuleName),
                              getReactServiceWithContextIndependence(aModuleName));
    
    // The result of the parent checks decides whether initialization succeeds. Because this method
    // is final, subclasses cannot skip the registration step.
    return super.performAdditionalChecksAndInitialization(aModuleName);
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
