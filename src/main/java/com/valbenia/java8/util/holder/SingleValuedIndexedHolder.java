/*
 * Contract for an index where each key yields at most one element, with lookup and removal by key
 * returning an OnfOptional.
 */
package com.valbenia.java8.util.holder;

import com.valbenia.java8.util.OnfOptional;

import java.util.Collection;

public interface SingleValuedIndexedHolder<K, V> extends IndexedHolder<K, V> {

  public OnfOptional<V> get(K key);

  public OnfOptional<V> remove(K key);

  public Collection<V> removeAll(Iterable<? extends K> keys);
}
