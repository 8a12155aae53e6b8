/*
 * Adds chaining to comparators built on it: each builder method wraps this comparator in a new
 * comparator object and leaves this one unchanged. The key-extractor forms of then() first build a
 * key comparator through Comparators.comparing.
 */
package com.valbenia.java8.util.comparator;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.Comparator;

public abstract class BaseComparator<T> implements BuildableComparator<T> {

  @Override
  public BuildableComparator<T> reversed() {
    return new ReversedComparator<T>(this);
  }

  @Override
  public BuildableComparator<T> nullsFirst() {
    return new NullsFirstComparator<T>(this);
  }

  @Override
  public BuildableComparator<T> nullsLast() {
    return new NullsLastComparator<T>(this);
  }

  @Override
  public BuildableComparator<T> then(Comparator<T> comparator) {
    return new ThenComparator<T>(this, comparator);
  }

  @Override
  public <K extends Comparable<K>> BuildableComparator<T> then(OnfFunction<? super T, ? extends K> keyExtractor) {
    // Keys are ordered by Comparators.naturalOrder, which calls compareTo on the first key, so a
    // null first key throws NullPointerException.
    return then(Comparators.comparing(keyExtractor));
  }

  @Override
  public <K extends Comparable<K>> BuildableComparator<T> then(OnfFunction<? super T, ? extends K> keyExtractor, Comparator<? super K> keyComparator) {
    return then(Comparators.comparing(keyExtractor, keyComparator));
  }

  public static boolean debug;
}
