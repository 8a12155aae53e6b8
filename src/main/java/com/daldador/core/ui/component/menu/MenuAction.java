package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * Action triggered by a menu item.
 * 
 * @see MenuActionJavascriptCommand
 * @see MenuActionLink
 */
@EBXAddonAPI
public interface MenuAction
{
    /**
     * Set confirmation message
     * 
     * @param confirmationMessage Confirmation message
     */
    public void setConfirmationMessage(UserMessage confirmationMessage);

    /**
     * Get confirmation message
     * 
     * @return Confirmation message
     */
    public UserMessage getConfirmationMessage();

    /**
     * Has Confirmation message
     * 
     * @return boolean
     */
    public boolean hasConfirmationMessage();
}
