/*
 * Builds the actions menu as two groups, so the UI can show internal and custom services in
 * separate sections. Each service available for the default-menu context is classed as internal
 * when its key is built-in or the manager reports it as an add-on service, and as custom
 * otherwise. Each list then goes through the shared buildMenuGroup with the same exclusions and
 * additional beans. The result always holds exactly two groups, internal first, and either may be
 * empty.
 */
package com.valbenia.ui.toolbar.menubuilder;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.i18n.UserToolbarMessages;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;
import com.valbenia.workflowLauncher.common.beans.UserServiceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides a default Action Menu <br/>
 * Internal services are grouped in a first section and custom services in a second one<br/>
 *
 */
public final class CtbActionsMenuWithSeperator extends CtbAbstractBuiltinMenuBuilder
{

    /**
     * The key passed here is the one under which CtbMenuBuilderManager registers this builder.
     */
    protected CtbActionsMenuWithSeperator()
    {
        super(CtbMenuBuilderKey.ACTIONS_MENU_WITH_SEPARATOR, UserToolbarMessages.get_Toolbar_MenuBuilder_DefaultActionsMenu2_Label(), UserToolbarMessages.get_Toolbar_MenuBuilder_DefaultActionsMenu2_Description());
    }

    @Override
    public List<CtbBeanMenuGroup> buildMenuGroups(UsdServiceManager serviceManager, DisplayPolicyImpl aDisplayPolicy, Collection<ServiceGroupKey> groupsToExclude, Collection<ServiceKey> servicesToExclude, ServiceInvocationContextImpl<?> aContext,
            Map<ServiceGroupKey, Collection<UserServiceBean>> anAdditionalServiceBeanByGroupKey)
    {
        List<CtbBeanMenuGroup> res = new ArrayList<>();
        List<UsdService> internalServicesList = new ArrayList<>();
        List<UsdService> customServicesList = new ArrayList<>();

        // The context is cloned for the default menu before the lookup, so the caller's context
        // object is passed on only as that copy.
        List<UsdService> allServicesForContext = serviceManager.getAllServicesForUIContext(aContext.cloneForDefaultMenu());
        for (UsdService usdService : allServicesForContext)
        {
            // Add-on services count as internal here, so a custom add-on service ends up in the
            // first section.
            if (usdService.getServiceKey().isBuiltInService()  || serviceManager.isAddonService(usdService))
            {
                internalServicesList.add(usdService);
            }
            else
            {
                customServicesList.add(usdService);
            }
        }

        // exclude EBX_VIEW
        groupsToExclude.add(ServiceGroupKey.EBX_VIEWS);

        // EBX_VIEWS has already been added to groupsToExclude, so both calls skip that group, and
        // the collection the caller passed in keeps the extra key afterwards.
        CtbBeanMenuGroup internalGroup = buildMenuGroup(serviceManager, aDisplayPolicy, internalServicesList, groupsToExclude, servicesToExclude, anAdditionalServiceBeanByGroupKey);
        res.add(internalGroup);

        CtbBeanMenuGroup customGroup = buildMenuGroup(serviceManager, aDisplayPolicy, customServicesList, groupsToExclude, servicesToExclude, anAdditionalServiceBeanByGroupKey);
        res.add(customGroup);

        return res;
    }

}
