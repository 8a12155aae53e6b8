/*
 * Combines one search strategy per search template key behind a single strategy. A call that names
 * a template key picks that key's sub-strategy and rewrites the field name with toUniqueFieldName,
 * so each key indexes and queries its own field; calls without a key use the default key. Indexing
 * first builds an LxtCompositeFieldHolder in newFieldHolder, with one slice per sub-strategy.
 * feedDocument then walks the sub-strategies in map order and advances that holder between them.
 * Field count, analyzers and digest are gathered over all sub-strategies.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.document.Document;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.SortField;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.cce.lucene.strategies.registry.LxtCompositeSearchStrategyMap;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyFieldHolder;
import com.valbenia.search.strategy.SearchStrategyImpl;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SearchStrategyVisitor;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * A composite search strategy.
 * For each field declared in the model, a field is created for each search strategy.
 * The name of the field is concatenated with the search template key.
 * this is the responsibility of the composite strategy to manage the selection of the
 * "right" field based on the search template key at search time.
 * This strategy relies on a group of single strategies that know how to properly index
 * and query a field in a single way.
 * @param <T> the java type modeled by this strategy
 */
public final class LxtCompositeSearchStrategy<T> extends SearchStrategyImpl<T>
{

  private final LxtCompositeSearchStrategyMap<T> strategiesByTemplateKey;

  private LxtCompositeSearchStrategy(LxtCompositeSearchStrategy.Builder<T> builder)
  {
    super(builder.properties);
    this.strategiesByTemplateKey = LxtCompositeSearchStrategyMap.create(builder.getStrategies(), builder.getAliases());
  }

  @Override
  public SortField newSortField(String anElementName, boolean isAscending, boolean isNullsFirst)
  {
    return this.newSortField(anElementName, isAscending, isNullsFirst, SearchTemplate.defaultKey());
  }

  private SortField newSortField(String aFieldName, boolean isAscending, boolean isNullsFirst, final SearchTemplateKey aSearchTemplateKey)
  {
    // Sorting delegates to the key's own sub-strategy on the key-specific field name, so sort
    // order follows how that key indexed the value.
    final SearchStrategy<T> searchStrategy = this.strategiesByTemplateKey.get(aSearchTemplateKey);
    if(searchStrategy == null)
    {
      throw new IllegalArgumentException( "No Strategy is defined for the SearchTemplateKey [" + aSearchTemplateKey.format() + "]." );
    }
    return searchStrategy.newSortField(toUniqueFieldName(aFieldName, aSearchTemplateKey), isAscending, isNullsFirst);
  }

  @Override
  public SearchStrategyFieldHolder newFieldHolder(String aFieldName)
  {
    final Set<Entry<SearchTemplateKey, SearchStrategy<T>>> strategies = this.strategiesByTemplateKey.entrySet();
    // The builder is sized from getNumberOfFields and the entry count. Each loop pass calls add
    // exactly once, so the offsets array gets one slot per strategy, in map order.
    LxtCompositeFieldHolder.Builder builder = new LxtCompositeFieldHolder.Builder(this.getNumberOfFields(), strategies.size());
    for (Entry<SearchTemplateKey, SearchStrategy<T>> entry : strategies)
    {
      SearchStrategy<T> strategy = entry.getValue();
      if (!strategy.getProperties().isIndexed())
      {
        // A zero-length slice keeps slice positions matching strategy positions even when this
        // strategy indexes nothing.
        builder.add(LxtSimpleFieldHolder.emptyFieldHolder());
        continue;
      }
      String normalizedFieldName = toUniqueFieldName(aFieldName, entry.getKey());
      SearchStrategyFieldHolder fieldHolder = strategy.newFieldHolder(normalizedFieldName);
      // Only LxtSimpleFieldHolder exposes the flat fields array that the builder copies, so a
      // nested composite holder is rejected.
      if (fieldHolder instanceof LxtSimpleFieldHolder)
      {
        builder.add((LxtSimpleFieldHolder)fieldHolder);
      }
      else
      {
        // we don't use recursive composite strategies
        throw new IllegalStateException("Recursive composite strategies are not used.");
      }
    }

    return builder.build();
  }

