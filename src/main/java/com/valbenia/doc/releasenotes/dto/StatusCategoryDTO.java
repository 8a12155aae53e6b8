/*
 * Translates a status category's colour name into a hex colour code for display.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class StatusCategoryDTO {

  public static final String COLOR_NAME_MEDIUM_GRAY = "#ccc";

  public static final String COLOR_NAME_BLUE_GRAY = "#4a6785";

  public static final String COLOR_NAME_YELLOW = "#ffd351";

  public static final String COLOR_NAME_GREEN = "#14892c";

  public String colorName;

  /**
   * Only green, yellow, blue-gray and medium-gray are mapped. Any other value, including null,
   * gives an empty string rather than null.
   */
  public String getMappedColorName() {
    if ("green".equals(colorName)) {
      return COLOR_NAME_GREEN;
    }
    if ("yellow".equals(colorName)) {
      return COLOR_NAME_YELLOW;
    }
    if ("blue-gray".equals(colorName)) {
      return COLOR_NAME_BLUE_GRAY;
    }
    if ("medium-gray".equals(colorName)) {
      return COLOR_NAME_MEDIUM_GRAY;
    }
    return "";
  }
}
