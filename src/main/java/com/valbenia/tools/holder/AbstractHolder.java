package com.valbenia.tools.holder;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Base implementation of {@link Holder}, which handles <em>indexes</em>
 * <p>
 * <em>Indexes</em> are created via one of the following <em>methods</em>, which must be called in
 * the <em>constructor</em>, before any addition:
 * <ul>
 * <li>{@link #singleValuedIndexedHolder(Function)}</li>
 * <li>{@link #multiValuedIndexedHolder(Function)}</li>
 * </ul>
 * <p>
 * Users should also check the <em>abstract methods</em>:
 * <ul>
 * <li>{@link #newConcreteHolder()}</li>
 * </ul>
 * <p>
 * Users may wish to check the <em>hook methods</em>:
 * <ul>
 * <li>{@link #accept(Object)}, which refuses insertions when returning <code>false</code></li>
 * </ul>
 *
 * @param <T> type of the wrapped items
 */
@EBXInternalAPI
public abstract class AbstractHolder<T> implements Holder<T> {
  
  /**
   * Main store. Its add and remove results decide whether the indexes are updated, and its
   * duplicate rules apply to the whole holder.
   */
  private final Collection<T> concreteHolder;
  
  /**
   * Filled by the factory methods. Elements already stored are never indexed afterwards, so every
   * index must be created before the first add.
   */
  private final List<AbstractIndexedHolder<?, T>> indexedHolders;
  
  /**
   * Instantiates a new <code>AbstractHolder</code>
   */
  public AbstractHolder() {
    super();
    this.indexedHolders = new ArrayList<>();
    // Runs before subclass field initializers, so newConcreteHolder() cannot rely on subclass
    // instance fields. Index buckets reuse the same factory.
    this.concreteHolder = newConcreteHolder();
  }
  
  /**
   * <em>Hook method</em> to allow or not the insertion of the given element<br>
   * This method MUST NOT return <code>false</code> if the given element has already been inserted
   * 
   * @param anElement the element to be inserted
   * @return <code>false</code> if the given element is refused
   */
  @SuppressWarnings("static-method")
  protected final boolean accept(T anElement) {
    return true;
  }
  
  @Override
  public final boolean add(T anElement) {
    ArrayList<AbstractIndexedHolder.Insertion<T>> insertions = new ArrayList<>(indexedHolders.size());
    
    // Delegate first to hook method
    if (!accept(anElement)) {
      return false;
    }
    
    // Indexed first
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      AbstractIndexedHolder.Insertion<T> insertion = indexedHolder.insert(anElement);
      // accept() only checks, so an index refusing the element (e.g. a single-valued key already
      // bound) aborts before anything has changed.
      if (!insertion.accept()) {
        return false;
      }
      insertions.add(insertion);
    }
    
    // Then concrete
    boolean added = concreteHolder.add(anElement);
    // Indexes are written only when the main collection took the element, so an element it refuses
    // as a duplicate is never indexed twice.
    if (added) {
      // Finally indexed again
      for (AbstractIndexedHolder.Insertion<T> insertion : insertions) {
        insertion.proceed();
      }
    }
    
    return added;
  }
  
  @Override
  public final boolean remove(T anElement) {
    boolean removed = concreteHolder.remove(anElement);
    // Indexes are touched only when the element was actually stored.
    if (removed) {
      for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
        indexedHolder.removeElement(anElement);
      }
    }
    return removed;
  }
  
  @Override
  public final boolean removeAll(Iterable<T> anElementList) {
    // Only elements really removed from the main collection reach the indexes, passed as one batch
    // per index.
    List<T> removedElements = new ArrayList<>();
    for (T element : anElementList) {
      if (concreteHolder.remove(element)) {
        removedElements.add(element);
      }
    }
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      indexedHolder.removeElements(removedElements);
    }
    return !removedElements.isEmpty();
  }
  
  /**
   * Called by an index that has already unbound the element itself, and that index is skipped so
   * it is not asked to remove it again.
   */
  final void removeExceptIndexedHolder(T anElement, AbstractIndexedHolder<?, T> anIndexedHolder) {
    concreteHolder.remove(anElement);
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      if (indexedHolder != anIndexedHolder) {
        indexedHolder.removeElement(anElement);
      }
    }
  }
  
  /**
   * Same as removeExceptIndexedHolder, for a batch already unbound by anIndexedHolder.
   */
  final void removeAllExceptIndexedHolder(Collection<T> anElementList,
      AbstractIndexedHolder<?, T> anIndexedHolder) {
    concreteHolder.removeAll(anElementList);
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      if (indexedHolder != anIndexedHolder) {
        indexedHolder.removeElements(anElementList);
      }
    }
  }
  
  @Override
  public final void clear() {
    concreteHolder.clear();
    for (AbstractIndexedHolder<?, T> indexedHolder : indexedHolders) {
      indexedHolder.clear();
    }
  }
  
  @Override
  public final Collection<T> getAll() {
    // Returns the backing collection itself, so changes made through it do not reach the indexes.
    return concreteHolder;
  }
  
  /**
   * <em>Abstract</em> method to be overridden, which MUST return an <em>initialized</em>
   * {@link Collection} which will be uses as the main data structure to store the items
   * 
   * @return the <em>initialized</em> {@link Collection}
   */
  protected abstract Collection<T> newConcreteHolder();
  
  /**
   * <em>Factory method</em> to be used in the <em>constructor</em> only to create a
   * {@link SingleValuedIndexedHolder} (<code>1:1</code>) based on the given <code>keyExtractor</code>
   * 
   * @param <K> the type of the keys
   * @param keyExtractor The {@link Function} to extract the <code>key</code> value by reverse lookup
   *          (from the element)
   * @return the created {@link SingleValuedIndexedHolder}
   */
  protected final <K> SingleValuedIndexedHolder<K, T> singleValuedIndexedHolder(
      Function<? super T, ? extends K> keyExtractor) {
    SingleValuedIndexedHolderImpl<K, T> indexedHolder =
        new SingleValuedIndexedHolderImpl<>(this, keyExtractor);
    // Registration order is the order in which indexes are checked and filled on add.
    this.indexedHolders.add(indexedHolder);
    return indexedHolder;
  }
  
  /**
   * <em>Factory method</em> to be used in the <em>constructor</em> only to create a
   * {@link MultiValuedIndexedHolder} (<code>1:N</code>) based on the given <code>keyExtractor</code>
   * 
   * @param <K> the type of the keys
   * @param keyExtractor The {@link Function} to extract the <code>key</code> value by reverse lookup
   *          (from the element)
   * @return the created {@link MultiValuedIndexedHolder}
   */
  protected final <K> MultiValuedIndexedHolder<K, T> multiValuedIndexedHolder(
      Function<? super T, ? extends K> keyExtractor) {
    MultiValuedIndexedHolderImpl<K, T> indexedHolder =
        new MultiValuedIndexedHolderImpl<>(this, keyExtractor);
    this.indexedHolders.add(indexedHolder);
    return indexedHolder;
  }
  
}
