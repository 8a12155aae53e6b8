/*
 * Contract for a one-argument boolean test that can be composed with a mapping function.
 */
package com.valbenia.java8.util.function;

public interface OnfPredicate<T> {

  public boolean test(T t);

  public <I> OnfPredicate<I> compose(OnfFunction<? super I, ? extends T> before);
}
