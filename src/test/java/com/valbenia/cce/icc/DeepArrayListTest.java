/*
 * Checks that two lists, each holding a distinct int array with the same elements, are equal and
 * have the same hash code.
 */
package com.valbenia.cce.icc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Lists compared by content, nested arrays included.
 */
class DeepArrayListTest
{
  @Test
  void listsHoldingEqualPrimitiveArraysHaveTheSameHashCode()
  {
    final DeepArrayList<Object> a = new DeepArrayList<>(1);
    a.add(new int[] { 1, 2 });
    final DeepArrayList<Object> b = new DeepArrayList<>(1);
    b.add(new int[] { 1, 2 });
    assertEquals(a, b);
    // Equal objects must give equal hash codes, so each array's hash has to come from its elements
    // and not from the array instance.
    assertEquals(a.hashCode(), b.hashCode());
  }
}
