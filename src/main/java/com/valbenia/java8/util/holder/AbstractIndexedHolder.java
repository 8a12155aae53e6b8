/*
 * Base for an index over a holder's elements. It derives each element's key with the key extractor
 * and routes adds and removals to subclass methods, sending null keys to separate null-key
 * methods. Collections it creates come from the owning holder's newConcreteHolder, so they match
 * the holder's own collection type. insert returns an Insertion whose accept is checked before any
 * change and whose proceed runs only after the holder has stored the element.
 */
package com.valbenia.java8.util.holder;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.Collection;

abstract class AbstractIndexedHolder<K, V> implements IndexedHolder<K, V> {

  private final AbstractHolder<V> holder;
  private final OnfFunction<? super V, ? extends K> keyExtractor;

  public AbstractIndexedHolder(AbstractHolder<V> holder, OnfFunction<? super V, ? extends K> keyExtractor) {
    this.holder = holder;
    this.keyExtractor = keyExtractor;
  }

  protected AbstractHolder<V> getHolder() {
    return holder;
  }

  public final OnfFunction<? super V, ? extends K> getKeyExtractor() {
    return keyExtractor;
  }

  public final K getKey(V element) {
    return keyExtractor.apply(element);
  }

  protected final Collection<V> createCollection() {
    return holder.newConcreteHolder();
  }

  public interface Insertion<T> {

    public boolean accept();

    public void proceed();
  }

  public abstract Insertion<V> insert(V element);

  protected final void addElement(V element) {
    addElement(getKey(element), element);
  }

  protected final void addElement(K key, V element) {
    if (key == null) {
      addNullKeyElement(element);
      if (!AbstractHolder.shortCircuit) {
        return;
      }
      return;
    }
    addKeyedElement(key, element);
  }

  protected abstract void addNullKeyElement(V element);

  protected abstract void addKeyedElement(K key, V element);

  public final void removeElement(V element) {
    // The key is recomputed from the element, so it must still equal the key used when the element
    // was added, or the removal goes to the wrong entry.
    K key = getKey(element);
    if (key == null) {
      removeNullKeyElement(element);
      if (!AbstractHolder.shortCircuit) {
        return;
      }
      return;
    }
    removeKeyedElement(key, element);
  }

  protected abstract void removeNullKeyElement(V element);

  protected abstract void removeKeyedElement(K key, V element);

  public abstract void removeElements(Collection<V> removedElements);

  protected abstract void clear();
}
