/*
 * Contract for an operation that takes one value and returns nothing.
 */
package com.valbenia.java8.util.function;

public interface OnfConsumer<T> {

  public void accept(T t);
}
