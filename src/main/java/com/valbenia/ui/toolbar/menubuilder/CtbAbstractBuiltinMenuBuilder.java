/*
 * Turns a flat list of UI services into one toolbar menu group, the tree that the concrete
 * builders return. buildMenuGroup asks the service manager to sort the services by group and walks
 * each group in turn. Groups that have additional user-service beans get a sub-menu holding only
 * those beans. Named custom groups get a sub-menu of their own. Services without a named group go
 * straight into the top-level group, except add-on services in the custom no-group bucket, which
 * gather into one sub-menu per module. The two private getDocumentation overloads supply the
 * localized label and description for each action and each sub-menu.
 */
package com.valbenia.ui.toolbar.menubuilder;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdGroup;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.internal.CtbBeanActionMenuItem;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;
import com.valbenia.ui.toolbar.internal.CtbBeanService;
import com.valbenia.ui.toolbar.internal.CtbBeanSubMenuItem;
import com.valbenia.ui.toolbar.internal.CtbMenuGroupType;
import com.valbenia.workflowLauncher.common.beans.UserServiceBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides skeletal for build-in menu builders.
 *
 */
public abstract class CtbAbstractBuiltinMenuBuilder implements CtbMenuBuilder
{
    /**
     * All three fields are set once in the constructor. getKey is final, so the key a subclass
     * passes up is the one CtbMenuBuilderManager uses to register it.
     */
    protected final CtbMenuBuilderKey key;
    protected final UserMessage       label;
    protected final UserMessage       description;

    /**
     * Constructor
     */
    protected CtbAbstractBuiltinMenuBuilder(CtbMenuBuilderKey aKey,
                                            UserMessage aLabel,
                                            UserMessage aDescription)
    {
        this.key = aKey;
        this.label = aLabel;
        this.description = aDescription;
    }

    @Override
    public final CtbMenuBuilderKey getKey()
    {
        return key;
    }

    @Override
    public UserMessage getLabel()
    {
        return label;
    }

    @Override
    public UserMessage getDescription()
    {
        return description;
    }

