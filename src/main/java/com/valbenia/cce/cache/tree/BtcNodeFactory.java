package com.valbenia.cce.cache.tree;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * The Factory class that creates the value arrays for the leaves of the B-Tree.
 */
final class BtcNodeFactory<V> {

  private final Class<V> valuesClass;
  /** An empty array of the same class as the the Values stored in the Leaves of the B-Tree */
  private final V[] emptyValueArray;

  BtcNodeFactory(Class<V> aValuesContent) {
    this.valuesClass = aValuesContent;
    @SuppressWarnings("unchecked")
    V[] valueArray = (V[]) Array.newInstance(valuesClass, 0);
    this.emptyValueArray = valueArray;
  }

  /** Create a new, empty Array of Values */
  V[] newValueArray() {
    // Each call returns a new array of 64 null slots.
    return Arrays.copyOf(emptyValueArray, BtcNode.NODE_SIZE);
  }
}
