package com.valbenia.ui.toolbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Main interface to configure a toolbar. A toolbar is composed of buttons and menu buttons and may be constraint
 * to a repository location {@link ToolbarLocation}.
 * <br/>
 * A toolbar has to be declared in ESPs in Module lifecycle methods. They have to be registered to be displayed somewhere.
 * To do this declaration, please refers to
 * - ToolbarModuleRegistry.addCustomToolbarLocation
 * - ToolbarModuleRegistry.addCustomToolbarLocationOnlyIfAdmin
 * - ToolbarModuleRegistry.resetDefaultToolbarLocation
 * - ToolbarModuleRegistry.setDefaultToolbarLocation
 *
 * @see ToolbarLocation
 */
@EBXPublicAPI
public interface Toolbar {
	/**
	 * Add an action button to the current toolbar.
	 *
	 * @param label
	 *            label of the button
	 * @return the button
	 */
	ToolbarActionButton addActionButton(UserMessage label);

	/**
	 * Add an action button to the current toolbar.
	 *
	 * @param label
	 *            label of the button
	 * @return the button
	 */
	ToolbarActionButton addActionButton(String label);

	/**
	 * Add a menu button to the current toolbar.
	 *
	 * @param label
	 *            label of the button
	 * @return the button
	 */
	ToolbarMenuButton addMenuButton(UserMessage label);

	/**
	 * Add a menu button to the current toolbar.
	 *
	 * @param label
	 *            label of the button
	 * @return the button
	 */
	ToolbarMenuButton addMenuButton(String label);

	/**
	 * Add a separator to the toolbar.
	 */
	void addSeparator();
}
