/*
 * Orders values by a key: compare applies the extractor to each argument and hands the two keys to
 * the key comparator, so the order is exactly that of the keys.
 */
package com.valbenia.java8.util.comparator;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.Comparator;

/**
 * Compares the keys extracted from the values with the key comparator. The key is extracted again
 * on every comparison.
 */
final class KeyExtractingComparator<T, K extends Comparable<K>> extends BaseComparator<T> {

  private final OnfFunction<? super T, ? extends K> keyExtractor;
  private final Comparator<? super K> keyComparator;

  KeyExtractingComparator(OnfFunction<? super T, ? extends K> keyExtractor, Comparator<? super K> keyComparator) {
    this.keyExtractor = keyExtractor;
    this.keyComparator = keyComparator;
  }

  @Override
  public int compare(T o1, T o2) {
    // For example, with string length as the key and natural order, "ab" and "xyz" give keys 2 and
    // 3, so the result is negative.
    return keyComparator.compare(keyExtractor.apply(o1), keyExtractor.apply(o2));
  }
}
