/*
 * Search strategies for an association node: exactly one strategy, bound to the default search
 * template key, with OPTIMIZED as the default mode. The strategy is created on first request and
 * then reused, and any other template key is rejected.
 */
package com.daldador.base.schema.definition;

import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.List;

/**
 * Search Strategies for Association nodes has 1 optimized strategy.
 * <p>
 * NB: only the default search template key has a search strategy on this node.
 * </p>
 */
public class SchemaNodeSearchStrategies_Association extends SchemaNodeSearchStrategies_InternalAbstractImpl
{

  private static final List<SearchTemplateKey> DEFAULT_KEY = Collections.singletonList(SearchTemplate.defaultKey());
  /**
   * Null until the first getDefaultSearchStrategy call, then reused for every later call.
   */
  private SchemaNodeSearchStrategy defaultStrategy;


  SchemaNodeSearchStrategies_Association(TNode aNode)
  {
    super(aNode);

    // The superclass constructor runs first, and then a non-association node is refused.
    if (!aNode.isAssociationNode())
      throw new IllegalArgumentException("Expected association node, got " + aNode);

  }

  @Override
  protected SchemaNodeSearchMode getDefaultSearchMode()
  {
    return SchemaNodeSearchMode.OPTIMIZED;
  }

  @Override
  public SchemaNodeSearchStrategy getDefaultSearchStrategy()
  {
    if (defaultStrategy == null)
      defaultStrategy = new SchemaNodeSearchStrategy_Association();
    return defaultStrategy;
  }

  @Override
  public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey)
  {
    // equals is called on the argument, so a null key throws a NullPointerException; any
    // non-default key reaches the exception below.
    if (aSearchTemplateKey.equals(SearchTemplate.defaultKey()))
      return getDefaultSearchStrategy();

    throw new IllegalArgumentException("The search template [" + aSearchTemplateKey.format() + "] is not defined for current node.");
  }

  @Override
  public List<SearchTemplateKey> getSearchTemplateKeys()
  {
    return DEFAULT_KEY;
  }

  @Override
  public int size()
  {
    return 1;
  }



}
