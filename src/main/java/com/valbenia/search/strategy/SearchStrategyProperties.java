package com.valbenia.search.strategy;

import com.daldador.base.misc.Digester;
import com.daldador.org.apache.lucene.analysis.CharArraySet;
import com.daldador.org.apache.lucene.analysis.synonym.SynonymMap;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtSearchStrategyProperties;

import java.util.Iterator;
import java.util.Map;

/**
 * Properties and parameters for a {@link SearchStrategy}.
 * This class allows declaring Lucene-supported options for Fields, collectively referred to as "properties",
 * and parameters to the analyzers involved in these Fields, such as language, synonyms and stop words.
 */
@EBXAddonAPI
public interface SearchStrategyProperties extends Digester.Digestible {
  /**
   * Each call returns a new instance.
   */
  static SearchStrategyProperties create() {
    return new LxtSearchStrategyProperties();
  }

  static SearchStrategyProperties create(SearchStrategyProperties aSearchStrategyProperties) {
    return new LxtSearchStrategyProperties(aSearchStrategyProperties);
  }

  /**
   * A new instance with each value-less property added in argument order.
   */
  static SearchStrategyProperties create(SearchStrategyProperty ... someProperties){
    return create().addAll(someProperties);
  }

  /**
   * Adds a search strategy property that takes no value, for instance:
   * <ul>
   * <li>{@link SearchStrategyProperty#INDEXED}</li>
   * <li>{@link SearchStrategyProperty#DOC_VALUES}</li>
   * <li>{@link SearchStrategyProperty#MULTIVALUED}</li>
   * <li>{@link SearchStrategyProperty#POINT_FIELD}</li>
   * <li>{@link SearchStrategyProperty#STORED}</li>
   * <li>{@link SearchStrategyProperty#CASE_SENSITIVE}</li>
   * <li>{@link SearchStrategyProperty#CASE_INSENSITIVE}</li>
   * <li>{@link SearchStrategyProperty#COLLATED}</li>
   * <li>{@link SearchStrategyProperty#NO_SEARCH_SYNTAX}</li>
   * </ul>
   *
   * @param aProperty the {@link SearchStrategyProperty} to add.
   * @return the current properties.
   */
  SearchStrategyProperties add(SearchStrategyProperty aProperty);

  /**
   * Counterpart of add for properties that carry a value; LANGUAGE, SYNONYMS and STOP_WORDS are
   * missing from add's value-less list and have their own getters.
   */
  SearchStrategyProperties add(SearchStrategyProperty aProperty, String aValue);

  /**
   * Use the returned object; the builder reassigns its field from it.
   */
  SearchStrategyProperties addAll(SearchStrategyProperty ... someProperties);

  SearchStrategyProperties remove(SearchStrategyProperty aProperty);

  SearchStrategyProperties merge(SearchStrategyProperties someProperties);

  Iterator<Map.Entry<SearchStrategyProperty, String>> iterator();

  boolean isIndexed();

  boolean hasDocValues();

  boolean hasRawStringDocValues();

  boolean isMultiValued();
  boolean isPointField();
  boolean isStored();

  /**
   * CASE_SENSITIVE and CASE_INSENSITIVE are separate constants with separate getters.
   */
  boolean isCaseInsensitive();
  boolean isCaseSensitive();

  boolean isCollated();

  /**
   * What sortability implies depends on each strategy, as SORTABLE's own comment notes.
   */
  boolean isSortable();

  boolean isAnalyzed();

  boolean isPhonetic();

  boolean supportsSearchSyntax();

  String getLanguage();

  SynonymMap getSynonyms();

  CharArraySet getStopWords();

  @EBXAddonAPI
  enum SearchStrategyProperty{
    INDEXED,
    DOC_VALUES,
    MULTIVALUED,

    POINT_FIELD,
    STORED,
    CASE_SENSITIVE,
    CASE_INSENSITIVE,
    COLLATED,

    /**
     * Sortable status.
     * <p>
     * Implications of sortability depend on the search strategy.
     */
    SORTABLE,
    ANALYZED,
    NO_SEARCH_SYNTAX,
    LANGUAGE,
    SYNONYMS,
    STOP_WORDS,
    PHONETIC,

    // Special docValues, containing a linear type formatting of the raw/keyword term.
    RAW_STRING_DOC_VALUES
  }
}
