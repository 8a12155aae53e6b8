package com.valbenia.tools.holder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * 1:1 index in which at most one element is bound per key, the null key included, enforced by
 * refusing insertion.
 */
final class SingleValuedIndexedHolderImpl<K, V> extends AbstractIndexedHolder<K, V>
    implements SingleValuedIndexedHolder<K, V> {
  
  private final class InsertionImpl implements Insertion<V> {
    
    private final K key;
    
    private final V element;
    
    public InsertionImpl(K aKey, V anElement) {
      super();
      key = aKey;
      element = anElement;
    }
    
    @Override
    public boolean accept() {
      if (key == null) {
        // The null key is free only while dataForNullKey holds no element.
        return dataForNullKey == null;
      }
      return !data.containsKey(key);
    }
    
    @Override
    public void proceed() {
      SingleValuedIndexedHolderImpl.this.add(key, element);
    }
    
  }
  
  final Map<K, V> data;
  
  /**
   * null means no element is bound to the null key.
   */
  V dataForNullKey;
  
  public SingleValuedIndexedHolderImpl(AbstractHolder<V> holder,
      Function<? super V, ? extends K> keyExtractor) {
    super(holder, keyExtractor);
    this.data = new HashMap<>();
  }
  
  @Override
  public Insertion<V> insert(V anElement) {
    // The key is extracted once and reused by proceed(), so the check and the later add use the
    // same key.
    K key = getKey(anElement);
    return new InsertionImpl(key, anElement);
  }
  
  @Override
  protected void addForNullKey(V anElement) {
    dataForNullKey = anElement;
  }
  
  @Override
  protected void addForKey(K aKey, V anElement) {
    data.put(aKey, anElement);
  }
  
  @Override
  protected void removeElementForNullKey(V anElement) {
    dataForNullKey = null;
  }
  
  @Override
  protected void removeElementForKey(K aKey, V anElement) {
    // Unbinds the key whatever it maps to, because insertion allows only one element per key.
    data.remove(aKey);
  }
  
  @Override
  public void removeElements(Collection<V> anElementList) {
    for (V element : anElementList) {
      removeElement(element);
    }
  }
  
  @Override
  public Optional<V> remove(K aKey) {
    V removedElement;
    if (aKey == null) {
      removedElement = removeByNullKey();
    } else {
      removedElement = removeByNonNullKey(aKey);
    }
    // Nothing is dispatched when the key was not bound.
    if (removedElement != null) {
      // Dispatch on other indexes, and remove from main holder
      getHolder().removeExceptIndexedHolder(removedElement, this);
    }
    return Optional.ofNullable(removedElement);
  }
  
  @Override
  public Collection<V> removeAll(Iterable<? extends K> aKeyList) {
    Collection<V> removedElements = new ArrayList<>();
    for (K key : aKeyList) {
      V removedElement;
      if (key == null) {
        removedElement = removeByNullKey();
      } else {
        removedElement = removeByNonNullKey(key);
      }
      if (removedElement != null) {
        removedElements.add(removedElement);
      }
    }
    // Also called when nothing was found, in which case the empty list changes nothing.
    getHolder().removeAllExceptIndexedHolder(removedElements, this);
    return removedElements;
  }
  
  /**
   * Unbinds the <code>null</code> key, if it exists, and return the value that was associated
   * with it<br>
   * When calling this method, the {@link SingleValuedIndexedHolder} is supposed to be <b>the referent</b>
   * of the element to be removed. The removed element is then to be removed from the other
   * referenced data structures, as it is returned by this method
   * 
   * @return the <b>element</b> that was associated with the removed <code>key</code> value
   */
  private V removeByNullKey() {
    V previousValue = dataForNullKey;
    dataForNullKey = null;
    return previousValue;
  }
  
  private V removeByNonNullKey(K aKey) {
    return data.remove(aKey);
  }
  
  @Override
  public void clear() {
    data.clear();
    dataForNullKey = null;
  }
  
  @Override
  public Optional<V> get(K aKey) {
    if (aKey == null) {
      return getForNullKey();
    }
    return getForKey(aKey);
  }
  
  private Optional<V> getForNullKey() {
    return Optional.ofNullable(dataForNullKey);
  }
  
  private Optional<V> getForKey(K aKey) {
    return Optional.ofNullable(data.get(aKey));
  }
  
}
