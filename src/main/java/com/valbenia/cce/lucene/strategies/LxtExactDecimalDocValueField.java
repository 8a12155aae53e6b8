/*
 * Stores a BigDecimal without loss as binary doc values, under a field name made from the numeric
 * field's name plus a fixed suffix. The encoding is a 4-byte big-endian scale followed by the
 * two's-complement bytes of the unscaled value, and bytesRefToBigDecimal reverses it. For 12.34
 * the scale is 2 and the unscaled value is 1234, which gives 00 00 00 02 04 D2.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.document.BinaryDocValuesField;
import com.daldador.org.apache.lucene.util.BytesRef;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class LxtExactDecimalDocValueField extends BinaryDocValuesField {

  private static final String FIELDNAME_EXACT_DECIMAL_SUFFIX = "<|exact|>";
  /**
   * Empty placeholder until setBigDecimalValue supplies bytes.
   */
  private static final BytesRef EMPTY = new BytesRef();

  LxtExactDecimalDocValueField(String aFieldName) {
    super(aFieldName, EMPTY);
  }

  public static String getFieldName(String aFieldName) {
    return aFieldName + FIELDNAME_EXACT_DECIMAL_SUFFIX;
  }

  public void setBigDecimalValue(BigDecimal value) {
    byte[] b = bigDecimalToBytes(value);
    setBytesValue(b);
  }

  private static byte[] bigDecimalToBytes(BigDecimal value) {
    int scale = value.scale();
    byte[] scaleBytes = intToBytes(scale);

    BigInteger unscaledValue = value.unscaledValue();
    byte[] unscaledValueBytes = unscaledValue.toByteArray();

    byte[] result = new byte[scaleBytes.length + unscaledValueBytes.length];
    System.arraycopy(scaleBytes, 0, result, 0, scaleBytes.length);
    System.arraycopy(unscaledValueBytes, 0, result, scaleBytes.length, unscaledValueBytes.length);

    return result;
  }

  public static BigDecimal bytesRefToBigDecimal(BytesRef bytesRef) {

    // Reads relative to offset and length, because a BytesRef can view part of a larger array.
    byte[] scaleBytes =
        Arrays.copyOfRange(bytesRef.bytes, bytesRef.offset, bytesRef.offset + Integer.BYTES);

    byte[] unscaledValueBytes =
        Arrays.copyOfRange(
            bytesRef.bytes, bytesRef.offset + Integer.BYTES, bytesRef.offset + bytesRef.length);

    int scale = bytesToInt(scaleBytes);
    // The remaining bytes hold the signed unscaled value, and BigInteger restores the sign from
    // the leading bit.
    BigInteger unscaledValue = new BigInteger(unscaledValueBytes);

    return new BigDecimal(unscaledValue, scale);
  }

  private static byte[] intToBytes(int data) {
    ByteBuffer byteBuffer = ByteBuffer.allocate(Integer.BYTES);
    byteBuffer.putInt(data);
    return byteBuffer.array();
  }

  private static int bytesToInt(byte[] data) {
    if (data == null || data.length != Integer.BYTES) {
      throw new IllegalArgumentException("Incorrect byte array in bytesToInt:" + Arrays.toString(data));
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return byteBuffer.getInt();
  }
}
