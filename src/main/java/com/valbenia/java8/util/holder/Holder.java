/*
 * Contract for an element store that supports adding, single and bulk removal, clearing and
 * reading all elements.
 */
package com.valbenia.java8.util.holder;

import java.util.Collection;

public interface Holder<T> {

  public boolean add(T element);

  public boolean remove(T element);

  public boolean removeAll(Iterable<T> elements);

  public void clear();

  public Collection<T> getAll();
}
