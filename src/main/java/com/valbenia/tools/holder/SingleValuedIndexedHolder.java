package com.valbenia.tools.holder;

import com.valbenia.build.EBXInternalAPI;

import java.util.Collection;
import java.util.Optional;

/**
 * <code>1 : <em>1</em></code> referential
 * <p>
 * The user is forced to use distinct keys
 * </p>
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
@EBXInternalAPI
public interface SingleValuedIndexedHolder<K, V> extends IndexedHolder<K, V> {
  
  /**
   * Direct {@link Map#get(Object)} replacement
   * 
   * @param aKey The <code>key</code> to be associated with
   * @return <code>value</code> which is associated to the <code>key</code> parameter, or
   *         <code>Optional.empty()</code> if no <code>value</code> is associated.
   */
  Optional<V> get(K aKey);
  
  /**
   * Direct {@link Map#remove(Object)} replacement
   * 
   * @param aKey The <code>key</code> to be associated with
   * @return <code>value</code> which is associated to the <code>key</code> parameter, or
   *         <code>Optional.empty()</code> if no <code>value</code> is associated.
   */
  Optional<V> remove(K aKey);
  
  /**
   * Returns only the elements found for the given keys, and missing keys add nothing. Found
   * elements also leave the holder and the other indexes.
   */
  Collection<V> removeAll(Iterable<? extends K> aKeyList);
  
}
