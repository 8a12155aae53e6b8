/*
 * Static factory for one-argument predicates covering membership, negation, equality and null
 * checks, each returned as a new BasePredicate.
 */
package com.valbenia.java8.util.function;

import java.util.Arrays;
import java.util.Collection;

public final class Predicates {

  private Predicates() {
  }

  public static <T> OnfPredicate<T> in(final Collection<? super T> aCollection) {
    return new BasePredicate<T>() {

      @Override
      public boolean test(T t) {
        return aCollection.contains(t);
      }
    };
  }

  public static <T> OnfPredicate<T> in(T... aCollection) {
    // Arrays.asList wraps the varargs array as a list view, so membership is decided by
    // List.contains using equals, and later writes to the array show through the predicate.
    return in(Arrays.asList(aCollection));
  }

  public static <T> OnfPredicate<T> not(final OnfPredicate<T> predicate) {
    return new BasePredicate<T>() {

      @Override
      public boolean test(T t) {
        return !predicate.test(t);
      }
    };
  }
  
  public static <T> OnfPredicate<T> isEqualTo(final T aValue) {
    return new BasePredicate<T>() {

      @Override
      public boolean test(T t) {
        // Equality is judged by aValue.equals(t), so a null aValue throws NullPointerException on
        // every test.
        return aValue.equals(t);
      }
    };
  }
  
  public static <T> OnfPredicate<T> isNull() {
    return new BasePredicate<T>() {

      @Override
      public boolean test(T t) {
        return t == null;
      }
    };
  }
}
