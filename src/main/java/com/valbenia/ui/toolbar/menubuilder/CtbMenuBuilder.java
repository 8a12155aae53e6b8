package com.valbenia.ui.toolbar.menubuilder;

import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.toolbar.internal.CtbBeanMenuGroup;
import com.valbenia.workflowLauncher.common.beans.UserServiceBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Builds the menu groups of a toolbar menu.
 */
@EBXInternalAPI
public interface CtbMenuBuilder
{

    /**
     *
     * @return key
     */
    public CtbMenuBuilderKey getKey();

    /**
     * This message is used to display its value in the UI
     *
     * @return label
     */
    public UserMessage getLabel();

    /**
     * This message is used to give more information to users via the UI
     *
     * @return description
     */
    public UserMessage getDescription();

    /**
     *
     * @param serviceManager
     * @param aDisplayPolicy
     * @param servicesToExclude
     *            set of service keys to exclude from toolbar
     * @param aContext
     * @return List<CtbBeanMenuGroup>
     */
    public List<CtbBeanMenuGroup> buildMenuGroups(UsdServiceManager serviceManager,
                                                  DisplayPolicyImpl aDisplayPolicy,
                                                  Collection<ServiceGroupKey> groupsToExclude,
                                                  Collection<ServiceKey> servicesToExclude,
                                                  ServiceInvocationContextImpl<?> aContext,
                                                  Map<ServiceGroupKey, Collection<UserServiceBean>> anAdditionalServiceBeanByGroupKey);

}
