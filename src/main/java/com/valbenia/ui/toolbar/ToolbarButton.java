package com.valbenia.ui.toolbar;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;

/**
 * Main interface to configure the presentation of a toolbar button.
 */
@EBXPublicAPI
public interface ToolbarButton {

	/**
	 * Set the icon {@link UIButtonIcon#getIcon()} of the Button.
	 *
	 * @param icon
	 *            icon of the button
	 */
	void setIcon(String icon);

	/**
	 * Set the icon {@link UIButtonIcon} of the Button.
	 *
	 * @param icon
	 *            icon of the button
	 */
	void setIcon(UIButtonIcon icon);

	/**
	 * Choose to hide or not the label of the button. Setting the relief on a button has no effect.
	 *
	 * @param relief
	 *            {@link UIButtonRelief}
	 *
	 * @deprecated No more effect
	 */
	@Deprecated
	void setRelief(UIButtonRelief relief);

	/**
	 * New layout in sidebar. Setting the layout on a button has no effect when used in another location.
	 *
	 * @param layout
	 *            {@link UIButtonLayout}
	 */
	void setLayout(UIButtonLayout layout);

	/**
	 * Choose to highlight or not the button. Setting the highlighted attribute on a button has no effect.
	 *
	 * @param isHighlighted
	 */
	void setHighlighted(boolean isHighlighted);

	/**
	 * Description will be displayed on the button.
	 *
	 * @param description
	 *            {@link UserMessage} to be shown to the user on the button.
	 */
	void setDescription(UserMessage description);

	/**
	 * Description will be displayed on the button.
	 *
	 * @param description
	 *            text description to be shown to the user on the button.
	 */
	void setDescription(String description);

}
