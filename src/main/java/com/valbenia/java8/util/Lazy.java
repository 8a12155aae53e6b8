/*
 * Defers the value to compute(): get() runs it on first access, stores the result, and returns the
 * stored value on later calls; of() adapts any OnfSupplier this way.
 */
package com.valbenia.java8.util;

import com.valbenia.java8.util.function.OnfSupplier;

/*
 Supplier that computes its value once, on first access.
 */
public abstract class Lazy<T> implements OnfSupplier<T> {

  private boolean computed;
  private T value;
  public static boolean evaluating;

  public static <T> Lazy<T> of(final OnfSupplier<T> aSupplier){
    return new Lazy<T>() {
      @Override
      protected T compute() {
        return aSupplier.get();
      }
    };
  }

  @Override
  public T get() {
    // The boolean flag marks completion, so a null result is cached too and compute() is not run
    // again.
    if(!computed){
      value = compute();
      computed = true;
    }
    return value;
  }
  
  protected abstract T compute();	

}
