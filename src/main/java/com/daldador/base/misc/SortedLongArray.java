package com.daldador.base.misc;

import java.util.Arrays;

/**
 * A set of longs handled inside a sorted array of long values. Pushing a new value can be
 * costly (moving values inside), but searching a value is efficient, as the array is sorted.
 * Unused slots are filled with {@link Long#MAX_VALUE}.
 */
public final class SortedLongArray
{
  private SortedLongArray()
  {
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }

  /**
   * Allocates an empty long array.
   */
  public static long[] newArray(int aSize)
  {
    // MAX_VALUE marks free slots and sorts last, so the array stays sorted. MAX_VALUE itself can
    // never be a distinct member.
    final long [] array = new long[aSize];
    Arrays.fill(array, Long.MAX_VALUE);
    return array;
  }

  /**
   * Try to insert into array, at sorted order. If a grow happens, return a new object; otherwise,
   * return original object (caller would like to know just to change the reference to the array if
   * this reference is stored in some proper container, maybe other object).
   */
  public static long[] insert(long[] aTarget, long aValue)
  {
    long[] trg = aTarget;
    // When the value is absent, pos is -(insertion point) - 1, so ~pos is the insertion point and
    // -pos is one past it.
    final int pos = Arrays.binarySearch(trg, aValue);
    if (0 <= pos) return trg;
    final int end = aTarget.length;
    // aTarget must have length at least 1. The array is full when its last slot holds a real
    // value.
    if (aTarget[end - 1] != Long.MAX_VALUE)
    {
      // array is full: grow it
      final int deltaSize = end >> 1;
      final int trgSize = end + deltaSize + 1;
      trg = newArray(trgSize);

      // Example: inserting 4 into [1,3,5,7] gives pos -3 and a new array [1,3,4,5,7,MAX,MAX].
      System.arraycopy(aTarget, 0, trg, 0, ~pos);
      System.arraycopy(aTarget, ~pos, trg, -pos, end-(~pos));
    }
    else
    {
      // shift the tail by one slot in place
      System.arraycopy(aTarget, ~pos, trg, -pos, end + pos);
    }

    trg[~pos] = aValue;

    return trg;
  }

  public static boolean contains(long[] aTarget, long aValue)
  {
    final int pos = Arrays.binarySearch(aTarget, aValue);
    return 0 <= pos;
  }
}
