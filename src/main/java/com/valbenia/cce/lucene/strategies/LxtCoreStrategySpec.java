/*
 * Declares the built-in search strategy specs as shared static instances. The class is also a
 * simple spec that wraps two prebuilt strategies. compile picks the multi-valued or single-valued
 * one and returns the same instance on every call, without compiling anything. Equality and hash
 * code combine the parent's state with both wrapped strategies.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.repository.OResource;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.SearchStrategySpecImpl;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Enumerates the core search strategy specs.
 */
@EBXReflection
public final class LxtCoreStrategySpec<T> extends SearchStrategySpecImpl<T>
{


  /** Exact index (long). */
  public static final SearchStrategySpec<Integer> INTEGER = new LxtInteger.LxtIntegerSpec();

  /** Exact index (long). */
  public static final SearchStrategySpec<Date> DATE = new LxtDate.LxtDateSpec();

  /** URI. */
  public static final SearchStrategySpec<URI> URI = new LxtBaseURI.LxtBaseURISpec();

  /** Exact index (decimal) */
  public static final SearchStrategySpec<BigDecimal> DECIMAL = new LxtDecimal.LxtDecimalSpec();

  /** Text based. Full text index allowing several words */
  public static final SearchStrategySpec<String> TEXT = new LxtText.LxtTextSpec();

  /**
   * Color strategy.
   */
  public static final SearchStrategySpec<String> COLOR = new LxtColor.LxtColorSpec();

  /** Exact index */
  public static final SearchStrategySpec<String> CODE = new LxtCode.LxtCodeSpec();

  /** Does not index */
  public static final SearchStrategySpec<?> VOID = new LxtVoid.LxtVoidSpec();

  /** Auto-completion with possible spelling mistakes. */
  public static final SearchStrategySpec<String> LEVENSHTEIN = new LxtLevenshtein.LxtLevenshteinSpec();

  /** Auto-completion by substitution of vowels and consonants. */
  public static final SearchStrategySpec<String> SOUNDEX = new LxtSoundex.LxtSoundexSpec();

  /** Auto-completion by substitution of vowels and consonants. */
  public static final SearchStrategySpec<String> DOUBLE_METAPHONE = new LxtDoubleMetaphone.LxtDoubleMetaphoneSpec();

  /** Auto-completion on ends of words. */
  public static final SearchStrategySpec<String> NGRAM = new LxtNGram.LxtNGramSpec();

  /** normalized spelling distance between 0 and 1. */
  public static final SearchStrategySpec<String> JARO_WINKLER = new LxtJaroWinkler.LxtJaroWinklerSpec();

  /**
   * Name containing first and last names divided by a separator.
   */
  public static final SearchStrategySpec<String> NAME;
  /**
   * NAME needs a spec instance configured through setLanguage before it is published, so it is
   * built here and then assigned to the final field.
   */
  static
  {
    LxtName.LxtNameSpec nameSpec = new LxtName.LxtNameSpec();
    nameSpec.setLanguage("void");
    NAME = nameSpec;
  }

  public static final SearchStrategySpec<String> HTML = new LxtHtml.LxtHtmlSpec();

  public static final SearchStrategySpec<String> EMAIL = new LxtEmail.LxtEmailSpec();

  /**
   * Wraps the single- and multi-valued base string strategies and lists SchemaTypeName.XS_STRING
   * as its compatible type.
   */
  public static final SearchStrategySpec<String> STRING = new LxtCoreStrategySpec<>(
    LxtCaseSensitiveAndInsensitiveBaseString.BASE_STRING_CS_CI,
    LxtCaseSensitiveAndInsensitiveBaseString.BASE_STRING_MV_CS_CI,
    SchemaTypeName.XS_STRING);

  /**
   * Passes no compatible types, so the varargs array reaching the parent constructor is empty.
   */
  public static final SearchStrategySpec<String> STRING_NO_COLLATION = new LxtCoreStrategySpec<>(
                                                                                                       LxtCaseSensitiveBaseString.BASE_STRING_NO_COLLATION,
                                                                                                       LxtCaseSensitiveBaseString.BASE_STRING_MV_NO_COLLATION);

  public static final SearchStrategySpec<Boolean> BOOLEAN = new LxtBoolean.LxtBooleanSpec();

  public static final SearchStrategySpec<Locale> LOCALE = new LxtBaseLocale.LxtBaseLocaleSpec();

  public static final SearchStrategySpec<OResource> RESOURCE = new LxtBaseOResource.LxtBaseOResourceSpec();

  /**
   * Prebuilt strategy for single-valued nodes, shared by every compile call.
   */
  private final SearchStrategy<T> singleValued;

  /**
   * Prebuilt strategy for multi-valued nodes, shared by every compile call.
   */
  private final SearchStrategy<T> multiValued;

  public LxtCoreStrategySpec(SearchStrategy<T> aSingleValued, SearchStrategy<T> aMultiValued, SchemaTypeName... compatibleTypes)
  {
    super(compatibleTypes);
    this.singleValued = aSingleValued;
    this.multiValued = aMultiValued;
  }

  @Override
  public SearchStrategy<T> compile(boolean isMultivalued)
  {
    // The same prebuilt instance comes back on every call, so callers share it.
    return isMultivalued ? this.multiValued : this.singleValued;
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
    {
      return true;
    }
    if (other == null || getClass() != other.getClass())
    {
      return false;
    }
    if (!super.equals(other))
    {
      return false;
    }
    LxtCoreStrategySpec<?> that = (LxtCoreStrategySpec<?>)other;
    // Equal only when the parent considers the specs equal and both wrapped strategies are equal
    // by their own equals. Two null strategies compare as equal.
    return Objects.equals(this.singleValued, that.singleValued) && Objects.equals(this.multiValued, that.multiValued);
  }

  @Override
  public int hashCode()
  {
    // Mixes the parent hash with both wrapped strategies, so equal specs hash alike.
    return 31 * super.hashCode() + Objects.hash(this.singleValued, this.multiValued);
  }
}
