package com.valbenia.search.strategy;

import com.valbenia.build.EBXAddonAPI;

/**
 * Defines the parameters that are accepted when providing analyzer settings.
 */
@EBXAddonAPI
public enum AnalyzerParameterType
{
  /**
   * Language
   */
  LANGUAGE,
  /**
   * Stop words key
   */
  STOPWORDS_KEY,
  /**
   * Synonyms key
   */
  SYNONYMS_KEY,
  /**
   * Phonetic rule type
   */
  PHONETIC("ruleType"),
  /**
   * Excluded stems key
   */
  EXCLUDED_TERMS_KEY,
  /**
   * Strip HTML parameter
   */
  STRIP_HTML,
  /**
   * Analyzer to be used by the token stream.
   */
  PROVIDED_ANALYZER,
  /**
   * The minimum length of grams
   */
  NGRAM_MIN("minGramSize"),
  /**
   * The maximum length of grams
   */
  NGRAM_MAX("maxGramSize"),
  /**
   * Whether to keep the original term as-is
   */
  PRESERVE_ORIGINAL("preserveOriginal"),
  /**
    * The Soundex encoder
    */
   SOUNDEX("encoder"),
   /**
    * The max edit distance
    */
   LEVENSHTEIN_MAX_EDIT_DISTANCE,
   /**
    * Whether to tokenize the input before doing edit distance calculation
    */
   LEVENSHTEIN_TOKENIZED,
   /**
    * The quantity of initial characters of each string preceding the application of the edit algorithm
    */
   LEVENSHTEIN_PREFIX_LENGTH,
  /**
   * The maximum length of the primary code
   */
  DOUBLE_METAPHONE("maxCodeLength");

  private final String name;

  /**
   * A constant declared with an argument exposes that name, e.g. PHONETIC reports "ruleType" and
   * NGRAM_MIN reports "minGramSize".
   */
  private AnalyzerParameterType(String aName)
  {
    name = aName;
  }

  private AnalyzerParameterType()
  {
    // The constant name is already set when this body runs, and this enum does not override
    // toString, so LANGUAGE reports "LANGUAGE". Overriding toString would change getName for every
    // constant declared without an argument.
    name = toString();
  }

  /**
   * The name of the parameter type. May be different from the constant name,
   * notably for phonetic param which got a shorter name.
   */
  public String getName()
  {
    return name;
  }
}
