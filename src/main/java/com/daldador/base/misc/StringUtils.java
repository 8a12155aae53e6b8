/*
 * Stateless string helpers grouped into sections: emptiness, XML white space and collapsing,
 * character classes, transformations such as escaping and UTF-8 truncation, padded number
 * formatting, case-insensitive and whole-word search, and split and join. Most methods accept null
 * and return null, false or an empty array rather than throw. `getCollapseState` drives both
 * `collapse` and `isCollapsed`, and the two escape methods share one loop. The case-insensitive
 * searches share `indexOfIgnoreCase`, which takes the target already split into lower-case and
 * upper-case arrays so that it is computed only once per search.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * Static helpers on strings.
 * <p>
 * Unless stated otherwise, "white space" means the XML white space characters: space
 * (<code>#x20</code>), tab (<code>#x9</code>), line feed (<code>#xA</code>) and carriage return
 * (<code>#xD</code>).
 *
 * @see com.valbenia.addon.utils.AddonStringUtils
 */
@EBXInternalAPI
public final class StringUtils
{
  /**
   * Orders strings case-insensitively first, then case-sensitively, see
   * {@link #compareStringsFirstCaseInsensitiveThenCaseSensitive(String, String)}. It returns 0
   * only for equal strings, so it is consistent with {@link String#equals(Object)}.
   */
  public static final Comparator<String> COMPARATOR =
    StringUtils::compareStringsFirstCaseInsensitiveThenCaseSensitive;

  /** {@link #getCollapseState(String)}: the string is collapsed. */
  private static final int COLLAPSED = 0;

  /** {@link #getCollapseState(String)}: the string is empty. */
  private static final int EMPTY = 1;

  /** {@link #getCollapseState(String)}: the string contains two consecutive spaces. */
  private static final int CONSECUTIVE_SPACES = 2;

  /** {@link #getCollapseState(String)}: the string contains a tab, line feed or carriage return. */
  private static final int NOT_SPACE_WHITE_SPACE = 3;

  /** {@link #getCollapseState(String)}: the string starts or ends with a space. */
  private static final int NOT_TRIMMED = 4;

  /** Separator of the fields of a primary key, see <code>PrimaryKey.SEPARATOR_CHAR</code>. */
  private static final char PRIMARY_KEY_SEPARATOR_CHAR = '|';

  /** Escape character of primary keys and hierarchy paths. */
  private static final char ESCAPE_CHAR = '\\';

  /** Separators of a hierarchy path, see <code>HriPath.DOUBLE_DOT_CHAR</code> and <code>HriPath.DOT_CHAR</code>. */
  private static final String HRI_PATH_SPECIAL_CHARACTERS = ":.";

  /**
   * Returned for empty splits and passed to `toArray` to fix the result type; `toArray` returns it
   * itself when the list is empty, which is harmless since nothing can be stored in a zero-length
   * array.
   */
  private static final String[] EMPTY_STRING_ARRAY = new String[0];

  private StringUtils()
  {
    // Throwing here makes sure no instance is created, even through reflection.
    throw new ShouldNotBeCalledException("Static helper class");
  }

  // =====================[ EMPTINESS ]=====================

  /**
   * Returns <code>true</code> if the string is <code>null</code> or has a length of 0. A string of
   * spaces is not empty.
   */
  public static boolean isEmpty(String aString)
  {
    return aString == null || aString.isEmpty();
  }

  /**
   * Returns <code>true</code> if the string is neither <code>null</code> nor of length 0.
   */
  public static boolean isNotEmpty(String aString)
  {
    return !isEmpty(aString);
  }

  /**
   * Returns the string if it is not empty, otherwise the default value.
   */
  public static String getOrDefault(String aString, String aDefaultValue)
  {
    if (isEmpty(aString))
    {
      return aDefaultValue;
    }
    return aString;
  }

  /**
   * Trims the string, and returns <code>null</code> if the result is empty or if the string is
   * <code>null</code>.
   */
  public static String trimAndConvertToNullIfEmpty(String aString)
  {
    if (aString == null)
    {
      return null;
    }
    // `String.trim` removes every char up to U+0020, which includes control characters as well as
    // the XML white space.
    String trimmed = aString.trim();
    if (trimmed.isEmpty())
    {
      return null;
    }
    return trimmed;
  }

