package com.valbenia.cce.lucene.strategies;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.org.apache.lucene.analysis.CharFilterFactory;
import com.daldador.org.apache.lucene.analysis.ar.ArabicNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.bg.BulgarianStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.br.BrazilianStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.charfilter.HTMLStripCharFilterFactory;
import com.daldador.org.apache.lucene.analysis.cjk.CJKWidthFilterFactory;
import com.daldador.org.apache.lucene.analysis.ckb.SoraniNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.ckb.SoraniStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.cn.smart.HMMChineseTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.core.DecimalDigitFilterFactory;
import com.daldador.org.apache.lucene.analysis.core.KeywordTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.core.LetterTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.core.LowerCaseFilterFactory;
import com.daldador.org.apache.lucene.analysis.custom.CustomAnalyzer;
import com.daldador.org.apache.lucene.analysis.cz.CzechStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.de.GermanLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.de.GermanNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.el.GreekLowerCaseFilterFactory;
import com.daldador.org.apache.lucene.analysis.el.GreekStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.en.EnglishPossessiveFilterFactory;
import com.daldador.org.apache.lucene.analysis.en.PorterStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.es.SpanishLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.fa.PersianNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.fr.FrenchLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.ga.IrishLowerCaseFilterFactory;
import com.daldador.org.apache.lucene.analysis.gl.GalicianStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.hi.HindiNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.hi.HindiStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.icu.ICUFoldingFilterFactory;
import com.daldador.org.apache.lucene.analysis.in.IndicNormalizationFilterFactory;
import com.daldador.org.apache.lucene.analysis.it.ItalianLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.ja.JapaneseKatakanaStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.ja.JapaneseTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.lv.LatvianStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.ngram.NGramFilterFactory;
import com.daldador.org.apache.lucene.analysis.no.NorwegianLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.pattern.SimplePatternTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.phonetic.BeiderMorseFilterFactory;
import com.daldador.org.apache.lucene.analysis.phonetic.DoubleMetaphoneFilterFactory;
import com.daldador.org.apache.lucene.analysis.phonetic.PhoneticFilterFactory;
import com.daldador.org.apache.lucene.analysis.pt.PortugueseLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.ru.RussianLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.snowball.SnowballPorterFilterFactory;
import com.daldador.org.apache.lucene.analysis.standard.StandardTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.sv.SwedishLightStemFilterFactory;
import com.daldador.org.apache.lucene.analysis.th.ThaiTokenizerFactory;
import com.daldador.org.apache.lucene.analysis.tr.ApostropheFilterFactory;
import com.daldador.org.apache.lucene.analysis.tr.TurkishLowerCaseFilterFactory;
import com.valbenia.cce.lucene.strategies.analysis.LffElisionFilterFactory;
import com.valbenia.cce.lucene.strategies.analysis.LffFilterDefinition;
import com.valbenia.cce.lucene.strategies.analysis.LffPreparedFilterParameter;
import com.valbenia.cce.lucene.strategies.analysis.LffStopFilterFactory;
import com.valbenia.cce.lucene.strategies.analysis.LffSynonymGraphFilterFactory;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.search.strategy.AnalyzerParameterType;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@link LxtAnalyzerSettings} class provides access to tokenizer and filters depending on the language code and the search strategy.
 *
 */
public final class LxtAnalyzerSettings {

  /**
   * Holds only static helpers, so no instance is ever created.
   */
  private LxtAnalyzerSettings() {

  }

  /**
   * The tokenizer chosen for the Japanese language is simple pattern tokenizer with a negative pattern ensuring that punctuation is not used in the index.
   * Several tokenized characters used in Japanese are punctuation marks and are not useful for searching.
   * For example, with the standard tokenizer the analysis of a Japanese name indexes the full name
   * as well as several tokens composed of each of its characters,
   * so searching only part of the name would return this document among the results.
   */
  private static final String JAPANESE_PUNCTUATION = "[^{}()【　】。、！？ー〜…・「」『』※&\n]+";

