/*
 * Wraps a comparator so that nulls sort ahead of every non-null value while non-null pairs keep
 * the wrapped order.
 */
package com.valbenia.java8.util.comparator;

import java.util.Comparator;

/**
 * Puts null before any non-null value; two non-null values are compared by the wrapped comparator,
 * which therefore never receives null.
 */
final class NullsFirstComparator<T> extends BaseComparator<T> {

  private final Comparator<T> comparator;

  NullsFirstComparator(Comparator<T> comparator) {
    this.comparator = comparator;
  }

  @Override
  public int compare(T o1, T o2) {
    if (o1 == null) {
      // Two nulls are equal; for example sorting [b, null, a] gives [null, a, b].
      return (o2 == null) ? 0 : -1;
    }
    if (o2 == null) {
      return 1;
    }
    return comparator.compare(o1, o2);
  }
}
