package com.valbenia.ui.toolbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Main interface to configure a menu group.
 * <p>
 * A menu button contains services and sub-menus grouped under the same category.
 * </p>
 */
@EBXPublicAPI
public interface ToolbarMenuGroup {

	/**
	 * Add a sub-menu to the current group.
	 *
	 * @param label
	 *            label of the item
	 * @return sub-menu item
	 */
	ToolbarSubMenuItem addSubMenu(UserMessage label);

	/**
	 * Add a sub-menu to the current group.
	 *
	 * @param label
	 *            label of the item
	 * @return sub-menu item
	 * @see #addSubMenu(UserMessage)
	 */
	ToolbarSubMenuItem addSubMenu(String label);

	/**
	 * Add an action to the current group.
	 *
	 * @return toolbar action
	 */
	ToolbarActionMenuItem addActionItem();

	/**
	 * Add an action to the current group with a label.
	 *
	 * @param label
	 *            label of the item
	 * @return toolbar action
	 */
	ToolbarActionMenuItem addActionItem(UserMessage label);

	/**
	 * Add an action to the current group with a label.
	 *
	 * @param label
	 *            label of the item
	 * @return toolbar action
	 * @see #addActionItem(UserMessage)
	 */
	ToolbarActionMenuItem addActionItem(String label);

	/**
	 * Set a description to the item.
	 *
	 * @param description
	 */
	void setDescription(UserMessage description);

	/**
	 * Set a description to the item.
	 *
	 * @param description
	 * @see #setDescription(UserMessage)
	 */
	void setDescription(String description);

}
