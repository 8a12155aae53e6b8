/*
 * Wraps the JDK URL-safe Base64 codec: encode writes unpadded text, either for a whole array or
 * for a slice copied out first, and decode reads it back.
 */
package com.daldador.base.misc;

import java.util.Base64;

/**
 * Base64 encoding of tokens and identifiers, with the URL and file name safe alphabet of RFC 4648
 * ('-' and '_' instead of '+' and '/') and without padding, so that the encoded value can be put
 * as is in a URL, an HTTP header or a file name, and contains no '.'.
 */
public final class TokenBase64Encoder
{
  private static final Base64.Encoder ENCODER = Base64.getUrlEncoder().withoutPadding();

  private static final Base64.Decoder DECODER = Base64.getUrlDecoder();

  private TokenBase64Encoder()
  {
  }

  public static String encode(byte[] someBytes)
  {
    return ENCODER.encodeToString(someBytes);
  }

  /**
   * Encodes <code>aLength</code> bytes of the array, starting at <code>anOffset</code>.
   */
  public static String encode(byte[] someBytes, int anOffset, int aLength)
  {
    // The slice is copied because Base64.Encoder has no offset-and-length form of encodeToString;
    // a range outside the array makes arraycopy throw IndexOutOfBoundsException.
    final byte[] part = new byte[aLength];
    System.arraycopy(someBytes, anOffset, part, 0, aLength);
    return encode(part);
  }

  /**
   * @throws IllegalArgumentException
   *           if the specified string is not a valid encoded value.
   */
  public static byte[] decode(String anEncodedString)
  {
    // The URL decoder accepts input with or without '=' padding; 16 bytes encode to 22 chars,
    // which decode back to 16.
    return DECODER.decode(anEncodedString);
  }
}
