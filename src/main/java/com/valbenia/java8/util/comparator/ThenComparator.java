/*
 * Chains two comparators as a tie-breaker: the second is consulted only for pairs the first ranks
 * equal.
 */
package com.valbenia.java8.util.comparator;

import java.util.Comparator;

/**
 * Compares with the first comparator, and with the next one only when the first finds the values
 * equal.
 */
final class ThenComparator<T> extends BaseComparator<T> {

  private final Comparator<T> first;
  private final Comparator<T> next;

  ThenComparator(Comparator<T> first, Comparator<T> next) {
    this.first = first;
    this.next = next;
  }

  @Override
  public int compare(T o1, T o2) {
    final int result = first.compare(o1, o2);
    // For example, ordering pairs by first then second component, (1,5) and (1,3) tie here with 0,
    // and the next comparator puts (1,3) first.
    if (result != 0) {
      return result;
    }
    return next.compare(o1, o2);
  }
}
