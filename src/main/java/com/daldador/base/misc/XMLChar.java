/*
 * Classifies Unicode code points against the XML character ranges and uses them to check
 * colon-free XML names. isValidNCName walks a string one code point at a time, applying the
 * start-character test to the first and the wider name-character test to the rest. isInvalid
 * negates the private range test for a single code point. All methods are static and stateless.
 */
package com.daldador.base.misc;

/**
 * Character classes of the XML 1.0 specification (fifth edition) and of Namespaces in XML.
 */
public final class XMLChar
{
  private XMLChar()
  {
  }

  /**
   * Returns true if the specified character, given by its code point, may not appear in an XML 1.0
   * document, that is if it is not a <code>Char</code>:
   * <code>#x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]</code>. A
   * surrogate code unit on its own is therefore invalid.
   */
  public static boolean isInvalid(int aCodePoint)
  {
    return !isValid(aCodePoint);
  }

  /**
   * Returns true if the specified string is a non-qualified XML name (<code>NCName</code>): a
   * name that contains no colon. Null and the empty string are not valid.
   */
  public static boolean isValidNCName(String aName)
  {
    if (aName == null || aName.isEmpty())
    {
      return false;
    }
    int offset = 0;
    boolean isFirst = true;
    while (offset < aName.length())
    {
      // Reads whole code points, so a surrogate pair counts as one character; for example U+10000
      // takes two chars but is tested once, against the 0x10000 range.
      final int codePoint = aName.codePointAt(offset);
      // Tested before the class checks because isNameStartChar accepts ':', so "a:b" would
      // otherwise pass.
      if (codePoint == ':')
      {
        return false;
      }
      if (isFirst ? !isNameStartChar(codePoint) : !isNameChar(codePoint))
      {
        return false;
      }
      isFirst = false;
      // Advances by 2 after a supplementary code point and by 1 otherwise, so offset always stays
      // on a code point boundary.
      offset += Character.charCount(codePoint);
    }
    return true;
  }

  private static boolean isValid(int c)
  {
    return c == 0x9
      || c == 0xA
      || c == 0xD
      || (c >= 0x20 && c <= 0xD7FF)
      || (c >= 0xE000 && c <= 0xFFFD)
      || (c >= 0x10000 && c <= 0x10FFFF);
  }

  private static boolean isNameStartChar(int c)
  {
    return c == ':'
      || (c >= 'A' && c <= 'Z')
      || c == '_'
      || (c >= 'a' && c <= 'z')
      || (c >= 0xC0 && c <= 0xD6)
      || (c >= 0xD8 && c <= 0xF6)
      || (c >= 0xF8 && c <= 0x2FF)
      || (c >= 0x370 && c <= 0x37D)
      || (c >= 0x37F && c <= 0x1FFF)
      || (c >= 0x200C && c <= 0x200D)
      || (c >= 0x2070 && c <= 0x218F)
      || (c >= 0x2C00 && c <= 0x2FEF)
      || (c >= 0x3001 && c <= 0xD7FF)
      || (c >= 0xF900 && c <= 0xFDCF)
      || (c >= 0xFDF0 && c <= 0xFFFD)
      || (c >= 0x10000 && c <= 0xEFFFF);
  }

  private static boolean isNameChar(int c)
  {
    return isNameStartChar(c)
      || c == '-'
      || c == '.'
      || (c >= '0' && c <= '9')
      || c == 0xB7
      || (c >= 0x300 && c <= 0x36F)
      || (c >= 0x203F && c <= 0x2040);
  }
}
