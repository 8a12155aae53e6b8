package com.daldador.core.ui.component.menu;

import com.valbenia.build.EBXAddonAPI;

/**
 * Menu opened from a {@linkplain MenuItemWithAction menu item}.
 * 
 * @see MenuItemWithAction#setSubMenu(SubMenu)
 */
@EBXAddonAPI
public final class SubMenu extends Menu
{
}
