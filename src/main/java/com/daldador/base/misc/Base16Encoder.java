/*
 * Encodes bytes as lowercase hexadecimal, two digits per byte; byte -1 gives "ff" and byte 10
 * gives "0a".
 */
package com.daldador.base.misc;

public class Base16Encoder {

  public static String encode(final byte[] bytes) {
    final StringBuilder hex = new StringBuilder(2 * bytes.length);
    for (int i = 0; i < bytes.length; i++) {
      if ((bytes[i] & 0xff) < 0x10) {
        hex.append("0");
      }
      hex.append(Long.toString(bytes[i] & 0xff, 16));
    }
    return hex.toString();
  }

}
