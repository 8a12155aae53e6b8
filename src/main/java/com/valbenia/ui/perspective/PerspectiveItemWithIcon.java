package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a perspective item that can have an icon.
 * 

 * 
 * @see PerspectiveGroupItem
 * @see PerspectiveActionItem
 */
@EBXPublicAPI
public interface PerspectiveItemWithIcon
extends PerspectiveItem
{
  /** @return the perspective item icon */
  public PerspectiveIcon getIcon();
}
