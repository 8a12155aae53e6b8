/*
 * Keeps one module's synonym declarations in a HashMap keyed by SynonymsKey, converting each
 * registration into an LffSynonymDeclaration that builds its synonym map up front.
 */
package com.valbenia.cce.lucene.strategies.registry;

import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymPair;
import com.valbenia.search.strategy.SynonymsKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Repository of synonyms. */
public final class LffSynonymsModuleRegistry {

  private final Map<SynonymsKey, SynonymDeclaration> registry = new HashMap<>();

  /** Empty constructor - create a new LffSynonymsModuleRegistry. */
  public LffSynonymsModuleRegistry() {
  }

  /**
   * Register new synonyms.
   */
  public void registerSynonyms(SynonymDeclaration aDeclaration, List<SynonymPair> someSynonyms) {
    // Registering a key again silently replaces the earlier declaration.
    registry.put(aDeclaration.getSynonymsKey(), new LffSynonymDeclaration(aDeclaration, someSynonyms));
  }

  /**
   * Returns null when the key was never registered.
   */
  public SynonymDeclaration getSynonyms(SynonymsKey aSynonymsKey) {
    return registry.get(aSynonymsKey);
  }

  /**
   * Keys and values are live views of the map, not copies.
   */
  public Collection<SynonymsKey> getKeys() {
    return registry.keySet();
  }

  public Collection<SynonymDeclaration> getModuleSynonyms() {
    return registry.values();
  }
}