  @Override
  public final void feedDocument(Document aDocument, SearchStrategyFieldHolder aHolder, T aValue)
  {
    // Each sub-strategy reads its fields from the shared holder's iterator, and nextStrategy then
    // moves to the next slice. This needs values() to iterate in the same order as the entrySet
    // used by newFieldHolder, or a strategy would read another strategy's fields. reset afterwards
    // rewinds the holder for the next document.
    for (SearchStrategy<T> strategy : this.strategiesByTemplateKey.values())
    {
      strategy.feedDocument(aDocument, aHolder, aValue);
      ((LxtCompositeFieldHolder)aHolder).nextStrategy();
    }
    ((LxtCompositeFieldHolder)aHolder).reset();
  }
  
  @Override
  public final int getNumberOfFields()
  {
    // Counts every sub-strategy, including non-indexed ones that newFieldHolder fills with empty
    // holders. The result sizes the composite field array.
    int nbFields = 0;
    for (SearchStrategy<T> strategy : this.strategiesByTemplateKey.values())
    {
      nbFields += strategy.getNumberOfFields();
    }
    return nbFields;
  }

  @Override
  public Query createQuery(Operator anOperator, String aFieldName, T aValue)
  {
    return this.createQuery(anOperator, SearchTemplate.defaultKey(), aFieldName, aValue);
  }

  @Override
  public final Query createQuery(Operator anOperator, SearchTemplateKey aSearchTemplateKey, String aFieldName, T aValue)
  {
    // Unlike newSortField, an unknown key is reported as an IllegalStateException that names the
    // field.
    if (!this.strategiesByTemplateKey.containsKey(aSearchTemplateKey))
    {
      throw new IllegalStateException( "Field [" + aFieldName + "] is outside of the specified search template's scope [key=" + aSearchTemplateKey.format() + "]" );
    }
    final SearchStrategy<T> searchStrategy = this.strategiesByTemplateKey.get(aSearchTemplateKey);
    return searchStrategy.createQuery(anOperator, toUniqueFieldName(aFieldName, aSearchTemplateKey), aValue);
  }

  private Map<String, Analyzer> getAnalyzerByField(String aFieldName, SearchTemplateKey aSearchTemplateKey)
  {
    final SearchStrategy<T> searchStrategy = this.strategiesByTemplateKey.get(aSearchTemplateKey);
    if (searchStrategy == null)
    {
      throw new IllegalArgumentException("No Strategy is defined for the SearchTemplateKey["+aSearchTemplateKey.format()+"]");
    }
    return searchStrategy.getAnalyzerByField(toUniqueFieldName(aFieldName, aSearchTemplateKey));
  }

