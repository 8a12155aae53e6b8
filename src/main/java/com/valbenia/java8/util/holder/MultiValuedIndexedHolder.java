/*
 * Contract for an index where one key maps to many elements, with lookup and removal by key.
 */
package com.valbenia.java8.util.holder;

import java.util.Collection;

public interface MultiValuedIndexedHolder<K, V> extends IndexedHolder<K, V> {

  public Collection<V> getAll(K key);

  public Collection<V> remove(K key);
  
  public Collection<V> removeAll(Iterable<? extends K> keys);
}