  /**
   * Removes the leading and trailing white space, as defined by
   * {@link Character#isWhitespace(char)}. Returns <code>null</code> for <code>null</code>.
   */
  public static String strip(String aString)
  {
    if (aString == null)
    {
      return null;
    }
    return aString.strip();
  }

  /**
   * Gets a String representation of a value, that never fails: <code>"null"</code> for
   * <code>null</code>, the content of arrays, and if <code>toString()</code> throws, the class name
   * followed by the identity hash code.
   */
  public static String toSafeString(Object aValue)
  {
    if (aValue == null)
    {
      return "null";
    }
    try
    {
      if (aValue.getClass().isArray())
      {
        // Wrapping the value in an `Object[]` lets `deepToString` handle primitive and nested
        // arrays alike: int[]{1, 2} gives "[[1, 2]]", and removing the outer brackets leaves "[1,
        // 2]".
        String s = Arrays.deepToString(new Object[] { aValue });
        // remove the brackets of the enclosing array
        return s.substring(1, s.length() - 1);
      }
      return aValue.toString();
    }
    catch (RuntimeException ex)
    {
      // Only `RuntimeException` is caught; the fallback follows the format of `Object.toString`.
      return aValue.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(aValue));
    }
  }

  // =====================[ WHITE SPACE AND COLLAPSE ]=====================

  /**
   * Returns <code>true</code> for the XML white space characters: space, tab, line feed and
   * carriage return.
   */
  public static boolean isWhiteSpace(char c)
  {
    return c == ' ' || isWhiteSpaceButNotSpace(c);
  }

  /**
   * Returns <code>true</code> for tab, line feed and carriage return, that is the XML white space
   * characters except space.
   */
  public static boolean isWhiteSpaceButNotSpace(char c)
  {
    return c == '\t' || c == '\n' || c == '\r';
  }

  /**
   * Returns <code>true</code> if the string is not empty and holds only white space characters.
   */
  public static boolean isWhiteSpace(String aString)
  {
    if (isEmpty(aString))
    {
      return false;
    }
    final int length = aString.length();
    for (int i = 0; i < length; i++)
    {
      if (!isWhiteSpace(aString.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Computes the <code>collapsed</code> string (XML Schema - Part 2: Datatypes): tab, line feed and
   * carriage return are replaced with spaces, contiguous spaces are merged into one, and leading
   * and trailing spaces are removed. Returns <code>null</code> for <code>null</code>.
   *
   * @see #isCollapsed(String)
   */
  public static String collapse(String value)
  {
    if (value == null)
    {
      return null;
    }
    // States 0 and 1 are already collapsed, and the same instance is returned without copying.
    if (getCollapseState(value) <= EMPTY)
    {
      return value;
    }
    final int length = value.length();
    StringBuilder sb = new StringBuilder(length);
    boolean pendingSpace = false;
    // A white space char is dropped and only marks a pending space when something was already
    // appended, and that space is written just before the next non-space char. So " a \t b " gives
    // "a b", and trailing white space is never written.
    for (int i = 0; i < length; i++)
    {
      char c = value.charAt(i);
      if (isWhiteSpace(c))
      {
        // only a space between two non-space characters is kept
        pendingSpace = sb.length() > 0;
        continue;
      }
      if (pendingSpace)
      {
        sb.append(' ');
        pendingSpace = false;
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Returns <code>true</code> if the string is already <code>collapsed</code>: no tab, line feed or
   * carriage return, no two contiguous spaces, no leading or trailing space. The empty string and
   * <code>null</code> are collapsed.
   *
   * @see #collapse(String)
   */
  public static boolean isCollapsed(String value)
  {
    return getCollapseState(value) <= EMPTY;
  }

  /**
   * Tells why a string is not <code>collapsed</code>:
   * <ul>
   * <li>0: the string is collapsed and not empty;</li>
   * <li>1: the string is empty (or <code>null</code>);</li>
   * <li>2: it contains two consecutive spaces;</li>
   * <li>3: it contains a tab, line feed or carriage return;</li>
   * <li>4: it starts or ends with a space.</li>
   * </ul>
   * When several of the last three cases apply, the lowest code is returned.
   */
  public static int getCollapseState(String value)
  {
    if (isEmpty(value))
    {
      return EMPTY;
    }
    final int length = value.length();
    boolean notSpaceWhiteSpace = false;
    char previous = 0;
    for (int i = 0; i < length; i++)
    {
      char c = value.charAt(i);
      // Only two spaces in a row count here, and that is returned at once; "a\t\tb" gives state 3
      // instead.
      if (c == ' ' && previous == ' ')
      {
        return CONSECUTIVE_SPACES;
      }
      if (isWhiteSpaceButNotSpace(c))
      {
        notSpaceWhiteSpace = true;
      }
      previous = c;
    }
    if (notSpaceWhiteSpace)
    {
      return NOT_SPACE_WHITE_SPACE;
    }
    // Reached only with no double space and no tab, line feed or carriage return, so " a\tb"
    // reports 3, not 4.
    if (value.charAt(0) == ' ' || value.charAt(length - 1) == ' ')
    {
      return NOT_TRIMMED;
    }
    return COLLAPSED;
  }

  // =====================[ CHARACTER CLASSES ]=====================

  /**
   * Returns <code>true</code> if the string is not empty and holds only the digits
   * <code>0</code> to <code>9</code>.
   */
  public static boolean isDigitOnly(String aString)
  {
    if (isEmpty(aString))
    {
      return false;
    }
    final int length = aString.length();
    for (int i = 0; i < length; i++)
    {
      // Only ASCII 0 to 9 are accepted; digits of other scripts that `Character.isDigit` accepts
      // give false.
      if (!isAsciiDigit(aString.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns <code>true</code> if the string holds only ASCII letters and digits, at least one of
   * each. It returns <code>false</code> for an empty string, and for a string of digits only or of
   * letters only.
   */
  public static boolean isLetterOrDigit(String aString)
  {
    if (isEmpty(aString))
    {
      return false;
    }
    boolean hasDigit = false;
    boolean hasLetter = false;
    final int length = aString.length();
    for (int i = 0; i < length; i++)
    {
      char c = aString.charAt(i);
      if (isAsciiDigit(c))
      {
        hasDigit = true;
      }
      else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
      {
        hasLetter = true;
      }
      else
      {
        // Any char other than an ASCII letter or digit, including a space or an accented letter,
        // rejects the whole string.
        return false;
      }
    }
    return hasDigit && hasLetter;
  }

  /**
   * Returns <code>true</code> for the characters that a string value may not hold, because XML 1.0
   * does not allow them: the control characters below <code>#x20</code> except tab, line feed and
   * carriage return, and <code>#xFFFE</code>, <code>#xFFFF</code>. Surrogates are allowed, since
   * they come in pairs that encode supplementary characters.
   */
  public static boolean isUnicodeCharacterForbiddenForStrings(char c)
  {
    // Below U+0020, only tab, line feed and carriage return are allowed; vertical tab, for
    // example, is forbidden.
    if (c < 0x20)
    {
      return !isWhiteSpaceButNotSpace(c);
    }
    return c == 0xFFFE || c == 0xFFFF;
  }

  private static boolean isAsciiDigit(char c)
  {
    return c >= '0' && c <= '9';
  }

  // =====================[ TRANSFORMATIONS ]=====================

  /**
   * Upper-cases the first letter of the string (if <code>onlyFirstWord</code>), or the first
   * letter of each word, words being separated by white space. The other characters are left
   * unchanged. Returns <code>null</code> for <code>null</code>.
   */
  public static String capitalize(String aString, boolean onlyFirstWord)
  {
    if (isEmpty(aString))
    {
      return aString;
    }
    if (onlyFirstWord)
    {
      return Character.toUpperCase(aString.charAt(0)) + aString.substring(1);
    }
    char[] chars = aString.toCharArray();
    boolean wordStart = true;
    for (int i = 0; i < chars.length; i++)
    {
      char c = chars[i];
      // Only XML white space starts a new word, so "jean-luc" becomes "Jean-luc".
      if (isWhiteSpace(c))
      {
        wordStart = true;
      }
      else
      {
        if (wordStart)
        {
          chars[i] = Character.toUpperCase(c);
        }
        wordStart = false;
      }
    }
    return new String(chars);
  }

  /**
   * Removes accents and diacritics (for example "é" becomes "e"), then any character left that is
   * not ASCII. Returns <code>null</code> for <code>null</code>.
   */
  public static String convertNonAscii(String s)
  {
    if (s == null)
    {
      return null;
    }
    // NFD splits a precomposed letter into its base and combining marks, for example "é" into "e"
    // plus U+0301; the marks are at 0x80 or above and are dropped by the loop. Characters with no
    // ASCII base, such as CJK ones, disappear entirely.
    String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
    StringBuilder sb = new StringBuilder(decomposed.length());
    final int length = decomposed.length();
    for (int i = 0; i < length; i++)
    {
      char c = decomposed.charAt(i);
      if (c < 0x80)
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Escapes the separators of a hierarchy path step, <code>':'</code> and <code>'.'</code>, with a
   * preceding <code>'\'</code>, as <code>HriPath.parse</code> reads them. Returns
   * <code>null</code> for <code>null</code>.
   */
  public static String escapeSpecialCharactersForHriPath(String stepString)
  {
    return escape(stepString, HRI_PATH_SPECIAL_CHARACTERS);
  }

  /**
   * Escapes the field separator <code>'|'</code> and the escape character <code>'\'</code> of a
   * primary key field with a preceding <code>'\'</code>: "a|b\c" becomes "a\|b\\c". Returns
   * <code>null</code> for <code>null</code>.
   */
  public static String escapeSpecialCharactersForPrimaryKey(String aKey)
  {
    return escape(aKey, String.valueOf(PRIMARY_KEY_SEPARATOR_CHAR) + ESCAPE_CHAR);
  }

  /**
   * The builder is created only at the first special char, seeded with the text before it, so a
   * string with nothing to escape is returned as the same instance. Trace: "a|b" creates the
   * builder with "a" at index 1, then appends a backslash, '|' and 'b', giving "a\|b".
   */
  private static String escape(String aString, String someSpecialCharacters)
  {
    if (aString == null)
    {
      return null;
    }
    final int length = aString.length();
    StringBuilder sb = null;
    for (int i = 0; i < length; i++)
    {
      char c = aString.charAt(i);
      if (someSpecialCharacters.indexOf(c) != -1)
      {
        if (sb == null)
        {
          sb = new StringBuilder(length + 8);
          sb.append(aString, 0, i);
        }
        sb.append(ESCAPE_CHAR);
      }
      if (sb != null)
      {
        sb.append(c);
      }
    }
    return sb == null ? aString : sb.toString();
  }

  /**
   * Replaces all occurrences of <code>from</code> (not a regular expression) by <code>to</code>.
   * Returns <code>data</code> unchanged if it is <code>null</code> or if <code>from</code> is
   * empty.
   */
  public static String replace(String data, String from, String to)
  {
    if (data == null || isEmpty(from))
    {
      return data;
    }
    // `String.replace` matches literally. The empty `from` is excluded above because
    // `String.replace` would otherwise insert `to` between every pair of chars.
    return data.replace(from, to);
  }

  /**
   * Replaces the last occurrence of <code>from</code> (not a regular expression) by
   * <code>to</code>. Returns <code>data</code> unchanged if it does not contain <code>from</code>.
   */
  public static String replaceLast(String data, String from, String to)
  {
    if (data == null || isEmpty(from))
    {
      return data;
    }
    int index = data.lastIndexOf(from);
    if (index == -1)
    {
      return data;
    }
    // For example, `replaceLast("a.b.c", ".", "-")` finds index 3 and gives "a.b-c".
    return data.substring(0, index) + to + data.substring(index + from.length());
  }

  /**
   * Truncates the string so that its UTF-8 encoding holds at most <code>maxBytes</code> bytes. A
   * character, or a surrogate pair, is never cut. Returns the string itself when it fits.
   */
  public static String truncateUTF8(String aString, int maxBytes)
  {
    if (aString == null)
    {
      return null;
    }
    // each char takes at most 3 bytes (a surrogate pair takes 4 bytes for 2 chars)
    if (aString.length() * 3L <= maxBytes)
    {
      // No UTF-8 encoding can exceed three bytes per char, so the string fits without being
      // measured. The long multiplication avoids int overflow on very long strings.
      return aString;
    }
    int bytes = 0;
    int i = 0;
    final int length = aString.length();
    while (i < length)
    {
      // `codePointAt` joins a valid surrogate pair into one code point; a lone surrogate stays
      // below 0x10000 and is counted as 3 bytes.
      int codePoint = aString.codePointAt(i);
      int size;
      if (codePoint < 0x80)
      {
        size = 1;
      }
      else if (codePoint < 0x800)
      {
        size = 2;
      }
      else if (codePoint < 0x10000)
      {
        size = 3;
      }
      else
      {
        size = 4;
      }
      if (bytes + size > maxBytes)
      {
        // The cut falls before the code point that would overflow. For example, "héllo" with
        // `maxBytes` 4 counts h=1, é=3, l=4, and the second l would make 5, so it gives "hél".
        return aString.substring(0, i);
      }
      bytes += size;
      i += Character.charCount(codePoint);
    }
    // Reached when the quick bound failed but the exact UTF-8 size still fits.
    return aString;
  }

  // =====================[ NUMBERS ]=====================

  /**
   * Returns the decimal representation of the number, left-padded with '0' to
   * <code>numberOfDigits</code> digits. Longer representations are not truncated.
   */
  public static String toBase10String(long number, int numberOfDigits)
  {
    return toPaddedString(number, 10, numberOfDigits);
  }

  /**
   * Returns the upper-case hexadecimal representation of the number, left-padded with '0' to
   * <code>numberOfDigits</code> digits. Longer representations are not truncated.
   */
  public static String toBase16String(long number, int numberOfDigits)
  {
    return toPaddedString(number, 16, numberOfDigits);
  }

  /**
   * Returns the upper-case base 36 representation of the number (digits then letters),
   * left-padded with '0' to <code>numberOfDigits</code> digits. Longer representations are not
   * truncated.
   */
  public static String toBase36String(long number, int numberOfDigits)
  {
    return toPaddedString(number, 36, numberOfDigits);
  }

  private static String toPaddedString(long number, int radix, int numberOfDigits)
  {
    // `toUpperCase` is needed for radixes above 10; 255 in base 16 with 4 digits gives "00FF".
    String digits = Long.toString(number, radix).toUpperCase();
    String sign = "";
    if (number < 0)
    {
      sign = "-";
      // The sign is taken off so that the zeros go between it and the digits: -5 with 3 digits
      // gives "-005". The sign does not count toward `numberOfDigits`.
      digits = digits.substring(1);
    }
    // One extra slot for a possible sign.
    StringBuilder sb = new StringBuilder(Math.max(numberOfDigits, digits.length()) + 1);
    sb.append(sign);
    for (int i = digits.length(); i < numberOfDigits; i++)
    {
      sb.append('0');
    }
    sb.append(digits);
    return sb.toString();
  }

  // =====================[ COMPARISON AND SEARCH ]=====================

  /**
   * Compares two strings ignoring case, and when they are equal ignoring case, compares them
   * case-sensitively, so that the order is total. <code>null</code> comes before any string.
   */
  public static int compareStringsFirstCaseInsensitiveThenCaseSensitive(String s1, String s2)
  {
    // Identity covers the same instance and two nulls.
    if (s1 == s2)
    {
      return 0;
    }
    if (s1 == null)
    {
      return -1;
    }
    if (s2 == null)
    {
      return 1;
    }
    int result = s1.compareToIgnoreCase(s2);
    if (result != 0)
    {
      return result;
    }
    // Reached only when the strings differ by case alone. "a" and "B" are ordered by the
    // case-insensitive test ("a" first), while "A" comes before "a" because 'A' is 65 and 'a' is
    // 97.
    return s1.compareTo(s2);
  }

  /**
   * Returns <code>true</code> if <code>source</code> contains <code>target</code>, ignoring case.
   * An empty target is found in any string; a <code>null</code> source contains nothing.
   */
  public static boolean findIgnoreCase(String source, String target)
  {
    if (source == null || target == null)
    {
      return false;
    }
    final int targetLength = target.length();
    // Each target char is mapped once here instead of at every position of the source.
    char[] lower = new char[targetLength];
    char[] upper = new char[targetLength];
    for (int i = 0; i < targetLength; i++)
    {
      char c = target.charAt(i);
      lower[i] = Character.toLowerCase(c);
      upper[i] = Character.toUpperCase(c);
    }
    return findIgnoreCase(source, targetLength, lower, upper);
  }

  /**
   * Returns <code>true</code> if <code>source</code> contains the target, ignoring case, the
   * target being given by its length and its lower-case and upper-case characters (computed once by
   * the caller).
   */
  public static boolean findIgnoreCase(String source, int targetLength, char[] lower, char[] upper)
  {
    return indexOfIgnoreCase(source, 0, targetLength, lower, upper) != -1;
  }

  private static int indexOfIgnoreCase(
    String source,
    int fromIndex,
    int targetLength,
    char[] lower,
    char[] upper)
  {
    if (source == null)
    {
      return -1;
    }
    // When the target is longer than the source, `last` is negative and the loop never runs. An
    // empty target matches at `fromIndex` at once.
    final int last = source.length() - targetLength;
    for (int i = fromIndex; i <= last; i++)
    {
      int j = 0;
      while (j < targetLength && matchesIgnoreCase(source.charAt(i + j), lower[j], upper[j]))
      {
        j++;
      }
      if (j == targetLength)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * A source char matches when it equals either case form of the target char; failing that, its
   * upper-then-lower mapping is compared with the lower form.
   */
  private static boolean matchesIgnoreCase(char c, char lower, char upper)
  {
    if (c == lower || c == upper)
    {
      return true;
    }
    // characters whose case mapping is not a simple pair (title case and the like)
    return Character.toLowerCase(Character.toUpperCase(c)) == lower;
  }

  /**
   * Returns <code>true</code> if <code>source</code> contains <code>aWord</code> as a whole word:
   * the occurrence is neither preceded nor followed by a letter or a digit.
   */
  public static boolean findWholeWord(String source, String aWord)
  {
    if (source == null || isEmpty(aWord))
    {
      return false;
    }
    int index = source.indexOf(aWord);
    while (index != -1)
    {
      if (isWholeWordAt(source, index, aWord.length()))
      {
        return true;
      }
      // The search restarts one char after the rejected occurrence, so overlapping occurrences are
      // tested too. In "concat cat", "cat" at 3 follows 'n' and is rejected, and "cat" at 7 is
      // accepted.
      index = source.indexOf(aWord, index + 1);
    }
    return false;
  }

  /**
   * Same as {@link #findWholeWord(String, String)}, ignoring case.
   */
  public static boolean findWholeWordIgnoreCase(String source, String aWord)
  {
    if (source == null || isEmpty(aWord))
    {
      return false;
    }
    final int wordLength = aWord.length();
    char[] lower = new char[wordLength];
    char[] upper = new char[wordLength];
    for (int i = 0; i < wordLength; i++)
    {
      char c = aWord.charAt(i);
      lower[i] = Character.toLowerCase(c);
      upper[i] = Character.toUpperCase(c);
    }
    int index = indexOfIgnoreCase(source, 0, wordLength, lower, upper);
    while (index != -1)
    {
      if (isWholeWordAt(source, index, wordLength))
      {
        return true;
      }
      index = indexOfIgnoreCase(source, index + 1, wordLength, lower, upper);
    }
    return false;
  }

  private static boolean isWholeWordAt(String source, int index, int length)
  {
    // Uses the Unicode `Character.isLetterOrDigit`, unlike the ASCII-only
    // `isLetterOrDigit(String)`; an underscore or hyphen counts as a boundary, so "my_var"
    // contains the whole word "var".
    if (index > 0 && Character.isLetterOrDigit(source.charAt(index - 1)))
    {
      return false;
    }
    int end = index + length;
    return end >= source.length() || !Character.isLetterOrDigit(source.charAt(end));
  }

  // =====================[ SPLIT AND JOIN ]=====================

  /**
   * Splits the string at each occurrence of the separator. Empty tokens are kept, also the leading
   * and trailing ones: "a||b|" gives ["a", "", "b", ""]. An empty or <code>null</code> string gives
   * an empty array.
   */
  public static String[] splitByCharSeparator(String aString, char separator)
  {
    if (isEmpty(aString))
    {
      return EMPTY_STRING_ARRAY;
    }
    List<String> tokens = new ArrayList<>();
    int start = 0;
    int index;
    while ((index = aString.indexOf(separator, start)) != -1)
    {
      tokens.add(aString.substring(start, index));
      // Tokens run from `start` to the separator. A trailing separator leaves `start` at the end,
      // so the token added after the loop is "".
      start = index + 1;
    }
    tokens.add(aString.substring(start));
    return tokens.toArray(EMPTY_STRING_ARRAY);
  }

  /**
   * Splits the string at each occurrence of the separator (not a regular expression). Empty tokens
   * are kept, as in {@link #splitByCharSeparator(String, char)}. An empty or <code>null</code>
   * string gives an empty array; an empty separator gives the string itself as the only token.
   */
  public static String[] splitByStringSeparator(String aString, String separator)
  {
    if (isEmpty(aString))
    {
      return EMPTY_STRING_ARRAY;
    }
    if (isEmpty(separator))
    {
      return new String[] { aString };
    }
    List<String> tokens = new ArrayList<>();
    int start = 0;
    int index;
    while ((index = aString.indexOf(separator, start)) != -1)
    {
      tokens.add(aString.substring(start, index));
      // Skipping the whole separator makes matches non-overlapping: "aaa" split by "aa" gives ["",
      // "a"].
      start = index + separator.length();
    }
    tokens.add(aString.substring(start));
    return tokens.toArray(EMPTY_STRING_ARRAY);
  }

  /**
   * Splits the string into the tokens separated by white space; consecutive, leading and trailing
   * white space yield no empty token. A string without any token gives an empty array, and
   * <code>null</code> gives <code>null</code>.
   */
  public static String[] splitByWhitespace(String aString)
  {
    if (aString == null)
    {
      return null;
    }
    List<String> tokens = new ArrayList<>();
    final int length = aString.length();
    // -1 means the scan is not inside a token; otherwise it holds the index where the current
    // token began.
    int start = -1;
    for (int i = 0; i < length; i++)
    {
      if (isWhiteSpace(aString.charAt(i)))
      {
        if (start != -1)
        {
          tokens.add(aString.substring(start, i));
          start = -1;
        }
      }
      else if (start == -1)
      {
        start = i;
      }
    }
    // Keeps the last token when the string does not end with white space.
    if (start != -1)
    {
      tokens.add(aString.substring(start));
    }
    // An empty or all-white-space string adds no token and gets the shared empty array.
    return tokens.toArray(EMPTY_STRING_ARRAY);
  }

  /**
   * Joins the strings with the separator: ["a", "b"] gives "a, b" for ", ". <code>null</code>
   * elements appear as "null".
   */
  public static String join(Iterator<String> anIterator, String aSeparator)
  {
    // An exhausted iterator gives "".
    return join(anIterator, "", "", aSeparator);
  }

  /**
   * Joins the strings, each one surrounded by the prefix and the suffix, with the separator:
   * ["a", "b"] gives "a=? AND b=? " for prefix "", suffix "=? " and separator " AND ".
   */
  public static String join(Iterator<String> anIterator, String aPrefix, String aSuffix, String aSeparator)
  {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    while (anIterator.hasNext())
    {
      if (!first)
      {
        sb.append(aSeparator);
      }
      first = false;
      // The separator goes only between elements. A null element is appended as "null" by
      // `StringBuilder`, surrounded by the prefix and suffix like any other.
      sb.append(aPrefix).append(anIterator.next()).append(aSuffix);
    }
    return sb.toString();
  }

  /**
   * Same as {@link #join(Iterator, String, String, String)} on the elements of the collection, in
   * iteration order.
   */
  public static String join(Iterable<String> someStrings, String aPrefix, String aSuffix, String aSeparator)
  {
    return join(someStrings.iterator(), aPrefix, aSuffix, aSeparator);
  }

  /**
   * Joins the strings that the function computes on each element, with the separator.
   */
  public static <T> String join(Iterable<T> someElements, Function<? super T, String> aToString, String aSeparator)
  {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (T element : someElements)
    {
      if (!first)
      {
        sb.append(aSeparator);
      }
      first = false;
      // A null result of the function is appended as "null".
      sb.append(aToString.apply(element));
    }
    return sb.toString();
  }
}