  @Override
  public Map<String, Analyzer> getAnalyzerByField(String aFieldName)
  {
    // Default-key entries use the plain field name and other keys use prefixed names. If two keys
    // produce the same name, the entry added later overwrites the earlier one.
    Map<String, Analyzer> map = new HashMap<>();
    for(Entry<SearchTemplateKey, SearchStrategy<T>> entry : this.strategiesByTemplateKey.entrySet())
    {
      map.putAll(getAnalyzerByField(aFieldName, entry.getKey()));
    }
    return map;
  }

@Override
public LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor) { return aVisitor.visit(this); }

  /**
   * @return the number of search templates declared with this strategy
   */
  public int getSize()
  {
    return this.strategiesByTemplateKey.keyList().size();
  }

  @Override
  public int getStrategyVersion()
  {
    return 1;
  }


  @Override
  public void digest(Digester d)
  {
    // The composite adds nothing of its own, so its digest depends only on the sub-strategies and
    // their iteration order.
    for(SearchStrategy<?> searchStrategy : strategiesByTemplateKey.values())
    {
      searchStrategy.digest(d);
    }
  }
  
  /**
   * Resolves an alias first, so an aliased key shares its target's field. The default key keeps
   * the plain field name. Any other key wraps its name as a prefix: a key named k1 with field
   * title gives <|k1|>title.
   */
  private String toUniqueFieldName(final String fieldName, SearchTemplateKey aSearchTemplateKey)
  {
      final SearchTemplateKey aliasKey = strategiesByTemplateKey.getAlias(aSearchTemplateKey);
      if(aliasKey != null) aSearchTemplateKey = aliasKey;
      if(aSearchTemplateKey.equals(SearchTemplate.defaultKey())) return fieldName;
      return "<|"+aSearchTemplateKey.getName()+"|>"+fieldName;
  }

  @Override
  public UserMessage getUserLabel()
  {
    return UserMessage.createInfo("Composite");
  }

  @Override
  public UserMessage getUserDescription()
  {
    return UserMessage.createInfo("Composite strategy");
  }

  @Override
  public Iterable<Operator> getSupportedOperators()
  {
    // The default key's strategy is always present because the Builder constructor stores it. Only
    // its operators are reported, whatever the other keys support.
    return this.getDefaultSearchStrategy().getSupportedOperators();
  }

  
  private SearchStrategy<T> getDefaultSearchStrategy()
  {
    return this.strategiesByTemplateKey.get(SearchTemplate.defaultKey());  
  }

  public List<SearchTemplateKey> getTemplateKeys()
  {
    return this.strategiesByTemplateKey.keyList();
  }

  public SearchStrategy<T> getStrategy(SearchTemplateKey aTemplateKey)
  {
    return this.strategiesByTemplateKey.get(aTemplateKey);
  }

  public static final class Builder<T>
  {
    private final Map<SearchTemplateKey, SearchStrategy<T>> strategies;
    /**
     * Maps alias keys to the key whose strategy and field name they reuse.
     */
    private final Map<SearchTemplateKey, SearchTemplateKey> aliases = new HashMap<>();
    /**
     * Starts as a copy of the default strategy's properties, and each added strategy's properties
     * are merged in.
     */
    private final SearchStrategyProperties properties;
    /**
     * Overwritten by every addStrategy, so it holds the version tag of the most recently added
     * strategy, or of the default one if none was added.
     */
    private UUID uuid;
    private final SchemaCompiler compiler;
    
    public Builder(SearchStrategy<T> defaultSearchStrategy, SchemaCompiler aCompiler)
    {
      this.strategies = new HashMap<>();
      this.strategies.put(SearchTemplate.defaultKey(), defaultSearchStrategy);
      this.properties = SearchStrategyProperties.create(defaultSearchStrategy.getProperties());
      this.uuid = new Digester().digest(defaultSearchStrategy).getVersionTag();
      this.compiler = aCompiler;
    }

    public SearchStrategy<T> build()
    {
      return new LxtCompositeSearchStrategy<>(this);
    }

    LxtCompositeSearchStrategy.Builder<T> addStrategy(SearchStrategy<T> aSearchStrategy, SearchTemplateKey aSearchTemplateKey)
    {
      // Adding under an existing key replaces the earlier strategy, but the merged properties keep
      // what was already merged.
      this.strategies.put(aSearchTemplateKey, aSearchStrategy);
      this.properties.merge(aSearchStrategy.getProperties());
      this.uuid = new Digester().digest(aSearchStrategy).getVersionTag();
      return this;
    }

    LxtCompositeSearchStrategy.Builder<T> addAliases(Map<SearchTemplateKey, SearchTemplateKey> aAliases)
    {
      this.aliases.putAll(aAliases);
      return this;
    }

    final Map<SearchTemplateKey, SearchTemplateKey> getAliases()
    {
      return aliases;
    }

    private Map<SearchTemplateKey, SearchStrategy<T>> getStrategies()
    {
      return strategies;
    }

    public UUID getUuid()
    {
      return this.uuid;
    }

    public SchemaCompiler getCompiler()
    {
      return this.compiler;
    }
  }
  
}
