/*
 * Builds the tab prefix for one XML element from its depth.
 */
package com.valbenia.dataservices.serializer;

/**
 * Indentation of the XML written by the data services writers: one tab per level below the root
 * element.
 */
public final class IndentationUtils {

  private static final char INDENTATION_CHAR = '\t';

  private IndentationUtils() {
  }

  /**
   * Depth 1 (the root element) gives no indentation, depth 3 gives two tabs. A depth below 1 gives
   * no indentation either.
   */
  public static String formatIdentation(int aDepth) {
    if (aDepth <= 1) {
      return "";
    }
    // The capacity is exactly the number of tabs appended: depth 4 gives 3 tabs, for i from 1 up
    // to 3.
    StringBuilder sb = new StringBuilder(aDepth - 1);
    for (int i = 1; i < aDepth; i++) {
      sb.append(INDENTATION_CHAR);
    }
    return sb.toString();
  }
}
