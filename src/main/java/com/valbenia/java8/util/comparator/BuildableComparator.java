package com.valbenia.java8.util.comparator;

import com.valbenia.java8.util.function.OnfFunction;

import java.util.Comparator;

/**
 * Builder methods return new comparators for chaining. In BaseComparator they leave the receiver
 * untouched, so shared instances stay reusable.
 */
public interface BuildableComparator<T> extends Comparator<T>{
  /**
   * Permute arguments in the comparison.
   */
  BuildableComparator<T> reversed();
  
  BuildableComparator<T> nullsFirst();
  BuildableComparator<T> nullsLast();

  /**
   * Chains {@code next} after this comparator.
   * */
  BuildableComparator<T> then(Comparator<T> next);

  /** Extract a key, tested in order if necessary.
   * Infer next with its natural order.
   */
  <K extends Comparable<K>> BuildableComparator<T> then(OnfFunction<? super T, ? extends K> nextKeyExtractor);

  /** Extract a comparable key, tested in order if necessary.
   * Use then protocol on next comparator argument.
   */
  <K extends Comparable<K>> BuildableComparator<T> then(OnfFunction<? super T, ? extends K> nextKeyExtractor, Comparator<? super K> nextKeyComparator);

}
