package com.valbenia.java8.util.comparator;

import com.valbenia.java8.util.function.BasePredicate;
import com.valbenia.java8.util.function.OnfPredicate;

public final class ComparableFunctions {

  private ComparableFunctions() {
  }

  public static <T extends Comparable<T>> OnfPredicate<T> isLessThan(final T anotherValue) {
    return new BasePredicate<T>() {
      @Override
      public boolean test(T value) {
        // Equal values fail, because the test is compareTo < 0. value must be non-null.
        return value.compareTo(anotherValue) < 0;
      }
    };
  }

}
