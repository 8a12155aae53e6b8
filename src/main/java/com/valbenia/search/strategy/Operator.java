package com.valbenia.search.strategy;

import com.valbenia.build.EBXAddonAPI;

/**
 * Enum of all supported operators. Some operators are either case-sensitive or case-insensitive, some are both
 * (which is why the latter have a "_CI" suffix)
 */

@EBXAddonAPI
public enum Operator
{
  /**
   * Is Null operator
   */
  IS_NULL,
  /**
   * Is not Null operator
   */
  IS_NOT_NULL,
  /**
   * Is In list operator
   */
  IN,
  /**
   * Is Equals operator
   */
  EQ,
  /**
   * Is Equals operator (Case Insensitive)
   */
  EQ_CI,
  /**
   * Is not Equals operator
   */
  NEQ,
  /**
   * Is not Equals operator (Case Insensitive)
   */
  NEQ_CI,
  /**
   * Is Greater Than operator
   */
  GT,
  /**
   * Is Greater Than or Equals operator
   */
  GTE,
  /**
   * Is Less Than operator
   */
  LT,
  /**
   * Is Less Than or Equals operator
   */
  LTE,
  /**
   * Search operator
   */
  SEARCH,
  /**
   * Starts With operator (Case Sensitive)
   */
  STARTS_WITH,
  /**
   * Starts With operator (Case Insensitive)
   */
  STARTS_WITH_CI,
  /**
   * Contains operator (Case Sensitive)
   */
  CONTAINS,
  /**
   * Contains operator (Case Insensitive)
   */
  CONTAINS_CI,
  /**
   * Ends With operator (Case Sensitive)
   */
  ENDS_WITH,
  /**
   * Ends With operator (Case Insensitive)
   */
  ENDS_WITH_CI,
  /**
   * Matches operator (Case Sensitive)
   */
  MATCHES,
  /**
   * Matches operator (Case Insensitive)
   */
  MATCHES_CI,
  /**
   * Contains a whole word operator (Case Sensitive)
   */
  CONTAINS_WHOLE_WORD,
  /**
   * Contains a whole word operator (Case Insensitive)
   */
  CONTAINS_WHOLE_WORD_CI
}
