/*
 * Base for one-argument functions, where compose wraps this function so that the before function
 * runs first and its output feeds apply.
 */
package com.valbenia.java8.util.function;

public abstract class BaseFunction<T, R> implements OnfFunction<T, R> {

  public static int flowCounter;

  @Override
  public <I> OnfFunction<I, R> compose(final OnfFunction<? super I, ? extends T> before) {
    return new BaseFunction<I, R>() {

      @Override
      public R apply(I i) {
        return BaseFunction.this.apply(before.apply(i));
      }
    };
  }
}
