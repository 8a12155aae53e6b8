package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;

/**
 * Interface to configure an action menu item.
 */
@EBXPublicAPI
public interface ToolbarActionMenuItem extends ToolbarMenuItem, ToolbarElementWithAction {

}