    /**
     * Build a <code>CtbBeanMenuGroup</code><br>
     *
     * @param svcManager
     *            UI services manager
     * @param aDisplayPolicy
     *            current display policy
     * @param aServicesList
     *            list of services to build the group
     * @param groupsToExclude
     * @param servicesToExclude
     *            set of service keys to exclude from the group
     * @return {@link CtbBeanMenuGroup}
     */
    protected final CtbBeanMenuGroup buildMenuGroup(UsdServiceManager svcManager,
                                                    DisplayPolicyImpl aDisplayPolicy,
                                                    List<UsdService> aServicesList,
                                                    Collection<ServiceGroupKey> groupsToExclude,
                                                    Collection<ServiceKey> servicesToExclude,
                                                    Map<ServiceGroupKey, Collection<UserServiceBean>> anAdditionalServiceBeanByGroupKey)
    {
        // Each entry pairs a group with its services, and the loop below visits entries in
        // whatever order this map gives.
        Map<UsdGroup, Collection<UsdService>> servicesByGroups = svcManager.sortServicesByGroup(aServicesList, aDisplayPolicy);

        CtbBeanMenuGroup buildedGroup = new CtbBeanMenuGroup();
        // The top-level group is tagged as built by a menu builder; sub-menus created below carry
        // no such type.
        buildedGroup.setType(CtbMenuGroupType.MENU_BUILDER.name());
        // split services in custom group in sub menus by add-on
        Map<ModuleName, CtbBeanMenuGroup> addonGroup = new HashMap<>();

        for (Map.Entry<UsdGroup, Collection<UsdService>> aServiceGroupEntry : servicesByGroups.entrySet())
        {
            UsdGroup serviceGroup = aServiceGroupEntry.getKey();
            // Exclusion is checked before anything else, so an excluded group is dropped even when
            // it has additional beans.
            if (groupsToExclude.contains(serviceGroup.getKey()))
            {
                continue;
            }
            boolean isCustomWithoutGroup = ServiceGroupKey.CUSTOM_SERVICES_WITHOUT_GROUP.equals(serviceGroup.getKey());
            boolean isEBXWithoutGroup = ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP.equals(serviceGroup.getKey());
            // Any group other than the two no-group buckets counts as a named custom group and
            // gets its own sub-menu.
            boolean isCustomServiceGroup = !isCustomWithoutGroup && !isEBXWithoutGroup;
            boolean isGroupInAdditionalServiceGroups = anAdditionalServiceBeanByGroupKey.containsKey(serviceGroup.getKey());

            // When a group key is present in the additional map, the group's standard services are
            // never added; only the beans listed for it appear.
            if (isGroupInAdditionalServiceGroups)
            {
                // This group contains actions in addition to the standard ones
                Collection<UserServiceBean> userServiceBeans =  anAdditionalServiceBeanByGroupKey.get(serviceGroup.getKey());
                // An empty bean collection removes the group from the menu entirely, with no empty
                // sub-menu left behind.
                if (userServiceBeans.isEmpty())
                {
                    continue;
                }
                // Create sub menu of that additional group
                CtbBeanMenuGroup serviceGroupSubMenuItem = createGroupForSubMenuItem(buildedGroup, aDisplayPolicy, serviceGroup);
                // Add the user service bean in this sub menu
                for (UserServiceBean userServiceBean : userServiceBeans)
                {
                    // Each bean becomes an action whose documentation and service both come
                    // straight from the bean.
                    CtbBeanActionMenuItem menuItem = new CtbBeanActionMenuItem();
                    menuItem.setDocumentation(userServiceBean.getDocumentation());
                    menuItem.setService(userServiceBean.getBean());
                    serviceGroupSubMenuItem.addChildNode(menuItem);
                }
            }
            else // It's a standard group
            {
                // Stays null for the two no-group buckets, which means actions land directly in
                // the top-level group unless the add-on branch below picks a module sub-menu.
                CtbBeanMenuGroup serviceGroupSubMenuItem = null;
                if (isCustomServiceGroup)
                {
                    serviceGroupSubMenuItem = createGroupForSubMenuItem(buildedGroup, aDisplayPolicy, serviceGroup);
                }

                // The group's services are read as a List, in the order the manager stored them.
                List<UsdService> services = (List<UsdService>) aServiceGroupEntry.getValue();
                for (UsdService aService : services)
                {
                    // A service is skipped when it is hidden from menus or when its key is in the
                    // exclusion set.
                    if (!aService.isDisplayInMenu() || servicesToExclude.contains(aService.getServiceKey()))
                    {
                        continue;
                    }
                    // for custom group without parent, split by add-ons.
                    ModuleName moduleName = aService.getModuleName();
                    // split services of addons in sub menus
                    if(isCustomWithoutGroup && moduleName!=null && moduleName.isAddonModule())
                    {
                        // get the parent group for that service.
                        serviceGroupSubMenuItem = addonGroup.get(moduleName);
                        // The first add-on service of a module creates that module's sub-menu,
                        // labelled with the module's label or name, at the current position in the
                        // top-level group. For example, services A (module M), C (no module) and B
                        // (module M) give a sub-menu M holding A and B, then C directly below it.
                        if (serviceGroupSubMenuItem == null)
                        {
                            CtbBeanSubMenuItem groupSubMenu = new CtbBeanSubMenuItem();
                            LabelDescription groupLabel = new LabelDescription();
                            groupLabel.setLocalizedDocumentationsForEBXLocales(moduleName.getLabelOrName(), null);
                            groupSubMenu.setDocumentation(groupLabel);
                            serviceGroupSubMenuItem = new CtbBeanMenuGroup();
                            groupSubMenu.addChildNode(serviceGroupSubMenuItem);
                            buildedGroup.addChildNode(groupSubMenu);
                            // cache created submenu group to reuse it for other addons services.
                            addonGroup.put(moduleName, serviceGroupSubMenuItem);
                        }
                    }
                    else if (!isCustomServiceGroup)
                    {
                        // This resets the target after an earlier add-on service, so a service in
                        // a no-group bucket that is not an add-on goes back to the top level. For
                        // named custom groups the target set above is kept.
                        serviceGroupSubMenuItem = null;
                    }
                    LabelDescription labelDescription = new LabelDescription();
                    String label = aService.getLabel() == null ? aService.getServiceKey().format() : aDisplayPolicy.formatUserMessage(aService.getLabel());
                    String description = aService.getDescription() == null ? null : aDisplayPolicy.formatUserMessage(aService.getDescription());
                    labelDescription.setLocalizedDocumentations(aDisplayPolicy.getSessionOrNull().getLocale(), label, description);

                    CtbBeanActionMenuItem action = new CtbBeanActionMenuItem();
                    // The action's label falls back to the bare service name when the service has
                    // no label.
                    action.setDocumentation(getDocumentation(aDisplayPolicy, aService));
                    CtbBeanService ctbBeanService = new CtbBeanService();
                    ctbBeanService.setServiceKey(aService.getServiceKey().format());
                    action.setService(ctbBeanService);
                    // A null target means the action is attached directly to the top-level group.
                    if (serviceGroupSubMenuItem == null)
                    {
                        buildedGroup.addChildNode(action);
                    }
                    else
                    {
                        serviceGroupSubMenuItem.addChildNode(action);
                    }
                }
            }
        }
        // The same group comes back even when every service was excluded, in which case it has no
        // children.
        return buildedGroup;
    }

