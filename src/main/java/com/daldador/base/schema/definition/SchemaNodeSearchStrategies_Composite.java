/*
 * Adapts a composite search strategy to the node-level strategies interface. Each template key is
 * resolved through the composite, and the key list and count come straight from it. A resolved
 * strategy whose key is VOID is reported as the shared unsearchable singleton. Any other strategy
 * is wrapped in a new optimized strategy tied to this node and key.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.List;

final class SchemaNodeSearchStrategies_Composite extends SchemaNodeSearchStrategies_InternalAbstractImpl
{

  private final LxtCompositeSearchStrategy<?> compositeSearchStrategy;


  SchemaNodeSearchStrategies_Composite(LxtCompositeSearchStrategy<?> aCompositeSearchStrategy, TNode aNode)
  {
    super(aNode);
    this.compositeSearchStrategy = aCompositeSearchStrategy;
  }


  @Override
  public SchemaNodeSearchStrategy getDefaultSearchStrategy()
  {
    return getSearchStrategy(SearchTemplate.defaultKey());
  }


  @Override
  public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey)
  {
    // The cast assumes the composite returns a SimpleSearchStrategy for every key asked of it.
    SimpleSearchStrategy<?> strategy = (SimpleSearchStrategy<?>) compositeSearchStrategy.getStrategy(aSearchTemplateKey);

    if (strategy.getKey().equals(SearchStrategyKey.VOID))
      return SchemaNodeSearchStrategy_Unsearchable.SINGLETON;

    // Nothing is cached, so each call builds a fresh wrapper.
    return new SchemaNodeSearchStrategy_Optimized(strategy, getNode(), aSearchTemplateKey);
  }


  @Override
  public List<SearchTemplateKey> getSearchTemplateKeys()
  {
    return compositeSearchStrategy.getTemplateKeys();
  }


  @Override
  public int size()
  {
    return compositeSearchStrategy.getSize();
  }


}
