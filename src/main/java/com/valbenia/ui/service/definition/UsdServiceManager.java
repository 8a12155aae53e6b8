/*
 * Finds and lists user services, groups and declarations across three sources. Built-in registries
 * are the root module followed by the other enabled core modules. Module registries are the
 * enabled modules that are not core modules. Schema registries hold the services declared by data
 * models. Registries are recomputed from the module home on every call, and a key lookup walks the
 * registries chosen for its kind, stopping at the first hit. Permission and UI lists start from
 * the built-in, module and schema sequence, then filter by permission availability, activation or
 * session permissions, and sort with a display policy. When no policy is given, the default
 * locale's policy is used.
 */
package com.valbenia.ui.service.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleCompiler;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.schema.extensions.JBSServiceDeclarations;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionFactory;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.permission.PermissionSpecHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of all the user services of a repository. It gathers:
 * <ul>
 * <li>the built-in services, registered by the core modules,</li>
 * <li>the services declared by the other modules,</li>
 * <li>the services declared by the data models, which are only found through their schema.</li>
 * </ul>
 * Services are looked up in the registries of the modules, so that a module registered later is
 * taken into account.
 */
@EBXInternalAPI
public final class UsdServiceManager
{
  /**
   * Used to list and look up the repository's schemas and to build service declarations.
   */
  private final CfRepository repository;

  public UsdServiceManager(CfRepository aRepository)
  {
    this.repository = aRepository;
  }

  /**
   * The repository must be a CfRepository; any other implementation fails the cast.
   */
  public static UsdServiceManager get(Repository aRepository)
  {
    return ((CfRepository) aRepository).getServiceManager();
  }

  public static UsdServiceManager get(SessionImpl aSession)
  {
    return aSession.getRepository().getServiceManager();
  }

  /*
   * REGISTRIES
   */

  /**
   * The registries of the built-in services, the root module first. Only enabled modules are
   * taken into account.
   */
  private static List<UsdRegistry<?, ModuleCompiler>> getBuiltInRegistries()
  {
    // The list is built fresh on each call, so modules enabled later are included. The root
    // registry comes first, so its services win the first-match lookups.
    List<UsdRegistry<?, ModuleCompiler>> registries = new ArrayList<>();
    Module rootModule = VM.moduleHome.getModuleRoot();
    registries.add(rootModule.getServiceRegistry());
    for (Module module : VM.moduleHome.findAllEnabledModules())
    {
      // The root is skipped here so its registry appears only once, at the head of the list.
      if (module != rootModule && module.getModuleName().isCoreModule())
      {
        registries.add(module.getServiceRegistry());
      }
    }
    return registries;
  }

  /**
   * The registries of the services declared by the enabled modules that are not core modules.
   */
  private static List<UsdRegistry<?, ModuleCompiler>> getModuleRegistries()
  {
    List<UsdRegistry<?, ModuleCompiler>> registries = new ArrayList<>();
    // The exact complement of the core modules among the enabled modules, keeping the module
    // home's order.
    for (Module module : VM.moduleHome.findAllEnabledModules())
    {
      if (!module.getModuleName().isCoreModule())
      {
        registries.add(module.getServiceRegistry());
      }
    }
    return registries;
  }

  /**
   * The registry where a service or a service extension of the given key is registered: the
   * schema registry for a key in the data model (null without schema), the built-in registries
   * for a built-in key, otherwise the registry of the module named by the key.
   *
   * @throws ModuleNotFoundException if the module named by the key is not registered.
   */
  private static List<UsdRegistry<?, ?>> getRegistriesForKey(Schema aSchemaOrNull, ServiceKey aKey)
  {
    List<UsdRegistry<?, ?>> registries = new ArrayList<>();
    // A data model key with no schema yields an empty list. findService then returns null, and the
    // extension lookups return false or null.
    if (aKey.isIdentifierInDataModel())
    {
      if (aSchemaOrNull != null)
      {
        registries.add(aSchemaOrNull.getServiceRegistry());
      }
      return registries;
    }
    if (aKey.isBuiltInService())
    {
      registries.addAll(getBuiltInRegistries());
      return registries;
    }
    // A key that is neither in a data model nor built-in is looked up only in the registry of the
    // module its key names.
    Module module = ModuleName.forString(aKey.getModuleName()).resolve();
    registries.add(module.getServiceRegistry());
    return registries;
  }

  /*
   * SERVICES
   */

