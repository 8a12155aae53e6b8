package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a perspective action item.
 * 
 */
@EBXPublicAPI
public interface PerspectiveActionItem
extends PerspectiveItemWithIcon
{
  /** @return the perspective item name */
  public String getName();

  /** @return the perspective item action */
  public PerspectiveAction getAction();

  /** @return the perspective item to select on popup close */
  public PerspectiveActionItem getSelectionOnClose();
}
