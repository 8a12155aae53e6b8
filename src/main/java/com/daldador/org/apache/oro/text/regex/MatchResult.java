package com.daldador.org.apache.oro.text.regex;

/**
 * The result of pattern-match.  Allows derived information such as
 * the beginning and end offsets of regular expression groups matched
 * to be obtained.
 *
 * @see PatternMatcher
 * @see MatchResult
 */
public interface MatchResult {
  /**
   * Gets the number of groups in the result, which is equal to the number
   * of groups in the original regular expression.
   *
   * @return the number of groups in the result.
   */
  int groups ( );

  /**
   * Gets the length of the match.
   *
   * @return the match length.
   */
  int length ( );

  /**
   * Gets the current match.
   *
   * @param group The group count from which to get the match where
   *              group 0 is the entire regular expression.
   * @return the matched String.
   * @exception IndexOutOfBoundsException the groups count is not valid
   * @see #groups ( )
   */
  String group ( int group);

  /**
   * Gets the beginning offset of a matched substring.
   *
   * @return the index of the beginning offset of a matched substring.
   */
  int begin (int group);

  /**
   * Gets the ending offset of a matched substring.
   *
   * @return the index of the ending offset of a matched substring.
   */
  int end (int group);

  /**
   * Gets the starting offset of the entire match after any prefix.
   * Used in conjunction with {@link #endOffset endOffset}.
   */
  int beginOffset ( int group);

  /**
   * Gets the ending offset of the entire match. Used in conjunction
   * with {@link #beginOffset beginOffset}.
   */
  int endOffset (int group);

  String toString ( );
}