  /**
   * Sets up the given builder with the tokenizer and filters as well as char filters according to the
   * chosen language.
   *
   *
   * @param aBuilder The given builder to setup.
   * @param aParameterTypeToValue The map of parameter types of value.
   * @param aCompiler Compiler of procedure schema.
   * @param strategyName The search strategy name.
   * @return Customized Analyzer builder.
   * @throws IOException an input/output exception if there is a problem during the
   *           compilation of a procedure schema.
   */
  public static CustomAnalyzer.Builder setupBuilder(CustomAnalyzer.Builder aBuilder,
      Map<AnalyzerParameterType, String> aParameterTypeToValue, SchemaCompiler aCompiler,
      String strategyName) throws IOException {
    // This changes the caller's map. A missing language becomes VOID, which selects the none()
    // chain when the strategy does not pick its own chain. putIfAbsent keeps an explicit value,
    // even an unknown one, so the check below still sees it.
    aParameterTypeToValue.putIfAbsent(AnalyzerParameterType.LANGUAGE, LxtLanguage.VOID.symbol());
    String languageSymbol = aParameterTypeToValue.get(AnalyzerParameterType.LANGUAGE);
    // Yields null for a symbol it does not recognise; the null check below reports it.
    LxtLanguage languageCode = LxtLanguage.fromString(languageSymbol);
    if (languageCode == LxtLanguage.JAPANESE) {
      // Japanese defaults are single-size bigrams with the original token kept. For example, "東京都"
      // gives "東京" and "京都" plus "東京都". Values the caller already put in the map win. They are set
      // before the null check, which is harmless because JAPANESE is never null.
      aParameterTypeToValue.putIfAbsent(AnalyzerParameterType.NGRAM_MIN, "2");
      aParameterTypeToValue.putIfAbsent(AnalyzerParameterType.NGRAM_MAX, "2");
      aParameterTypeToValue.putIfAbsent(AnalyzerParameterType.PRESERVE_ORIGINAL, "true");
    }

    // Unknown language: an ERROR message is recorded and null is returned before the builder is
    // touched. The map may already have been changed above.
    if (languageCode == null) {
      aCompiler.addMessage(CompilationMessages.get_ExtensionSearch_Error_Language_Unknown(
          Severity.ERROR, strategyName, languageSymbol));
      return null;
    }

    // Tokenizer
    setTokenizer(aBuilder, languageCode, aParameterTypeToValue, strategyName);

    // Filters
    List<LffFilterDefinition> aFilterDefinitions = getFilterDefinition(languageCode, strategyName);
    // Null comes only from a language with no case in the switch. The four strategies handled
    // first never yield null. When this branch is taken, the tokenizer is already set on the
    // builder.
    if (aFilterDefinitions == null) {
      aCompiler.addMessage(CompilationMessages.get_ExtensionSearch_Error_Language_Unsupported(
          Severity.ERROR, strategyName, languageCode));
      return null;
    }
    // The caller receives the same builder instance it passed in.
    return setFilters(aBuilder, aFilterDefinitions, aParameterTypeToValue);

  }

  /**
   * The list order is the order of the token filters in the chain, so reordering a language list
   * changes what later filters receive.
   */
  private static CustomAnalyzer.Builder setFilters(final CustomAnalyzer.Builder aBuilder,
      final List<LffFilterDefinition> aDefinitions,
      Map<AnalyzerParameterType, String> aParameterTypeToValue) {
    for (LffFilterDefinition definition : aDefinitions) {
      // Parameterized definitions read their values from the map; the others are added without it.
      if (definition.hasParameters()) {
        definition.addTo(aBuilder, aParameterTypeToValue);
      } else {
        definition.addTo(aBuilder);
      }
    }
    // Only the presence of the key counts and its value is never read, so "false" still strips
    // HTML. CustomAnalyzer applies char filters to the raw text before the tokenizer, so adding
    // this one after the token filters does not change its place in the chain.
    if (aParameterTypeToValue.containsKey(AnalyzerParameterType.STRIP_HTML)) {
      addCharFilter(aBuilder, HTMLStripCharFilterFactory.class);
    }
    return aBuilder;
  }

  /**
   * Turns the checked IOException into an unchecked one, so setFilters declares nothing. The
   * message names both the factory and the builder.
   */
  private static void addCharFilter(final CustomAnalyzer.Builder aBuilder,
      final Class<? extends CharFilterFactory> aFilterFactory) {
    try {
      aBuilder.addCharFilter(aFilterFactory);
    } catch (IOException ex) {
      throw new IllegalStateException("Could not add the filter [" + aFilterFactory.getName()
          + "] to the builder [" + aBuilder.toString() + "].", ex);
    }
  }

