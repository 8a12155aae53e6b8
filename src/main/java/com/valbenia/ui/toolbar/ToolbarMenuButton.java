package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;

/**
 * Interface to configure a menu button in a toolbar.
 *
 * @see Toolbar
 */
@EBXPublicAPI
public interface ToolbarMenuButton extends ToolbarButton,ToolbarMenu {

}
