package com.valbenia.tools.holder;

import com.valbenia.build.EBXInternalAPI;

import java.util.Collection;

/**
 * <code>1 : <em>N</em></code> referential
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
@EBXInternalAPI
public interface MultiValuedIndexedHolder<K, V> extends IndexedHolder<K, V> {
  
  /**
   * Direct {@link Map#get(Object)} replacement
   * 
   * @param aKey The <code>key</code> to be associated with
   * @return <code>Collection</code> of <code>value</code> which are associated to the <code>key</code>
   *         parameter
   */
  Collection<V> getAll(K aKey);
  
  /**
   * Direct {@link Map#remove(Object)} replacement
   * 
   * @param aKey The <code>key</code> to be associated with
   * @return <code>Collection</code> of <code>value</code> which have been removed
   */
  Collection<V> remove(K aKey);
  
  /**
   * Removes every element bound to any listed key, also from the holder and the other indexes, and
   * returns them all. A repeated key adds nothing the second time.
   */
  Collection<V> removeAll(Iterable<? extends K> aKeyList);
  
}
