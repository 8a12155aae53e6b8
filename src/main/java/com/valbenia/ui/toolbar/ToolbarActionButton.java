package com.valbenia.ui.toolbar;

import com.valbenia.build.EBXPublicAPI;

/**
 * Interface to configure an action button in a toolbar.
 */
@EBXPublicAPI
public interface ToolbarActionButton extends ToolbarButton, ToolbarElementWithAction {
}
