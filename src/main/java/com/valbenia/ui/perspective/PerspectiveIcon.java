package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a perspective icon.
 */
@EBXPublicAPI
public interface PerspectiveIcon
{
  /**
   * @return the icon type of the icon
   * @see PerspectiveIconType
   */
  public PerspectiveIconType getType();
  
  /**
   * Returns the URL of the perspective icon.
   * <p>
   * According to the {@link #getType() icon type}:
   * </p>
   * <ul>
   * <li>{@link PerspectiveIconType#css available by default in EBX&reg;}</li>
   * <li>{@link PerspectiveIconType#url usable in {@code <IMG>}} HTML tag or in <code>background-image: url(...)</code> style</li>
   * </ul>
   * 
   * @return the URL of the icon
   */
  public String getReference();
}
