/*
 * Static text helpers in four groups: line separators, HTML escaping, JavaScript quoting and XML
 * escaping, plus a few checks and rewrites. Most public methods return null for null and share
 * private helpers. replaceChar and replaceAllLineSeparators return the input instance itself when
 * there is nothing to change. escapeWithBackslash builds its buffer only after the first character
 * to escape. appendHtmlEscaped holds the one escaping table used by the two strict HTML methods,
 * and formatToScript chains two helpers, so their order matters.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers on texts: line separators, and escaping for HTML, JavaScript and XML.
 * <p>
 * A "line separator" is any of CR LF, CR, LF, and the Unicode LINE SEPARATOR (<code>#x2028</code>)
 * and PARAGRAPH SEPARATOR (<code>#x2029</code>); CR LF counts as one separator. Unless stated
 * otherwise, the methods return <code>null</code> for a <code>null</code> text.
 *
 * @see com.valbenia.addon.utils.AddonStringUtils
 */
@EBXInternalAPI
public final class TextUtils
{
  /** The line separator of the platform, for texts written to files and logs. */
  public static final String LINE_SEPARATOR = System.lineSeparator();

  /**
   * A line of dashes on its own line, that sets apart the parts of a log message.
   */
  public static final String VISUAL_LINE_SEPARATOR = LINE_SEPARATOR
    + "--------------------------------------------------------------------------------"
    + LINE_SEPARATOR;

  /**
   * CR LF comes first in the alternation so that it is matched as one separator; with the
   * character class alone, "a\r\nb" would get two replacements.
   */
  private static final Pattern LINE_SEPARATOR_PATTERN = Pattern.compile("\r\n|[\r\n\u2028\u2029]");

  private static final String HTML_LINE_SEPARATOR = "<br>";

  private static final String NON_BREAKABLE_SPACE = "\u00A0";

  /** An entity or character reference, that {@link #formatToSafeHTML(String)} leaves unchanged. */
  private static final Pattern HTML_REFERENCE_PATTERN = Pattern
    .compile("&(?:[a-zA-Z][a-zA-Z0-9]*|#[0-9]+|#[xX][0-9a-fA-F]+);");

  private TextUtils()
  {
    throw new ShouldNotBeCalledException("Static helper class");
  }

  // =====================[ LINE SEPARATORS ]=====================

