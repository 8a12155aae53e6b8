/*
 * Provides the plain string strategy that matches both case-sensitively and case-insensitively, as
 * two shared instances keyed on STRING. One uses CS_CI properties and the other uses MV_CS_CI for
 * multivalued fields. Labels, conversion and query building are inherited.
 */
package com.valbenia.cce.lucene.strategies;

import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SimpleSearchStrategy;

final class LxtCaseSensitiveAndInsensitiveBaseString
    extends LxtAbstractCaseSensitiveAndInsensitiveString<String> {

  static final LxtCaseSensitiveAndInsensitiveBaseString BASE_STRING_CS_CI;
  static final LxtCaseSensitiveAndInsensitiveBaseString BASE_STRING_MV_CS_CI;

  static {
    // A single builder serves both instances; only the property set passed before each
    // construction differs.
    SimpleSearchStrategy.Builder<SimpleSearchStrategy.ConcreteBuilder<String>> b =
        new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.STRING);
    BASE_STRING_CS_CI = new LxtCaseSensitiveAndInsensitiveBaseString(b.setProperties(CS_CI));
    BASE_STRING_MV_CS_CI = new LxtCaseSensitiveAndInsensitiveBaseString(b.setProperties(MV_CS_CI));
  }

  private LxtCaseSensitiveAndInsensitiveBaseString(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }
}
