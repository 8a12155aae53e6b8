package com.valbenia.ui.toolbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;

import java.util.List;

/**
 * Main interface to configure a toolbar menu.
 * <p>
 * A toolbar menu contains menu groups, services and sub-menus.
 *
 * @see #addGroup()
 */
@EBXPublicAPI
public interface ToolbarMenu
{
	/**
	 * Add a new group (without name).<br/>
	 * A group contains services and sub-menu items, grouped under different categories.
	 * <p>
	 * For instance a list of services can be grouped under a <i>General</i> category and other under an <i>Advanced</i> category.
	 * </p>
	 *
	 * @return the new menu group.
	 * @see ToolbarMenuGroup
	 */
	ToolbarMenuGroup addGroup();

	/**
	 * Add a new group.<br/>
	 * A group contains services and sub-menu items, grouped under different categories.
	 * <p>
	 * For instance a list of services can be grouped under a <i>General</i> category and other under an <i>Advanced</i> category.
	 * </p>
	 *
	 * @param groupLabel
	 *            label applied to all items inside the group
	 *
	 * @return the new menu group
	 * @see ToolbarMenuGroup
	 */
	ToolbarMenuGroup addGroup(UserMessage groupLabel);

	/**
	 * Add a new group applying a label to all items inside the group.
	 *
	 * @param groupLabel
	 *            label applied to all items inside the group
	 *
	 * @return the new menu group
	 * @see ToolbarMenuGroup
	 */
	ToolbarMenuGroup addGroup(String groupLabel);

	/**
	 * Add to the menu all data services, including parameterized services from a group contribution.
	 *
	 * @param serviceGroupKey
	 *            the key of the service group
	 *
	 * @see ServiceGroupKey
	 */
	void addServiceGroup(ServiceGroupKey serviceGroupKey);

	/**
	 * Add to the menu all data services, including parameterized services from a group contribution, with a possible filter on privileges.
	 * if the set of children services is not null and the boolean filterSet set to true, only the services with matching key will be added.
	 *
	 * @param serviceGroupKey
	 *            the key of the service group
	 * @param isFilterSet
	 *            whether to apply the filter on children services keys
	 *
	 * @see ServiceGroupKey
	 */
	void addServiceGroup(ServiceGroupKey serviceGroupKey, boolean isFilterSet);

	/**
	 * Add to the menu all data services, including parameterized services from a group contribution, with a possible filter on privileges applied to the children services.
	 * Filtering is applied if the set of children services is not null and the boolean filterSet set to true, only the services with matching key will be added.
	 *
	 * @param serviceGroupKey
	 *            the key of the service group
	 * @param childrenServicesKey
	 *            a set of children services (if null, all children services are added)
	 * @param isFilterSet
	 *            whether to apply the filter on children services keys
	 *
	 * @see ServiceGroupKey
	 */
	void addServiceGroup(
		ServiceGroupKey serviceGroupKey,
		List<ServiceKey> childrenServicesKey,
		boolean isFilterSet);

}
