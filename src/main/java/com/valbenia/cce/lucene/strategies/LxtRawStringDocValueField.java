/*
 * A sorted doc-values field that holds a value's raw UTF-8 bytes under a suffixed field name, or a
 * fixed marker when the value is too long. Values are set through the string setters, which call
 * super.setBytesValue directly; the public byte setters throw, so no caller can bypass the
 * truncation rule. isTruncated lets readers tell the marker apart from real text.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.util.BytesRef;

final public class LxtRawStringDocValueField extends SortedDocValuesField {

  /**
   * The marker begins with 0xFF, a byte that never occurs in valid UTF-8, so no encoded string can
   * equal it.
   */
  private static final byte[] TRUNCATED_VALUE_BYTES = new byte[] { (byte) 0xFF, 0x45, 0x42, 0x58,
      0x5f,
      0x54, 0x52, 0x55, 0x4E, 0x43, 0x41, 0x54, 0x45, 0x44 };
  private static final BytesRef TRUNCATED_VALUE = new BytesRef(LxtRawStringDocValueField.TRUNCATED_VALUE_BYTES);

  private static final BytesRef EMPTY = new BytesRef();

  private static final String FIELDNAME_RAW_STRING_SUFFIX = "<|raw|>";

  LxtRawStringDocValueField(String aFieldName) {
    // The field starts with an empty value until a string setter is called.
    super(aFieldName, LxtRawStringDocValueField.EMPTY);
  }

  @Override
  public void setStringValue(String aValue) {
    // The public setter decides by char count: a value of 8191 chars or more is stored as the
    // marker.
    this.setStringValue(aValue, aValue.length() >= 8191);
  }

  void setStringValue(String aValue, boolean truncate) {
    if (truncate) {
      super.setBytesValue(this.getTruncatedValue(aValue));
    } else {
      super.setBytesValue(new BytesRef(aValue));
    }
  }

  @Override
  final public void setBytesValue(byte[] value) {
    throw new ShouldNotBeCalledException("Unexpected call to LxtRawStringDocValueField#setBytesValue(byte[] value)");
  }

  @Override
  final public void setBytesValue(BytesRef value) {
    throw new ShouldNotBeCalledException("Unexpected call to LxtRawStringDocValueField#setBytesValue(BytesRef value)");
  }

  /**
   * The argument is ignored; every truncated value shares the same marker.
   */
  private static BytesRef getTruncatedValue(String aValue) {
    return LxtRawStringDocValueField.TRUNCATED_VALUE;
  }

  public static boolean isTruncated(BytesRef aBinaryValue) {
    return LxtRawStringDocValueField.TRUNCATED_VALUE.bytesEquals(aBinaryValue);
  }

  /**
   * For example "name" becomes "name<|raw|>"; the same rule must be used when writing and when
   * reading this field.
   */
  public static String getFieldName(String aFieldName) {
    return aFieldName + LxtRawStringDocValueField.FIELDNAME_RAW_STRING_SUFFIX;
  }
}
