/*
 * Defines five button layouts as singleton instances compared by identity, each registering itself
 * under a string key in a shared map. format gives that key and parse maps it back to the same
 * instance, returning null for an unknown key.
 */
package com.valbenia.ui;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXPublicAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The UIButtonLayout defines the position of the label and the icon of a button.
 *
 */
@EBXPublicAPI
public final class UIButtonLayout
{
  
  private final String key;

  /**
   * Declared before the constants so it exists when their constructors put into it; the key
   * strings are compile-time constants and need no such ordering.
   */
  private static final Map<String, UIButtonLayout> BUTTON_LAYOUTS_BUILT = new HashMap<String, UIButtonLayout>();
  

  private static final String TEXT_ONLY_KEY = "TEXT_ONLY";  
  private static final String ICON_ONLY_KEY = "ICON_ONLY";
  private static final String ICON_SMALL_ONLY_KEY = "ICON_SMALL_ONLY";
  private static final String TEXT_AND_ICON_LEFT_KEY = "TEXT_AND_ICON_LEFT";
  private static final String TEXT_AND_ICON_RIGHT_KEY = "TEXT_AND_ICON_RIGHT";
  
  
  private UIButtonLayout(String aKey)
  {
    key=aKey;
    BUTTON_LAYOUTS_BUILT.put(key, this);    
  }
      
  public static final UIButtonLayout TEXT_ONLY = new UIButtonLayout(TEXT_ONLY_KEY);
  public static final UIButtonLayout ICON_ONLY = new UIButtonLayout(ICON_ONLY_KEY);
  protected static final UIButtonLayout ICON_SMALL_ONLY = new UIButtonLayout(ICON_SMALL_ONLY_KEY);
  public static final UIButtonLayout TEXT_AND_ICON_LEFT = new UIButtonLayout(TEXT_AND_ICON_LEFT_KEY);
  public static final UIButtonLayout TEXT_AND_ICON_RIGHT = new UIButtonLayout(TEXT_AND_ICON_RIGHT_KEY);

  protected final boolean isPureIconLayout()
  {
    return this == ICON_ONLY || this == ICON_SMALL_ONLY;
  }
  
  protected final boolean isIconOnLeft()
  {
    // ICON_ONLY counts as icon-on-left, so a pure-icon layout renders like the left case;
    // ICON_SMALL_ONLY is pure icon but neither left nor right, and TEXT_ONLY answers false to all
    // three predicates.
    return this == ICON_ONLY || this == TEXT_AND_ICON_LEFT;
  }
  
  protected final boolean isIconOnRight()
  {
    return this == TEXT_AND_ICON_RIGHT;
  }
  
  protected String format()
  {
    return key;
  }
  
  protected static UIButtonLayout parse(String key)
  {
    return BUTTON_LAYOUTS_BUILT.get(key);
  }
  
  /**
   * @return a string containing the layout key.
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendBasic(key).finish();
  }
}
