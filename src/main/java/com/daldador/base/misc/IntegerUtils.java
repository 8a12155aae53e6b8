package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Utilities for integer.
 */
@EBXInternalAPI
public final class IntegerUtils {

  private IntegerUtils() {

  }

  /**
   * Convert an Integer Collection to an int[].
   */
  public static int[] toArray(final Collection<Integer> collection) {

    Integer[] boxedArray = collection.toArray(new Integer[collection.size()]);
    int len = boxedArray.length;
    int[] array = new int[len];
    for (int i = 0; i < len; i++) {
      Integer e = boxedArray[i];
      // Null elements are rejected rather than unboxed to 0.
      if (e == null) {
        throw new NullPointerException();
      }
      array[i] = e;
    }
    return array;
  }

  /**
   * @return true if aNumber is equals to one of aNumberList
   */
  public static boolean contains(final int[] aNumberList, final int aNumber) {
    for (int number : aNumberList) {
      if (number == aNumber) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the list corresponds to int[]
   * @throws NullPointerException
   *           if numbers is null
   */
  public static List<Integer> toList(int[] numbers) {

    if (numbers == null) {
      throw new NullPointerException();
    }

    List<Integer> list = new ArrayList<>(numbers.length);
    for (int elem : numbers) {
      list.add(elem);
    }

    return list;
  }

  /**
   * Convert an Integer to a int. This method retrieve a primitive int value
   *
   * @see Integer#intValue()
   * @param anInt
   * @return 0 if anInt is null.
   */
  public static int toPrimitive(final Integer anInt) {
    // Null maps to 0, so the result cannot tell null from a real zero.
    return toPrimitive(anInt, 0);
  }

  /**
   * Convert an Integer to a int. This method retrieve a primitive int value
   *
   * @see Integer#intValue()
   * @param anInt
   * @param valueIfNull
   * @return valueIfNull if anInt is null else anInt value
   */
  public static int toPrimitive(final Integer anInt, int valueIfNull) {
    if (anInt == null) {
      return valueIfNull;
    }
    return anInt;
  }

  /**
   * @return an Integer corresponding to the string, or null if it is null or not a number.
   */
  public static Integer parse(String aString) {
    if (aString == null) {
      return null;
    }
    try {
      // No trimming, so " 12" returns null. A leading sign is accepted, and values outside the int
      // range, such as "2147483648", return null.
      return Integer.valueOf(aString);
    } catch (final NumberFormatException e) {
      return null;
    }
  }

}