  /**
   * The strategy decides first, and the language is consulted only for strategies without their
   * own tokenizer. setupBuilder ignores the returned builder.
   */
  private static CustomAnalyzer.Builder setTokenizer(final CustomAnalyzer.Builder aBuilder,
      LxtLanguage aLanguageCode, Map<AnalyzerParameterType, String> aParameterTypeToValue,
      String aStrategyName) throws IOException {
    // Phonetic strategies split the text on letters, whatever the language.
    if (aStrategyName.equals(SearchStrategyKey.SOUNDEX.format())
        || aStrategyName.equals(SearchStrategyKey.DOUBLE_METAPHONE.format())) {
      // The letter tokenizer cuts at every non-letter, so digits and punctuation never reach the
      // phonetic encoders.
      return aBuilder.withTokenizer(LetterTokenizerFactory.class);
    } else if (aStrategyName.equals(SearchStrategyKey.LEVENSHTEIN.format())) {
      // For this strategy the map must hold LEVENSHTEIN_TOKENIZED; otherwise get returns null and
      // equals throws a NullPointerException. Only the exact, case-sensitive string "true" gives
      // per-word tokens.
      if (aParameterTypeToValue.get(AnalyzerParameterType.LEVENSHTEIN_TOKENIZED).equals("true")) {
        return aBuilder.withTokenizer(StandardTokenizerFactory.class);
      } else {
        // The keyword tokenizer emits the whole field value as one token, so the distance is
        // measured against the entire value.
        return aBuilder.withTokenizer(KeywordTokenizerFactory.class);
      }
    } else {
      // aLanguageCode is never null here, because setupBuilder returns before calling with a null
      // language.
      switch (aLanguageCode) {
        case CHINESE:
          // Chinese text has no spaces between words, so an HMM word segmenter replaces
          // whitespace-based splitting.
          return aBuilder.withTokenizer(HMMChineseTokenizerFactory.class);
        case JAPANESE:
          Map<String, String> tokenizerParameters = new HashMap<>();

          // For SimplePatternTokenizer the pattern describes the tokens themselves, not the
          // separators. Each maximal run outside the listed characters is one token, so "東京、大阪"
          // gives "東京" and "大阪", and the listed characters are never indexed.
          if (aStrategyName.equals(SearchStrategyKey.NGRAM.format())) {
            tokenizerParameters.put("pattern", JAPANESE_PUNCTUATION);
            return aBuilder.withTokenizer(SimplePatternTokenizerFactory.class,
                tokenizerParameters);
          } else {
            // Normal segmentation, without the extra compound splitting of search mode. Partial
            // matches come from the ngram filter in japanese() instead.
            tokenizerParameters.put("mode", "normal");
            return aBuilder.withTokenizer(JapaneseTokenizerFactory.class, tokenizerParameters);
          }
        case THAI:
          return aBuilder.withTokenizer(ThaiTokenizerFactory.class);
        default:
          // All other cases are links to the standard tokenizer.
          return aBuilder.withTokenizer(StandardTokenizerFactory.class);
      }
    }
  }

