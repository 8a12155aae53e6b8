/*
 * Provides one shared case-sensitive, sortable search strategy for primary keys, available only as
 * the PK constant because the constructor is private.
 */
package com.valbenia.cce.lucene.strategies;

import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;

@EBXAddonAPI_TEMP
public final class LxtPrimaryKey extends LxtAbstractCaseSensitiveString<String> {

  public static final LxtPrimaryKey PK = new LxtPrimaryKey();

  private LxtPrimaryKey() {
    // Only case sensitivity and sorting are added; no analyzed or case-insensitive properties are
    // set.
    super((SimpleSearchStrategy.Builder) new SimpleSearchStrategy.ConcreteBuilder<>(SearchStrategyKey.PK)
        .addProperties(SearchStrategyProperties.SearchStrategyProperty.CASE_SENSITIVE,
            SearchStrategyProperties.SearchStrategyProperty.SORTABLE));
  }

  @Override
  public int getStrategyVersion() {
    return 0;
  }

}
