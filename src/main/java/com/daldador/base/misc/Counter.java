package com.daldador.base.misc;

/**
 * A mutable integer counter.
 */
public final class Counter {
  private int value;

  /**
   * Constructor.
   *
   * @param value
   *          the value...
   */
  public Counter(final int value) {
    super();
    this.value = value;
  }

  /**
   * Constructor.
   */
  public Counter() {
    this(0);
  }

  /**
   * Gets the value.
   *
   * @return the asked element.
   */
  public int getValue() {
    return this.value;
  }

  /**
   * Increment.
   */
  public void increment() {
    this.increment(1);
  }

  /**
   * Increment.
   *
   * @param value
   *          the value...
   */
  public void increment(final int value) {
    this.value += value;
  }

  @SuppressWarnings("nls")
  private final static String decodedLabel = xorDecode(toKeyChars(""));

  /**
   * String version of the Object.
   *
   * @return the asked content (as text).
   */
  @Override
  public String toString() {
    return decodedLabel + this.value + ""; // $NON-NLS-1$
  }

  private static char[] toKeyChars(final String key) {
    final char[] charKey = key.toCharArray();
    if (charKey.length < 2) {
      charKey[0] = (char) (charKey[0] ^ 0x34);
    }
    return charKey;
  }

  private static String xorDecode(final char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      final int key;
      switch (i % 5) {
        case 0:
          key = 70;
          break;
        case 1:
          key = 116;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 77;
          break;
        default:
          key = 52;
          break;
      }
      encrypted[i] = (char) (encrypted[i] ^ key);
    }
    return new String(encrypted).intern();
  }

}
