package com.valbenia.tools.holder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 1:N index in which each key maps to a bucket of elements. Buckets for non-null keys are never
 * left empty in the map.
 */
final class MultiValuedIndexedHolderImpl<K, V> extends AbstractIndexedHolder<K, V>
    implements MultiValuedIndexedHolder<K, V> {
  
  private final class InsertionImpl implements Insertion<V> {
    
    private final V element;
    
    public InsertionImpl(V anElement) {
      super();
      element = anElement;
    }
    
    @Override
    public boolean accept() {
      // Several elements may share a key, so this index never refuses an insertion.
      return true;
    }
    
    @Override
    public void proceed() {
      MultiValuedIndexedHolderImpl.this.add(element);
    }
    
  }
  
  private final Map<K, Collection<V>> data;
  
  /**
   * Created once and kept even when empty, so the null key always has a bucket.
   */
  private final Collection<V> dataForNullKey;
  
  public MultiValuedIndexedHolderImpl(AbstractHolder<V> holder,
      Function<? super V, ? extends K> keyExtractor) {
    super(holder, keyExtractor);
    this.data = new HashMap<>();
    this.dataForNullKey = newConcreteHolder();
  }
  
  @Override
  public Insertion<V> insert(V anElement) {
    return new InsertionImpl(anElement);
  }
  
  @Override
  protected void addForNullKey(V anElement) {
    dataForNullKey.add(anElement);
  }
  
  @Override
  protected void addForKey(K aKey, V anElement) {
    Collection<V> dataForKey = data.get(aKey);
    if (dataForKey == null) {
      // Buckets are created on first use and dropped again once emptied.
      dataForKey = newConcreteHolder();
      data.put(aKey, dataForKey);
    }
    dataForKey.add(anElement);
  }
  
  @Override
  protected void removeElementForNullKey(V anElement) {
    dataForNullKey.remove(anElement);
  }
  
  @Override
  protected void removeElementForKey(K aKey, V anElement) {
    Collection<V> dataForKey;
    // Detect key
    dataForKey = data.get(aKey);
    if (dataForKey == null) {
      return;
    }
    // Remove from list
    dataForKey.remove(anElement);
    // Clear orphan key
    if (dataForKey.isEmpty()) {
      data.remove(aKey);
    }
    
  }
  
  @Override
  public final void removeElements(Collection<V> anElementList) {
    // HashMap grouping, as null keys must be supported
    Map<K, List<V>> elementsByKey = new HashMap<>();
    for (V element : anElementList) {
      // Each element is grouped by its current key, e.g. a and b with key 1 and c with a null key
      // give {1=[a, b], null=[c]}.
      elementsByKey.computeIfAbsent(getKey(element), k -> new ArrayList<>()).add(element);
    }
    for (Map.Entry<K, List<V>> entry : elementsByKey.entrySet()) {
      K key = entry.getKey();
      List<V> values = entry.getValue();
      if (key == null) {
        removeAllForNullKey(values);
      } else {
        removeAllForKey(key, values);
      }
    }
  }
  
  private void removeAllForNullKey(Collection<V> anElementList) {
    dataForNullKey.removeAll(anElementList);
  }
  
  private void removeAllForKey(K aKey, Collection<V> anElementList) {
    Collection<V> dataForKey;
    // Detect key
    dataForKey = data.get(aKey);
    if (dataForKey == null) {
      return;
    }
    // Remove from list
    dataForKey.removeAll(anElementList);
    // Clear orphan key
    if (dataForKey.isEmpty()) {
      data.remove(aKey);
    }
  }
  
  @Override
  public Collection<V> remove(K aKey) {
    Collection<V> removedElements;
    // The elements are unbound here first, so the holder is told to skip this index.
    if (aKey == null) {
      removedElements = removeAllByNullKey();
    } else {
      removedElements = removeAllByNonNullKey(aKey);
    }
    // Dispatch to wrapped holder, for
    // - iterate over other indexes,
    // - remove from main holder
    getHolder().removeAllExceptIndexedHolder(removedElements, this);
    // Return removed elements
    return removedElements;
  }
  
  @Override
  public Collection<V> removeAll(Iterable<? extends K> aKeyList) {
    // A key listed twice finds its bucket already gone and adds nothing.
    Collection<V> removedElements = new ArrayList<>();
    for (K key : aKeyList) {
      if (key == null) {
        removedElements.addAll(removeAllByNullKey());
      } else {
        removedElements.addAll(removeAllByNonNullKey(key));
      }
    }
    getHolder().removeAllExceptIndexedHolder(removedElements, this);
    return removedElements;
  }
  
  /**
   * Unbinds the <code>null</code> key, if it exists, and return the values that were associated
   * with it<br>
   * When calling this method, the {@link MultiValuedIndexedHolder} is supposed to be <b>the referent</b>
   * of the elements to be removed. The removed elements are then to be removed from the other
   * referenced data structures, as they are returned by this method
   * 
   * @return the <b>elements</b> that were associated with the removed <code>key</code> value
   */
  private Collection<V> removeAllByNullKey() {
    // A copy is returned because the null-key bucket itself is reused after clear().
    List<V> previousValues = new ArrayList<>(dataForNullKey);
    dataForNullKey.clear();
    return previousValues;
  }
  
  private Collection<V> removeAllByNonNullKey(K aKey) {
    // The detached bucket itself is returned, and the map no longer refers to it.
    Collection<V> removedElements = data.remove(aKey);
    if (removedElements == null) {
      removedElements = Collections.emptyList();
    }
    return removedElements;
  }
  
  @Override
  public void clear() {
    data.clear();
    dataForNullKey.clear();
  }
  
  @Override
  public Collection<V> getAll(K aKey) {
    Collection<V> result;
    
    if (aKey == null) {
      result = getAllForNullKey();
    } else {
      result = getAllForKey(aKey);
    }
    
    // Only a missing non-null key gives null, because the null-key bucket always exists.
    if (result == null) {
      result = Collections.emptyList();
    }
    
    // The returned bucket is live, not a copy, and reflects later additions and removals.
    return result;
  }
  
  
  private Collection<V> getAllForNullKey() {
    return dataForNullKey;
  }
  
  private Collection<V> getAllForKey(K aKey) {
    return data.get(aKey);
  }
  
}
