/*
 * Orders completion keywords alphabetically while ignoring one pair of surrounding double quotes.
 */
package com.valbenia.dsl.parser;

import java.util.Comparator;

public final class CandidateKeywordComparator implements Comparator<String>
{
  public static final CandidateKeywordComparator INSTANCE =
    new CandidateKeywordComparator();

  @Override
  public int compare(String aKeyword1, String aKeyword2)
  {
    // Quoted and unquoted forms of the same word compare as equal, so "\"and\"" against "and"
    // gives 0.
    return normalize(aKeyword1).compareTo(normalize(aKeyword2));
  }

  private static String normalize(String aKeyword)
  {
    // The length check leaves a two-character "\"\"" unchanged, since stripping it would leave
    // nothing to compare.
    if(aKeyword.length() > 2 && aKeyword.charAt(0) == '"' &&
      aKeyword.charAt(aKeyword.length() - 1) == '"')
    {
      return aKeyword.substring(1, aKeyword.length() - 1);
    }
    return aKeyword;
  }
}
