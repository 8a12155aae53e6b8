package com.daldador.core.ui.component.menu;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIButtonSpec;

import java.util.List;

/**
 * Utility for {@linkplain MenuItemWithAction menu items with action}.
 * 
 * @see MenuItemWithAction
 */
@EBXInternalAPI
public final class MenuItemWithActionBridge
{

    /**
     * The private constructor keeps this a static-only holder.
     */
    private MenuItemWithActionBridge()
    {

    }

    /**
     * These accessors forward to protected members of MenuItemWithAction, which they can reach
     * because they share its package. A null item throws NullPointerException.
     */
    public static final String getDisplayPredicate(MenuItemWithAction menuItemWithAction)
    {
        return menuItemWithAction.getDisplayPredicate();
    }

    public static final void setDisplayPredicate(MenuItemWithAction menuItemWithAction, String displayPredicate)
    {
        menuItemWithAction.setDisplayPredicate(displayPredicate);
    }

    /**
     * <p>
     * Add a button to the menu item toolbar.
     * </p>
     * 
     * @param button
     *            button to add to the toolbar
     */
    public static final void addButtonInToolbar(MenuItemWithAction menuItemWithAction, UIButtonSpec button)
    {
        menuItemWithAction.addButtonInToolbar(button);
    }

    /**
     * Returns the menu item toolbar buttons.
     * 
     * @return the list of buttons of the menu item
     */
    public static final List<UIButtonSpec> getToolbar(MenuItemWithAction menuItemWithAction)
    {
        // This returns the item's own list, so adding to it has the same effect as
        // addButtonInToolbar.
        return menuItemWithAction.getToolbar();
    }

    /**
     * <p>
     * Sets the javascript function initializing the context of the contextual menu item execution.
     * </p>
     * 
     * @param jsInitCallback
     *            the javascript function
     */
    public static final void setJsInitCallback(MenuItemWithAction menuItemWithAction, String jsInitCallback)
    {
        menuItemWithAction.setJsInitCallback(jsInitCallback);
    }

    /**
     * <p>
     * Javascript function to initialize the context of the contextual menu item execution.
     * </p>
     */
    public static final String getJsInitCallback(MenuItemWithAction menuItemWithAction)
    {
        return menuItemWithAction.getJsInitCallback();
    }
}
