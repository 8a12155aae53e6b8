package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.addon.AddonDefinition;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.service.definition.AbstractUsdService;
import com.valbenia.ui.service.definition.ServiceDefinition;
import com.valbenia.ui.service.definition.ServiceGroupDefinition;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Utility class to get a list of service definitions or some of their details.<br>
 * <br>
 * Data services are looked up for a dataspace, a data set or a record of a data set, according
 * to the permissions of the session.
 *
 */
@SuppressWarnings("deprecation")
@EBXAddonAPI
public final class ServicesUtils
{
  /**
   * Returns all data services available for a user dataspace in the default UI locale.
   *
   * <p>
   * The returned list is unmodifiable.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * AdaptationHome dataspace = ...;
   *
   * List&lt;ServiceDefinition&gt; dataspaceServices = ServicesUtils.getAllServicesForDataspace(dataspace);
   * for (ServiceDefinition serviceDef : dataspaceServices)
   * {
   *   // processing of the service's definition
   * }
   * </pre>
   *
   * @param aDataspace Identifies the dataspace to consider.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getAllServicesForDataspace(AdaptationHome aDataspace)
  {
    // Fails before the repository is derived from the dataspace, with a message that names the
    // argument.
    Objects.requireNonNull(aDataspace, "aDataspace must be specified");
    Repository repository = aDataspace.getRepository();
    // The service manager is looked up per repository, so only services known to the dataspace's
    // own repository are returned.
    UsdServiceManager usdServiceManager = UsdServiceManager.get(repository);
    // No display policy is passed, so definitions use the default UI locale. The wrapper is a
    // read-only view, not a copy, and calls to add or remove on it throw
    // UnsupportedOperationException.
    return Collections
        .unmodifiableList(usdServiceManager.getAllServicesForDataspacePermission(aDataspace, null));
  }

  /**
   * Returns all data services available for a user dataspace in the given UI locale.
   *
   * <p>
   * The returned list is unmodifiable.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * AdaptationHome dataspace = ...;
   *
   * List&lt;ServiceDefinition&gt; dataspaceServices = ServicesUtils.getAllServicesForDataspace(dataspace, Locale.FRENCH);
   * for (ServiceDefinition serviceDef : dataspaceServices)
   * {
   *   // processing of the service's definition
   * }
   * </pre>
   *
   * @param aDataspace Identifies the dataspace to consider.
   * @param aLocale The service definitions will be localized with this locale.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getAllServicesForDataspace(AdaptationHome aDataspace, Locale aLocale)
  {
    Objects.requireNonNull(aDataspace, "aDataspace must be specified");
    // Unlike the one-argument overload, a locale is required here because it is turned into the
    // display policy.
    Objects.requireNonNull(aLocale, "aLocale must be specified");
    Repository repository = aDataspace.getRepository();
    UsdServiceManager usdServiceManager = UsdServiceManager.get(repository);
    // The locale is mapped to a display policy so that labels come back localized for it.
    return Collections
        .unmodifiableList(usdServiceManager.getAllServicesForDataspacePermission(aDataspace, DisplayPolicyFactory.getPolicyForLocale(aLocale)));
  }

  /**
   * Returns all data services available for a user data set in the default UI locale.
   *
   * <p>
   * The returned list is unmodifiable.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation dataset = ...;
   *
   * List&lt;ServiceDefinition&gt; datasetServices = ServicesUtils.getAllServicesForDataset(dataset);
   * for (ServiceDefinition serviceDef : datasetServices)
   * {
   *   // processing of the service's definition
   * }
   * </pre>
   *
   * @param aDataset Identifies the data set to consider.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getAllServicesForDataset(Adaptation aDataset)
  {
    Objects.requireNonNull(aDataset, "aDataset must be specified");
    // A data set has no direct repository, so the repository is reached through its home.
    Repository repository = aDataset.getHome().getRepository();
    UsdServiceManager usdServiceManager = UsdServiceManager.get(repository);
    // The data set lookup calls the configurable-services query, unlike the dataspace lookup, and
    // passes no display policy, so the default UI locale applies.
    return Collections
        .unmodifiableList(usdServiceManager.getAllConfigurableServicesForDatasetPermission(aDataset, null));
  }

  /**
   * Returns all data services available for a user data set in the given UI locale.
   *
   * <p>
   * The returned list is unmodifiable.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation dataset = ...;
   *
   * List&lt;ServiceDefinition&gt; datasetServices = ServicesUtils.getAllServicesForDataset(dataset, Locale.FRENCH);
   * for (ServiceDefinition serviceDef : datasetServices)
   * {
   *   // processing of the service's definition
   * }
   * </pre>
   *
   * @param aDataset Identifies the data set to consider.
   * @param aLocale The service definitions will be localized with this locale.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getAllServicesForDataset(Adaptation aDataset, Locale aLocale)
  {
    Objects.requireNonNull(aDataset, "aDataset must be specified");
    Objects.requireNonNull(aLocale, "aLocale must be specified");
    Repository repository = aDataset.getHome().getRepository();
    UsdServiceManager usdServiceManager = UsdServiceManager.get(repository);
    // Same as the one-argument overload, but labels are localized through the policy built from
    // the given locale.
    return Collections
        .unmodifiableList(usdServiceManager.getAllConfigurableServicesForDatasetPermission(aDataset, DisplayPolicyFactory.getPolicyForLocale(aLocale)));
  }

  /**
   * Returns all service groups available for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceGroupKey&gt; groupKeys = ServicesUtils.getServiceGroups(rec, aContext);
   * for (ServiceGroupKey key : groupKeys)
   * {
   *   List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, key, aLocation, aContext);
   *   // ...
   * }
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aServiceContext The context that is provided to have service data, it provides the HTTP
   *          request.
   *
   * @return a list of service groups.
   *
   * @deprecated use {@link #getServiceGroups(Adaptation, UIComponentWriter)} instead.
   */
  @Deprecated
  public static List<ServiceGroupKey> getServiceGroups(Adaptation aRecord, ServiceContext aServiceContext)
  {
    UIBuilder builder = ServiceContextBridge.getBuilder(aServiceContext);
    // The deprecated and current overloads share one path; they differ only in how the UI builder
    // is obtained.
    return getServiceGroupKeys(builder);
  }

