/*
 * Describes a menu action that names a JavaScript function and carries an id that can be set after
 * construction; unlike the other actions, it refuses confirmation messages.
 */
package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * This action represents a javascript named function.
 * 
 * @see MenuItemWithAction
 */

@EBXInternalAPI
public final class MenuActionJavascriptAdvanced implements MenuAction
{
    private final String fn;
    private String id;

    public MenuActionJavascriptAdvanced(String fn)
    {
        this.fn = fn;
        this.id = null;
    }

    public final String getFunctionName()
    {
        return this.fn;
    }

    public final String getId()
    {
        return this.id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    @Override
    public final void setConfirmationMessage(UserMessage confirmationMessage) throws UnsupportedOperationException
    {
        // Confirmation is unsupported here, so this always throws; callers must check
        // hasConfirmationMessage, which is always false for this class, before trying to set one.
        throw new UnsupportedOperationException();
    }

    @Override
    public final UserMessage getConfirmationMessage()
    {
        return null;
    }

    @Override
    public final boolean hasConfirmationMessage()
    {
        return false;
    }
}
