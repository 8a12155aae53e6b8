package com.valbenia.cce.lucene.strategies.registry;

import com.valbenia.cce.lucene.strategies.LxtSearchStrategyDeclarationImpl;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyImpl;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Repository of search strategies. */
public final class LxtSearchStrategyModuleRegistry {

  private final Map<SearchStrategyKey, SearchStrategyDeclaration> strategies =
      new HashMap<>();

  /** Empty constructor - create a new LxtSearchStrategyModuleRegistry. */
  public LxtSearchStrategyModuleRegistry() {}

  /**
   * Register a new search strategy.
   *
   * @return null if this is a first entry into the map, or the previous value associated with key
   * @throws IllegalStateException if an attempt is made to register the same
   *           {@link SearchStrategyKey} twice.
   */
  @SuppressWarnings("rawtypes")
  public SearchStrategyDeclaration registerStrategy(
      SearchStrategyDeclaration aSearchStrategyDeclaration) {
    final SearchStrategyKey strategyKey = aSearchStrategyDeclaration.getStrategyKey();
    // Duplicates are rejected before anything is built, so the put below always returns null.
    if (strategies.containsKey(strategyKey)) {
      throw new IllegalStateException(
          "A strategy with key [" + strategyKey.format() + "] has already been registered.");
    }
    LxtSearchStrategyDeclarationImpl declaration = new LxtSearchStrategyDeclarationImpl(
        aSearchStrategyDeclaration);
    // Runs before the put, so if it throws, the strategy stays unregistered.
    SearchStrategyImpl.addCompatibleTypes(declaration);
    return strategies.put(strategyKey, declaration);
  }

  public SearchStrategyDeclaration getStrategy(SearchStrategyKey aKey) {
    // Built-in strategies are never stored here, so asking for one is treated as a caller error
    // rather than returning null.
    if (aKey.isBuiltInStrategy()) {
      throw new IllegalArgumentException("Specified search strategy key cannot be built-in.");
    }
    return strategies.get(aKey);
  }

  public final Collection<SearchStrategyDeclaration> getModuleStrategies() {
    // Live view of the registered declarations.
    return strategies.values();
  }
}