  /**
   * Returns all service groups available for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceGroupKey&gt; groupKeys = ServicesUtils.getServiceGroups(rec, aWriter);
   * for (ServiceGroupKey key : groupKeys)
   * {
   *   List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, key, aLocation, aWriter);
   *   // ...
   * }
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aWriter The component that received the HTTP request from the user's browser.
   *
   * @return a list of service groups.
   */
  public static List<ServiceGroupKey> getServiceGroups(Adaptation aRecord, UIComponentWriter aWriter)
  {
    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
    // The result is a new mutable list built on each call, so callers may change it freely.
    return getServiceGroupKeys(builder);
  }

  /**
   * Returns all services available in the given group for a selection of records in the data set
   * explorer.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   * ServiceGroupKey groupKey = ...;
   *
   * List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, groupKey, customToolbarLocation, aContext);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aServiceKey The key of the group the services of which will be returned.
   * @param customToolbarLocation The toolbar location, it indicates the origin of the selection.
   * @param aServiceContext The context that is provided to have service data, it provides the HTTP
   *          request.
   *
   * @return a list of service definitions.
   *
   * @deprecated use {@link #getServicesForRecordInGroup(Adaptation, ServiceGroupKey, String, UIComponentWriter)} instead.
   */
  @Deprecated
  public static List<ServiceDefinition> getServicesForRecordInGroup(Adaptation aRecord, ServiceGroupKey aServiceKey, String customToolbarLocation, ServiceContext aServiceContext)
  {
    UIBuilder builder = ServiceContextBridge.getBuilder(aServiceContext);
    // This call gets the String location variant, which builds a custom-toolbar context.
    return getServicesForRecord(aRecord, aServiceKey, customToolbarLocation, builder);
  }

  /**
   * Returns all services available in the given group for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   * ServiceGroupKey groupKey = ...;
   *
   * List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, groupKey, aLocation, aContext);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aServiceKey The key of the group the services of which will be returned.
   * @param aLocation The toolbar location, it indicates the origin of the selection.
   * @param aServiceContext The context that is provided to have service data, it provides the HTTP
   *                        request.
   *
   * @return a list of service definitions.
   *
   * @deprecated use {@link #getServicesForRecordInGroup(Adaptation, ServiceGroupKey, ToolbarLocation, UIComponentWriter)} instead.
   */
  @Deprecated
  public static List<ServiceDefinition> getServicesForRecordInGroup(Adaptation aRecord, ServiceGroupKey aServiceKey, ToolbarLocation aLocation, ServiceContext aServiceContext)
  {
    UIBuilder builder = ServiceContextBridge.getBuilder(aServiceContext);
    // This call gets the ToolbarLocation variant, which builds a standard single-record context.
    return getServicesForRecord(aRecord, aServiceKey, aLocation, builder);
  }

