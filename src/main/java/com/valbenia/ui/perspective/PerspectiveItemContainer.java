package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

import java.util.List;

/**
 * Represents a perspective item container.
 * 

 * 
 * @see PerspectiveGroupItem
 * @see PerspectiveSectionItem
 */
@EBXPublicAPI
public interface PerspectiveItemContainer
{
  /** @return the perspective items of the perspective item container */
  public List<PerspectiveItemWithIcon> getItems();
}
