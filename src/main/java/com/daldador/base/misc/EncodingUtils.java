/*
 * Converts between strings and bytes with one charset resolved once from `VM.ENCODING`, so
 * encoding and decoding always agree and never depend on the platform default.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Conversions between strings and bytes, always with the product encoding ({@link VM#ENCODING})
 * instead of the platform default.
 */
public final class EncodingUtils
{
  /**
   * Resolved during class initialization; if the name were not supported, `Charset.forName` would
   * throw and initialization of this class would fail.
   */
  private static final Charset CHARSET = Charset.forName(VM.ENCODING);

  private EncodingUtils()
  {
  }

  public static byte[] stringToByteArray(String aString)
  {
    // Characters the charset cannot map become its replacement bytes, as
    // `String.getBytes(Charset)` does; a null string throws `NullPointerException`.
    return aString.getBytes(CHARSET);
  }

  /**
   * The returned stream reads the encoded bytes of the string; closing it is not required.
   */
  public static ByteArrayInputStream stringToByteArrayInputStream(String aString)
  {
    return new ByteArrayInputStream(stringToByteArray(aString));
  }

  /**
   * Decodes all the bytes written so far to the stream.
   */
  public static String byteArrayOutputStreamToString(ByteArrayOutputStream aStream)
  {
    // `toByteArray` returns a copy, so the stream keeps its content and can still be written to.
    return new String(aStream.toByteArray(), CHARSET);
  }
}
