/*
 * Exposes a map of search strategies by template key that can also answer for alias keys. create
 * picks a plain delegating wrapper when there are no aliases and an alias-aware subclass
 * otherwise; both write through to the map passed in rather than copying it. Aliases affect only
 * containsKey, get, getAlias and keyList; size, keySet, values and entrySet see the real entries
 * alone.
 */
package com.valbenia.cce.lucene.strategies.registry;

import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface LxtCompositeSearchStrategyMap<T> extends Map<SearchTemplateKey,SearchStrategy<T>>{

  static <T> LxtCompositeSearchStrategyMap<T> create(
      Map<SearchTemplateKey, SearchStrategy<T>> strategies,
      Map<SearchTemplateKey, SearchTemplateKey> aliases
  ) {
    // A null or empty alias map yields the plain wrapper, whose getAlias always returns null.
    if(aliases==null || aliases.isEmpty()){
      return new WithoutDuplicates<>(strategies);
    }
    return new WithDuplicates<>(strategies,aliases);
  }

  /**
   * Returns the key an alias points to, or null when the key is not an alias.
   */
  SearchTemplateKey getAlias(SearchTemplateKey aSearchTemplateKey);

  List<SearchTemplateKey> keyList();

  class WithoutDuplicates<T> implements LxtCompositeSearchStrategyMap<T> {

    private final Map<SearchTemplateKey,SearchStrategy<T>> strategies;

    /**
     * Keeps the caller's map itself, so puts and removes here change it.
     */
    private WithoutDuplicates(Map<SearchTemplateKey,SearchStrategy<T>> someStrategies) {
      this.strategies = someStrategies;
    }

    public SearchTemplateKey getAlias(SearchTemplateKey aSearchTemplateKey) {
      return null;
    }

    @Override
    public final int size() {
      return strategies.size();
    }

    @Override
    public final boolean isEmpty() {
      return strategies.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
      return strategies.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
      return strategies.containsValue(value);
    }

    @Override
    public SearchStrategy<T> get(Object key) {
      return strategies.get(key);
    }

    @Override
    public final SearchStrategy<T> put(SearchTemplateKey key, SearchStrategy<T> value) {
      return strategies.put(key,value);
    }

    @Override
    public final SearchStrategy<T> remove(Object key) {
      return strategies.remove(key);
    }

    @Override
    public final void putAll(Map<? extends SearchTemplateKey, ? extends SearchStrategy<T>> m) {
      strategies.putAll(m);
    }

    @Override
    public final void clear() {
      strategies.clear();
    }

    @Override
    public final Set<SearchTemplateKey> keySet() {
      return strategies.keySet();
    }

    @Override
    public final Collection<SearchStrategy<T>> values() {
      return strategies.values();
    }

    @Override
    public Set<Entry<SearchTemplateKey, SearchStrategy<T>>> entrySet() {
      return strategies.entrySet();
    }

    @Override
    public List<SearchTemplateKey> keyList() {
      // A new list on each call; changing it does not touch the map.
      return new ArrayList<>(this.keySet());
    }
  }

  final class WithDuplicates<T> extends WithoutDuplicates<T>{

    /**
     * Maps each alias key to the real key whose strategy it shares.
     */
    private final Map<SearchTemplateKey,SearchTemplateKey> aliases;

    private WithDuplicates(
        Map<SearchTemplateKey, SearchStrategy<T>> strategies,
        Map<SearchTemplateKey, SearchTemplateKey> someAliases
    ) {
      super(strategies);
      this.aliases=someAliases;
    }

    @Override
    public SearchTemplateKey getAlias(SearchTemplateKey aSearchTemplateKey) {
      return aliases.get(aSearchTemplateKey);
    }

    @Override
    public final Set<Map.Entry<SearchTemplateKey, SearchStrategy<T>>> entrySet() {
      return super.entrySet();
    }

    @Override
    public final boolean containsKey(Object aSearchTemplateKey) {
      // True for an alias even when its target has no strategy; get then returns null for it.
      if(super.containsKey(aSearchTemplateKey)){
        return true;
      }
      return aliases.containsKey(aSearchTemplateKey);
    }

    @Override
    public final SearchStrategy<T> get(Object aSearchTemplateKey) {
      // Real keys win over aliases, and an alias is resolved one step only because super.get does
      // not consult aliases. Example: strategies {A→s}, aliases {B→A}: get(A) and get(B) give s,
      // get(C) gives null.
      if(super.containsKey(aSearchTemplateKey)){
        return super.get(aSearchTemplateKey);
      }
      final SearchTemplateKey aliasKey=aliases.get(aSearchTemplateKey);
      if(aliasKey==null){
        return null;
      }
      return super.get(aliasKey);
    }

    @Override
    public List<SearchTemplateKey> keyList() {
      List<SearchTemplateKey> list = new ArrayList<>(this.keySet());
      // Alias keys follow the real keys, so with the example above the list is [A, B] while size()
      // stays 1.
      list.addAll(aliases.keySet());
      return list;
    }
  }
}
