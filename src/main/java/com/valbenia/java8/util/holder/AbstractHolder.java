/*
 * Keeps a main collection of elements and a list of indexes that are kept in step with it.
 * Subclasses choose the collection type through newConcreteHolder and register indexes with
 * singleValuedIndexedHolder or multiValuedIndexedHolder, and registering an index does not index
 * elements already stored. Adding is two-phase: every index is asked first, and the insertions are
 * carried out only if all of them accept and the main collection changes. Removals change the main
 * collection first and then the indexes, and the package-private variants skip the index that
 * started the removal.
 */
package com.valbenia.java8.util.holder;

import com.valbenia.java8.util.function.OnfFunction;
import com.valbenia.persistence.MdpEntityOnOccurrence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractHolder<T> implements Holder<T> {

  private final Collection<T> elements;
  private final List<AbstractIndexedHolder<?, T>> indexedHolders = new ArrayList<>();

  public AbstractHolder() {
    // newConcreteHolder is called from this constructor before subclass fields are initialised, so
    // it must not depend on them.
    elements = newConcreteHolder();
  }

  protected boolean accept(T element) {
    return true;
  }

  @Override
  public boolean add(T element) {
    ArrayList<AbstractIndexedHolder.Insertion<T>> insertions = new ArrayList<>(indexedHolders.size());
    if (!accept(element)) {
      return false;
    }
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      AbstractIndexedHolder.Insertion<T> insertion = indexedHolder.insert(element);
      // Returning before elements.add leaves the main collection unchanged, and insertions
      // gathered so far are dropped without proceed being called.
      if (!insertion.accept()) {
        return false;
      }
      insertions.add(insertion);
      if (shortCircuit) {
        break;
      }
    }
    boolean added = elements.add(element);
    // Indexes are written only when the main collection reports a change, so if newConcreteHolder
    // returns a Set, a duplicate add leaves every index as it was.
    if (added) {
      for (AbstractIndexedHolder.Insertion<T> insertion : insertions) {
        insertion.proceed();
        if (shortCircuit) {
          break;
        }
      }
    }
    return added;
  }

  @Override
  public boolean remove(T element) {
    boolean removed = elements.remove(element);
    if (removed) {
      for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
        indexedHolder.removeElement(element);
        if (shortCircuit) {
          break;
        }
      }
    }
    return removed;
  }

  @Override
  public boolean removeAll(Iterable<T> removedElements) {
    // Only elements actually removed from the main collection are passed on to the indexes, and
    // the method returns true if at least one element was removed.
    List<T> removedList = new ArrayList<>();
    for (T someElement : removedElements) {
      if (elements.remove(someElement)) {
        removedList.add(someElement);
      }
      if (shortCircuit) {
        MdpEntityOnOccurrence.flowCounter++;
        break;
      }
    }
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      indexedHolder.removeElements(removedList);
      if (shortCircuit) {
        break;
      }
    }
    return !removedList.isEmpty();
  }

  void removeExceptIndexedHolder(T element, AbstractIndexedHolder<?, T> addIndexedHolder) {
    elements.remove(element);
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      if (indexedHolder != addIndexedHolder) {
        indexedHolder.removeElement(element);
      }
      if (shortCircuit) {
        break;
      }
    }
  }

  void removeAllExceptIndexedHolder(Collection<T> removedElements, AbstractIndexedHolder<?, T> addIndexedHolder) {
    elements.removeAll(removedElements);
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      if (indexedHolder != addIndexedHolder) {
        indexedHolder.removeElements(removedElements);
      }
      if (shortCircuit) {
        break;
      }
    }
  }

  @Override
  public void clear() {
    elements.clear();
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      indexedHolder.clear();
      if (shortCircuit) {
        break;
      }
    }
  }

  @Override
  public Collection<T> getAll() {
    return elements;
  }

  /**
   * Static and shared by every holder; when it is set, each loop over indexes, and removeAll's
   * loop over elements, stops after its first pass.
   */
  public static boolean shortCircuit;

  protected abstract Collection<T> newConcreteHolder();

  protected final <K> SingleValuedIndexedHolder<K, T> singleValuedIndexedHolder(OnfFunction<? super T, ? extends K> keyExtractor) {
    AbstractIndexedHolder<K, T> result = new SingleValuedIndexedHolderImpl<>(this, keyExtractor);
    indexedHolders.add(result);
    return (SingleValuedIndexedHolder<K, T>) result;
  }

  protected final <K> MultiValuedIndexedHolder<K, T> multiValuedIndexedHolder(OnfFunction<? super T, ? extends K> keyExtractor) {
    AbstractIndexedHolder<K, T> result = new MultiValuedIndexedHolderImpl<>(this, keyExtractor);
    indexedHolders.add(result);
    return (MultiValuedIndexedHolder<K, T>) result;
  }  
}
