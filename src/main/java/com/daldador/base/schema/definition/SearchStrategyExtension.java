package com.daldador.base.schema.definition;

import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;

/**
 *
 * Base interface to declare default search strategies on nodes of a schema.
 *
 */

public interface SearchStrategyExtension
  {
  /**
   *
   * @param aNodePathInSchema  A valid path in the schema.
   * @param aSearchStrategy  A strategy to override the default one.
   * Given below are some of the most common values :
   * {@link com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec#CODE}
   * {@link com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec#NAME}
   * {@link com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec#INTEGER}
   * {@link com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec#DECIMAL}
   */
  public void setDefaultStrategy(Path aNodePathInSchema, SearchStrategySpec<?> aSearchStrategy);
  }
