/*
 * Checks that reading the binary column row by row gives the concatenated bytes, and that a row
 * with no bytes does not end the stream. The result set is a dynamic proxy over an array of texts,
 * holding its current row in a one-element array.
 */
package com.daldador.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * Reads the binary column of a result set made of several rows as one stream.
 */
class ResultSetBinaryStreamSequenceTest
{
  @Test
  void anEmptyRowInTheMiddleDoesNotEndTheContent() throws Exception
  {
    // The rows are "ab", "" and "cd".
    final ResultSet rs = resultSetOf("ab", "", "cd");
    try (InputStream in = new ResultSetBinaryStreamSequence(rs, "content"))
    {
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final byte[] buffer = new byte[16];
      int n;
      // Bytes are read in chunks of up to 16 until read returns -1.
      while ((n = in.read(buffer, 0, buffer.length)) != -1)
      {
        out.write(buffer, 0, n);
      }
      // "abcd" proves the empty row was skipped and the third row was still read.
      assertEquals("abcd", new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
  }

  /**
   * A result set positioned on its first row, whose column holds the given texts, one a row.
   */
  private static ResultSet resultSetOf(final String... rows)
  {
    // The row index lives in an array so the lambda can change it, and it starts at 0, on the
    // first row.
    final int[] row = { 0 };
    return (ResultSet) Proxy.newProxyInstance(
      ResultSet.class.getClassLoader(),
      new Class<?>[] { ResultSet.class },
      (proxy, method, args) -> {
        switch (method.getName())
        {
        case "getBinaryStream":
          // Each call returns a new stream over the current row's text.
          return new ByteArrayInputStream(rows[row[0]].getBytes(StandardCharsets.UTF_8));
        case "next":
          // The index is incremented before the comparison: with three rows, next returns true
          // when moving to rows 1 and 2, then false.
          return ++row[0] < rows.length;
        case "close":
          return null;
        default:
          // Any other call fails the test, so the sequence may use only getBinaryStream, next and
          // close.
          throw new UnsupportedOperationException(method.getName());
        }
      });
  }
}
