/*
 * Receives items one at a time through collect, then returns the built result from supply.
 */
package com.valbenia.java8.util.stream;

public interface OnfCollector<T, C> {

    OnfCollector<T, C> collect(T item);

    C supply();

}
