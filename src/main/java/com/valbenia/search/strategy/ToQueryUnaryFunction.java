/*
 * Factory for a field name alone; StrategyOperators calls it for a null value, and a non-null
 * value hits the throwing default.
 */
package com.valbenia.search.strategy;

import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI_TEMP;

@FunctionalInterface
@EBXAddonAPI_TEMP
public interface ToQueryUnaryFunction<T> extends ToQueryFunction<T> {

  @Override
  Query createQuery(String aFieldName);

}
