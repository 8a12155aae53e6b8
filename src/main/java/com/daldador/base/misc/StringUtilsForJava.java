/*
 * Maps any string to a form made only of letters, digits, '_' and '$' escapes, and back:
 * formatToJavaName escapes each char that mustBeEncoded rejects, and parseJavaName reverses the
 * escapes, using isHexCode to check the four digits before parsing them.
 */
package com.daldador.base.misc;

/**
 * Encoding of any string into a string made only of characters allowed in a Java identifier, and
 * back.
 * <p>
 * Letters, digits and '_' are kept; any other character, including the escape character '$', is
 * written as '$' followed by its UTF-16 code in four upper-case hexadecimal digits. For example
 * "a|b" gives "a$007Cb" and "a$b" gives "a$0024b". The encoded string never contains ':', '|' or
 * any separator, so it can be embedded in a larger formatted key.
 * </p>
 */
public final class StringUtilsForJava
{
  private static final char ESCAPE = '$';

  /**
   * Four hex digits cover the whole char range 0 to FFFF, so every UTF-16 unit, surrogates
   * included, fits in one escape.
   */
  private static final int ESCAPE_DIGITS = 4;

  private static final char[] HEX_DIGITS =
  { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  private StringUtilsForJava()
  {
  }

  /**
   * Returns true if the specified character is not kept as is by
   * {@link #formatToJavaName(String)}.
   */
  public static boolean mustBeEncoded(char c)
  {
    return !(Character.isLetterOrDigit(c) || c == '_');
  }

  /**
   * Encodes the specified string, see the class comment. The result is empty for an empty string.
   */
  public static String formatToJavaName(String aString)
  {
    final StringBuilder buf = new StringBuilder(aString.length());
    for (int i = 0; i < aString.length(); i++)
    {
      final char c = aString.charAt(i);
      if (mustBeEncoded(c))
      {
        buf.append(ESCAPE);
        // Shifts 12, 8, 4 and 0 take the nibbles from the most significant down; for '|' (0x7C)
        // they give 0, 0, 7 and C.
        for (int shift = 12; shift >= 0; shift -= 4)
        {
          buf.append(HEX_DIGITS[(c >> shift) & 0xF]);
        }
      }
      else
      {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Decodes a string encoded by {@link #formatToJavaName(String)}. A '$' that is not followed by
   * four hexadecimal digits is kept as is.
   */
  public static String parseJavaName(String aJavaName)
  {
    final StringBuilder buf = new StringBuilder(aJavaName.length());
    int i = 0;
    while (i < aJavaName.length())
    {
      final char c = aJavaName.charAt(i);
      // The bound check makes sure four chars follow the '$' before isHexCode reads them, so a
      // trailing "$00" is copied as is instead of failing.
      if (c == ESCAPE && i + ESCAPE_DIGITS < aJavaName.length() && isHexCode(aJavaName, i + 1))
      {
        // Character.digit also accepts lower case, so "$007c" decodes to '|' as well, though the
        // encoder writes only upper case.
        buf.append((char) Integer.parseInt(aJavaName.substring(i + 1, i + 1 + ESCAPE_DIGITS), 16));
        i += 1 + ESCAPE_DIGITS;
      }
      else
      {
        buf.append(c);
        i++;
      }
    }
    return buf.toString();
  }

  private static boolean isHexCode(String aString, int aStart)
  {
    for (int i = aStart; i < aStart + ESCAPE_DIGITS; i++)
    {
      if (Character.digit(aString.charAt(i), 16) < 0)
      {
        return false;
      }
    }
    return true;
  }
}
