/*
 * Builds Lucene StopFilter instances whose stop word set comes from one of two sources: a list
 * registered in the search strategy registry under a STOPWORDS_KEY argument, or else a built-in
 * per-language table filled once from the default stop sets of Lucene's language analyzers. The
 * constructor consumes and validates the factory arguments and resolves the set immediately, so
 * create only wraps each incoming token stream with that one set. The static table is also exposed
 * directly for callers that want a language's defaults without building a filter.
 */
package com.valbenia.cce.lucene.strategies.analysis;

import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.daldador.org.apache.lucene.analysis.TokenFilterFactory;
import com.daldador.org.apache.lucene.analysis.TokenStream;
import com.daldador.org.apache.lucene.analysis.ar.ArabicAnalyzer;
import com.daldador.org.apache.lucene.analysis.bg.BulgarianAnalyzer;
import com.daldador.org.apache.lucene.analysis.br.BrazilianAnalyzer;
import com.daldador.org.apache.lucene.analysis.ca.CatalanAnalyzer;
import com.daldador.org.apache.lucene.analysis.ckb.SoraniAnalyzer;
import com.daldador.org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import com.daldador.org.apache.lucene.analysis.core.StopFilter;
import com.daldador.org.apache.lucene.analysis.cz.CzechAnalyzer;
import com.daldador.org.apache.lucene.analysis.da.DanishAnalyzer;
import com.daldador.org.apache.lucene.analysis.de.GermanAnalyzer;
import com.daldador.org.apache.lucene.analysis.el.GreekAnalyzer;
import com.daldador.org.apache.lucene.analysis.en.EnglishAnalyzer;
import com.daldador.org.apache.lucene.analysis.es.SpanishAnalyzer;
import com.daldador.org.apache.lucene.analysis.eu.BasqueAnalyzer;
import com.daldador.org.apache.lucene.analysis.fa.PersianAnalyzer;
import com.daldador.org.apache.lucene.analysis.fi.FinnishAnalyzer;
import com.daldador.org.apache.lucene.analysis.fr.FrenchAnalyzer;
import com.daldador.org.apache.lucene.analysis.ga.IrishAnalyzer;
import com.daldador.org.apache.lucene.analysis.gl.GalicianAnalyzer;
import com.daldador.org.apache.lucene.analysis.hi.HindiAnalyzer;
import com.daldador.org.apache.lucene.analysis.hu.HungarianAnalyzer;
import com.daldador.org.apache.lucene.analysis.hy.ArmenianAnalyzer;
import com.daldador.org.apache.lucene.analysis.id.IndonesianAnalyzer;
import com.daldador.org.apache.lucene.analysis.it.ItalianAnalyzer;
import com.daldador.org.apache.lucene.analysis.ja.JapaneseAnalyzer;
import com.daldador.org.apache.lucene.analysis.lt.LithuanianAnalyzer;
import com.daldador.org.apache.lucene.analysis.lv.LatvianAnalyzer;
import com.daldador.org.apache.lucene.analysis.nl.DutchAnalyzer;
import com.daldador.org.apache.lucene.analysis.no.NorwegianAnalyzer;
import com.daldador.org.apache.lucene.analysis.pt.PortugueseAnalyzer;
import com.daldador.org.apache.lucene.analysis.ro.RomanianAnalyzer;
import com.daldador.org.apache.lucene.analysis.ru.RussianAnalyzer;
import com.daldador.org.apache.lucene.analysis.sv.SwedishAnalyzer;
import com.daldador.org.apache.lucene.analysis.th.ThaiAnalyzer;
import com.daldador.org.apache.lucene.analysis.tr.TurkishAnalyzer;
import com.valbenia.cce.lucene.search.LxsLuceneUtils;
import com.valbenia.cce.lucene.strategies.LxtLanguage;
import com.valbenia.cce.lucene.strategies.registry.LffStopWordsDeclaration;
import com.valbenia.search.strategy.AnalyzerParameterType;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.StopWordsKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory for a {@link StopFilter} filtering to the given stop words. A declared and custom list of
 * stop words can be used instead of the default given by Lucene for a specific language.
 *
 * <p>The parameters are:<br>
 *
 * <ul>
 *   <li>{@link AnalyzerParameterType#LANGUAGE} = a language value (optional)
 *   <li>{@link AnalyzerParameterType#STOPWORDS_KEY} = a stop words list key (optional)
 * </ul>
 *
 * <br>
 */
public final class LffStopFilterFactory extends TokenFilterFactory {

  /**
   * Keyed by LxtLanguage toString() values plus one literal key; it is written only in the static
   * block below and only read afterwards, and lookups return the stored set itself to every filter
   * and caller.
   */
  private static final Map<String, CharArraySet> stopWordByLanguages = new HashMap<>();

  static {
    stopWordByLanguages.put(LxtLanguage.ARABIC.toString(), ArabicAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.BULGARIAN.toString(), BulgarianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.BRAZILIAN.toString(), BrazilianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.CATALAN.toString(), CatalanAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.SORANI.toString(), SoraniAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.CZECH.toString(), CzechAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.CHINESE.toString(), SmartChineseAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.DANISH.toString(), DanishAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.GERMAN.toString(), GermanAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.GREEK.toString(), GreekAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.ENGLISH.toString(), EnglishAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.SPANISH.toString(), SpanishAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.BASQUE.toString(), BasqueAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.PERSIAN.toString(), PersianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.FINNISH.toString(), FinnishAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.FRENCH.toString(), FrenchAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.IRISH.toString(), IrishAnalyzer.getDefaultStopSet());
    // Extra entry under a literal key rather than a language constant: a case-insensitive set of
    // three single letters, chosen only when exactly this string is passed as the language
    // argument.
    stopWordByLanguages.put(
        "GA-HYPHENATIONS",
        CharArraySet.unmodifiableSet(
            new CharArraySet(Arrays.asList(new String[] {"h", "n", "t"}), true)));
    stopWordByLanguages.put(LxtLanguage.GALICIAN.toString(), GalicianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.HINDI.toString(), HindiAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.HUNGARIAN.toString(), HungarianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.ARMENIAN.toString(), ArmenianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.INDONESIAN.toString(), IndonesianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.ITALIAN.toString(), ItalianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.LITHUANIAN.toString(), LithuanianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.LATVIAN.toString(), LatvianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.JAPANESE.toString(), JapaneseAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.DUTCH.toString(), DutchAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.NORWEGIAN.toString(), NorwegianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(
        LxtLanguage.PORTUGUESE.toString(), PortugueseAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.ROMANIAN.toString(), RomanianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.RUSSIAN.toString(), RussianAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.SWEDISH.toString(), SwedishAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.THAI.toString(), ThaiAnalyzer.getDefaultStopSet());
    stopWordByLanguages.put(LxtLanguage.TURKISH.toString(), TurkishAnalyzer.getDefaultStopSet());
  }

  /**
   * Get default stop words for a language.
   *
   * @param aLanguage The language
   * @return A {@link CharArraySet} instance containing stop words for the given language or null if
   *     none
   */
  public static CharArraySet getStopWords(final String aLanguage) {
    // Plain map lookup, so an unknown or null language gives null here, unlike the filter path,
    // which falls back to an empty set.
    return stopWordByLanguages.get(aLanguage);
  }

  /**
   * Create an instance with the default constructor from Lucene. This constructor is used to create
   * the analyzer engine.
   *
   * @param args Factory arguments.
   */
  public LffStopFilterFactory(final Map<String, String> args) {
    super(args);
    // Lucene's get helpers remove each key they read from args, so only unrecognised keys remain
    // for the check below; a missing LANGUAGE becomes LxsLuceneUtils.DEFAULT_LANGUAGE and a
    // missing STOPWORDS_KEY yields null.
    final String language =
        get(args, AnalyzerParameterType.LANGUAGE.toString(), LxsLuceneUtils.DEFAULT_LANGUAGE);
    String customStopWordsKey = get(args, AnalyzerParameterType.STOPWORDS_KEY.toString());
    // Resolved eagerly, so a declared list is only found if the registry already holds it when the
    // factory is built; otherwise the language defaults are used.
    stopWords = setStopWords(customStopWordsKey, language);
    // Any argument left after the two reads above is rejected, e.g. a misspelled key name.
    if (!args.isEmpty()) {
      throw new IllegalArgumentException("Unknown parameters: " + args);
    }
  }

  /**
   * Precedence is a registered custom list, then the language default, then an empty set. Example:
   * STOPWORDS_KEY is given but the registry has no declaration for it, so the filter uses the
   * table entry for the language; if the language is also absent from the table, the empty set
   * makes the StopFilter remove nothing.
   */
  private CharArraySet setStopWords(String customStopWordsKey, String language) {
    final CharArraySet stopWordsOrNull;
    if (null != customStopWordsKey) {
      final StopWordsKey key = StopWordsKey.parse(customStopWordsKey);
      // The registry result is cast, so a declaration of another type throws ClassCastException
      // instead of falling back.
      final LffStopWordsDeclaration declaration =
          (LffStopWordsDeclaration) SearchStrategyRegistry.getManager().getStopWordsOrNull(key);
      // Unregistered key: fall back to the language defaults
      if (declaration != null) {
        stopWordsOrNull = declaration.getStopWords();
        // A declaration whose list is null is treated like a missing one and falls through to the
        // language defaults.
        if (stopWordsOrNull != null) {
          return stopWordsOrNull;
        }
      }
    }

    // Never returns null: getOrDefault substitutes the shared empty set for a language absent from
    // the table.
    return stopWordByLanguages.getOrDefault(language, CharArraySet.EMPTY_SET);
  }

  /**
   * Set by the constructor; the lazy branch in getStopWords runs only while this is still null.
   */
  private CharArraySet stopWords;

  private CharArraySet getStopWords() {
    // Rebuilds from the original arguments, using the custom key and the default language; no
    // LANGUAGE argument is read on this path.
    if (null == stopWords) {
      final Map<String, String> args = getOriginalArgs();
      String customStopWordsKey = args.get(AnalyzerParameterType.STOPWORDS_KEY.toString());
      stopWords = setStopWords(customStopWordsKey, LxsLuceneUtils.DEFAULT_LANGUAGE);
    }
    return stopWords;
  }

  @Override
  public TokenStream create(final TokenStream input) {
    // Each call wraps the given stream in a new StopFilter that shares the one resolved set.
    return new StopFilter(input, getStopWords());
  }
}
