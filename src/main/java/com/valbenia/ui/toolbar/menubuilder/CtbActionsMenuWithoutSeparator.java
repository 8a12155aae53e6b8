/*
 * Builds the actions menu as one group holding every service available for the default-menu
 * context. The services go through the shared buildMenuGroup without any internal or custom split.
 * EBX_VIEWS is added to the exclusions first. The returned list always holds exactly one group,
 * which may have no children when everything is filtered out.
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
 * All services are grouped in a panel<br/>
 */
public final class CtbActionsMenuWithoutSeparator extends CtbAbstractBuiltinMenuBuilder
{

    protected CtbActionsMenuWithoutSeparator()
    {
        super(CtbMenuBuilderKey.ACTIONS_MENU_WITHOUT_SEPARATOR, UserToolbarMessages.get_Toolbar_MenuBuilder_DefaultActionsMenu_Label(), UserToolbarMessages.get_Toolbar_MenuBuilder_DefaultActionsMenu_Description());
    }

    @Override
    public List<CtbBeanMenuGroup> buildMenuGroups(UsdServiceManager serviceManager, DisplayPolicyImpl aDisplayPolicy, Collection<ServiceGroupKey> groupsToExclude, Collection<ServiceKey> servicesToExclude, ServiceInvocationContextImpl<?> aContext,
            Map<ServiceGroupKey, Collection<UserServiceBean>> anAdditionalServiceBeanByGroupKey)
    {
        List<CtbBeanMenuGroup> res = new ArrayList<>();

        // The lookup uses a copy of the context made for the default menu, as the separated
        // variant does.
        List<UsdService> servicesList = serviceManager.getAllServicesForUIContext(aContext.cloneForDefaultMenu());

        // exclude EBX_VIEW
        groupsToExclude.add(ServiceGroupKey.EBX_VIEWS);

        // EBX_VIEWS stays in the caller's groupsToExclude collection after this call returns.
        CtbBeanMenuGroup allGroup = buildMenuGroup(serviceManager, aDisplayPolicy, servicesList, groupsToExclude, servicesToExclude, anAdditionalServiceBeanByGroupKey);
        res.add(allGroup);

        return res;
    }

}