  /**
   * Builds a new fixed-size list on each call. Null means the language has no chain and is
   * reported as unsupported.
   */
  private static List<LffFilterDefinition> getFilterDefinition(LxtLanguage aLanguageCode,
      String strategyName) {
    // Strategies are checked before the language. For these four, the language never chooses the
    // filters and reaches them only as a parameter value. Japanese with NGRAM therefore gets the
    // nGrams() chain, without width or katakana normalization, behind the pattern tokenizer.
    if (strategyName.equals(SearchStrategyKey.NGRAM.format())) {
      return nGrams();
    }
    if (strategyName.equals(SearchStrategyKey.LEVENSHTEIN.format())) {
      return levenshtein();
    }
    if (strategyName.equals(SearchStrategyKey.SOUNDEX.format())) {
      return soundex();
    }
    if (strategyName.equals(SearchStrategyKey.DOUBLE_METAPHONE.format())) {
      return doubleMetaphone();
    }
    // Reached only for strategies that have no chain of their own.
    switch (aLanguageCode) {
      case CHINESE:
        return chinese();
      case JAPANESE:
        return japanese();
      case THAI:
        return thai();
      case FRENCH:
        return french();
      case PORTUGUESE:
        return portuguese();
      case ARABIC:
        return arabic();
      case BULGARIAN:
        return bulgarian();
      case BRAZILIAN:
        return brazilian();
      case CATALAN:
        return catalan();
      case SORANI:
        return sorani();
      case CZECH:
        return czech();
      case DANISH:
        return danish();
      case GERMAN:
        return german();
      case GREEK:
        return greek();
      case ENGLISH:
        return english();
      case SPANISH:
        return spanish();
      case BASQUE:
        return basque();
      case PERSIAN:
        return persian();
      case FINNISH:
        return finnish();
      case IRISH:
        return irish();
      case GALICIAN:
        return galician();
      case HINDI:
        return hindi();
      case HUNGARIAN:
        return hungarian();
      case ARMENIAN:
        return armenian();
      case INDONESIAN:
        return indonesian();
      case ITALIAN:
        return italian();
      case LITHUANIAN:
        return lithuanian();
      case LATVIAN:
        return latvian();
      case DUTCH:
        return dutch();
      case NORWEGIAN:
        return norwegian();
      case ROMANIAN:
        return romanian();
      case RUSSIAN:
        return russian();
      case SWEDISH:
        return swedish();
      case TURKISH:
        return turkish();
      // VOID is what setupBuilder substitutes when no language is given.
      case VOID:
        return none();
      default:
        // Any language without a case lands here and makes setupBuilder report it as unsupported.
        return null;
    }
  }

