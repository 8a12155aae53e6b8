package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.action.Action;

/**
 * Interface to set an action to a toolbar element which has to be clicked (ToolbarActionButton or ToolbarActionMenuItem).
 * @see ToolbarActionButton
 * @see ToolbarActionMenuItem
 */
@EBXPublicAPI
public interface ToolbarElementWithAction {

	/**
	 * Define the action to execute when the button is clicked.
	 *
	 * @param action
	 *            action to execute when the button is clicked.
	 */
	void setAction(Action action);
}
