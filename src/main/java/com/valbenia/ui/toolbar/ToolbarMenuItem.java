package com.valbenia.ui.toolbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * Interface to configure a menu item.
 */
@EBXPublicAPI
public interface ToolbarMenuItem {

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
