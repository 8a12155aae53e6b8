/*
 * Lists the CSS properties a Size can be rendered for, and exposes Size's protected CSS builder
 * and accessors to other packages. HEIGHT is the only property for which character sizes are
 * converted to pixels.
 */
package com.valbenia.ui.base;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class StyleBridge
{
  @EBXInternalAPI
  public enum CSSProperty
  {
    HEIGHT("height"),
    MIN_WIDTH("min-width"),
    MIN_HEIGHT("min-height"),
    WIDTH("width");

    private final String propertyName;

    CSSProperty(String propertyName)
    {
      this.propertyName = propertyName;
    }

    public String getPropertyName()
    {
      return this.propertyName;
    }
  }

  public static String buildCSSAttribute(Size size, StyleBridge.CSSProperty cssAttributeName) {
    return size.buildCSSAttribute(cssAttributeName);
  }

  public static int getValue(Size size) {
    return size.getValue();
  }

  public static Size.Unit getUnit(Size size) {
    return size.getUnit();
  }
}
