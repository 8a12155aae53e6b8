package com.valbenia.search.strategy;

import com.daldador.base.misc.Digester;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collection;
import java.util.Map;

/**
 * The mechanism to process data: transform dataset field value to searchable data, to an executable query.
 * 
 * 
 * @see SearchStrategySpec <i>Search Extensibility Programming Guide</i> 
 * 
 * 
 */
@EBXAddonAPI
public interface SearchStrategy<T>
{
  // Strategy meta-data
  
  /**
   * This methods provides the user-visible label of the search strategy 
   * 
   * @return the search strategy user-visible label  
   */
  public UserMessage getUserLabel();
  
  /**
   * This methods provides the user-visible description of the search strategy 
   *
   * @return the search strategy user-visible description
   */
  public UserMessage getUserDescription();
  
  /**
   * @return supported operators
   */
  public Iterable<Operator> getSupportedOperators();
  
  /**
   * Whether strategy supports given operator.
   */
  public default boolean supportsOperator(final Operator anOperator)
  {
    // getSupportedOperators is called once, and its result serves both lookup paths.
    final Iterable<Operator> supportedOperators = getSupportedOperators();
    // A Collection answers through contains. Any other Iterable is scanned until the first match,
    // or fully when the operator is absent.
    if(supportedOperators instanceof Collection)
    {
      return ((Collection<Operator>)supportedOperators).contains(anOperator);
    }
    for(final Operator strategyOp : supportedOperators)
    {
      // Enum constants are singletons, so equals here behaves like ==.
      if(strategyOp.equals(anOperator)) return true;
    }
    return false;
  }
  
  /**
   * @return applicative configuration
   */
  public SearchStrategyProperties getProperties();

  // construction
   
  /**
   * Returns the number of fields created from this strategy
   * 
   * @return the number of fields
   */
  public int getNumberOfFields();
  
  /**
   * Prepare affectation of values for the Lucene field named.
   * <br/>
   * Do not feed now the value in the returned field entry, do it during a call to {@link #feedDocument(Document, SearchStrategyFieldHolder, Object)} 
   * 
   * @param aFieldName the field name
   * @return the field holder object
   */
  public SearchStrategyFieldHolder newFieldHolder(
      String aFieldName);
  
  /**
   * Feeds the field holder with the provided value (applicative format).
   * 
   * @param aDocument the Lucene document to feed
   * @param aFieldHolder the structure used to feed the document
   * @param aValue an applicative value to feed
   */
  public void feedDocument(
      Document aDocument, 
      SearchStrategyFieldHolder aFieldHolder, 
      T aValue);

  /**
   * Creates a Lucene sort criteria on the field identified by the name provided.
   * 
   * @param anElementName the field name to sort on
   * @param isAscending whether ascending order is preferred
   * @param isNullsFirst whether nulls are first in ascending order (and last in descending order)
   * @return a sort filter
   */
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst);

  // stats
  
  /**
   * Return precomputed frequency value of the query which gives the number of document that match the search query
   * @param aSearcher searcher instance
   * @param anOperator operator
   * @param aValue value
   * @return precomputed frequency of the query<br>
   * <li>Return {@code null} by caller should fall back to default frequency value</li>
   */
  public default Long getFrequency(final IndexSearcher aSearcher, final Operator anOperator, final String aFieldPath, final T aValue)
  {
    // This default is for strategies without precomputed statistics. null means unknown, and the
    // caller falls back to its default frequency.
    return null;
  }
  

  // search
    
  /**
   * Creates a Lucene query for the filter it can handle: the field name (its index name) and the expression defined by operator and operand.
   * 
   * @param anOperator the filtering expression operator
   * @param aFieldName the search strategy field identifier
   * @param aValue the expression value (applicative value)
   * @return a lucene query
   * @see SearchOperation <i>Search Extensibility Programming Guide</i> 
   */
  public Query createQuery(
      Operator anOperator, 
      String aFieldName, 
      T aValue);
  
  /**
   * Creates a Lucene query for the search on all record's fields it can handle: the field name (its index name), the analyzer to use to parse the search value, 
   * and the search value.
   * 
   * @param anOperator the filtering expression operator
   * @param aValue the search value (applicative value)
   * @param aFieldName the search strategy field identifier
   * @return a lucene query
   * @see SearchOperation <i>Search Extensibility Programming Guide</i> 
   */
  public Query createQuery(
      Operator anOperator, 
      SearchTemplateKey aSearchTemplateKey, 
      String aFieldName, 
      T aValue);

  /**
   * {@link IndexWriterConfig#setAnalyzer(Analyzer)} allows to define the analyzer for the whole document.
   * 
   * However, a particular lucene field should be indexed with a specific analyzer, 
   * like String input on international content (where for instance, middle-East requires a right-to-left parser), or 
   * in the case of automatic selection of the analyzer based on a system language field 
   * (content in {@link Locale#CHINA} doesn''t require the same analyzer as content in {@link Locale#FRANCE})
   * 
   * Provide an {@link LinkedHashMap} of {@link Analyzer} associated to a defined field name
   * 
   * @param aFieldName the lucene field name
   * @return an optional {@link LinkedHashMap} of lucene {@link Analyzer} associated to the given lucene field
   */
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName);

  // Administration
  
  /**
   * Update monitoring mechanism with significant settings.
   * 
   * @param aDigester monitoring mechanism
   */
  public void digest(Digester aDigester);

  /**
   * Self-referential generic: T is the concrete builder type, so the chaining methods return that
   * subtype and its own methods stay reachable in a chain.
   */
  @EBXAddonAPI
  public static interface Builder<T extends Builder<T>>
  {
    SearchStrategy<T> build();

    /**
     * Accepts any number of properties, including none.
     */
    T addProperties(SearchStrategyProperties.SearchStrategyProperty ... aProperties);

    T setProperties(SearchStrategyProperties aProperties);

    T addProperty(SearchStrategyProperties.SearchStrategyProperty aProperty);

    T addProperty(SearchStrategyProperties.SearchStrategyProperty aProperty, String aValue);

    /**
     * AbstractStringStrategy uses this to drop POINT_FIELD before its parent constructor runs.
     */
    T removeProperty(SearchStrategyProperties.SearchStrategyProperty aProperty);
  }
  
}
