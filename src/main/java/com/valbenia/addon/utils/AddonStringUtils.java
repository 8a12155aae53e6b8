package com.valbenia.addon.utils;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.valbenia.build.EBXAddonAPI;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/**
 * Utility methods for Strings.
 */
@EBXAddonAPI
public final class AddonStringUtils
{

  /**
   * Capitalizes string in first letter.
   *
   * @param aString a String.
   * @param onlyFirstWord a boolean to capitalize only first word or all words in string.
   * @return capitalized String.
   */
  public static String capitalize(String aString, boolean onlyFirstWord)
  {
    // With onlyFirstWord false, every word is capitalized; with true, only the first.
    return StringUtils.capitalize(aString, onlyFirstWord);
  }

  /**
   * Computes the <code>collapsed</code> string; as defined in <a
   * href="https://www.w3.org/TR/2000/WD-xmlschema-2-20000407/#collapse">XML Schema -
   * Part 2: Datatypes</a>, this means that:
   * <ul>
   * <li>The <code>tab</code> (<code>#x9</code>), <code>line feed</code> (<code>#xA</code>)
   * and <code>carriage return</code> (<code>#xD</code>) characters are replaced with
   * <code>space</code> (<code>#x20</code>) characters;</li>
   * <li>Then, contiguous sequences of <code>space</code> (<code>#x20</code>) characters are
   * collapsed into a single <code>space</code> (<code>#x20</code>) character;</li>
   * <li>Finally, leading and trailing <code>space</code> characters are removed.</li>
   * </ul>
   * A <code>collapsed</code> string has been normalized: it does not leading or trailing
   * <code>space</code> characters, and does not contain two contiguous
   * <code>space</code> characters, being they from a different source.
   * <p>
   * Examples:
   * <ul>
   * <li>collapse("") -> ""</li>
   * <li>collapse("hello") -> "hello"</li>
   * <li>collapse("   hello   ") -> "hello"</li>
   * <li>collapse("hello_t_world") -> "hello_world" (where _ represents the tab char)</li>
   * <li>collapse("hello_n_world") -> "hello_world" (where _ represents the LF char)</li>
   * <li>collapse("hello_r_world") -> "hello_world" (where _ represents the CR char)</li>
   * <li>collapse("hello_t_t  _tworld") -> "hello_ _world" (where _ represents a space
   * char)</li>
   * </ul>
   * </p>
   *
   * @see #isCollapsed(String)
   */
  public static String collapse(String value)
  {
    // Inverse check is isCollapsed; for any input, isCollapsed(collapse(s)) is expected to hold
    // according to the two definitions above.
    return StringUtils.collapse(value);
  }

  /**
   * Checks whether the string contains any <code>Line Separator</code> character, either
   * <code>LS</code> or <code>CR</code> or <code>LF</code>. An empty String will return
   * false.
   *
   * @param inputText text to be tested
   * @return true if text is not empty and contains at least one line separator, false
   * otherwise.
   *
   * @see #replaceAllLineSeparatorsBySpace(String)
   */
  public static boolean containsLineSeparator(String inputText)
  {
    // Empty input gives false, per the contract above.
    return TextUtils.containsLineSeparator(inputText);
  }

  /**
   * Removes accents and diacritics.
   *
   * @param s a String.
   * @return a String without non ASCII characters.
   */
  public static String convertNonAscii(String s)
  {
    return StringUtils.convertNonAscii(s);
  }

  /**
   * <p>Creates a MessageFormat for the raw text.</p>
   *
   * This method delegates to {@link TextUtils}.
   *
   * @param rawText String.
   * @return MessageFormat.
   */
  public static MessageFormat createMessageFormat(String rawText)
  {
    return TextUtils.createMessageFormat(rawText);
  }

  /**
   * Replace simple quote <code>'</code> to <code>\'</code> and <code>\</code> to
   * <code>\\</code>.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String escapeSingleQuote(String inputText)
  {
    // Backslashes are escaped as well as single quotes. Text that is already escaped is escaped
    // again, so input already carrying \' comes back with the backslash doubled.
    return TextUtils.escapeSingleQuoteAndBackslash(inputText);
  }

  /**
   * Escape special characters in a string in order to build a path element.
   *
   * @param stepString a String.
   * @return a String with escaped special characters.
   */
  public static String escapeSpecialCharactersForHriPath(String stepString)
  {
    return StringUtils.escapeSpecialCharactersForHriPath(stepString);
  }