  /**
   * Lower casing comes first, so elision and stop removal compare lower-case tokens. Stop words
   * are matched before ICU folding, with accents intact, while synonyms are matched against folded
   * tokens. Phonetic encoding precedes stemming, so the stemmer receives whatever the Beider-Morse
   * step emits.
   */
  private static List<LffFilterDefinition> french() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes elisions, article.
        LffFilterDefinition.createFilterDefinition(LffElisionFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE)),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the French or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in French,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified French token.
        LffFilterDefinition.createFilterDefinition(FrenchLightStemFilterFactory.class));
  }

  /**
   * Same order as french() without the elision step.
   */
  private static List<LffFilterDefinition> portuguese() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Portuguese or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Portuguese,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Portuguese token.
        LffFilterDefinition.createFilterDefinition(PortugueseLightStemFilterFactory.class));
  }

  /**
   * Digit folding turns digits such as "٣" into "3" before stop removal. Arabic normalization runs
   * last, so stop words and synonyms are matched against letters in their unnormalized forms.
   */
  private static List<LffFilterDefinition> arabic() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Normalizes numeric character data to the appropriate decimal numbers
        LffFilterDefinition.createFilterDefinition(DecimalDigitFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Arabic or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Arabic,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Normalizes Arabic characters.
        LffFilterDefinition.createFilterDefinition(ArabicNormalizationFilterFactory.class));
  }

  /**
   * Same order as portuguese(), ending with the Bulgarian stemmer.
   */
  private static List<LffFilterDefinition> bulgarian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Bulgarian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Bulgarian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Bulgarian token.
        LffFilterDefinition.createFilterDefinition(BulgarianStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> brazilian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Brazilian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Uses the Portuguese or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Brazilian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Brazilian token.
        LffFilterDefinition.createFilterDefinition(BrazilianStemFilterFactory.class));
  }

  /**
   * Elision runs before lower casing here, unlike french(), so it sees tokens in their original
   * case.
   */
  private static List<LffFilterDefinition> catalan() {
    return Arrays.asList(
        // Removes elisions, article.
        LffFilterDefinition.createFilterDefinition(LffElisionFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE)),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a Catalan token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Catalan or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Catalan,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Catalan token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * Sorani normalization runs before lower casing and digit folding, so stop words and synonyms
   * see normalized letters.
   */
  private static List<LffFilterDefinition> sorani() {
    return Arrays.asList(
        // Normalize the Kurdish letter Y (to Yeh) and Heh Goal to Heh
        LffFilterDefinition.createFilterDefinition(SoraniNormalizationFilterFactory.class),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Normalizes numeric character data to the appropriate decimal numbers
        LffFilterDefinition.createFilterDefinition(DecimalDigitFilterFactory.class),
        // Removes stop words from a Kurdish token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Sorani or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Sorani,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Kurdish token.
        LffFilterDefinition.createFilterDefinition(SoraniStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> czech() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Czech or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Czech,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Czech token.
        LffFilterDefinition.createFilterDefinition(CzechStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> danish() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Danish or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Danish,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Danish token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * German normalization follows ICU folding and synonyms, so it receives already folded tokens
   * just before light stemming.
   */
  private static List<LffFilterDefinition> german() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the German or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in German,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Normalization for German.
        LffFilterDefinition.createFilterDefinition(GermanNormalizationFilterFactory.class),
        // Creates a stem from the specified German token.
        LffFilterDefinition.createFilterDefinition(GermanLightStemFilterFactory.class));
  }

  /**
   * Greek-specific lower casing replaces the generic filter, and there is no ICU folding step in
   * this chain.
   */
  private static List<LffFilterDefinition> greek() {
    return Arrays.asList(
        // Uppercase to lowercase.
        LffFilterDefinition.createFilterDefinition(GreekLowerCaseFilterFactory.class),
        // Removes stop words from a Greek token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Greek or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Greek,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Greek token.
        LffFilterDefinition.createFilterDefinition(GreekStemFilterFactory.class));
  }

  /**
   * Possessives are removed before lower casing. Porter stemming runs last, after phonetic
   * encoding.
   */
  private static List<LffFilterDefinition> english() {
    return Arrays.asList(
        // Normalizes English possessives.
        LffFilterDefinition.createFilterDefinition(EnglishPossessiveFilterFactory.class),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a English token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the English synonyms file to supply synonyms at index time only for their original
        // value.
        // e.g. hiker,walker : trekker.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in English.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified English token.
        LffFilterDefinition.createFilterDefinition(PorterStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> spanish() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Spanish or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Spanish,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Spanish token.
        LffFilterDefinition.createFilterDefinition(SpanishLightStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> basque() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Basque or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Basque,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Basque token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * Both Arabic and Persian normalization run before stop removal, so unlike arabic() the stop
   * words and synonyms see normalized letters. This chain has no ICU folding and no stemmer.
   */
  private static List<LffFilterDefinition> persian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Normalizes numeric character data to the appropriate decimal numbers
        LffFilterDefinition.createFilterDefinition(DecimalDigitFilterFactory.class),
        // Normalizes Arabic characters.
        LffFilterDefinition.createFilterDefinition(ArabicNormalizationFilterFactory.class),
        // Uses a character mapping filter to substitute characters variants.
        LffFilterDefinition.createFilterDefinition(PersianNormalizationFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Persian or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Persian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)));
  }

  private static List<LffFilterDefinition> finnish() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Finnish or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Finnish,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Finnish token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * Returns the List of filter definition associated with the Irish.
   *
   * @return The List of filter definition associated with the Irish.
   */
  private static List<LffFilterDefinition> irish() {

    // The first stop filter gets the fixed LANGUAGE value "GA-HYPHENATIONS" instead of the map
    // value, so it uses a different word list from the later stop filter. It runs on raw tokens,
    // before elision and Irish lower casing. Only here does the synonym filter also receive
    // LANGUAGE.
    return Arrays.asList(
        // Remove leading t- before an initial vowel.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            new LffPreparedFilterParameter(AnalyzerParameterType.LANGUAGE, "GA-HYPHENATIONS")),
        // Removes elisions, article.
        LffFilterDefinition.createFilterDefinition(LffElisionFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE)),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(IrishLowerCaseFilterFactory.class),
        // Removes stop words from an irish token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Irish or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Irish, or
        // in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Irish token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  private static List<LffFilterDefinition> galician() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Galician or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Galician,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Galician token.
        LffFilterDefinition.createFilterDefinition(GalicianStemFilterFactory.class));
  }

  /**
   * Digit, Indic and Hindi normalization all precede stop removal and synonyms. This chain has no
   * ICU folding.
   */
  private static List<LffFilterDefinition> hindi() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Normalizes numeric character data to the appropriate decimal numbers
        LffFilterDefinition.createFilterDefinition(DecimalDigitFilterFactory.class),
        // Indic script normalization.
        LffFilterDefinition.createFilterDefinition(IndicNormalizationFilterFactory.class),
        // Normalizes Hindi text.
        LffFilterDefinition.createFilterDefinition(HindiNormalizationFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Hindi or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Hindi,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Hindi token.
        LffFilterDefinition.createFilterDefinition(HindiStemFilterFactory.class));
  }

  /**
   * No ICU folding: stop words, synonyms and the stemmer see accented forms.
   */
  private static List<LffFilterDefinition> hungarian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Hungarian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Hungarian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Hungarian token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * No ICU folding: stop words, synonyms and the stemmer see the lower-cased tokens unfolded.
   */
  private static List<LffFilterDefinition> armenian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Armenian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Armenian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Armenian token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * No ICU folding and no stemmer; tokens are lower-cased, filtered and optionally expanded only.
   */
  private static List<LffFilterDefinition> indonesian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Indonesian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Indonesian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)));
  }

  /**
   * Elision precedes lower casing, as in catalan().
   */
  private static List<LffFilterDefinition> italian() {
    return Arrays.asList(
        // Removes elisions, article.
        LffFilterDefinition.createFilterDefinition(LffElisionFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE)),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Italian or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Italian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Italian token.
        LffFilterDefinition.createFilterDefinition(ItalianLightStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> lithuanian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Lithuanian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Lithuanian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Lithuanian token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  private static List<LffFilterDefinition> latvian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Latvian or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Latvian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Latvian token.
        LffFilterDefinition.createFilterDefinition(LatvianStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> dutch() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Dutch or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Dutch,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Dutch token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  private static List<LffFilterDefinition> norwegian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Norwegian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Norwegian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Norwegian token.
        LffFilterDefinition.createFilterDefinition(NorwegianLightStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> romanian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Romanian or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in
        // Romanian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Romanian token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));

  }

  private static List<LffFilterDefinition> russian() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Russian or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique: train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Russian,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Russian token.
        LffFilterDefinition.createFilterDefinition(RussianLightStemFilterFactory.class));
  }

  private static List<LffFilterDefinition> swedish() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Swedish or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Swedish,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Swedish token.
        LffFilterDefinition.createFilterDefinition(SwedishLightStemFilterFactory.class));
  }

  /**
   * No stemmer. Word boundaries come from the Thai tokenizer chosen in setTokenizer.
   */
  private static List<LffFilterDefinition> thai() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Normalizes numeric character data to the appropriate decimal numbers
        LffFilterDefinition.createFilterDefinition(DecimalDigitFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Thai or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Thai,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)));
  }

  /**
   * The apostrophe filter runs first, so "Türkiye'de" becomes "Türkiye" before anything else.
   * Turkish lower casing maps "I" to dotless "ı", which the generic filter would not.
   */
  private static List<LffFilterDefinition> turkish() {
    return Arrays.asList(
        // Strips all characters after an apostrophe.
        LffFilterDefinition.createFilterDefinition(ApostropheFilterFactory.class),
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(TurkishLowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the Turkish or English synonyms file to supply synonyms at index time only for their
        // original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Turkish,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)),
        // Creates a stem from the specified Turkish token.
        LffFilterDefinition.createFilterDefinition(SnowballPorterFilterFactory.class));
  }

  /**
   * There is no lower casing. Stop removal and synonyms run before width normalization, so they
   * see full-width forms unchanged. The ngram filter comes last, so every surviving token is split
   * into grams using the defaults setupBuilder puts in the map when it lacks them.
   */
  private static List<LffFilterDefinition> japanese() {
    return Arrays.asList(
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Uses the Japanese or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Normalizes full-width ASCII character variants to the equivalent basic Latin
        LffFilterDefinition.createFilterDefinition(CJKWidthFilterFactory.class),
        // Removes the prolonged sound mark.
        LffFilterDefinition.createFilterDefinition(JapaneseKatakanaStemFilterFactory.class),
        // Generates ngrams of the given size(s).
        LffFilterDefinition.createFilterDefinition(NGramFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.NGRAM_MIN, AnalyzerParameterType.NGRAM_MAX,
                AnalyzerParameterType.PRESERVE_ORIGINAL)));
  }

  /**
   * This chain has no lower casing or ICU folding. Stop removal runs after the synonym filter, so
   * a synonym that is also a stop word is dropped again.
   */
  private static List<LffFilterDefinition> chinese() {
    return Arrays.asList(
        // Creates a stem from the specified English token.
        LffFilterDefinition.createFilterDefinition(PorterStemFilterFactory.class),
        // Uses the Chinese or English synonyms file to supply synonyms at index time only for
        // their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in Chinese,
        // or in English if English is chosen.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)));
  }

  /**
   * Generic chain for the VOID language, with no stemmer.
   */
  private static List<LffFilterDefinition> none() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the English synonyms file to supply synonyms at index time only for their original
        // value.
        // e.g. hiker,walker : trekker.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts any token to a phonetic representation corresponding to its phoneme in English.
        // e.g. Renaud -> Rénaud.
        LffFilterDefinition.createFilterDefinition(BeiderMorseFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.PHONETIC),
            EnumSet.of(AnalyzerParameterType.PHONETIC)));
  }

  /**
   * Synonyms are expanded before ngram splitting, so every synonym token is split into grams too.
   * With min 2 and max 3, a 5-character token gives 4 bigrams plus 3 trigrams, 7 grams, plus the
   * original when it is preserved. Outside Japanese, the bounds come only from the caller's map.
   */
  private static List<LffFilterDefinition> nGrams() {

    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the English synonyms file to supply synonyms at index time only for their original
        // value.
        // e.g. hiker,walker : trekker.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Generates ngram of the given size(s).
        LffFilterDefinition.createFilterDefinition(NGramFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.NGRAM_MIN, AnalyzerParameterType.NGRAM_MAX,
                AnalyzerParameterType.PRESERVE_ORIGINAL),
            EnumSet.of(AnalyzerParameterType.NGRAM_MIN, AnalyzerParameterType.NGRAM_MAX)));
  }

  /**
   * The encoder comes from the SOUNDEX parameter. Tokens reach it from the letter tokenizer chosen
   * in setTokenizer.
   */
  private static List<LffFilterDefinition> soundex() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the English synonyms file to supply synonyms at index time only for their original
        // value.
        // e.g. hiker,walker : trekker.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Converts tokens to their Soundex, or Daitch-Mokotoff Soundex representations.
        LffFilterDefinition.createFilterDefinition(PhoneticFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SOUNDEX),
            EnumSet.of(AnalyzerParameterType.SOUNDEX)));
  }

  /**
   * No stemming or phonetic step, so edit distance is computed between lower-cased, folded
   * spellings. "Crème" and "creme" end up identical.
   */
  private static List<LffFilterDefinition> levenshtein() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the English synonyms file to supply synonyms at index time only for their original
        // value.
        // e.g. hiker,walker : trekker.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)));
  }

  /**
   * The encoder settings come from the DOUBLE_METAPHONE parameter. Tokens reach it from the letter
   * tokenizer chosen in setTokenizer.
   */
  private static List<LffFilterDefinition> doubleMetaphone() {
    return Arrays.asList(
        // Normalize token text to lower case.
        LffFilterDefinition.createFilterDefinition(LowerCaseFilterFactory.class),
        // Removes stop words from a token stream.
        LffFilterDefinition.createFilterDefinition(LffStopFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.LANGUAGE, AnalyzerParameterType.STOPWORDS_KEY)),
        // Converts any character in the Unicode "Diacritics" block to their
        // base character with diacritics removed.
        LffFilterDefinition.createFilterDefinition(ICUFoldingFilterFactory.class),
        // Uses the synonyms file to supply synonyms at index time only for their original value.
        // e.g. entraîne,englique : train ; chien,medor : doc.
        LffFilterDefinition.createFilterDefinition(LffSynonymGraphFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY),
            EnumSet.of(AnalyzerParameterType.SYNONYMS_KEY)),
        // Calls org.apache.commons.codec.language.DoubleMetaphone encoder.
        LffFilterDefinition.createFilterDefinition(DoubleMetaphoneFilterFactory.class,
            EnumSet.of(AnalyzerParameterType.DOUBLE_METAPHONE),
            EnumSet.of(AnalyzerParameterType.DOUBLE_METAPHONE)));
  }

}
