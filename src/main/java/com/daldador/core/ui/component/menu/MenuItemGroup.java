/*
 * Collects items with actions under an optional title, so a Menu can hold them as one entry; the
 * group accepts only MenuItemWithAction, so groups cannot nest, and Menu.isEmpty checks this
 * group's emptiness for each group it contains.
 */
package com.daldador.core.ui.component.menu;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Group of menu items.
 */

@EBXAddonAPI
public final class MenuItemGroup implements MenuItem, Iterable<MenuItemWithAction>
{
    private UserMessage title;
    private final List<MenuItemWithAction> menuItemsWithAction;

    public MenuItemGroup()
    {
        // The group starts with no title; setTitle may add one later.
        this(null);
    }

    public MenuItemGroup(UserMessage title)
    {
        this.title = title;
        this.menuItemsWithAction = new ArrayList<MenuItemWithAction>();
    }

    public void setTitle(UserMessage title)
    {
        this.title = title;
    }

    public UserMessage getTitle()
    {
        return this.title;
    }

    public void addMenuItemWithAction(MenuItemWithAction item)
    {
    	// Null items are silently skipped, so size and isEmpty count only real items.
    	if (item == null) return;
        this.menuItemsWithAction.add(item);
    }

    public boolean isEmpty()
    {
        return this.menuItemsWithAction.isEmpty();
    }

    @Override
    public Iterator<MenuItemWithAction> iterator()
    {
        return this.menuItemsWithAction.iterator();
    }

    public int size()
    {
        return this.menuItemsWithAction.size();
    }
}
