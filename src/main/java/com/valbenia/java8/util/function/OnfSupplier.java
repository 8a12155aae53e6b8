/*
 * Contract for something that produces a value on demand and takes no input.
 */
package com.valbenia.java8.util.function;

public interface OnfSupplier<T> {

  public T get();
}
