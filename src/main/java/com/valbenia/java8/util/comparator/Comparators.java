package com.valbenia.java8.util.comparator;

import com.daldador.base.misc.StringUtils;
import com.valbenia.java8.util.function.OnfFunction;

import java.util.Comparator;

public final class Comparators {

  private Comparators() {
  }

  /**
   * <br>cf. StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive 
   * <p>
   * Compares strings first case-insensitively, then case-sensitively. 
   */
  public static final BuildableComparator<String> compareStringsFirstCaseInsensitiveThenCaseSensitive = 
    new BaseComparator<String>() {
      @Override
      public int compare(String s1, String s2) {
        // This single instance is shared by all callers and holds no state.
        return StringUtils.compareStringsFirstCaseInsensitiveThenCaseSensitive(s1, s2);
      }
    };

  /**
   * Compares the keys extracted by {@code keyExtractor} with {@code keyComparator}.
   */
  final public static <T, K extends Comparable<K>> BuildableComparator<T> comparing(OnfFunction<? super T, ? extends K> keyExtractor,Comparator<? super K> keyComparator) {
    // Each call builds a new comparator around the given extractor and key comparator.
    return new KeyExtractingComparator<T,K>(keyExtractor, keyComparator);
  }

  /**
   * Compares the keys extracted by {@code keyExtractor} in their natural order.
   */
  final public static <T, K extends Comparable<K>> BuildableComparator<T> comparing(OnfFunction<? super T, ? extends K> keyExtractor) {
    return comparing(keyExtractor, naturalOrder());
  }

  /**
   * Comparator using the natural order of its elements.
   */
  static public <T extends Comparable<T>> BuildableComparator<T> naturalOrder() {
    // Each call returns a new instance, so do not compare these comparators by reference.
    return new BaseComparator<T>() {
      @Override
public
      int compare(T o1, T o2) {
        // compareTo is called on o1 directly, so o1 must be non-null.
        return o1.compareTo(o2);
      }
    };

  }



}
