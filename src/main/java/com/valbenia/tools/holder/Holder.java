package com.valbenia.tools.holder;

import java.util.Collection;

/**
 * Basic storage, like a collection
 * <p>
 * Duplicates are not allowed, even if an {@link IndexedHolder} accepts duplicates within the
 * wrapped {@link Collection} of its stored values
 * </p>
 */
public interface Holder<T> {
  
  /**
   * 
   * @param anElement The value that we wish to insert
   * @return the modification status: <code>true</code> if this {@link Holder} has been modified
   *         after this call
   */
  boolean add(T anElement);
  
  /**
   * Returns true only when the element was stored, and the indexes are then updated too.
   */
  boolean remove(T anElement);
  
  /**
   * Returns true when at least one element was removed. Absent elements are ignored.
   */
  boolean removeAll(Iterable<T> anElementList);
  
  void clear();
  
  /**
   * View of the main {@link Collection} of elements
   * 
   * @return a {@link Collection} containing all elements currently stored.
   */
  Collection<T> getAll();
}
