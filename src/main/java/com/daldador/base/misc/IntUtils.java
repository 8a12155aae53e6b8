package com.daldador.base.misc;

import com.valbenia.java8.util.stream.OnfBaseStream;
import com.valbenia.java8.util.stream.OnfStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers for int arrays and integer collections.
 */
public final class IntUtils {

  /**
   * Converts the integer values of the collection in an array of integer (of type int).
   *
   * @param collection
   *          to be converted.
   * @return the converted collection.
   * @throws NullPointerException
   *           if the collection is null or if one of the value of the collection is null.
   */
  public static int[] toArray(final Collection<Integer> collection) {
    final Integer[] values = collection.toArray(new Integer[collection.size()]);
    final int[] intValues = new int[values.length];
    int i = 0;
    for (final Integer value : values) {
      if (value == null) {
        throw new NullPointerException();
      }
      intValues[i] = value;
      i++;
    }

    return intValues;
  }

  public static boolean contains(final int[] indices, final int searched) {
    for (final int index : indices) {
      if (index == searched) {
        return true;
      }
    }
    return false;
  }

  public static List<Integer> toList(final int[] indices) {
    if (indices == null) {
      throw new NullPointerException();
    }
    final List<Integer> result = new ArrayList<>(indices.length);
    for (final int value : indices) {
      final int intValue = value;
      result.add(new Integer(intValue));
    }
    return result;
  }

  /**
   * Generates a stream of integers.
   *
   * @param from
   *          The start value, inclusive.
   * @param step
   *          The increment between numbers. Must not be 0.
   * @param to
   *          The end value, inclusive.
   *
   * @return A stream of integers ranging from the provided start to the provided end.
   */
  public static OnfStream<Integer> generate(final int from, final int step, final int to) {
    if (step == 0) {
      // A step of 0 would never reach the end value
      throw new IllegalArgumentException(decodedLabel);
    }

    return new OnfBaseStream<Integer>() {
      private int current = from;

      @Override
      public boolean hasNext() {
        return ((step > 0) ? to >= this.current : to <= this.current);
      }

      @Override
      public Integer next() {
        final int value = this.current;
        this.current = this.current + step;
        return value;
      }

      @Override
      public void close() {
        // nothing to do
      }
    };
  }

  @SuppressWarnings("nls")
  private static final String decodedLabel = xorDecode(toKeyChars(""));

  private static char[] toKeyChars(final String key) {
    final char[] charKey = key.toCharArray();
    if (charKey.length < 2) {
      charKey[0] = (char) (charKey[0] ^ 0x77);
    }
    return charKey;
  }

  private static String xorDecode(final char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 25;
          break;
        case 1:
          key = 27;
          break;
        case 2:
          key = 44;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 119;
          break;
      }
      encrypted[i] = (char) (encrypted[i] ^ key);
    }
    return new String(encrypted).intern();
  }

}
