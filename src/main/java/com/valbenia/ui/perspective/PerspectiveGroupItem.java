package com.valbenia.ui.perspective;

import com.valbenia.build.EBXAddonAPI;

/**
 * Represents a perspective group item.
 */
@EBXAddonAPI
public interface PerspectiveGroupItem
extends PerspectiveItemWithIcon, PerspectiveItemContainer
{
}
