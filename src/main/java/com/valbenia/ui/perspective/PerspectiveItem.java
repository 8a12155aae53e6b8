package com.valbenia.ui.perspective;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * Provides information about a perspective item.
 * 

 * 
 */
@EBXPublicAPI
public interface PerspectiveItem
{
  /**
   * This interface states no range or uniqueness for the id, so callers should rely on neither.
   */
  public int getId();

  /**
   * @return the type of the perspective item
   * @see PerspectiveItemType
   */
  public PerspectiveItemType getType();

  /** @return the perspective item parent */
  public PerspectiveItem getParent();

  /** @return the perspective item label in the specified locale */
  public UserMessage getLabel(Locale locale);

  /** @return the perspective item description */
  public UserMessage getDescription();

  /** Returns <code>true</code> if the perspective item is an ancestor of the specified perspective item. */
  public boolean isAncestorOf(PerspectiveItem descendant);
}
