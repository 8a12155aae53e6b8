/*
 * Turns an int into an upper-case hexadecimal ID padded with leading zeros, and parses such an ID
 * back with the same radix.
 */
package com.daldador.base.misc;

public final class UidUtils
{

  private static final int DEFAULT_RADIX = 16;

  private UidUtils()
  {
  }

  public static String formatIdForInt(final int anInt, final int minimalLength)
  {
    String id = Integer.toString(anInt, DEFAULT_RADIX).toUpperCase();
    // Example: 255 with minimal length 4 gives "FF" and two zeros added, so "00FF"; when the ID is
    // already longer, the count is negative and nothing is cut.
    int numbersOfCharactersToAdd = minimalLength - id.length();
    while (numbersOfCharactersToAdd > 0)
    {
      id = "0" + id;
      numbersOfCharactersToAdd--;
    }
    return id;
  }

  public static int parseIdToInt(final String anId) throws NumberFormatException
  {
    final int index = Integer.parseInt(anId, DEFAULT_RADIX);
    return index;
  }

}
