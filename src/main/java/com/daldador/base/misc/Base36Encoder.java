package com.daldador.base.misc;

/**
 * A static helper class to convert "arrays of bytes" in Base36 "String" object.
 */
public class Base36Encoder {

  /**
   * Converts the specified array of bytes in a String value.
   *
   * @param bytes
   *          "array of bytes" to encode.
   * @return the String value.
   */
  public static String encode(final byte[] bytes) {
    final StringBuilder hex = new StringBuilder(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      if ((bytes[i] & 0xff) < 0x10) {
        hex.append("0");
      }
      hex.append(Long.toString(bytes[i] & 0xff, 36));
    }
    return hex.toString();
  }

}
