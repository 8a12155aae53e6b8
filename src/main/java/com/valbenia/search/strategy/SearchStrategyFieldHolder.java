package com.valbenia.search.strategy;

import com.daldador.org.apache.lucene.document.Field;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtSimpleFieldHolder;

/**
 * Holder for a complete indexable Lucene {@link Field} set.
 * <p>
 * Holders are iterable and can also be pulled from with {@link #hasNext()} and {@link #next()}.
 */
@EBXAddonAPI
public interface SearchStrategyFieldHolder extends Iterable<Field> {

  /**
   * Creates a simple holder out of an array of fields.
   * @param aSearchStrategy strategy
   * @param aFields fields
   * @return the holder.
   */
  static SearchStrategyFieldHolder createSimpleHolder(SearchStrategy<?> aSearchStrategy, Field [] aFields) {
    // The holder is tied to the given strategy as well as its fields.
    return new LxtSimpleFieldHolder<>(aSearchStrategy, aFields);
  }

  /**
   * hasNext and next let callers pull fields one at a time instead of iterating.
   */
  boolean hasNext();

  Field next();
}
