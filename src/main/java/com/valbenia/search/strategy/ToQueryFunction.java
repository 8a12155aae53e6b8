/*
 * Lets StrategyOperators keep unary and binary factories in one map; both defaults throw
 * UnsupportedOperationException, so a binary factory reached with a null value fails.
 */
package com.valbenia.search.strategy;

import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.build.EBXAddonAPI_TEMP;

@EBXAddonAPI_TEMP
interface ToQueryFunction<T> {

  default Query createQuery(String aFieldName, T aValue) {
    throw new UnsupportedOperationException();
  }

  default Query createQuery(String aFieldName) {
    throw new UnsupportedOperationException();
  }

}
