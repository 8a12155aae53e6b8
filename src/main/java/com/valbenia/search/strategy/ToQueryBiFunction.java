/*
 * Factory for a field name plus a value; StrategyOperators calls it only when the criterion value
 * is not null.
 */
package com.valbenia.search.strategy;

import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI_TEMP;

@FunctionalInterface
@EBXAddonAPI_TEMP
public interface ToQueryBiFunction<T> extends ToQueryFunction<T> {

  @Override
  Query createQuery(String aFieldName, T aValue);

}
