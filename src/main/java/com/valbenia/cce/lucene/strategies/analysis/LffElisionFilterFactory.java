/*
 * Builds elision filters whose article set is chosen by a language parameter. The static map links
 * language names to case-insensitive article sets, with French taken from the Lucene analyzer and
 * the others built here. The constructor takes the language out of the arguments and rejects any
 * argument left over. The same filter serves both indexing and normalization.
 */
package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.fr.FrenchAnalyzer;
import com.daldador.org.apache.lucene.analysis.util.ElisionFilter;
import com.valbenia.cce.lucene.search.LxsLuceneUtils;
import com.valbenia.cce.lucene.strategies.LxtLanguage;
import com.valbenia.search.strategy.AnalyzerParameterType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for an {@link ElisionFilter} removing the elided articles of a language, such as
 * "l'" in French "l'avion".
 *
 * <p>The parameters are:<br>
 *
 * <ul>
 *   <li>{@link AnalyzerParameterType#LANGUAGE} = a language value (optional)
 * </ul>
 *
 * <br>
 */
public final class LffElisionFilterFactory extends TokenFilterFactory {

  /**
   * Keyed by LxtLanguage.toString(). The articles are those of the Lucene analyzer of each
   * language, matched case-insensitively.
   */
  private static final Map<String, CharArraySet> articlesByLanguages = new HashMap<>();

  static {
    articlesByLanguages.put(LxtLanguage.FRENCH.toString(), FrenchAnalyzer.DEFAULT_ARTICLES);
    // Each of these sets is built with ignoreCase set, so "L'" matches "l" as well.
    articlesByLanguages.put(LxtLanguage.CATALAN.toString(), newArticles("d", "l", "m", "n", "s", "t"));
    articlesByLanguages.put(LxtLanguage.IRISH.toString(), newArticles("d", "m", "b"));
    // Example: with ITALIAN, the token "dell'arte" becomes "arte".
    articlesByLanguages.put(
        LxtLanguage.ITALIAN.toString(),
        newArticles(
            "c", "l", "all", "dall", "dell", "nell", "sull", "coll", "pell", "gl", "agl", "dagl",
            "degl", "negl", "sugl", "un", "m", "t", "s", "v", "d"));
  }

  private static CharArraySet newArticles(final String... someArticles) {
    // The sets are unmodifiable, so the shared static sets cannot be changed through any factory.
    return CharArraySet.unmodifiableSet(new CharArraySet(Arrays.asList(someArticles), true));
  }

  private final CharArraySet articles;

  /**
   * Create an instance with the default constructor from Lucene. This constructor is used to create
   * the analyzer engine.
   *
   * @param args Factory arguments.
   */
  public LffElisionFilterFactory(final Map<String, String> args) {
    super(args);
    // get removes the parameter from args, so only unknown parameters are left for the check
    // below.
    final String language =
        get(args, AnalyzerParameterType.LANGUAGE.toString(), LxsLuceneUtils.DEFAULT_LANGUAGE);
    // A language without elided articles gives an empty set, so the filter removes nothing.
    articles = articlesByLanguages.getOrDefault(language, CharArraySet.EMPTY_SET);
    if (!args.isEmpty()) {
      throw new IllegalArgumentException("Unknown parameters: " + args);
    }
  }

  @Override
  public TokenStream create(final TokenStream input) {
    return new ElisionFilter(input, articles);
  }

  @Override
  public TokenStream normalize(final TokenStream input) {
    // Query terms are stripped of their articles the same way as indexed terms.
    return create(input);
  }
}
