package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;

import java.util.Arrays;

/**
 * Ref arrays are kept sorted by OcRDefined.COMPARATOR, with used entries packed at the front and
 * null slots after them.
 */
final class IdxMultipleRefsArrayUtils {

  static final int ARRAY_INIT_SIZE = 4;

  /**
   * Returns the position of the given ref in the sorted array if it is present, else
   * (-(insertion point) - 1).
   */
  static final int getPositionFor(final OcRDefined aRef, final OcRDefined[] aRefsArray) {
    return Arrays.binarySearch(aRefsArray, aRef, OcRDefined.COMPARATOR);
  }

  private static boolean isFull(OcRDefined[] refsArray) {
    // Entries are packed at the front, so a non-null last slot means no free slot is left.
    return refsArray[refsArray.length - 1] != null;
  }

  /**
   * Returns the new array if it has to be extended. Else, will return null
   */
  static final OcRDefined[] insertEntryToArray(OcRDefined aRefToAdd, OcRDefined[] aRefsArray,
      boolean canOverride) {
    int insertPoint = getPositionFor(aRefToAdd, aRefsArray);
    // Already present: ignored when overriding is allowed, otherwise an error. The array is left
    // unchanged either way.
    if (insertPoint >= 0) {
      assert aRefToAdd.equalsToReference_ignoringRevisionChange(aRefsArray[insertPoint]);

      if (canOverride) {
        return null;
      }

      throw new IllegalStateException(
          "Duplicate key in secondary index: " + aRefToAdd.toStringId() + ".");
    }
    // Recovers the insertion point from binarySearch's (-(point) - 1) result.
    insertPoint = ~insertPoint;

    // We don't have to extend the array
    if ((insertPoint < aRefsArray.length) && !isFull(aRefsArray)) {
      // We don't have to shift
      if (null == aRefsArray[insertPoint]) {
        aRefsArray[insertPoint] = aRefToAdd;
      } else {
        final int length = getPositionFor(null, aRefsArray) - insertPoint;
        System.arraycopy(aRefsArray, insertPoint, aRefsArray, insertPoint + 1, length);
        aRefsArray[insertPoint] = aRefToAdd;
      }
      return null;
    }

    // here, we must extend array size in a new array
    final OcRDefined[] newRefs = new OcRDefined[aRefsArray.length << 1];
    System.arraycopy(aRefsArray, 0, newRefs, 0, insertPoint);
    newRefs[insertPoint] = aRefToAdd;
    System.arraycopy(aRefsArray, insertPoint, newRefs, insertPoint + 1,
        aRefsArray.length - insertPoint);
    return newRefs;

  }

  /**
   * Remove the entry at position aPosition. Either cut it, either replace it by null. Return null,
   * the remaining single ref if only one is left, or the new array if it has been shrinked.
   */
  static final Object removeEntryFromArray(final int aPosition, final OcRDefined[] aRefsArray) {

    // If only two entries are left, convert to the remaining simple OcRDefined
    if (null == aRefsArray[2]) {
      // Only slots 0 and 1 are used, so aPosition ^ 1 selects the other one: 0 gives 1 and 1 gives
      // 0. Needs an array of at least 3 slots.
      return aRefsArray[aPosition ^ 1];
    }

    // current size of array
    final int len = aRefsArray.length;

    // We have to shrink the array if at most a quarter of it is used
    final boolean shrink = (len > 8) && (aRefsArray[len >> 2] == null);
    if (shrink) {
      final int newlen = aRefsArray.length >> 1;
      final OcRDefined[] newRefs = new OcRDefined[newlen];
      System.arraycopy(aRefsArray, 0, newRefs, 0, aPosition);
      // newlen + ~aPosition equals newlen - aPosition - 1. E.g. newlen 8 and position 2 copy old
      // slots 3..7 into 2..6.
      System.arraycopy(aRefsArray, aPosition + 1, newRefs, aPosition, newlen + ~aPosition);
      return newRefs;
    }

    // Shifts the tail left over the removed slot and clears the last slot, keeping entries packed.
    // A removed last entry is simply nulled.
    if ((aPosition != (len - 1)) && (null != aRefsArray[aPosition + 1])) {
      System.arraycopy(aRefsArray, aPosition + 1, aRefsArray, aPosition, len + ~aPosition);
      aRefsArray[len - 1] = null;
    } else {
      aRefsArray[aPosition] = null;
    }

    // Null means the array was changed in place.
    return null;
  }

}
