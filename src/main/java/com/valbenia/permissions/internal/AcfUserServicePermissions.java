package com.valbenia.permissions.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.common.cache.Cache;
import com.valbenia.addon.AddonActivation;
import com.valbenia.addon.AddonActivationBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.permissions.UserServicePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyBridge;
import com.valbenia.ui.selection.AbstractEntitySelectionImpl;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.service.definition.builtin.UsdBuiltInServiceAPI;
import com.valbenia.ui.service.definition.dataModel.UsdDataModelServiceXML;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleContextImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**Note| this type is linked to {@linkplain AcfPermissionsManager} too.
 * <p>SchemaExtensions can define custom permissions for a UI service.
 * <br>When a user want to know the permission resolved for a target service, this class is responsible for that.
 * <p>There are several types of permission to consider before deciding if a ToolbarButton will be enabled or not. <br>
 * Those permissions are combined as follow:
 * <br><code>permission = resolveServicePermission(uiService, UIPermissionResolver);</code>
 * <ul>
 * <li>(1) First, if the toolbar location is the sidebar then the UI service must be a {@linkplain UsdServiceAPI} that is a React service,
 *         otherwise a disabled permission is returned immediately
 * <li>(2) Next step, if the service is an addon service then returns its disabled permission immediately (if it is disabled)
 * <li>(3) Next step, if the used ReservedDisplayContext is forbidden for the UI service
 * {@linkplain UsdService#isAvailableForReservedDisplayContext(UsdReservedDisplayContext)} then return a disabled permission immediately
 * <li>(4) whether the nature of selection is allowed by the UI service (possibly with its super nature, {@linkplain UsdBuiltInServiceAPI#isSuperNatureAllowed})
 *        <br>otherwise, outside the sidebar, the permission resolved for an equivalent entity selection
 *        {@linkplain #getEquivalentEntitySelectionOrNull(UsdService, AbstractEntitySelectionImpl)} is returned,
 *        or a disabled permission if there is none
 * <li>(5) whether the UI service is activated for the context and the data selection {@linkplain UsdService#isActivated(EntitySelection)}
 *        <br> otherwise, a disabled permission is returned immediately
 * <li>(6) the permission is given by the UI permission resolver.
 *        It is possible that there is no explicit permission for the target UI service.
 *        In this case, the default permission {@linkplain UsdService#getDefaultPermission()} is used.
 * <li>(7) Next step, if the selection is hidden, a disabled permission is returned, except for validation and workflow services
 * <li>(8) {@linkplain UsdService#resolveDynamicPermissions(ServiceInvocationContextImpl)} gives a min-permission.
 *          If permission is disabled from here then exit immediately
 * <li>(9) Finally, min-permission with the rule on the node of the selection, or else of the equivalent selection
 * </ul>
 */
@EBXInternalAPI
public final class AcfUserServicePermissions<S extends EntitySelection>
extends AcfAbstractCacheEntry<AcfPermissionsManager, ServiceInvocationContextImpl<S>, AcfUserServicePermissions<S>>
implements UserServicePermissions{

    private final Map<ServiceKey, UserServicePermission> resolvedServicePermissions;
    private final boolean isDataspaceSelection;
    private final S selection;
    private final AccessPermission entitySelectionAccessPermission;


    AcfUserServicePermissions(Cache<ServiceInvocationContextImpl<S>, AcfUserServicePermissions<S>> aCache,
                              ServiceInvocationContextImpl<S> aUserServiceInvocationContext,
                              AcfPermissionsManager aCacheHolder,
                              SessionImpl aSession) {
        super(aCache, aUserServiceInvocationContext, aCacheHolder, aSession);
        this.resolvedServicePermissions = new ConcurrentHashMap<>();
        assert cacheEntryKey.getEntitySelection()!=null;
        this.selection = cacheEntryKey.getEntitySelection();
        // This decides the branch for every key: dataspace services are looked up by key alone,
        // other services in the dataset schema.
        this.isDataspaceSelection =  EntitySelectionBridge.getSelectionType(selection).isOnDataspace();
        // The access permission is read once at construction. Cached results therefore reflect the
        // session's access on the selection at that time.
        this.entitySelectionAccessPermission = getSession().getPermissionsImpl().getPermissionForSelection(selection);
    }


    @Override
    public UserServicePermission getPermission(ServiceKey aServiceKey) {
        // The system user bypasses resolution entirely. Nothing is cached and the entry is not
        // marked as used.
        if(getSession().isSystemUser()){
            return UserServicePermission.getEnabled();
        }
        this.notifyUseOfCacheEntry();
        // Results are memoized per key for the lifetime of this entry. A null result is not stored
        // by computeIfAbsent and would be resolved again on the next call.
        return this.resolvedServicePermissions.computeIfAbsent(aServiceKey, this::resolveServicePermission);
    }

    /**
     * <p>This method is merely delegating to {@link #resolveServicePermission(UsdService, Function)}.<br>
     * If the selection is on a dataspace, the service is looked up by its key and the dataspace permissions are used.
     * <br>Otherwise, the selection is on a dataset, table, ... and the service is looked up in the dataset schema.
     * If the selected dataset has a severe error, only the validation service outside the sidebar is enabled.
     */
    @SuppressWarnings("unchecked")
    private UserServicePermission resolveServicePermission(ServiceKey aServiceKey) {
        UsdServiceManager usdServiceManager = UsdServiceManager.get(getSession());
        if(isDataspaceSelection){
            UsdService service = usdServiceManager.findService(aServiceKey);
            if(service==null){
                return UserServicePermission.getDisabled();
            }
            return resolveServicePermission(service, this::getResolvedUIPermissionForDataspace);
        }
        // Every non-dataspace selection is expected to be dataset-based. The cast below depends on
        // it.
        assert selection instanceof DatasetEntitySelection;
        Adaptation selectedDataset = getSelectedDatasetFrom(this.cacheEntryKey);
        // This check comes before the service lookup, so on a dataset with a severe error every
        // key is disabled, even an unknown one, except validation outside the sidebar.
        if(selectedDataset!=null && selectedDataset.hasSevereError()){
            if(ServiceKey.VALIDATION.equals(aServiceKey)){
                ToolbarLocation toolbarLocation = this.cacheEntryKey.getToolbarLocation();
                // A null toolbar location counts as outside the sidebar.
                boolean isForDisplayInSidebar = toolbarLocation!=null && toolbarLocation.isSidebar();
                if(!isForDisplayInSidebar){
                    return UserServicePermission.getEnabled();
                }
            }
            return UserServicePermission.getDisabled();
        }
        Adaptation dataset = ((DatasetEntitySelection) selection).getDataset();
        Schema datasetSchema = ((TNode) dataset.getSchemaNode()).getSchema();
        UsdService service = usdServiceManager.findService(datasetSchema, aServiceKey);
        if(service==null){
            return UserServicePermission.getDisabled();
        }
        return resolveServicePermission(service, this::getResolvedUIPermissionForDataset);
    }

    /**
     * @param UIPermissionResolver a lambda that takes a {@link ServiceKey}, and returning a {@link UserServicePermission} corresponding.
     * A particular function {@link #getResolvedUIPermissionForDataspace(ServiceKey)} must be used for dataspace permissions calculation
     * whereas {@link #getResolvedUIPermissionForDataset(ServiceKey)} is required for dataset permissions
     */
    @SuppressWarnings("unchecked")
    private UserServicePermission resolveServicePermission(UsdService aService, Function<ServiceKey, UserServicePermission> UIPermissionResolver) {
        // pre-check if the service can only be display in the Actions Panel
        if(cacheEntryKey.getToolbarLocation() !=null && cacheEntryKey.getToolbarLocation().isSidebar()){
            if(!(aService instanceof UsdServiceAPI)){
                return UserServicePermission.getDisabled();
            }
            UsdServiceAPI<?> serviceAPI = (UsdServiceAPI<?>) aService;
            if(!serviceAPI.isReactService()){
                // not supported in the Actions Panel
                return UserServicePermission.getDisabled();
            }
        }
        // check if there are
        // * an addon service which is not activated
        // * a service responding to a specific ReservedDisplayContext
        ModuleName moduleName = aService.getModuleName();
        if (moduleName!=null && moduleName.isAddonModule()) {
            AddonActivation addonActivation =
                    AddonActivationBridge.getActivation(moduleName, getSession().getRepository());
            if (addonActivation.isDisabled()) {
                // The activation's disabled reason is carried in the returned permission.
                return UserServicePermission.getDisabled(addonActivation.getDisabledReason());
            }
        }
        UsdReservedDisplayContext reservedDisplayContext = cacheEntryKey.getReservedDisplayContextOrNull();
        // Without a reserved display context, this check is skipped.
        if(reservedDisplayContext!=null && !aService.isAvailableForReservedDisplayContext(reservedDisplayContext)){
            return UserServicePermission.getDisabled();
        }
        // Check if a user service is allowed here
        boolean isSuperNatureAllowed = false;
        // In the default menu only built-in services may use their super nature. Elsewhere only
        // custom services, meaning UsdServiceAPI but not built-in, get it.
        if(cacheEntryKey.isForDisplayInDefaultMenu()){
            if(aService instanceof UsdBuiltInServiceAPI) {
                final UsdBuiltInServiceAPI builtInServiceAPI = (UsdBuiltInServiceAPI) aService;
                isSuperNatureAllowed = builtInServiceAPI.isSuperNatureAllowed();
            }
        } else {
            // a service candidate here could be a custom usd-service
            boolean isCustomUserServiceAPI = aService instanceof UsdServiceAPI && !(aService instanceof UsdBuiltInServiceAPI);
            isSuperNatureAllowed = isCustomUserServiceAPI;
        }
        ServiceKey serviceKey = aService.getServiceKey();
        if (aService.isNatureAllowed(EntitySelectionBridge.getSelectionType(selection), isSuperNatureAllowed)){
            if(aService instanceof UsdDataModelServiceXML) {
                UsdDataModelServiceXML schemaService=(UsdDataModelServiceXML) aService;
                // Only data model services declared in XML have this extra context check.
                if(!schemaService.isActivatedForContext(cacheEntryKey)) {
                    return UserServicePermission.getDisabled();
                }
            }
        }
        else {
            // The equivalent-selection fallback runs only outside the sidebar. A null toolbar
            // location also takes the fallback.
            if (cacheEntryKey.getToolbarLocation() == ToolbarLocation.SIDEBAR) {
                return UserServicePermission.getDisabled();
            } else {
                // be careful: here there is no Exception thrown if equivalent entity selection not found, the method returned null if there is a problem
                DatasetEntitySelection equivalentEntitySelection = getEquivalentEntitySelectionOrNull(aService, (AbstractEntitySelectionImpl)selection);
                if(equivalentEntitySelection!=null) {
                    // resolve the permission for the same context with the equivalent selection
                    ServiceInvocationContextImpl<DatasetEntitySelection> contextWithEquivalentSelection = cacheEntryKey.cloneWithNewSelection(equivalentEntitySelection);
                    UserServicePermission permissionForEquivalentSelection =
                            getPermissionsManager().getServicePermissions(contextWithEquivalentSelection)
                                    .getPermission(serviceKey); // <-- 'inner method call'
                    // The rule on the original selection's node is applied only when the
                    // equivalent permission is enabled. The rule's result then replaces that
                    // permission instead of being combined with it by min.
                    if(permissionForEquivalentSelection.isEnabled()){
                        // apply an eventual rule on the node of the selection
                        ServicePermissionRule<S> permissionRule =
                                getServicePermissionRuleOnNode(aService, selection);
                        if(permissionRule!=null){
                            return permissionRule.getPermission(new ServicePermissionRuleContextImpl<>(serviceKey, cacheEntryKey));
                        }
                    }
                    // With no rule on the node, or with a disabled equivalent permission, the
                    // equivalent permission is returned unchanged.
                    return permissionForEquivalentSelection;
                }
                else {
                    return UserServicePermission.getDisabled();
                }
            }
        }
        if (!aService.isActivated(selection)) {
            return UserServicePermission.getDisabled();
        } else {
            // defined by the UI permission resolver
            UserServicePermission permission = UIPermissionResolver.apply(serviceKey);
            // fall back system defaults
            if (permission == null) {
                // A null from the resolver means no explicit permission exists for this key, so
                // the service default applies.
                permission = aService.getDefaultPermission();
            }
            // ServiceKey constants are compared by reference here. Validation and workflow stay
            // available on a hidden selection, and every other service is disabled without a
            // reason.
            if(serviceKey != ServiceKey.VALIDATION && serviceKey != ServiceKey.WORKFLOW && entitySelectionAccessPermission.isHidden()) {
                return UserServicePermission.getDisabled();
            } else {
                // min can only narrow: dynamic permissions never enable a service that the
                // resolver or the default disabled.
                permission = permission.min(aService.resolveDynamicPermissions(cacheEntryKey));
            }
            // An early exit keeps the reason of the disabled permission and skips the rule
            // lookups.
            if(permission.isDisabled()) {
                return permission;
            }
            // based on a rule on Node
            ServicePermissionRule<S> permissionRule = getServicePermissionRuleOnNode(aService, selection);
            // A rule on the selection's own node takes precedence. The equivalent selection's rule
            // is consulted only when the own node has none, so at most one rule narrows the
            // permission.
            if(permissionRule!=null) {
                permission = permission.min(permissionRule.getPermission(new ServicePermissionRuleContextImpl<>(serviceKey, cacheEntryKey)));
            }
            else {
                // check if an equivalent selection has a rule
                DatasetEntitySelection equivalentEntitySelection = getEquivalentEntitySelectionOrNull(aService, (AbstractEntitySelectionImpl)selection);
                if(equivalentEntitySelection!=null) {
                    ServicePermissionRule<DatasetEntitySelection> permissionRuleForEquivalentSelection =
                            getServicePermissionRuleOnNode(aService, equivalentEntitySelection);
                    if(permissionRuleForEquivalentSelection!=null){
                        // The equivalent rule is evaluated with a context cloned for the
                        // equivalent selection, not with the original context.
                        permission = permission.min(
                                permissionRuleForEquivalentSelection.getPermission(new ServicePermissionRuleContextImpl<>(serviceKey, cacheEntryKey.cloneWithNewSelection(equivalentEntitySelection)))
                        );
                    }
                }
            }
            return permission;
        }
    }

    private UserServicePermission getResolvedUIPermissionForDataset(ServiceKey aServiceKey){
        // This chooses whose dataset permissions apply. Built-in association services use the
        // dataset of the association's source record, and an occurrence node of a hierarchy uses
        // the dataset holding its table. All other selections use the selected dataset itself.
        Adaptation dataset= ((DatasetEntitySelection)selection).getDataset();
        if(selection instanceof AssociationEntitySelection && ServiceKeyBridge.isBuiltInServiceForAssociation(aServiceKey)){
            dataset=((AssociationEntitySelection)selection).getAssociationSourceRecord().getContainer();
        }
        else if(selection instanceof HierarchyNodeEntitySelection){
            HierarchyNode hierarchyNode=((HierarchyNodeEntitySelection)selection).getHierarchyNode();
            if(hierarchyNode.isOccurrenceNode()) {
                dataset = hierarchyNode.getOccurrence().getContainerTable().getContainerAdaptation();
            }
        }
        AcfDatasetPermissions datasetPermissions = getPermissionsManager().getDatasetPermissions(dataset);
        // A null here means no explicit permission, and the caller then falls back to the service
        // default.
        return datasetPermissions.resolvedUIPermissionsCache.servicePermissions.get(aServiceKey);
    }

    private UserServicePermission getResolvedUIPermissionForDataspace(ServiceKey aServiceKey){
        AdaptationHome dataspace=((DataspaceEntitySelection)selection).getDataspace();
        AcfDataspacePermissions dataspacePermissions = getPermissionsManager().getDataspacePermissions(dataspace);
        // Dataspace permissions are taken from the selected dataspace's own cache entry.
        return dataspacePermissions.getUIServicePermission(aServiceKey);
    }

    /** for a given {@link EntitySelection},
     * find the related schema node
     * and retrieve the {@link ServicePermissionRule}
     * @param aService only its {@link ServiceKey} is used in this method
     * @return null if nothing matches
     */
    private <T extends EntitySelection> ServicePermissionRule<T> getServicePermissionRuleOnNode(UsdService aService, T anEntitySelection){
        ServicePermissionRule<T> result=null;
        SchemaNode node = null;
        // The first matching branch decides the node. A hierarchy node that is not an occurrence
        // yields no node, and therefore no rule.
        if(anEntitySelection instanceof AssociationEntitySelection){
            node = ((AssociationEntitySelection)anEntitySelection).getAssociationNode();
        }
        else if(anEntitySelection instanceof HierarchyNodeEntitySelection){
            HierarchyNode hierarchyNode=((HierarchyNodeEntitySelection)anEntitySelection).getHierarchyNode();
            if(hierarchyNode.isOccurrenceNode()) {
                node = hierarchyNode.getOccurrence().getContainerTable().getTableNode();
            }
        }
        else if(anEntitySelection instanceof TableEntitySelection){
            node = ((TableEntitySelection)anEntitySelection).getTable().getTableNode();
        }
        else if(anEntitySelection instanceof DatasetEntitySelection){
            node = ((DatasetEntitySelection)anEntitySelection).getDataset().getSchemaNode();
        }
        if(node==null){
            return result;
        }
        // find the rule defined by the schema extensions
        SchemaExtensionsHolder extensions = ((TNode)node).getSchema().getExtensions();
        // Rules are keyed by service key, the concrete selection class and the node path. A rule
        // for one selection class does not apply to another class on the same node.
        return extensions.getServicePermissionRuleOnNode(aService.getServiceKey(), anEntitySelection.getClass(), node.getPathInSchema());
    }

    /**
     * @return null if no equivalent type allowed by the UI service is found for the specified selection.<br>
     * see {@link AbstractEntitySelectionImpl#getAllEquivalentTypesByPriority()}
     */
    private DatasetEntitySelection getEquivalentEntitySelectionOrNull(UsdService service, AbstractEntitySelectionImpl aSelection){
        // Types are tried in priority order, and the first one the service allows wins. Super
        // nature is never considered here.
        for(EntitySelectionType equivalentType:aSelection.getAllEquivalentTypesByPriority()){
            if(service.isNatureAllowed(equivalentType, /*isSuperNatureAllowed*/false)){
                return aSelection.asEquivalentEntitySelectionOfType(equivalentType, service);
            }
        }
        return null;
    }

    private <T extends EntitySelection> Adaptation getSelectedDatasetFrom(ServiceInvocationContextImpl<T> aServiceInvocationContext){
        T entitySelection = aServiceInvocationContext.getEntitySelection();
        // Non-dataset selections yield null, which skips the severe-error check.
        if(entitySelection instanceof DatasetEntitySelection){
            DatasetEntitySelection datasetEntitySelection =(DatasetEntitySelection) entitySelection;
            return datasetEntitySelection.getDataset();
        }
        return null;

    }
}
