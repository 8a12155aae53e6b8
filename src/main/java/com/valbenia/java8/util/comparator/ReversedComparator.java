/*
 * Inverts a wrapped comparator by swapping the two arguments it receives, so a list sorted with it
 * comes out in descending wrapped order.
 */
package com.valbenia.java8.util.comparator;

import java.util.Comparator;

/**
 * Compares in the reverse order of the wrapped comparator.
 */
final class ReversedComparator<T> extends BaseComparator<T> {

  private final Comparator<T> comparator;

  ReversedComparator(Comparator<T> comparator) {
    this.comparator = comparator;
  }

  @Override
  public int compare(T o1, T o2) {
    // The arguments are permuted rather than the result negated, so Integer.MIN_VALUE is safe.
    return comparator.compare(o2, o1);
  }
}