  /**
   * Returns <code>true</code> if the text contains a line separator. An empty or <code>null</code>
   * text returns <code>false</code>.
   */
  public static boolean containsLineSeparator(String inputText)
  {
    if (inputText == null)
    {
      return false;
    }
    final int length = inputText.length();
    for (int i = 0; i < length; i++)
    {
      // Checking single chars is enough even though CR LF counts as one separator, since each of
      // its two chars is a separator by itself.
      if (isLineSeparatorChar(inputText.charAt(i)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Replaces each line separator with the replacement, which is a {@link Matcher#replaceAll(String)}
   * replacement: <code>$0</code> stands for the separator found.
   */
  public static String replaceAllLineSeparators(String inputText, String aReplacement)
  {
    // The scan is a fast path: a text without separators is returned as the same instance and no
    // Matcher is created.
    if (inputText == null || !containsLineSeparator(inputText))
    {
      return inputText;
    }
    // Because aReplacement is a replaceAll replacement, a '$' or '\' in it is read as a group
    // reference or an escape, not literally.
    return LINE_SEPARATOR_PATTERN.matcher(inputText).replaceAll(aReplacement);
  }

  /**
   * Replaces each line separator with a space (CR LF gives one space).
   */
  public static String replaceAllLineSeparatorsBySpace(String inputText)
  {
    return replaceAllLineSeparators(inputText, " ");
  }

  /**
   * Replaces each line separator with the HTML marker <code>&lt;br&gt;</code>. Other characters
   * are not escaped, see {@link #formatToSafeHTML(String)} for that.
   */
  public static String formatWithHtmlLineSeparator(String inputText)
  {
    return replaceAllLineSeparators(inputText, HTML_LINE_SEPARATOR);
  }

  /**
   * Escapes the line separators for a JavaScript string literal: CR becomes <code>\r</code>, LF
   * <code>\n</code>, and the Unicode separators <code>\u2028</code> and <code>\u2029</code>.
   * Backslashes are not escaped (see {@link #escapeSingleQuoteAndBackslash(String)}).
   */
  public static String escapeLineSeparatorCharacters(String inputText)
  {
    if (inputText == null || !containsLineSeparator(inputText))
    {
      return inputText;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 16);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      // Unlike the pattern, CR and LF are escaped one by one, so CR LF gives the four chars \r\n,
      // which a JavaScript literal reads back as the same two chars.
      switch (c)
      {
        case '\r':
          sb.append("\\r");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\u2028':
          sb.append("\\u2028");
          break;
        case '\u2029':
          sb.append("\\u2029");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  private static boolean isLineSeparatorChar(char c)
  {
    return c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029';
  }

  // =====================[ HTML ]=====================

  /**
   * Makes the text safe inside HTML content: <code>&lt;</code>, <code>&gt;</code>,
   * <code>"</code>, <code>'</code> and <code>&amp;</code> are replaced with their HTML code, and
   * line separators with <code>&lt;br&gt;</code>. An <code>&amp;</code> that starts an entity or a
   * character reference (such as <code>&amp;nbsp;</code> or <code>&amp;#39;</code>) is kept, so
   * that text that is already escaped is not escaped twice; use
   * {@link #replaceAmpersandByHtmlEntity(String)} first to escape every ampersand.
   */
  public static String formatToSafeHTML(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 16);
    // One matcher is reused for every '&': region resets it each time, and lookingAt anchors the
    // match at the '&'. So "&nbsp;" stays as is, while "& x" and "&nbsp" (no ';') get "&amp;".
    Matcher referenceMatcher = HTML_REFERENCE_PATTERN.matcher(inputText);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      switch (c)
      {
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          sb.append("&#39;");
          break;
        case '&':
          referenceMatcher.region(i, length);
          if (referenceMatcher.lookingAt())
          {
            sb.append(c);
          }
          else
          {
            sb.append("&amp;");
          }
          break;
        case '\r':
          // Skipping the LF makes CR LF give one <br>, as the line separator pattern does; a lone
          // CR still gives one.
          if (i + 1 < length && inputText.charAt(i + 1) == '\n')
          {
            i++;
          }
          sb.append(HTML_LINE_SEPARATOR);
          break;
        case '\n':
        case '\u2028':
        case '\u2029':
          sb.append(HTML_LINE_SEPARATOR);
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Replaces every HTML special character with its entity: <code>&amp;</code> (also when it
   * starts an entity), <code>&lt;</code>, <code>&gt;</code>, <code>"</code> and <code>'</code>.
   * The result shows the text as is, and cannot hold markup.
   */
  public static String escapeAllSpecialCharToHTMLEntity(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 16);
    for (int i = 0; i < length; i++)
    {
      appendHtmlEscaped(sb, inputText.charAt(i));
    }
    return sb.toString();
  }

  /**
   * Removes the control characters (below <code>#x20</code>, and <code>#x7F</code>) except line
   * feed, then escapes the HTML special characters as
   * {@link #escapeAllSpecialCharToHTMLEntity(String)} does.
   */
  public static String removeControlCharactersExceptLineFeedAndEscape(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 16);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      // For example "a\tb\r\nc" gives "ab\nc": the tab and the CR are dropped and the LF is kept;
      // chars from #x80 up are kept.
      if ((c < 0x20 && c != '\n') || c == 0x7F)
      {
        continue;
      }
      appendHtmlEscaped(sb, c);
    }
    return sb.toString();
  }

  /**
   * Shared by escapeAllSpecialCharToHTMLEntity and removeControlCharactersExceptLineFeedAndEscape;
   * unlike formatToSafeHTML, it escapes every '&' and leaves line separators alone.
   */
  private static void appendHtmlEscaped(StringBuilder sb, char c)
  {
    switch (c)
    {
      case '&':
        sb.append("&amp;");
        break;
      case '<':
        sb.append("&lt;");
        break;
      case '>':
        sb.append("&gt;");
        break;
      case '"':
        sb.append("&quot;");
        break;
      case '\'':
        sb.append("&#39;");
        break;
      default:
        sb.append(c);
    }
  }

  /**
   * Replaces every <code>&amp;</code> with <code>&amp;amp;</code>.
   */
  public static String replaceAmpersandByHtmlEntity(String inputText)
  {
    return replaceChar(inputText, '&', "&amp;");
  }

  /**
   * Replaces every double quote with <code>&amp;quot;</code>.
   */
  public static String replaceDoubleQuoteByHtmlQuote(String inputText)
  {
    return replaceChar(inputText, '"', "&quot;");
  }

  /**
   * Replaces every double quote with its HTML code escaped once more,
   * <code>&amp;amp;quot;</code>, for a text that is decoded twice (an HTML attribute that holds
   * HTML).
   */
  public static String replaceDoubleQuoteByHtmlQuoteOneMoreTime(String inputText)
  {
    // Example: a"b gives a&amp;quot;b, which a first decoding turns into a&quot;b and a second
    // into a"b.
    return replaceChar(inputText, '"', "&amp;quot;");
  }

  /**
   * Replaces every single quote with <code>&amp;#39;</code>.
   */
  public static String replaceSingleQuoteByHtmlApostrophe(String inputText)
  {
    return replaceChar(inputText, '\'', "&#39;");
  }

  /**
   * Replaces every white space character (as {@link Character#isWhitespace(char)} defines it:
   * space, tab, line separators...) with a non-breakable space (<code>#xA0</code>).
   */
  public static String replaceWhiteSpaceByNonBreakableSpace(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      // Each whitespace char gives one #xA0, so CR LF gives two and the length of the text is
      // unchanged.
      if (Character.isWhitespace(c))
      {
        sb.append(NON_BREAKABLE_SPACE);
      }
      else
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  // =====================[ JAVASCRIPT AND QUOTES ]=====================

  /**
   * Escapes the text for a single-quoted JavaScript string: <code>\</code> becomes
   * <code>\\</code> and <code>'</code> becomes <code>\'</code>. Text that is already escaped is
   * escaped again.
   */
  public static String escapeSingleQuoteAndBackslash(String inputText)
  {
    // The string holds two chars, backslash and quote; the backslash is in the set so that a
    // backslash already in the text is doubled and cannot pair with the one added before a quote.
    return escapeWithBackslash(inputText, "\\'");
  }

  /**
   * Escapes the text for a double-quoted JavaScript string: <code>\</code> becomes
   * <code>\\</code> and <code>"</code> becomes <code>\"</code>.
   */
  public static String escapeDoubleQuoteAndBackslash(String inputText)
  {
    return escapeWithBackslash(inputText, "\\\"");
  }

  /**
   * Formats the text as the content of a JavaScript string literal, single- or double-quoted:
   * backslashes and both quotes are escaped with a backslash, and line separators become
   * <code>\n</code>, <code>\r</code>, <code>\u2028</code> or <code>\u2029</code>.
   */
  public static String formatToScript(String inputText)
  {
    // Backslashes are escaped first: if the line separators were escaped first, the backslash of
    // each \n would then be doubled into \\n.
    return escapeLineSeparatorCharacters(escapeWithBackslash(inputText, "\\'\""));
  }

  private static String escapeWithBackslash(String inputText, String someCharactersToEscape)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    // The buffer stays null while no char needs escaping. At the first such char it copies the
    // prefix read so far, and from then on every char is appended. For "a'b", the quote at index 1
    // starts the buffer with "a", then a backslash, the quote and 'b' are added, giving a\'b.
    StringBuilder sb = null;
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      if (someCharactersToEscape.indexOf(c) != -1)
      {
        if (sb == null)
        {
          sb = new StringBuilder(length + 8);
          sb.append(inputText, 0, i);
        }
        sb.append('\\');
      }
      if (sb != null)
      {
        sb.append(c);
      }
    }
    // When nothing needed escaping, the input instance is returned unchanged.
    return sb == null ? inputText : sb.toString();
  }

  /**
   * Replaces every double quote with a single quote.
   */
  public static String replaceDoubleQuoteBySingleQuote(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    return inputText.replace('"', '\'');
  }

  /**
   * Replaces every single quote with two single quotes: "it's" becomes "it''s", which
   * {@link MessageFormat} patterns and SQL or XPath literals read as one quote.
   */
  public static String replaceSingleQuoteByTwoSingleQuotes(String inputText)
  {
    return replaceChar(inputText, '\'', "''");
  }

  // =====================[ XML ]=====================

  /**
   * Escapes the text for XML content or a quoted attribute value: <code>&amp;</code>,
   * <code>&lt;</code>, <code>&gt;</code>, <code>"</code> and <code>'</code> are replaced with the
   * predefined entities.
   */
  public static String escapeXml(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 16);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      switch (c)
      {
        case '&':
          sb.append("&amp;");
          break;
        case '<':
          sb.append("&lt;");
          break;
        case '>':
          sb.append("&gt;");
          break;
        case '"':
          sb.append("&quot;");
          break;
        case '\'':
          // &apos; is one of the XML predefined entities; formatToSafeHTML writes &#39; for the
          // same char.
          sb.append("&apos;");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  // =====================[ OTHERS ]=====================

  /**
   * Creates a {@link MessageFormat} on the text, which is read as a
   * <code>MessageFormat</code> pattern: <code>{0}</code> are arguments and a single quote starts a
   * quoted part. The caller sets the locale.
   *
   * @throws IllegalArgumentException if the pattern is invalid.
   */
  public static MessageFormat createMessageFormat(String rawText)
  {
    // The one-argument constructor uses the default locale and creates the subformats at once. A
    // caller that needs another locale calls setLocale and then applyPattern, since setLocale
    // alone leaves existing subformats as they are.
    return new MessageFormat(rawText);
  }

  /**
   * Returns the concatenation of <code>number</code> times the string: times(2, "abc") gives
   * "abcabc". A number of 0 or less gives "".
   */
  public static String times(int number, String aString)
  {
    // Checked first because String.repeat throws on a negative count; for zero, "" is returned
    // without reading aString.
    if (number <= 0)
    {
      return "";
    }
    return aString.repeat(number);
  }

  /**
   * Replaces the characters that a reference name (see
   * <code>AdaptationReference.REFERENCE_PATTERN</code>, <code>[a-zA-Z_][-a-zA-Z0-9_.]*</code>) does
   * not allow with <code>'_'</code>, and prefixes it with <code>'_'</code> if it does not start
   * with a letter or <code>'_'</code>.
   */
  public static String replaceToGetReference(String inputText)
  {
    if (inputText == null)
    {
      return null;
    }
    final int length = inputText.length();
    StringBuilder sb = new StringBuilder(length + 1);
    for (int i = 0; i < length; i++)
    {
      char c = inputText.charAt(i);
      // Only ASCII letters and digits are kept; an accented letter such as 'é' becomes '_'.
      boolean isLetter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
      // A first char that is not a letter or '_' gets a '_' before it: "1a b" gives "_1a_b", and
      // "-x" gives "_-x".
      if (i == 0 && !isLetter && c != '_')
      {
        sb.append('_');
      }
      if (isLetter || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.')
      {
        sb.append(c);
      }
      else if (i != 0)
      {
        sb.append('_');
      }
    }
    return sb.toString();
  }

  /**
   * Returns <code>true</code> for the characters that the French locale uses to group the digits
   * of numbers: the no-break space (<code>#xA0</code>) and the narrow no-break space
   * (<code>#x202F</code>).
   */
  public static boolean isFrenchNumericGroupingSeparator(char c)
  {
    return c == '\u00A0' || c == '\u202F';
  }

  /**
   * Returns <code>true</code> if the text is a hexadecimal number: one or more of the digits
   * <code>0-9</code>, <code>a-f</code>, <code>A-F</code>, optionally preceded by <code>'#'</code>
   * as in HTML colors ("#FF8000").
   */
  public static boolean isHexaDecimal(String inputText)
  {
    if (inputText == null)
    {
      return false;
    }
    // A lone "#" or an empty text leaves no digits, so start equals length and the result is
    // false.
    int start = inputText.startsWith("#") ? 1 : 0;
    final int length = inputText.length();
    if (start == length)
    {
      return false;
    }
    for (int i = start; i < length; i++)
    {
      char c = inputText.charAt(i);
      if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')))
      {
        return false;
      }
    }
    return true;
  }

  private static String replaceChar(String inputText, char aChar, String aReplacement)
  {
    // Returns the same instance when the char is absent, as replaceAllLineSeparators does.
    if (inputText == null || inputText.indexOf(aChar) == -1)
    {
      return inputText;
    }
    // String.replace with CharSequence arguments replaces literally, so no char of the replacement
    // has a special meaning.
    return inputText.replace(String.valueOf(aChar), aReplacement);
  }
}
