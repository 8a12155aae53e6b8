/*
 * Converts a value of type T into a byte array.
 */
package com.valbenia.probabilistic_filters;

public interface FilterEncoder<T>
{
  public byte[] encode(T t);
}
