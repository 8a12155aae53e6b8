/*
 * Base for one-argument predicates, where compose returns a predicate that maps its input through
 * before and then tests the mapped value.
 */
package com.valbenia.java8.util.function;

public abstract class BasePredicate<T> implements OnfPredicate<T> {

  @Override
  public <I> OnfPredicate<I> compose(final OnfFunction<? super I, ? extends T> before) {
    return new BasePredicate<I>() {

      @Override
      public boolean test(I i) {
        return BasePredicate.this.test(before.apply(i));
      }
    };
  }
}