  /**
   * <p>escapeSpecialCharactersForPrimaryKey.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param aKey String.
   * @return String.
   */
  public static String escapeSpecialCharactersForPrimaryKey(String aKey)
  {
    return StringUtils.escapeSpecialCharactersForPrimaryKey(aKey);
  }

  /**
   * <p>findWholeWord.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param source String.
   * @param aWord String.
   * @return boolean.
   */
  public static boolean findWholeWord(String source, String aWord)
  {
    return StringUtils.findWholeWord(source, aWord);
  }

  /**
   * <p>findWholeWordIgnoreCase.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param source String.
   * @param aWord String.
   * @return boolean.
   */
  public static boolean findWholeWordIgnoreCase(String source, String aWord)
  {
    return StringUtils.findWholeWordIgnoreCase(source, aWord);
  }

  /**
   * Format text to script format.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String formatToScript(String inputText)
  {
    return TextUtils.formatToScript(inputText);
  }

  /**
   * Format text to safe HTML format.
   *
   * @param inputText text to be processed.
   * @return String processed.
   *
   * @see #formatToSafeHtml(String)
   */
  public static String formatToHtml(String inputText)
  {
    // Same delegate as formatToSafeHtml, so this method also escapes quotes, ampersands and angle
    // brackets, not only line separators.
    return TextUtils.formatToSafeHTML(inputText);
  }

  /**
   * Format text to HTML format. <br/>
   * All the unsafe characters are escaped into their correspondent HTML code.<br/>
   * Unsafe characters translated into HTML code are:
   * <ul>
   * <li>'</li>
   * <li>"</li>
   * <li>&</li>
   * <li>&lt;</li>
   * <li>&gt;</li>
   * </ul>
   * Line separators are replaced by HTML markers "&lt;br&gt;".
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String formatToSafeHtml(String inputText)
  {
    // Identical to formatToHtml; both call the same conversion.
    return TextUtils.formatToSafeHTML(inputText);
  }

  /**
   * Format text to HTML format. Replaces line separators by HTML markers "&lt;br&gt;".<br/>
   * Does not encode unsafe characters (simple quote, double quotes, less than, etc.), for
   * that, please use {@link #formatToSafeHtml(String)}.
   *
   * @param inputText text to be processed.
   * @return String processed.
   *
   * @see TextUtils#formatWithHtmlLineSeparator(String)
   * @see #formatToSafeHtml(String)
   */
  public static String formatWithHtmlLineSeparator(String inputText)
  {
    // Only line separators change here. Characters such as '<' and '&' pass through unescaped and
    // are emitted as markup.
    return TextUtils.formatWithHtmlLineSeparator(inputText);
  }

  /**
   * Returns <code>true</code> if the specified <code>String</code> is already
   * <code>collapsed</code>; as defined in <a
   * href="https://www.w3.org/TR/2000/WD-xmlschema-2-20000407/#collapse">XML
   * Schema - Part 2: Datatypes</a>, this means that:
   * <ul>
   * <li>It does not contain contiguous sequences of <code>space</code> (<code>#x20</code>)
   * characters;</li>
   * <li>It does not contain <code>tab</code> (<code>#x9</code>),
   * <code>line feed</code> (<code>#xA</code>)
   * or <code>carriage return</code> (<code>#xD</code>) characters;</li>
   * <li>It does not contain leading and trailing <code>space</code> characters.</li>
   * </ul>
   *
   * @see #collapse(String)
   */
  public static boolean isCollapsed(String value)
  {
    return StringUtils.isCollapsed(value);
  }

  /**
   * Checks if only contains digit character.
   *
   * @return false if the String length is 0.
   */
  public static boolean isDigitOnly(String aString)
  {
    // An empty string gives false, per the contract above.
    return StringUtils.isDigitOnly(aString);
  }

  /**
   * Return true is the string is null or empty.
   *
   * @param aString the String to test.
   * @return true if string is null or empty.
   */
  public static boolean isEmpty(String aString)
  {
    // Both null and "" give true. A string of spaces is not empty.
    return StringUtils.isEmpty(aString);
  }

