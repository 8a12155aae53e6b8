/*
 * CSS class names for perspective UI, including the Font Awesome base class.
 */
package com.valbenia.ui.perspective.internal;

final class PpvUICSSConstants {
  public static final String FIELD_DECORATOR = "ebx_FieldDecorator";
  public static final String ICON_DISPLAY = "ebx_iconDisplay";

  public static final String FONT_AWESOME = "fa";
}
