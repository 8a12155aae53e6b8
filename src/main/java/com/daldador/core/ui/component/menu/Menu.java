package com.daldador.core.ui.component.menu;

import com.valbenia.build.EBXAddonAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Object that represents a menu (or a submenu). A menu is an object (contextual or not) that links a label with an action.
 * 
 * @see MenuItemWithAction
 */

@EBXAddonAPI
public class Menu implements Iterable<MenuItem>
{
    private final List<MenuItem> menuItems;

    public Menu()
    {
        this.menuItems = new ArrayList<MenuItem>();
    }

    /**
     * Null items are dropped here, so iterating a menu never yields null.
     */
    public void addMenuItem(MenuItem item)
    {
        if (item == null) return;
        this.menuItems.add(item);
    }

    /**
     * A menu with items can still count as empty. Empty groups and items of other MenuItem types
     * are skipped. One non-empty group or one action item makes it non-empty.
     */
    public boolean isEmpty()
    {
        if (this.menuItems.isEmpty()) return true;
        for (MenuItem item : menuItems)
        {
            if (MenuItemGroup.class.isInstance(item))
            {
                MenuItemGroup itemGroup = (MenuItemGroup) item;
                if (!itemGroup.isEmpty()) return false;
            }
            else if (MenuItemWithAction.class.isInstance(item)) return false;
        }
        return true;
    }

    @Override
    public Iterator<MenuItem> iterator()
    {
        return this.menuItems.iterator();
    }
}
