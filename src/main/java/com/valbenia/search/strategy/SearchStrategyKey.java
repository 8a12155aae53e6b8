/*
 * Names a search strategy by a full name held in a UsdKeyDelegate, with constants for built-in
 * strategies and factories for built-in, plain and module-qualified names. Every factory ends in
 * parse, which refuses input that StringUtils.isEmpty reports as empty. Equality, hashing and
 * format all read the delegate's full name, so separately built keys for the same name are
 * interchangeable, for instance as keys in the type maps of SearchStrategyImpl.
 */
package com.valbenia.search.strategy;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.service.definition.UsdKeyDelegate;

/**
 * Unique key for Strategy definition.
 */
@EBXPublicAPI
public final class SearchStrategyKey {

  /**
   * Sole state; module name, local name, built-in status and full name are all read from it.
   */
  private final UsdKeyDelegate keyDelegate;

  /**
   * Built in textual order during class initialization, each through forBuiltInName and parse;
   * each is a distinct object that still equals any other key whose delegate reports the same full
   * name.
   */
  public static final SearchStrategyKey TEXT = forBuiltInName("Text");
  public static final SearchStrategyKey STRING = forBuiltInName("String");
  public static final SearchStrategyKey BOOLEAN = forBuiltInName("Boolean");
  public static final SearchStrategyKey CODE = forBuiltInName("Code");
  public static final SearchStrategyKey NAME = forBuiltInName("Name");
  public static final SearchStrategyKey HTML = forBuiltInName("Html");
  public static final SearchStrategyKey EMAIL = forBuiltInName("Email");
  public static final SearchStrategyKey PASSWORD = forBuiltInName("Password");
  public static final SearchStrategyKey LOCALE = forBuiltInName("Locale");
  public static final SearchStrategyKey COLOR = forBuiltInName("Color");
  public static final SearchStrategyKey DECIMAL = forBuiltInName("Decimal");
  public static final SearchStrategyKey INT = forBuiltInName("Int");
  public static final SearchStrategyKey INTEGER = forBuiltInName("Integer");
  public static final SearchStrategyKey DATE = forBuiltInName("Date");
  public static final SearchStrategyKey DATETIME = forBuiltInName("Datetime");
  public static final SearchStrategyKey REFERENCE = forBuiltInName("Reference");
  public static final SearchStrategyKey COMPLEX = forBuiltInName("Complex");
  public static final SearchStrategyKey PK = forBuiltInName("PrimaryKey");
  public static final SearchStrategyKey URI = forBuiltInName("URI");
  public static final SearchStrategyKey ORESOURCE = forBuiltInName("Oresource");
  public static final SearchStrategyKey VOID = forBuiltInName("Void");

  // fuzzy and phonetic strategies
  public static final SearchStrategyKey JARO_WINKLER = forBuiltInName("JaroWinkler");
  public static final SearchStrategyKey NGRAM = forBuiltInName("NGram");
  public static final SearchStrategyKey LEVENSHTEIN = forBuiltInName("Levenshtein");
  public static final SearchStrategyKey SOUNDEX = forBuiltInName("Soundex");
  public static final SearchStrategyKey DOUBLE_METAPHONE = forBuiltInName("DoubleMetaphone");

  // lookup in association
  public static final SearchStrategyKey ASSOCIATION = forBuiltInName("Association");

  public static final SearchStrategyKey UNOPTIMIZED = forBuiltInName("Unoptimized");

  /**
   * Throws IllegalArgumentException when StringUtils.isEmpty reports the input empty; any other
   * string becomes a key with no further format check here.
   */
  public static SearchStrategyKey parse(String aString) {
    if (StringUtils.isEmpty(aString)) {
      throw new IllegalArgumentException("A strategy must be defined.");
    }
    return new SearchStrategyKey(aString);
  }

  /**
   * Private, so keys come only from the static factories, and every key passes the same false flag
   * to its delegate.
   */
  private SearchStrategyKey(String aName) { keyDelegate = new UsdKeyDelegate(aName, false); }

  protected static SearchStrategyKey forBuiltInName(String aStrategyName) {
    // The name is first converted by UsdKeyDelegate.getBuiltInName, so the key's full name is that
    // converted form rather than the bare name.
    return forName(UsdKeyDelegate.getBuiltInName(aStrategyName));
  }

  public static SearchStrategyKey forName(String aStrategyName) {
    return parse(aStrategyName);
  }

  /**
   * Module and strategy names are joined by UsdKeyDelegate.getModuleDefinedName into one string,
   * which is then parsed like any other name.
   */
  public static SearchStrategyKey forModuleStrategyName(String aModuleName, String aStrategyName) {
    return parse(UsdKeyDelegate.getModuleDefinedName(aModuleName, aStrategyName));
  }

  public String getModuleName() {
    return keyDelegate.getModuleName();
  }

  public String getStrategyName() {
    return keyDelegate.getLocalName();
  }

  public boolean isBuiltInStrategy() {
    return keyDelegate.isBuiltIn();
  }

  // ******************************************************************************************************************************************************************
  // FORMATTING
  // ******************************************************************************************************************************************************************

  public String format() {
    // The same string that hashCode and equals compare, and the one SearchStrategyImpl uses as a
    // map key.
    return keyDelegate.getFullName();
  }

  // ******************************************************************************************************************************************************************
  // Object Implementation
  // ******************************************************************************************************************************************************************

  @Override
  public int hashCode() {
    // Consistent with equals, since both use only the full name.
    return keyDelegate.getFullName().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Null gives false before the identity check; as the class is final, the instanceof test
    // matches only this class.
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SearchStrategyKey)) {
      return false;
    }
    return keyDelegate.getFullName().equals(((SearchStrategyKey) obj).keyDelegate.getFullName());
  }

  @Override
  public String toString() {
    // The text carries the full name from toStringInfo, followed by the hash code as OToString
    // formats it.
    return new OToString(this).appendItem(toStringInfo()).finishWithHashCode();
  }

  protected Object toStringInfo() { return "strategy=[" + keyDelegate.getFullName() + "]"; }
}
