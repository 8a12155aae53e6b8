/*
 * Marker type shared by single-valued and multi-valued indexes over a holder.
 */
package com.valbenia.java8.util.holder;

public interface IndexedHolder<K, V> {
  
}
