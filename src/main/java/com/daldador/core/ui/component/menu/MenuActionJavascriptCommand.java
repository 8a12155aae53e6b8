/*
 * Wraps a JavaScript command string as a menu action, with an optional confirmation message that
 * can be set, replaced or cleared after construction.
 */
package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * This action represents a javascript command.
 * 
 * @see MenuItemWithAction
 */

@EBXAddonAPI
public class MenuActionJavascriptCommand implements MenuAction
{
    private final String cmd;
    private UserMessage confirmationMessage;

    public MenuActionJavascriptCommand(String cmd)
    {
        // The confirmation message stays null until setConfirmationMessage is called.
        this.cmd = cmd;
    }

    public String getCommand()
    {
        return this.cmd;
    }

    @Override
    public final void setConfirmationMessage(UserMessage confirmationMessage)
    {
        this.confirmationMessage = confirmationMessage;
    }

    @Override
    public final boolean hasConfirmationMessage()
    {
        // Null means there is no confirmation, so passing null to the setter clears an earlier
        // message.
        return this.confirmationMessage != null;
    }

    @Override
    public final UserMessage getConfirmationMessage()
    {
        return this.confirmationMessage;
    }
}