  /**
   * Checks if only contains ASCII alphanumeric letters.
   *
   * @return false if the String length is 0, or if contains only digit or only non-digit
   * character.
   */
  public static boolean isLetterOrDigit(String aString)
  {
    return StringUtils.isLetterOrDigit(aString);
  }

  /**
   * <p>isUnicodeCharacterForbiddenForStrings.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param c a char.
   * @return boolean.
   */
  public static boolean isUnicodeCharacterForbiddenForStrings(char c)
  {
    return StringUtils.isUnicodeCharacterForbiddenForStrings(c);
  }

  /**
   * <p>isWhiteSpace.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param c a char.
   * @return boolean.
   */
  public static boolean isWhiteSpace(char c)
  {
    // Overload for a single char; the String overload tests a whole string.
    return StringUtils.isWhiteSpace(c);
  }

  /**
   * <p>isWhiteSpace.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param aString String.
   * @return boolean.
   */
  public static boolean isWhiteSpace(String aString)
  {
    return StringUtils.isWhiteSpace(aString);
  }

  /**
   * <p>isWhiteSpaceButNotSpace.</p>
   *
   * This method delegates to {@link StringUtils}.
   *
   * @param c a char.
   * @return boolean.
   */
  public static boolean isWhiteSpaceButNotSpace(char c)
  {
    // Unlike isWhiteSpace, the plain space character is excluded.
    return StringUtils.isWhiteSpaceButNotSpace(c);
  }

  /**
   * <p>Builds a String from a collection of Strings and a separator.</p>
   *
   * @param aCollection a collection.
   * @param aSeparator a separator.
   * @return String.
   */
  public static String joinList(Collection<String> aCollection, String aSeparator)
  {
    // String.join appends null elements as "null". A null collection or separator throws
    // NullPointerException, and an empty collection gives "". Example: join(", ", [a, b]) gives
    // "a, b".
    return String.join(aSeparator, aCollection);
  }

  /**
   * <p>Builds a String from a collection of Strings, prefix, suffix, and separator.</p>
   *
   * @param aCollection a collection.
   * @param aPrefix a prefix String.
   * @param aSuffix a suffix String.
   * @param aSeparator a separator.
   * @return String.
   */
  public static String joinList(Collection<String> aCollection, String aPrefix, String aSuffix, String aSeparator)
  {
    // Delegates through the collection's iterator, so the elements are joined in iteration order.
    return StringUtils.join(aCollection.iterator(), aPrefix, aSuffix, aSeparator);
  }

  /**
   * Builds a String from an Iterator over Strings and a separator.
   *
   * @param ite Iterator of String
   * @param sep separator between Strings
   * @return a String built from Iterator Strings, separated by sep
   */
  public static String joinStrings(Iterator<String> ite, String sep)
  {
    return StringUtils.join(ite, sep);
  }

  /**
   * Builds a String from an Iterator over Strings, prefix, suffix and a separator.
   *
   * @param ite Iterator of String
   * @param aPrefix a String
   * @param aSuffix a String
   * @param sep separator between Strings
   * @return a String built from Iterator Strings, separated by sep
   */
  public static String joinStrings(Iterator<String> ite, String aPrefix, String aSuffix, String sep)
  {
    return StringUtils.join(ite, aPrefix, aSuffix, sep);
  }

  /**
   * Replace all occurences of a given string pattern (<code>from</code>) by another
   * string value(<code>to</code>) in a given string (<code>data</code>).
   *
   * @param data the string to be modified.
   * @param from the string to be replaced.
   * @param to the string to be set instead of <code>from</code>.
   * @return the modified string.
   */
  public static String replace(String data, String from, String to)
  {
    return StringUtils.replace(data, from, to);
  }
  
  /**
   * Replace all line separtors by a space (' ').
   *
   * @param inputText text to be processed.
   * @return String processed.
   *
   * @see #containsLineSeparator(String)
   */
  public static String replaceAllLineSeparatorsBySpace(String inputText)
  {
    return TextUtils.replaceAllLineSeparatorsBySpace(inputText);
  }

