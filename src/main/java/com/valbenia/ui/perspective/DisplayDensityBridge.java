package com.valbenia.ui.perspective;

import com.valbenia.build.EBXInternalAPI;

/**
 * Bridge to convert a {@link DisplayDensity} to a String and to parse a String to obtain a {@link DisplayDensity}.
 */
@EBXInternalAPI
public final class DisplayDensityBridge {

  /**
   * Returns the display density as a String.
   *
   * @param displayDensity the display density
   * @return the string
   */
  @SuppressWarnings("deprecation")
  public static String format(DisplayDensity displayDensity) {
    // A null density throws NullPointerException here.
    return displayDensity.format();
  }

  /**
   * Parses a String to a {@link DisplayDensity}.
   *
   * @param displayDensityValue the display density value as a string
   * @return the parsed display density
   *
   * @throws IllegalArgumentException
   *           if the provided value is not a valid display density
   */
  @SuppressWarnings("deprecation")
  public static DisplayDensity parse(String displayDensityValue) {
    // Exact, case-sensitive match: "COMPACT" parses, "compact" does not. A null input never
    // matches and so throws.
    for (DisplayDensity displayDensity : DisplayDensity.values()) {
      if(displayDensity.format().equals(displayDensityValue)) {
        return displayDensity;
      }
    }
    // Thrown without a message for any unmatched value, including null.
    throw new IllegalArgumentException();
  }

}