  /**
   * Finds a built-in or module service. A service declared by a data model is not found here.
   *
   * @throws ModuleNotFoundException if the module named by the key is not registered.
   */
  public UsdService findService(ServiceKey aKey)
  {
    return this.findService(null, aKey);
  }

  /**
   * Finds a service: a service declared by a data model is looked up in the given schema, and any
   * other in the built-in or module registries.
   *
   * @throws ModuleNotFoundException if the module named by the key is not registered.
   */
  public UsdService findService(Schema aSchemaOrNull, ServiceKey aKey)
  {
    // Returns the first registry that knows the key. For built-in keys the registries are tried
    // root first, then the core modules.
    for (UsdRegistry<?, ?> registry : getRegistriesForKey(aSchemaOrNull, aKey))
    {
      UsdService service = registry.findService(aKey);
      if (service != null)
      {
        return service;
      }
    }
    return null;
  }

  /**
   * True when the key identifies a service extension, which has no service definition of its own.
   */
  public boolean isServiceExtension(Schema aSchemaOrNull, ServiceKey aServiceKey)
  {
    // Same registry walk as findService: true as soon as one registry knows the key as an
    // extension.
    for (UsdRegistry<?, ?> registry : getRegistriesForKey(aSchemaOrNull, aServiceKey))
    {
      if (registry.isServiceExtension(aServiceKey))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the key of the service extended by the given service extension, or null when the key
   * does not identify a service extension.
   */
  public ServiceKey getExtendedService(Schema aSchemaOrNull, ServiceKey aServiceKey)
  {
    for (UsdRegistry<?, ?> registry : getRegistriesForKey(aSchemaOrNull, aServiceKey))
    {
      // The first non-null extended key wins; the walk continues past registries that return null.
      ServiceKey extendedService = registry.getExtendedService(aServiceKey);
      if (extendedService != null)
      {
        return extendedService;
      }
    }
    return null;
  }

  /**
   * A service is an add-on service when it belongs to an add-on module.
   */
  public boolean isAddonService(UsdService aService)
  {
    // A service with no module name is never counted as an add-on.
    ModuleName moduleName = aService.getModuleName();
    return moduleName != null && moduleName.isAddonModule();
  }

  public List<UsdService> getAllBuiltInServices()
  {
    // Concatenates the registries in order into a new list, without removing duplicates.
    List<UsdService> services = new ArrayList<>();
    for (UsdRegistry<?, ModuleCompiler> registry : getBuiltInRegistries())
    {
      services.addAll(registry.getAllServiceDefinitions());
    }
    return services;
  }

  public List<UsdService> getAllModuleDeclaredServices()
  {
    List<UsdService> services = new ArrayList<>();
    for (UsdRegistry<?, ModuleCompiler> registry : getModuleRegistries())
    {
      services.addAll(registry.getAllServiceDefinitions());
    }
    return services;
  }

  /**
   * The services declared by the data models of the repository whose schema is compiled.
   */
  public List<UsdService> getAllSchemaDeclaredServices()
  {
    List<UsdService> services = new ArrayList<>();
    // A copy, since the repository may register other schemas meanwhile.
    List<SchemaName> schemaNames = new ArrayList<>(CfRepositoryBridge.getAllSchemaNames(this.repository));
    for (SchemaName schemaName : schemaNames)
    {
      // Schemas that cannot be looked up in the repository are skipped, so they contribute no
      // services.
      Schema schema = schemaName.lookupSchemaInRepository(this.repository);
      if (schema != null)
      {
        services.addAll(schema.getServiceRegistry().getAllServiceDefinitions());
      }
    }
    return services;
  }

  /**
   * The built-in and module services, then the services of the given data model if any.
   */
  public List<UsdService> getAllDeclaredServices(Schema aDataModelOrNull)
  {
    // The order is built-in, module, then schema services. The permission and UI lists keep this
    // order until they are sorted.
    List<UsdService> services = new ArrayList<>();
    services.addAll(this.getAllBuiltInServices());
    services.addAll(this.getAllModuleDeclaredServices());
    if (aDataModelOrNull != null)
    {
      services.addAll(aDataModelOrNull.getServiceRegistry().getAllServiceDefinitions());
    }
    return services;
  }

  /*
   * SERVICES FOR PERMISSIONS
   */

  /**
   * The services that can be configured in the permissions of a dataspace: the built-in and module
   * services available in permissions and working on a dataspace. When a dataspace is given, only
   * the services activated on it are kept. The list is sorted for the permissions UI.
   */
  public List<UsdService> getAllServicesForDataspacePermission(AdaptationHome aDataspaceOrNull, DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    // A null selection disables the activation filter below, so every candidate service that
    // qualifies is kept.
    EntitySelection selection = aDataspaceOrNull == null ? null
        : EntitySelectionFactory.createDataspaceEntitySelection(aDataspaceOrNull);
    List<UsdService> services = new ArrayList<>();
    // Passing null leaves out the schema-declared services, since a dataspace has no single data
    // model.
    for (UsdService service : this.getAllDeclaredServices(null))
    {
      // A service must be available in permissions and enable the DATASPACE type. When a dataspace
      // is given, it must also activate on that dataspace.
      if (service.isAvailableInPermission()
          && service.getEnabledEntitySelectionTypes().contains(EntitySelectionType.DATASPACE)
          && (selection == null || service.isActivated(selection)))
      {
        services.add(service);
      }
    }
    services.sort(this.getComparatorForPermissions(aDisplayPolicyOrNull));
    return services;
  }

  /**
   * Same as {@link #getAllServicesForDatasetPermission(Adaptation, DisplayPolicyImpl, boolean)}
   * with the configurable services only.
   */
  public List<UsdService> getAllConfigurableServicesForDatasetPermission(Adaptation aDataset)
  {
    // A null display policy makes the sort use the default locale's labels.
    return this.getAllServicesForDatasetPermission(aDataset, null, true);
  }

  public List<UsdService> getAllConfigurableServicesForDatasetPermission(Adaptation aDataset, DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    return this.getAllServicesForDatasetPermission(aDataset, aDisplayPolicyOrNull, true);
  }

  /**
   * The services that can be configured in the permissions of a dataset: the built-in and module
   * services, then those of the data model of the dataset, that are available in permissions,
   * work on a dataset or on its content, and are activated on the dataset. The list is a new
   * mutable list, sorted for the permissions UI.
   *
   * @param isConfigurableOnly whether the services that the data model declares not configurable
   *          are left out.
   */
  public List<UsdService> getAllServicesForDatasetPermission(Adaptation aDataset, DisplayPolicyImpl aDisplayPolicyOrNull, boolean isConfigurableOnly)
  {
    // The schema comes from the dataset's schema node, so that data model's services join the
    // candidates.
    Schema schema = ((TNode) aDataset.getSchemaNode()).getSchema();
    DatasetEntitySelection selection = EntitySelectionFactory.createDatasetEntitySelection(aDataset);
    List<UsdService> services = this.getServicesForDatasetPermission(schema, isConfigurableOnly);
    // The list comes freshly built from getServicesForDatasetPermission, so removing from it in
    // place changes no registry.
    services.removeIf(service -> !service.isActivated(selection));
    services.sort(this.getComparatorForPermissions(aDisplayPolicyOrNull));
    return services;
  }

  private List<UsdService> getServicesForDatasetPermission(Schema aSchema, boolean isConfigurableOnly)
  {
    // A null holder turns off the configurability filter, so every candidate is kept even when
    // isConfigurableOnly is true.
    PermissionSpecHolder permissionSpecHolder = aSchema.getExtensions().getPermissionSpecHolder();
    List<UsdService> services = new ArrayList<>();
    for (UsdService service : this.getAllDeclaredServices(aSchema))
    {
      // A service is skipped unless it is available in permissions and at least one of its enabled
      // types is on a node.
      if (!service.isAvailableInPermission() || !isOnDatasetNature(service))
      {
        continue;
      }
      // Example: with isConfigurableOnly true and a holder reporting a key as not configurable,
      // that service is dropped; with false, it is kept.
      if (isConfigurableOnly && permissionSpecHolder != null
          && !permissionSpecHolder.isConfigurable(service.getServiceKey()))
      {
        continue;
      }
      services.add(service);
    }
    return services;
  }

  /**
   * True when the service works on a dataset or on a part of its content.
   */
  private static boolean isOnDatasetNature(UsdService aService)
  {
    // A service with no enabled selection types returns false.
    for (EntitySelectionType type : aService.getEnabledEntitySelectionTypes())
    {
      if (type.isOnNode())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Collects the services for the permissions of a dataspace, split into built-in, add-on and
   * custom services. Each collector is sorted for the permissions UI.
   */
  public void collectServicesForDataspacePermission(
    List<UsdService> aBuiltInCollector,
    List<UsdService> anAddonCollector,
    List<UsdService> aCustomCollector,
    AdaptationHome aDataspaceOrNull,
    DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    // The list is already sorted, but dispatchServices sorts each collector again. This also sorts
    // whatever each collector held before, because collectors are appended to, never cleared.
    this.dispatchServices(
      this.getAllServicesForDataspacePermission(aDataspaceOrNull, aDisplayPolicyOrNull),
      aBuiltInCollector,
      anAddonCollector,
      aCustomCollector,
      aDisplayPolicyOrNull);
  }

  /**
   * Collects the configurable services for the permissions of a dataset, split into built-in,
   * add-on and custom services. Each collector is sorted for the permissions UI.
   */
  public void collectServicesForDatasetPermission(
    List<UsdService> aBuiltInCollector,
    List<UsdService> anAddonCollector,
    List<UsdService> aCustomCollector,
    Adaptation aDataset,
    DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    this.dispatchServices(
      this.getAllConfigurableServicesForDatasetPermission(aDataset, aDisplayPolicyOrNull),
      aBuiltInCollector,
      anAddonCollector,
      aCustomCollector,
      aDisplayPolicyOrNull);
  }

  /**
   * Collects the configurable services for the permissions of a data model of the data model
   * assistant, all in the built-in collector, which is sorted for the permissions UI.
   */
  public void collectDMAServices(List<UsdService> aBuiltInCollector, Schema aSchema, DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    // No activation filter applies here, because a data model alone gives no dataset to test.
    // Everything goes into the built-in collector and is sorted with any entries it already held.
    aBuiltInCollector.addAll(this.getServicesForDatasetPermission(aSchema, true));
    aBuiltInCollector.sort(this.getComparatorForPermissions(aDisplayPolicyOrNull));
  }

  private void dispatchServices(
    List<UsdService> someServices,
    List<UsdService> aBuiltInCollector,
    List<UsdService> anAddonCollector,
    List<UsdService> aCustomCollector,
    DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    for (UsdService service : someServices)
    {
      // The built-in key test comes first, so a built-in service lands in the built-in collector
      // even when its module is an add-on.
      if (service.getServiceKey().isBuiltInService())
      {
        aBuiltInCollector.add(service);
      }
      else if (this.isAddonService(service))
      {
        anAddonCollector.add(service);
      }
      else
      {
        aCustomCollector.add(service);
      }
    }
    // One comparator sorts all three collectors, so their orders follow the same labels.
    Comparator<UsdService> comparator = this.getComparatorForPermissions(aDisplayPolicyOrNull);
    aBuiltInCollector.sort(comparator);
    anAddonCollector.sort(comparator);
    aCustomCollector.sort(comparator);
  }

  private Comparator<UsdService> getComparatorForPermissions(DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    // A new comparator is built on every call from the manager and the resolved display policy.
    return new UsdServiceComparatorForPermissionsUI(this, getDisplayPolicy(aDisplayPolicyOrNull));
  }

  /**
   * Without a display policy, the labels are those of the default locale.
   */
  private static DisplayPolicyImpl getDisplayPolicy(DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    if (aDisplayPolicyOrNull != null)
    {
      return aDisplayPolicyOrNull;
    }
    return DisplayPolicyFactory.getPolicyForLocale(VM.getLocalization().getDefaultLocale());
  }

  /*
   * SERVICES FOR UI
   */

  /**
   * The services enabled for the session, the selection and the location of the context: the
   * built-in and module services, and for a selection in a dataset, the services of its data
   * model.
   */
  public List<UsdService> getAllServicesForUIContext(ServiceInvocationContextImpl<?> aContext)
  {
    // The session must be a SessionImpl; the cast fails otherwise.
    SessionImpl session = (SessionImpl) aContext.getSession();
    EntitySelection selection = aContext.getEntitySelection();
    Schema schemaOrNull = null;
    // Only dataset selections bring in their data model's services. Any other selection gets
    // built-in and module services only.
    if (selection instanceof DatasetEntitySelection)
    {
      Adaptation dataset = ((DatasetEntitySelection) selection).getDataset();
      schemaOrNull = ((TNode) dataset.getSchemaNode()).getSchema();
    }
    List<UsdService> services = new ArrayList<>();
    for (UsdService service : this.getAllDeclaredServices(schemaOrNull))
    {
      // Permissions are evaluated per service for this exact context. A disabled result drops the
      // service.
      if (session.getPermissionsImpl().getUserServicePermissionForContext(service.getServiceKey(), aContext).isEnabled())
      {
        services.add(service);
      }
    }
    return services;
  }

  public List<UsdService> getAllServicesInGroupForUI(ServiceGroupKey aGroupKey, ServiceInvocationContextImpl<?> aContext)
  {
    List<UsdService> services = new ArrayList<>();
    for (UsdService service : this.getAllServicesForUIContext(aContext))
    {
      // A service with no group key never matches, since the call is made on the non-null
      // requested key.
      if (aGroupKey.equals(service.getServiceGroupKey()))
      {
        services.add(service);
      }
    }
    return services;
  }

  /**
   * The built-in and module services of the group, then those of the given data model.
   */
  public Collection<UsdService> getAllServicesInGroup(ServiceGroupKey aGroupKey, Schema aDataModelOrNull)
  {
    // Unlike getAllServicesInGroupForUI, nothing here is filtered by session permission or
    // activation.
    List<UsdService> services = new ArrayList<>();
    for (UsdRegistry<?, ModuleCompiler> registry : getBuiltInRegistries())
    {
      services.addAll(registry.getAllServicesInGroup(aGroupKey));
    }
    for (UsdRegistry<?, ModuleCompiler> registry : getModuleRegistries())
    {
      services.addAll(registry.getAllServicesInGroup(aGroupKey));
    }
    if (aDataModelOrNull != null)
    {
      services.addAll(aDataModelOrNull.getServiceRegistry().getAllServicesInGroup(aGroupKey));
    }
    return services;
  }

  /**
   * Groups the services by their group, in a map ordered as the menus show the groups: first the
   * built-in services without group, then the custom services without group, then the other groups
   * by label. The services of each group are in a list, sorted by order in menu, then by label.
   */
  public Map<UsdGroup, Collection<UsdService>> sortServicesByGroup(Collection<UsdService> someServices, DisplayPolicyImpl aDisplayPolicyOrNull)
  {
    DisplayPolicyImpl displayPolicy = getDisplayPolicy(aDisplayPolicyOrNull);
    // Both maps are keyed by group key. The first UsdGroup seen for a key is the one kept as the
    // result key.
    Map<ServiceGroupKey, UsdGroup> groupsByKey = new LinkedHashMap<>();
    Map<ServiceGroupKey, List<UsdService>> servicesByGroupKey = new LinkedHashMap<>();
    for (UsdService service : someServices)
    {
      // findGroupForService never returns null, so every service lands in some group.
      UsdGroup group = this.findGroupForService(service);
      groupsByKey.putIfAbsent(group.getKey(), group);
      servicesByGroupKey.computeIfAbsent(group.getKey(), key -> new ArrayList<>()).add(service);
    }

    List<UsdGroup> groups = new ArrayList<>(groupsByKey.values());
    // Example: a built-in group without name has rank 0, the custom one rank 1, and named groups
    // rank 2. Named groups are then ordered by a case-sensitive label comparison. Ranks stay
    // within 0 to 2, so the subtraction cannot overflow.
    groups.sort((group1, group2) -> {
      int rank1 = getGroupRank(group1.getKey());
      int rank2 = getGroupRank(group2.getKey());
      if (rank1 != rank2)
      {
        return rank1 - rank2;
      }
      return displayPolicy.getServiceGroupLabel(group1).compareTo(displayPolicy.getServiceGroupLabel(group2));
    });

    Comparator<UsdService> serviceComparator = new UsdServiceComparatorByOrderAndLabel(displayPolicy);
    Map<UsdGroup, Collection<UsdService>> result = new LinkedHashMap<>();
    for (UsdGroup group : groups)
    {
      // Never null, because every group in the sorted list was added in the same loop that filled
      // this map.
      List<UsdService> services = servicesByGroupKey.get(group.getKey());
      services.sort(serviceComparator);
      result.put(group, services);
    }
    return result;
  }

  /**
   * Ranks used only to put the two groups without name ahead of every named group.
   */
  private static int getGroupRank(ServiceGroupKey aGroupKey)
  {
    if (ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP.equals(aGroupKey))
    {
      return 0;
    }
    if (ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP.equals(aGroupKey))
    {
      return 1;
    }
    return 2;
  }

  /*
   * GROUPS
   */

  /**
   * Finds a group in any registered module.
   */
  public UsdGroup findGroup(ServiceGroupKey aKey)
  {
    return this.findGroup(aKey, false);
  }

  /**
   * Finds a group: a built-in group in the core modules, any other in the module named by its
   * key.
   *
   * @param isEnabledModulesOnly whether a group of a module that is not enabled is left out.
   */
  public UsdGroup findGroup(ServiceGroupKey aKey, boolean isEnabledModulesOnly)
  {
    // Built-in groups always come from the built-in registries, which already hold only enabled
    // core modules plus the root, so the isEnabledModulesOnly flag does not affect them.
    if (aKey.isBuiltInGroup())
    {
      for (UsdRegistry<?, ModuleCompiler> registry : getBuiltInRegistries())
      {
        UsdGroup group = registry.findGroup(aKey);
        if (group != null)
        {
          return group;
        }
      }
      return null;
    }
    ModuleName moduleName = ModuleName.forString(aKey.getModuleName());
    if (isEnabledModulesOnly)
    {
      // Stops at the first enabled module with that name and returns its registry's answer, even a
      // null one.
      for (Module module : VM.moduleHome.findAllEnabledModules())
      {
        if (module.getModuleName().equals(moduleName))
        {
          return module.getServiceRegistry().findGroup(aKey);
        }
      }
      return null;
    }
    // Without the enabled-only restriction, a module name that resolves to nothing simply yields
    // null.
    Module module = moduleName.resolveOrNull();
    if (module == null)
    {
      return null;
    }
    return module.getServiceRegistry().findGroup(aKey);
  }

  /**
   * The group of the service, or the built-in or custom group without name when its group is not
   * registered. Never null.
   */
  public UsdGroup findGroupForService(UsdService aService)
  {
    // Looks the group up in any registered module. When that fails, it falls back to the group
    // without name matching the service's kind: built-in or custom.
    UsdGroup group = this.findGroup(aService.getServiceGroupKey());
    if (group != null)
    {
      return group;
    }
    ServiceGroupKey defaultGroupKey = aService.getServiceKey().isBuiltInService()
        ? ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP
        : ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP;
    group = this.findGroup(defaultGroupKey);
    if (group != null)
    {
      return group;
    }
    // The groups without name are registered by the root module; without them, the group has no
    // label and is shown by its name.
    return new UsdGroup(defaultGroupKey, null, null);
  }

  /**
   * The groups of the core modules, then those of the other modules.
   *
   * @param isEnabledModulesOnly whether the groups of the modules that are not enabled are left
   *          out.
   */
  public List<UsdGroup> getAllGroups(boolean isEnabledModulesOnly)
  {
    // Two passes over the same module list put the core modules' groups first, whatever the module
    // order.
    List<Module> modules = isEnabledModulesOnly ? VM.moduleHome.findAllEnabledModules() : VM.moduleHome.findAllModules();
    List<UsdGroup> groups = new ArrayList<>();
    for (Module module : modules)
    {
      if (module.getModuleName().isCoreModule())
      {
        groups.addAll(module.getServiceRegistry().getAllGroups());
      }
    }
    for (Module module : modules)
    {
      if (!module.getModuleName().isCoreModule())
      {
        groups.addAll(module.getServiceRegistry().getAllGroups());
      }
    }
    return groups;
  }

  /*
   * DECLARATIONS
   */

  /**
   * The declarations of the built-in services.
   */
  public JBSServiceDeclarations getBuiltInJBSServiceDeclarations()
  {
    // A new declarations object is built on each call, one registry after another, root first.
    JBSServiceDeclarations declarations = new JBSServiceDeclarations();
    for (UsdRegistry<?, ModuleCompiler> registry : getBuiltInRegistries())
    {
      declarations.addAll(registry.getAllServiceDeclarations(this.repository));
    }
    return declarations;
  }

  /**
   * The declarations of the built-in services, then those of the module services.
   */
  public JBSServiceDeclarations getAllJBSServiceDeclarations()
  {
    // The built-in object is reused, and the module declarations are appended after it.
    JBSServiceDeclarations declarations = this.getBuiltInJBSServiceDeclarations();
    for (UsdRegistry<?, ModuleCompiler> registry : getModuleRegistries())
    {
      declarations.addAll(registry.getAllServiceDeclarations(this.repository));
    }
    return declarations;
  }
}
