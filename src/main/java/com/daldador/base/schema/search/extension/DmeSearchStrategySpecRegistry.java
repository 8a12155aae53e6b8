package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Specification registry for search strategy and search templates.
 * 
 * To retrieve a specification for a given node, the path must match.
 * @see {@link #getStrategySpecOrNull(TNode)}.
 * 
 * To declare a search strategy, use {@link #registerStrategySpec(Path, SearchStrategySpec)}.
 */
public final class DmeSearchStrategySpecRegistry {

  /**
   * ConcurrentHashMap rejects null keys and values, which is why registerStrategySpec checks both
   * up front.
   */
  private final Map<Path, SearchStrategySpec<?>> specRegistry = new ConcurrentHashMap<>();

  public DmeSearchStrategySpecRegistry() {
  }

  /**
   * Retrieve a node specification if present in the registry.
   * 
   * @param aNode
   *          the node, must satisfy node != null
   * @return the registered search strategy, possibly <i>null</i>
   * 
   * @see {@link #registerStrategySpec(Path, SearchStrategySpec)}
   */
  public SearchStrategySpec<?> getStrategySpecOrNull(TNode aNode) {
    // The lookup needs an exact match on the node's schema path. A null node throws
    // NullPointerException.
    return this.specRegistry.get(aNode.getPathInSchema());
  }

  /**
   * Register a schema node search strategy.
   * 
   * @param aNode
   *          the node path, must satisfy node != null
   * @param aSearchStrategySpec
   *          the search strategy, must satisfy spec != null
   */
  public void registerStrategySpec(Path aNode, SearchStrategySpec<?> aSearchStrategySpec) {
    Objects.requireNonNull(aNode);
    Objects.requireNonNull(aSearchStrategySpec);

    // A second registration for the same path replaces the first.
    this.specRegistry.put(aNode, aSearchStrategySpec);
  }

  public boolean isEmpty() {
    return this.specRegistry.isEmpty();
  }

  protected void feedWith(DmeSearchStrategySpecRegistry aRegistry) {

    if (null == aRegistry) {
      return;
    }

    // A null registry is ignored. Entries from aRegistry overwrite any entries here with the same
    // path.
    this.specRegistry.putAll(aRegistry.specRegistry);
  }
}
