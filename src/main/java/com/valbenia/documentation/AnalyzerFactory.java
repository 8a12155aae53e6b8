/*
 * Builds a Lucene analyzer for a two-letter language code ("en", "fr" or "ja"). getAnalyzer looks
 * up the analyzer class in MAPPING, merges that language's default stop words with the fixed
 * WORDS_TO_EXCLUDE list, and instantiates the class through reflection. Japanese uses a
 * four-argument constructor and the other languages a constructor taking only the stop-word set.
 * An unknown language fails with IllegalArgumentException before any reflection, and reflection
 * failures surface as IllegalStateException.
 */
package com.valbenia.documentation;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.daldador.org.apache.lucene.analysis.en.EnglishAnalyzer;
import com.daldador.org.apache.lucene.analysis.fr.FrenchAnalyzer;
import com.daldador.org.apache.lucene.analysis.ja.JapaneseAnalyzer;
import com.daldador.org.apache.lucene.analysis.ja.JapaneseTokenizer;
import com.daldador.org.apache.lucene.analysis.ja.dict.UserDictionary;
import com.daldador.org.apache.lucene.analysis.standard.StandardAnalyzer;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Utility class to build Lucene {@link Analyzer}.
 */
final class AnalyzerFactory
{

  /**
   * Extra stop words added for every language, so these terms are dropped from indexed text and
   * queries along with the language's own stop words.
   */
  private static final Set<String> WORDS_TO_EXCLUDE = ImmutableSet.<String> builder()
      .add("ebx")
      .add("®")
      .add("ebx5")
      .add("copyright")
      .add("tibco")
      .add("java")
      .add("api")
      .add("java.lang")
      .add("java.math")
      .add("java.io")
      .build();

  /**
   * Keys are bare language codes, matched exactly, so "en_US" or "EN" are not found. English uses
   * StandardAnalyzer, and its stop words come from NATIVE_STOP_WORDS instead.
   */
  private static final Map<String, Class<? extends Analyzer>> MAPPING = ImmutableMap.<String, Class<? extends Analyzer>> builder()
      .put(Locale.ENGLISH.getLanguage(), StandardAnalyzer.class)
      .put(Locale.FRENCH.getLanguage(), FrenchAnalyzer.class)
      .put(Locale.JAPANESE.getLanguage(), JapaneseAnalyzer.class)
      .build();

  /**
   * Must have the same keys as MAPPING. A language present in only one map passes the first lookup
   * and fails in the second.
   */
  private static final Map<String, CharArraySet> NATIVE_STOP_WORDS = ImmutableMap.<String, CharArraySet> builder()
      .put("en", EnglishAnalyzer.ENGLISH_STOP_WORDS_SET)
      .put("fr", FrenchAnalyzer.getDefaultStopSet())
      .put("ja", JapaneseAnalyzer.getDefaultStopSet())
      .build();

  /**
   * Returns set of stop words: default stop words (in possible doc idioms) + words to exclude
   * 
   * @param aLanguage
   *          language used to get default stop words
   * @return a set of stop words
   */
  private static CharArraySet getAllStopWords(String aLanguage)
  {
    // A new set is built on each call, so the shared static default sets are never modified. The
    // false flag makes matching case-sensitive, so entries are kept lowercase.
    CharArraySet allStopWords = new CharArraySet(WORDS_TO_EXCLUDE, false);
    allStopWords.addAll(getNativeStopWords(aLanguage));
    return allStopWords;
  }

  private static Class<? extends Analyzer> getAnalyzerImplementation(String aLanguage)
  {
    // Example: "de" has no entry, so the lookup returns null and the exception names the language.
    final Class<? extends Analyzer> anAnalyzerClass = MAPPING.get(aLanguage);
    if (anAnalyzerClass == null)
    {
      throw new IllegalArgumentException("No analyzer implementation declared for '" + aLanguage + "' language.");
    }
    return anAnalyzerClass;
  }

  private static CharArraySet getNativeStopWords(String aLanguage)
  {
    final CharArraySet aStopWords = NATIVE_STOP_WORDS.get(aLanguage);
    if (aStopWords == null)
    {
      throw new IllegalArgumentException("No stop words set found for '" + aLanguage + "' language.");
    }
    return aStopWords;
  }

  /**
   * Returns analyzer application for language.
   */
  static Analyzer getAnalyzer(String aLanguage)
  {
    // The class is resolved before the stop words are built, so an unsupported language reports
    // the missing analyzer rather than missing stop words.
    Class<? extends Analyzer> anAnalyzerClass = getAnalyzerImplementation(aLanguage);
    CharArraySet allStopWords = getAllStopWords(aLanguage);

    try
    {
      Constructor<?> aConstructor;
      // JapaneseAnalyzer has no constructor that takes only a stop set, so it needs its own
      // signature.
      if ("ja".equals(aLanguage))
      {
        aConstructor = anAnalyzerClass.getConstructor(UserDictionary.class, JapaneseTokenizer.Mode.class, CharArraySet.class,
            Set.class);
      }
      else
      {
        aConstructor = anAnalyzerClass.getConstructor(CharArraySet.class);
      }
      
      if ("ja".equals(aLanguage))
      {
        // Passes no user dictionary, the default tokenizer mode, and the default part-of-speech
        // stop tags alongside the merged stop words.
        return (Analyzer) aConstructor.newInstance(null, JapaneseTokenizer.DEFAULT_MODE, allStopWords, JapaneseAnalyzer.getDefaultStopTags());
      }
      else  
      {
        return (Analyzer) aConstructor.newInstance(allStopWords);
      }
    }
    catch (Exception e)
    {
      // Covers a missing constructor as well as instantiation errors. The cause is kept for
      // diagnosis.
      throw new IllegalStateException("A problem occurred while initializing the Analyzer.", e);
    }
  }
  
}
