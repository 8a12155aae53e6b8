package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a perspective section item.
 * 
 */
@EBXPublicAPI
public interface PerspectiveSectionItem
extends PerspectiveItem, PerspectiveItemContainer
{
  /**
   * Sections are divided by a horizontal line in HOME; this tells whether one goes above this
   * section.
   */
  public boolean hasTopSeparator();
}
