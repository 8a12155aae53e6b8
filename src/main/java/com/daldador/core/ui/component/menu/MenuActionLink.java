/*
 * Wraps a URL as a menu action, with an optional link target and an optional confirmation message;
 * the URL is fixed at construction, while the other two can change later.
 */
package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * This action represents a link (url).
 * 
 * @see MenuItemWithAction
 */

@EBXAddonAPI
public class MenuActionLink implements MenuAction
{
    private final String url;
    private String target;
    private UserMessage confirmationMessage;

    public MenuActionLink(String url)
    {
        this.url = url;
        // There is no target by default; setTarget may set one later, and passing null to it
        // removes it again.
        this.target = null;
    }

    
    public String getTarget()
    {
        return this.target;
    }

    /**
     * Set the action target
     * @param target The link target
     */
	public void setTarget(String target) {
		this.target = target;
	}

    public String getUrl()
    {
        return this.url;
    }
    
    @Override
    public final void setConfirmationMessage(UserMessage confirmationMessage)
    {
        this.confirmationMessage = confirmationMessage;
    }

    @Override
    public final boolean hasConfirmationMessage()
    {
        // A confirmation is present only while the stored message is non-null.
        return this.confirmationMessage != null;
    }

    @Override
    public final UserMessage getConfirmationMessage()
    {
        return this.confirmationMessage;
    }
}
