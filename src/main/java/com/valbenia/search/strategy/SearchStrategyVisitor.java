/*
 * Double-dispatch target returning a T for each kind of strategy, with the strategy's accept
 * choosing which method runs.
 */
package com.valbenia.search.strategy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategy;

/**
 * Visits a {@link SearchStrategy} to realize specific logic.
 */
@EBXAddonAPI
public interface SearchStrategyVisitor<T> {
  T visit(SimpleSearchStrategy<?> aStrategy);
  T visit(LxtCompositeSearchStrategy<?> aStrategy);

  /**
   * These three share one parameter type, so the caller chooses among them by name.
   */
  T visitScannableString(SimpleSearchStrategy<?> aStrategy);

  T visitLong(SimpleSearchStrategy<?> aStrategy);

  T visitDecimal(SimpleSearchStrategy<?> aStrategy);
}
