package com.valbenia.cce.lucene.strategies.registry;

import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Repository of stop words declared within a module.
 *
 */
public final class LffStopWordsModuleRegistry {

  private final Map<StopWordsKey, StopWordsDeclaration> registry = new HashMap<>();

  /** Empty constructor - create a new LffStopWordsModuleRegistry. */
  public LffStopWordsModuleRegistry() {
  }

  /**
   * Register new stop words.
   *
   * @param aDeclaration : declaration.
   * @param someStopwords : list of stop words
   */
  public void registerStopWords(StopWordsDeclaration aDeclaration, List<String> someStopwords) {
    // Registering the same key again replaces the earlier list without error, whereas
    // LxtSearchStrategyModuleRegistry rejects duplicates.
    registry.put(aDeclaration.getStopWordsKey(), new LffStopWordsDeclaration(aDeclaration, someStopwords));
  }

  /**
   * Return a stop word list from its key.
   */
  public StopWordsDeclaration getStopWordsByKey(StopWordsKey stopWordsKey) {
    // Returns null when the key was never registered.
    return registry.get(stopWordsKey);
  }

  /**
   * Return the StopWordsKeys defined in this module.
   */
  public Iterable<StopWordsKey> getKeys() {
    // Returns a live view of the map, not a copy, so later registrations appear in it.
    return registry.keySet();
  }

  /**
   * Return a collection of all the stop word lists defined in this module.
   */
  public Collection<StopWordsDeclaration> getModuleStopWords() {
    // Live view of the map, like getKeys.
    return registry.values();
  }
}