  /**
   * Replace double quotes by their HTML code.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String replaceDoubleQuoteByHtmlQuote(String inputText)
  {
    return TextUtils.replaceDoubleQuoteByHtmlQuote(inputText);
  }

  /**
   * Replace double quotes by their HTML code one more time.
   *
   * @param inputText text to be processed
   * @return String processed
   */
  public static String replaceDoubleQuoteByHtmlQuoteOneMoreTime(String inputText)
  {
    return TextUtils.replaceDoubleQuoteByHtmlQuoteOneMoreTime(inputText);
  }

  /**
   * Replace double quotes by single quotes.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String replaceDoubleQuoteBySingleQuote(String inputText)
  {
    return TextUtils.replaceDoubleQuoteBySingleQuote(inputText);
  }

  /**
   * Replace single quote <code>'</code> by <code>''</code>.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String replaceSingleQuoteByTwoSingleQuotes(String inputText)
  {
    // Example: "it's" becomes "it''s", which java.text.MessageFormat patterns read as a literal
    // apostrophe.
    return TextUtils.replaceSingleQuoteByTwoSingleQuotes(inputText);
  }

  /**
   * Replace characters to get a reference.
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String replaceToGetReference(String inputText)
  {
    return TextUtils.replaceToGetReference(inputText);
  }

  /**
   * Replace all whitespaces (space, tab, line separator, etc.) by ' ' (unbreakable space).
   *
   * @param inputText text to be processed.
   * @return String processed.
   */
  public static String replaceWhiteSpaceByNonBreakableSpace(String inputText)
  {
    return TextUtils.replaceWhiteSpaceByNonBreakableSpace(inputText);
  }

  /**
   * Splits a String using at least one specified character.
   *
   * @param aString a String.
   * @param separator a char.
   * @return an array of String.
   */
  public static String[] splitByCharSeparator(String aString, char separator)
  {
    // Single-char separator; splitByStringSeparator takes a multi-character separator.
    return StringUtils.splitByCharSeparator(aString, separator);
  }

  /**
   * Splits a String using a String separator.
   *
   * @param aString a String.
   * @param separator a String.
   * @return an array of String.
   */
  public static String[] splitByStringSeparator(String aString, String separator)
  {
    return StringUtils.splitByStringSeparator(aString, separator);
  }

  /**
   * Splits a string into tokens (consecutive whitespace are normalized).
   *
   * @return a String array
   */
  public static String[] splitByWhitespace(String aString)
  {
    // Runs of consecutive whitespace count as one break, per the contract above.
    return StringUtils.splitByWhitespace(aString);
  }

  /**
   * <p>
   * Returns a concatenated string containing the repetition of the specified string.
   * </p>
   * <p>
   * examples: "abc" times (2) return "abcabc"
   * </p>
   *
   * @param number the repetition factor
   * @param aString the string to be repeted
   * @return the concatenation of "number" times sub strings.
   */
  public static String times(int number, String aString)
  {
    return TextUtils.times(number, aString);

  }

  /**
   * Returns a decimal representation of a number (base 10).
   *
   * @param number next insert number
   * @param numberOfDigits number of digits to be returned
   * @return next string
   */
  public static String toBase10String(long number, int numberOfDigits)
  {
    return StringUtils.toBase10String(number, numberOfDigits);
  }

  /**
   * Returns an hexadecimal representation of a number (base 16).
   *
   * @param number next insert number
   * @param numberOfDigits number of digits to be returned
   * @return next string
   */
  public static String toBase16String(long number, int numberOfDigits)
  {
    return StringUtils.toBase16String(number, numberOfDigits);
  }

  /**
   * Returns an hexadecimal representation of a number (base 16).
   *
   * @param number next insert number
   * @param numberOfDigits number of digits to be returned
   * @return next string
   *
   * @deprecated Use toBase16String instead
   */
  @Deprecated
  public static String toHexString(long number, int numberOfDigits)
  {
    // Same call and same result as toBase16String; kept only as a deprecated alias.
    return StringUtils.toBase16String(number, numberOfDigits);
  }

  /**
   * Gets a String representation of a data.
   *
   * @param aValue an Object.
   * @return String
   */
  public static String toSafeString(Object aValue)
  {
    return StringUtils.toSafeString(aValue);
  }

}
