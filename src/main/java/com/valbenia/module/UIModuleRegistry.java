package com.valbenia.module;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This static class keeps track of UI add-ons information:
 * <ul>
 * <li>The module names</li>
 * <li>The external JavaScript libraries</li>
 * <li>The <code>React</code> services</li>
 * </ul>
 * It is filled by {@link UIModuleRegistrationListener} and {@link UIModuleRegistrationServlet}.
 * All registered collections are replaced by sealed (unmodifiable) copies on each update.
 */
@EBXInternalAPI
public final class UIModuleRegistry
  {

  /**
   * Copy-on-write: a new set is built and then published through a volatile field, so readers
   * never lock and always see a complete snapshot. A null name is rejected before anything
   * changes.
   */
  public static synchronized void  register(ModuleName aModuleName)
    {
    if (aModuleName==null)
      { throw new IllegalArgumentException("Module name cannot be null"); }

    final Set<ModuleName>_moduleNames=new HashSet<>(moduleNames);
    _moduleNames.add(aModuleName);

    final Set<String>_moduleStringNames=new HashSet<>(moduleStringNames);
    _moduleStringNames.add(aModuleName.getStringName());

    moduleNames=Collections.unmodifiableSet(_moduleNames);
    moduleStringNames=Collections.unmodifiableSet(_moduleStringNames);
    }

  /**
   * Registers the module name, the external JavaScript libraries and the React services associated with user services.
   */
  public static synchronized void  register(ModuleName aModuleName, Map<String,String> anExternalRequireJSLib, Map<ServiceKey,List<ServiceKey>> reactServicesAssociatedWithUserServices)
    {
    register(aModuleName);

    if(anExternalRequireJSLib!=null)
      {
      final Map<String,String> _externalRequireJSLib=new HashMap<>(externalRequireJSLib);
      // On a duplicate library key, the value from the latest registration replaces the earlier
      // one.
      anExternalRequireJSLib.forEach((key, value) -> _externalRequireJSLib.merge(key,value,(v1, v2) -> v2));
      // seal it again
      externalRequireJSLib=Collections.unmodifiableMap(_externalRequireJSLib);
      }

    if(reactServicesAssociatedWithUserServices!=null)
      {
      final Map<ServiceKey,List<ServiceKey>> _reactOnUserService=new HashMap<>(reactServiceAssociatedWithUserService);
      reactServicesAssociatedWithUserServices.forEach((key, value) ->
      {
        // A null list becomes an empty list because Map.merge rejects null values.
        value=(value==null)?Collections.emptyList():value;
        // A key seen for the first time keeps its list exactly as given. Only when a key is merged
        // with an existing entry is the result the sorted, duplicate-free union of both lists; for
        // example, [B] merged with [A, B] gives [A, B].
        _reactOnUserService.merge(key,value,(v1, v2) ->
        {
          final Set<ServiceKey> set=new TreeSet<>(v1);
          set.addAll(v2);
          return Collections.unmodifiableList(new ArrayList<>(set));

        });
      });
      // seal it again
      reactServiceAssociatedWithUserService=Collections.unmodifiableMap(_reactOnUserService);
      }

    }

  /**
   * Registers the module name, the external JavaScript libraries and the React services of the module.
   */
  public static synchronized void  register(ModuleName aModuleName, Map<String,String> anExternalRequireJSLib, Map<ServiceKey,List<ServiceKey>> reactServicesAssociatedWithUserServices,Set<ServiceKey> reactServicesWithContextIndependence)
    {
    // Each registration only adds to the registry. Entries from modules registered earlier are
    // kept.
    register(aModuleName,anExternalRequireJSLib,reactServicesAssociatedWithUserServices);

    if(reactServicesWithContextIndependence!=null)
      {
      final Set<ServiceKey> _reactServicesWithContextIndependence=new HashSet<>(reactServiceWithContextIndependence);
      _reactServicesWithContextIndependence.addAll(reactServicesWithContextIndependence);
      // seal it again
      reactServiceWithContextIndependence=Collections.unmodifiableSet(_reactServicesWithContextIndependence);
      }

    }

  /**
   * Returns the module names of the registered UI add-ons.
   */
  public static Collection<ModuleName> getModuleNames()
    { return moduleNames; }

  /**
   * Returns as strings the module names of the registered UI add-ons.
   * The set contains the objects returned by {@link ModuleName#getStringName()}.
   */
  public static Collection<String> getModuleStringNames()
    { return moduleStringNames; }

  /**
   * Returns the external required JavaScript libraries (in a sealed/unmodifiable map).
   */
  public static Map<String,String> getExternalRequireJSLib ()
    { return externalRequireJSLib; }

  /**
   * Returns the <code>React</code> services associated with each <code>User</code> service.
   */
  public static Map<ServiceKey,List<ServiceKey>> getReactServiceAssociatedWithUserService()
    { return reactServiceAssociatedWithUserService; }

  /**
   * Returns the context-independent <code>React</code> services.
   */
  public static Set<ServiceKey> getReactServiceWithContextIndependence()
    { return reactServiceWithContextIndependence; }

  /**
   * The fields start as empty immutable collections, so the getters never return null, even before
   * any module has registered.
   */
  private volatile static Set<ModuleName> moduleNames=Collections.emptySet();
  private volatile static Set<String> moduleStringNames=Collections.emptySet();
  private volatile static Map<String,String> externalRequireJSLib=Collections.emptyMap();
  private volatile static Map<ServiceKey,List<ServiceKey>> reactServiceAssociatedWithUserService=Collections.emptyMap();
  private volatile static Set<ServiceKey> reactServiceWithContextIndependence=Collections.emptySet();
  }
