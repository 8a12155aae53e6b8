package com.valbenia.tools.holder;

import java.util.Collection;
import java.util.function.Function;

/**
 * Simplified {@link Map} which can hold items as a <code>key->value</code> referential (without the
 * <em>value</em> information)
 */
abstract class AbstractIndexedHolder<K, V> implements IndexedHolder<K, V> {
  
  /**
   * Owning holder, used to reach the main collection and the other indexes when a removal starts
   * from this index.
   */
  private final AbstractHolder<V> holder;
  
  private final Function<? super V, ? extends K> keyExtractor;
  
  public AbstractIndexedHolder(AbstractHolder<V> aHolder,
      Function<? super V, ? extends K> aKeyExtractor) {
    super();
    holder = aHolder;
    keyExtractor = aKeyExtractor;
  }
  
  protected final AbstractHolder<V> getHolder() {
    return holder;
  }
  
  public final Function<? super V, ? extends K> getKeyExtractor() {
    return keyExtractor;
  }
  
  public final K getKey(V anElement) {
    // Applied on insertion and again on removal, so an element's key must not change while it is
    // stored, or removal looks under the wrong key.
    return keyExtractor.apply(anElement);
  }
  
  protected final Collection<V> newConcreteHolder() {
    // Buckets use the owner's collection type, so they follow its duplicate and equality rules.
    return holder.newConcreteHolder();
  }
  
  /**
   * Returns an {@link Insertion} of the element, which allows to:
   * <ol>
   * <li>check if the insertion is acceptable (without altering the concrete referential), by calling
   * {@link Insertion#accept()}</li>
   * <li>enforce the insertion (if not accepted, nothing removed), by calling
   * {@link Insertion#proceed()}
   * </ol>
   * <br />
   * The {@link Insertion} must be realised BEFORE the concrete referential is updated
   * 
   * @param anElement the element that we wish to insert
   * @return the generated {@link Insertion}
   */
  public abstract Insertion<V> insert(V anElement);
  
  protected final void add(V anElement) {
    K key = getKey(anElement);
    add(key, anElement);
  }
  
  protected final void add(K aKey, V anElement) {
    // Each implementation keeps the null key apart from its keyed map.
    if (aKey == null) {
      addForNullKey(anElement);
    } else {
      addForKey(aKey, anElement);
    }
  }
  
  protected abstract void addForNullKey(V anElement);
  
  protected abstract void addForKey(K aKey, V anElement);
  
  public final void removeElement(V anElement) {
    K key = getKey(anElement);
    if (key == null) {
      removeElementForNullKey(anElement);
    } else {
      removeElementForKey(key, anElement);
    }
  }
  
  protected abstract void removeElementForNullKey(V anElement);
  
  protected abstract void removeElementForKey(K aKey, V anElement);
  
  public abstract void removeElements(Collection<V> anElementList);
  
  /**
   * Clears only this index. Holder.clear() clears the main collection and every index.
   */
  protected abstract void clear();
  
  /**
   * Holds the values to be inserted (in another {@link AbstractHolder})
   *
   * @param <T> The type of the wrapped values
   */
  public interface Insertion<T> {
    
    /**
     * Check if the inserted element is accepted within the {@link AbstractHolder}
     * 
     * @return <code>true</code> if the wrapped element is accepted
     */
    boolean accept();
    
    /**
     * Proceed to indexed insertion of the wrapped element within the concerned {@link AbstractHolder}
     */
    void proceed();
  }
  
}
