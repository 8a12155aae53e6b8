package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;

/**
 * Main interface to configure a sub-menu item.
 * <p>
 * A sub-menu may contain groups of services and sub-menus.
 * </p>
 */
@EBXPublicAPI
public interface ToolbarSubMenuItem extends ToolbarMenuItem, ToolbarMenu {

}
