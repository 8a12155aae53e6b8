package com.valbenia.search.strategy;

import com.daldador.base.misc.Patterns;
import com.daldador.org.apache.logging.log4j.util.Strings;

public final class StringStrategyUtils {

  private StringStrategyUtils() {
    // Throwing here also blocks instantiation through reflection.
    throw new IllegalStateException("Utility class");
  }

  /**
   * Lower-cases the input and escapes Lucene special characters.
   *
   * @param aSearchInput The string to escape
   * @return the escaped string
   */
  public static String naiveEscape(String aSearchInput) {
    // Lower-casing comes before escaping and uses the default locale. A null input throws
    // NullPointerException.
    aSearchInput = aSearchInput.toLowerCase();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < aSearchInput.length(); i++) {
      char c = aSearchInput.charAt(i);
      // Characters not listed here, such as '(', '"', '*' or '+', pass through unchanged. For
      // example "A:b" becomes "a\:b".
      if (c == ':' // lucene query field separator
          || c == '{' // lucene query range open bracket
          || c == '}' // lucene query range close bracket
          || c == '[' // lucene query range open bracket (inclusive)
          || c == ']' // lucene query range close bracket (inclusive)
          || c == '^' // lucene query weight operator
          || c == '!' // lucene prohibit operator
          || c == '\\' // lucene pre-escaping operator
          || c == '&' // lucene and operator
          || c == '/' // lucene regexp query separator
          || c == '\'' // lucene search on single quoted string
      ) {
        // A backslash in the input is itself escaped, so "a\b" becomes "a\\b".
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * There are several cases to escape for Lucene:
   * <ul>
   * <li>Uneven opening/closing parentheses</li>
   * <li>Quoted string with uneven count of double quote</li>
   * <li>Leading '~' or trailing '+' or '-'</li>
   * </ul>
   * Does implement the format:
   * <ul>
   * <li>Allows to search for entire words</li>
   * <li>Allows to query based on a value range</li>
   * <li>Allows to use '*' and '?' wildcards</li>
   * </ul>
   *
   * @param aSearchInput The string to escape
   * @return the escaped string
   */
  public static String escapeWithFormat(String aSearchInput) {
    
    // Null and empty inputs are returned unchanged.
    if (Strings.isEmpty(aSearchInput)) {
      return aSearchInput;
    }
    
    long doubleQuoteCount = aSearchInput.chars().filter(ch -> ch == '"').count();
    // Balanced quotes are kept so that phrase search still works. An odd count puts a backslash
    // before every match of the quote pattern.
    if (doubleQuoteCount % 2 != 0) { // Handle quoted string with uneven count of double quote
      aSearchInput = Patterns.LUCENE_DOUBLE_QUOTE.matcher(aSearchInput).replaceAll("\\\\\"");
    }
    // One unmatched parenthesis is enough to escape every match of both patterns.
    if (!areParenthesesBalanced(aSearchInput)) {
      aSearchInput = Patterns.LUCENE_OPEN_BRACKETS.matcher(aSearchInput).replaceAll("\\\\(");
      aSearchInput = Patterns.LUCENE_CLOSE_BRACKETS.matcher(aSearchInput).replaceAll("\\\\)");
    }
    if (aSearchInput.endsWith("-")) { // trailing '-' is converted to NOT operator for lucene
      aSearchInput = aSearchInput.substring(0, aSearchInput.length() - 1) + "\\-";
    }
    if (aSearchInput.endsWith("+")) { // trailing '+' is converted to required operator for lucene
      aSearchInput = aSearchInput.substring(0, aSearchInput.length() - 1) + "\\+";
    }
    if (aSearchInput.startsWith("~")) { // leading '~' is converted to "fuzzy" operator for lucene
      aSearchInput = "\\~" + aSearchInput.substring(1);
    }
    return aSearchInput;
  }
  
  private static boolean areParenthesesBalanced(String aSearchInput) {
    int count = 0;
    // Counting stops as soon as a ')' has no matching '(', so ")(" is reported as unbalanced even
    // though the totals are equal.
    for (int i = 0; i < aSearchInput.length() && count >= 0; i++) {
      if (aSearchInput.charAt(i) == '(') {
        count++;
      } else if (aSearchInput.charAt(i) == ')') {
        count--;
      }
    }
    return count == 0;
  }
}