    /**
     * Builds the nesting top-level group, then sub-menu item, then inner menu group. It attaches
     * the sub-menu item to the top-level group right away and returns the inner group so callers
     * add actions to it.
     */
    private CtbBeanMenuGroup createGroupForSubMenuItem(CtbBeanMenuGroup aBuiltGroup,
                                                       DisplayPolicyImpl aDisplayPolicy,
                                                       UsdGroup serviceGroup)
    {
        CtbBeanSubMenuItem groupSubMenu = new CtbBeanSubMenuItem();
        groupSubMenu.setDocumentation(getDocumentation(aDisplayPolicy, serviceGroup));
        CtbBeanMenuGroup serviceGroupSubMenuItem = new CtbBeanMenuGroup();
        groupSubMenu.addChildNode(serviceGroupSubMenuItem);
        aBuiltGroup.addChildNode(groupSubMenu);
        return serviceGroupSubMenuItem;
    }

    /**
     * The label is the formatted service label, or the service key's service name when there is
     * none. The description is null when the service has none. Both are stored for the current
     * session's locale.
     */
    private LabelDescription getDocumentation(DisplayPolicyImpl aDisplayPolicy, UsdService aService)
    {
        LabelDescription documentation = new LabelDescription();
        String label = aService.getLabel() == null ? aService.getServiceKey().getServiceName() : aDisplayPolicy.formatUserMessage(aService.getLabel());
        String description = aService.getDescription() == null ? null : aDisplayPolicy.formatUserMessage(aService.getDescription());
        documentation.setLocalizedDocumentations(aDisplayPolicy.getSessionOrNull().getLocale(), label, description);
        return documentation;
    }

    /**
     * Same pattern for a group: a missing label falls back to the formatted group key, and a
     * missing description stays null.
     */
    private LabelDescription getDocumentation(DisplayPolicyImpl aDisplayPolicy, UsdGroup aGroup)
    {
        LabelDescription documentation = new LabelDescription();
        String label = aGroup.getLabel() == null ? aGroup.getKey().format() : aDisplayPolicy.formatUserMessage(aGroup.getLabel());
        String description = aGroup.getDescription() == null ? null : aDisplayPolicy.formatUserMessage(aGroup.getDescription());
        documentation.setLocalizedDocumentations(aDisplayPolicy.getSessionOrNull().getLocale(), label, description);
        return documentation;
    }

}
