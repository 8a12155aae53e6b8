/*
 * Holds three shared case-sensitive string strategies keyed on STRING: single-valued and
 * multivalued variants with no-collation properties, and a single-valued variant with the CS
 * properties. There is no multivalued CS instance here. Everything beyond construction is
 * inherited.
 */
package com.valbenia.cce.lucene.strategies;

import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SimpleSearchStrategy;

final class LxtCaseSensitiveBaseString extends LxtAbstractCaseSensitiveString<String> {

  public static final LxtCaseSensitiveBaseString BASE_STRING_NO_COLLATION;
  public static final LxtCaseSensitiveBaseString BASE_STRING_MV_NO_COLLATION;
  public static final LxtCaseSensitiveBaseString BASE_STRING_CS;

  static {
    // Each strategy gets its own builder.
    BASE_STRING_NO_COLLATION =
        new LxtCaseSensitiveBaseString(
            new SimpleSearchStrategy.ConcreteBuilder<String>(SearchStrategyKey.STRING)
                .setProperties(NO_COLLATION_CS));
    BASE_STRING_MV_NO_COLLATION =
        new LxtCaseSensitiveBaseString(
            new SimpleSearchStrategy.ConcreteBuilder<String>(SearchStrategyKey.STRING)
                .setProperties(NO_COLLATION_MV_CS));
    // Single-valued only; its properties come from CS rather than from a no-collation set.
    BASE_STRING_CS =
        new LxtCaseSensitiveBaseString(
            new SimpleSearchStrategy.ConcreteBuilder<String>(SearchStrategyKey.STRING)
                .setProperties(CS));
  }

  private LxtCaseSensitiveBaseString(SimpleSearchStrategy.Builder<?> aBuilder) {
    super(aBuilder);
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }
}
