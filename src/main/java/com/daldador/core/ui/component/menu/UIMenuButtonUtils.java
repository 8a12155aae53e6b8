package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecMenu;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;

/**
 * <p>
 * Utility class used to build menu buttons.
 * </p>
 * 
 */
@EBXAddonAPI
public final class UIMenuButtonUtils
{

    /**
     * <p>
     * An menu item that will execute a Javascript command.
     * </p>
     */
    public final static class UIMenuItemJS
    {

        private final UserMessage label;

        /**
         * buildMenuButtonJS reads these fields directly, since it is in the enclosing class.
         */
        private final String JSCmd;

        /**
         * <p>
         * Menu item constructor.
         * </p>
         * 
         * @param aLabel
         *            label of the menu item
         * @param aJavaScriptCommand
         *            javascript command associated with the menu item to execute client side
         */
        public UIMenuItemJS(UserMessage aLabel, String aJavaScriptCommand)
        {
            this.label = aLabel;
            this.JSCmd = aJavaScriptCommand;
        }

    }

    /**
     * <p>
     * This method will create a menu button associated with a menu of javascript items.
     * </p>
     * 
     * @param aLabel
     *            label of the button
     * @param items
     *            menu items used to create the menu associated with the button
     * @return the menu button specification
     */
    public static UIButtonSpec buildMenuButtonJS(UserMessage aLabel, UIMenuItemJS[] items)
    {
        // An empty array is rejected. A null array throws NullPointerException on its length, and
        // so does a null element when its fields are read.
        if (items.length == 0)
        {
            throw new IllegalArgumentException("The argument " + "items" + " must not be empty.");
        }
        Menu menu = new Menu();
        for (int i = 0; i < items.length; i++)
        {
            // Each entry becomes one action item, in array order. Labels and commands are passed
            // on unchecked.
            menu.addMenuItem(new MenuItemWithAction(items[i].label, new MenuActionJavascriptCommand(items[i].JSCmd)));
        }
        return new UIButtonSpecMenu(aLabel, menu);
    }

    /**
     * <p>
     * This method will add a button to the given writer.
     * </p>
     * 
     * @param aButton
     *            the button to add
     * @param aWriter
     *            the writer to which the button will be added
     */
    public static void addButton(UIButtonSpec aButton, UIComponentWriter aWriter)
    {
        // Delegates to the bridge, which reaches writer internals this class cannot call.
        UIComponentWriterBridge.addButton(aButton, aWriter);
    }

}