  /**
   * Returns all services available in the given group for a selection of records in the data set
   * explorer.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   * ServiceGroupKey groupKey = ...;
   *
   * List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, groupKey, customToolbarLocation, aWriter);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aServiceKey The key of the group the services of which will be returned.
   * @param customToolbarLocation The toolbar location, it indicates the origin of the selection.
   * @param aWriter The component that received the HTTP request from the user's browser.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getServicesForRecordInGroup(Adaptation aRecord, ServiceGroupKey aServiceKey, String customToolbarLocation, UIComponentWriter aWriter)
  {
    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
    return getServicesForRecord(aRecord, aServiceKey, customToolbarLocation, builder);
  }

  /**
   * Returns all services available in the given group for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   * ServiceGroupKey groupKey = ...;
   *
   * List&lt;ServiceDefinition&gt; groupServices = ServicesUtils.getServicesForRecordInGroup(rec, groupKey, aLocation, aWriter);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aServiceKey The key of the group the services of which will be returned.
   * @param aLocation The toolbar location, it indicates the origin of the selection.
   * @param aWriter The component that received the HTTP request from the user's browser.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getServicesForRecordInGroup(Adaptation aRecord, ServiceGroupKey aServiceKey, ToolbarLocation aLocation, UIComponentWriter aWriter)
  {
    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
    return getServicesForRecord(aRecord, aServiceKey, aLocation, builder);
  }

  /**
   * Returns all services available for a selection of records in the data set explorer.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceDefinition&gt; recordServices = ServicesUtils.getServicesForRecord(rec, customToolbarLocation, aContext);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param customToolbarLocation The toolbar location, it indicates the origin of the selection.
   * @param aServiceContext The context that is provided to have service data, it provides the HTTP
   *          request.
   *
   * @return a list of service definitions.
   *
   * @deprecated use {@link #getServicesForRecord(Adaptation, String, UIComponentWriter)} instead.
   */
  @Deprecated
  public static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, String customToolbarLocation, ServiceContext aServiceContext)
  {
    UIBuilder builder = ServiceContextBridge.getBuilder(aServiceContext);
    // A null group key makes the lookup return every service for the record instead of one group.
    return getServicesForRecord(aRecord, null, customToolbarLocation, builder);
  }

  /**
   * Returns all services available for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceDefinition&gt; recordServices = ServicesUtils.getServicesForRecord(rec, aLocation, aContext);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aLocation The toolbar location, it indicates the origin of the selection.
   * @param aServiceContext The context that is provided to have service data, it provides the HTTP
   *                        request.
   *
   * @return a list of service definitions.
   *
   * @deprecated use {@link #getServicesForRecord(Adaptation, ToolbarLocation, UIComponentWriter)} instead.
   */
  @Deprecated
  public static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, ToolbarLocation aLocation, ServiceContext aServiceContext)
  {
    UIBuilder builder = ServiceContextBridge.getBuilder(aServiceContext);
    return getServicesForRecord(aRecord, null, aLocation, builder);
  }

  /**
   * Returns all services available for a selection of records in the data set explorer.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceDefinition&gt; recordServices = ServicesUtils.getServicesForRecord(rec, customToolbarLocation, aWriter);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param customToolbarLocation The toolbar location, it indicates the origin of the selection.
   * @param aWriter The component that received the HTTP request from the user's browser.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, String customToolbarLocation, UIComponentWriter aWriter)
  {
    // Passing a null group key returns all services, not those of one group.
    return getServicesForRecord(aRecord, null, customToolbarLocation, UIComponentWriterBridge.getBuilder(aWriter));
  }

  /**
   * Returns all services available for a selection of records.
   *
   * <p>
   * Sample code:<br>
   *
   * <pre>
   * Adaptation rec = ...;
   *
   * List&lt;ServiceDefinition&gt; recordServices = ServicesUtils.getServicesForRecord(rec, aLocation, aWriter);
   * // ...
   * </pre>
   *
   * @param aRecord The first record of the selection.
   * @param aLocation The toolbar location, it indicates the origin of the selection.
   * @param aWriter The component that received the HTTP request from the user's browser.
   *
   * @return a list of service definitions.
   */
  public static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, ToolbarLocation aLocation, UIComponentWriter aWriter)
  {
    return getServicesForRecord(aRecord, null, aLocation, UIComponentWriterBridge.getBuilder(aWriter));
  }

  /**
   * Builds a context for one record only, the first of the selection, using the session of the
   * request's builder so that its permissions apply.
   */
  private static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, ServiceGroupKey aGroupKey, ToolbarLocation aLocation, UIBuilder aBuilder)
  {
    // We build the service context
    ServiceInvocationContextImpl<RecordEntitySelection> contextForSingleRecord = ServiceInvocationContextFactory.createContextForSingleRecord(aRecord, aBuilder.getSession(), aLocation);
    // We return the service definitions
    return getServiceDefinitions(aGroupKey, contextForSingleRecord, aBuilder);
  }

  /**
   * Same as the ToolbarLocation variant, except that the context is built from a custom toolbar
   * location string.
   */
  private static List<ServiceDefinition> getServicesForRecord(Adaptation aRecord, ServiceGroupKey aGroupKey, String customToolbarLocation, UIBuilder aBuilder)
  {
    // We build the service context
    ServiceInvocationContextImpl<RecordEntitySelection> contextForSingleRecord = ServiceInvocationContextFactory.createContextForSingleRecordCustom(aRecord, aBuilder.getSession(), customToolbarLocation);
    // We return the service definitions
    return getServiceDefinitions(aGroupKey, contextForSingleRecord, aBuilder);
  }

  /**
   * A null group key selects every service for the context; otherwise only the services of that
   * group are returned.
   */
  private static List<ServiceDefinition> getServiceDefinitions(ServiceGroupKey aGroupKey, ServiceInvocationContextImpl<RecordEntitySelection> aContext, UIBuilder aBuilder)
  {
    UsdServiceManager serviceManager = aBuilder.getServiceManager();
    if (aGroupKey == null)
    {
      // The result is copied into a new list, so unlike the dataspace and data set lookups the
      // caller gets a mutable list that is separate from the manager's.
      return new ArrayList<>(serviceManager.getAllServicesForUIContext(aContext));
    }
    // This is also a copy, so changes by the caller never reach the manager.
    return new ArrayList<>(serviceManager.getAllServicesInGroupForUI(aGroupKey, aContext));
  }

  private static List<ServiceGroupKey> getServiceGroupKeys(UIBuilder aBuilder)
  {
    UsdServiceManager serviceManager = aBuilder.getServiceManager();
    List<ServiceGroupKey> groupKeys = new ArrayList<>();
    // Keys keep the order in which the manager returns its groups.
    for (UsdGroup aGroup : serviceManager.getAllGroups(true))
    {
      groupKeys.add(aGroup.getKey());
    }
    return groupKeys;
  }

  /**
   * Returns the add-on definition defined by the implementation of the given service definition.
   * <p>
   * If the implementation is not defined in an add-on, this method returns null.
   *
   * @param aServiceDefinition The configured service from which to get the add-on definition.
   * @return The add-on definition containing the implementation of the given service definition. Null if there is no add-on definition.
   */
  public static AddonDefinition getServiceAddonDefinition(ServiceDefinition aServiceDefinition)
  {
    Objects.requireNonNull(aServiceDefinition, "aServiceDefinition must be specified");
    // The cast throws ClassCastException for any ServiceDefinition that is not an
    // AbstractUsdService.
    ModuleName serviceModuleName = ((AbstractUsdService) aServiceDefinition).getModuleName();
    // A missing module name and a non-add-on module both lead to a null result.
    if (serviceModuleName != null && serviceModuleName.isAddonModule())
    {
      return AddonModuleBridge.getAddonModuleInfo(serviceModuleName);
    }
    return null;
  }

  /**
   * Returns the group definition identified by the given group key, as found by the USD service manager.
   *
   * @param aRepository
   *          The repository that contains the recorded configured services definitions.
   *
   * @param aServiceGroupKey
   *          Identifies the group of services to return the associated group definition.
   *
   * @return
   *          The group definition identified by the given group key.
   */
  public static ServiceGroupDefinition getServiceGroupDefinition(Repository aRepository, ServiceGroupKey aServiceGroupKey)
  {
    UsdServiceManager svcManager = UsdServiceManager.get(aRepository);
    // The group is found directly by key from the repository's manager, with no session or UI
    // context.
    return svcManager.findGroup(aServiceGroupKey, true);
  }

}
