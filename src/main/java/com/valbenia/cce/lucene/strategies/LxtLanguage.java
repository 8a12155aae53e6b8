/*
 * Lists the languages a text analyzer can be set to, each with a short symbol and a localized
 * label. A static map keyed by toString, which returns the symbol, resolves symbols back to
 * constants. fromLocale reduces a locale to its language code and then performs the same lookup.
 * Lookups are exact and case-sensitive, and they return null when nothing matches.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The list of languages that can be used with a text analyzer
 */
public enum LxtLanguage {
  /**
   * Its symbol is not a locale language code; fromString("void") selects it.
   */
  VOID("void", CompilationMessages.get_SearchStrategies_Languages_Void(Severity.INFO)),

  ARABIC("ar", CompilationMessages.get_SearchStrategies_Languages_Arabic(Severity.INFO)),

  ARMENIAN("hy", CompilationMessages.get_SearchStrategies_Languages_Armenian(Severity.INFO)),

  BASQUE("eu", CompilationMessages.get_SearchStrategies_Languages_Basque(Severity.INFO)),

  BULGARIAN("bg", CompilationMessages.get_SearchStrategies_Languages_Bulgarian(Severity.INFO)),

  BRAZILIAN("br", CompilationMessages.get_SearchStrategies_Languages_Brazilian(Severity.INFO)),

  CATALAN("ca", CompilationMessages.get_SearchStrategies_Languages_Catalan(Severity.INFO)),

  /**
   * Locale.CHINESE.getLanguage() yields "zh", so this symbol matches any Chinese locale passed to
   * fromLocale.
   */
  CHINESE(Locale.CHINESE.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_Chinese(Severity.INFO)),

  CZECH("cz", CompilationMessages.get_SearchStrategies_Languages_Czech(Severity.INFO)),

  DANISH("da", CompilationMessages.get_SearchStrategies_Languages_Danish(Severity.INFO)),

  DUTCH("nl", CompilationMessages.get_SearchStrategies_Languages_Dutch(Severity.INFO)),

  GERMAN(Locale.GERMAN.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_German(Severity.INFO)),

  GREEK("el", CompilationMessages.get_SearchStrategies_Languages_Greek(Severity.INFO)),

  ENGLISH(Locale.ENGLISH.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_English(Severity.INFO)),

  FINNISH("fi", CompilationMessages.get_SearchStrategies_Languages_Finnish(Severity.INFO)),

  /**
   * Locale.FRANCE.getLanguage() yields "fr", the same code that Locale.FRENCH would give.
   */
  FRENCH(Locale.FRANCE.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_French(Severity.INFO)),

  IRISH("ga", CompilationMessages.get_SearchStrategies_Languages_Irish(Severity.INFO)),

  GALICIAN("gl", CompilationMessages.get_SearchStrategies_Languages_Galician(Severity.INFO)),

  HINDI("hi", CompilationMessages.get_SearchStrategies_Languages_Hindi(Severity.INFO)),

  HUNGARIAN("hu", CompilationMessages.get_SearchStrategies_Languages_Hungarian(Severity.INFO)),

  INDONESIAN("id", CompilationMessages.get_SearchStrategies_Languages_Indonesian(Severity.INFO)),

  ITALIAN(Locale.ITALIAN.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_Italian(Severity.INFO)),

  JAPANESE(Locale.JAPANESE.getLanguage(), CompilationMessages.get_SearchStrategies_Languages_Japanese(Severity.INFO)),

  LITHUANIAN("lt", CompilationMessages.get_SearchStrategies_Languages_Lithuanian(Severity.INFO)),

  LATVIAN("lv", CompilationMessages.get_SearchStrategies_Languages_Latvian(Severity.INFO)),

  NORWEGIAN("no", CompilationMessages.get_SearchStrategies_Languages_Norwegian(Severity.INFO)),

  PERSIAN("fa", CompilationMessages.get_SearchStrategies_Languages_Persian(Severity.INFO)),

  /**
   * fromLocale maps any locale whose language is pt here, for example pt_PT or pt_BR.
   */
  PORTUGUESE("pt", CompilationMessages.get_SearchStrategies_Languages_Portuguese(Severity.INFO)),

  ROMANIAN("ro", CompilationMessages.get_SearchStrategies_Languages_Romanian(Severity.INFO)),

  RUSSIAN("ru", CompilationMessages.get_SearchStrategies_Languages_Russian(Severity.INFO)),

  /**
   * Three-letter code. fromLocale only reaches it for a locale whose getLanguage() returns exactly
   * "ckb".
   */
  SORANI("ckb", CompilationMessages.get_SearchStrategies_Languages_Sorani(Severity.INFO)),

  SPANISH("es", CompilationMessages.get_SearchStrategies_Languages_Spanish(Severity.INFO)),

  SWEDISH("sv", CompilationMessages.get_SearchStrategies_Languages_Swedish(Severity.INFO)),

  THAI("th", CompilationMessages.get_SearchStrategies_Languages_Thai(Severity.INFO)),

  TURKISH("tr", CompilationMessages.get_SearchStrategies_Languages_Turkish(Severity.INFO)),;

  /**
   * Serves as both the lookup key and the toString value.
   */
  private final String symbol;
  /**
   * Formatted on demand in format, so one constant serves every display locale.
   */
  private final UserMessage label;

  LxtLanguage(String aSymbol, UserMessage aLabel) {
    this.symbol = aSymbol;
    this.label = aLabel;
  }

  /**
   * Static fields initialize after the enum constants, which is why values() is already filled
   * here. Collectors.toMap throws IllegalStateException on duplicate keys, so every symbol must be
   * unique or class initialization fails.
   */
  private static final Map<String, LxtLanguage> stringToEnum = Stream.of(values()).collect(Collectors.toMap(Object::toString, e -> e));

  /**
   * @return LxtLanguage corresponding to symbol<br>
   *         null if symbol is null or does not match any language
   */
  public static LxtLanguage fromString(String symbol) {
    if (symbol == null) {
      return null;
    }

    // Keys match exactly: "fr" gives FRENCH, while "FR" or "fr_FR" gives null.
    return stringToEnum.getOrDefault(symbol, null);
  }

  /**
   * Determine language of aLocale.<br>
   * For instance, this will return {@link #FRENCH} if aLocale represents fr_FR, fr_BE or fr_CH
   *
   * @return LxtLanguage of aLocale or null if the language is not in the list
   */
  public static LxtLanguage fromLocale(Locale aLocale) {
    // Locale.getLanguage returns the lowercase code, for example "fr" for fr_CH. A null locale
    // throws NullPointerException.
    return fromString(aLocale.getLanguage());
  }

  public String symbol() {
    return symbol;
  }

  public String format(Locale aLocale) {
    return label.formatMessage(aLocale);
  }

  @Override
  public String toString() {
    // fromString depends on this returning the symbol; changing it would break lookups built from
    // the map.
    return symbol;
  }

}
