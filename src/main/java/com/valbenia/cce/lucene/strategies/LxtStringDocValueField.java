package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.document.SortedDocValuesField;
import com.daldador.org.apache.lucene.util.BytesRef;

/**
 * Sorted doc value field holding a string; it is created with an empty value which is replaced by
 * {@link #setStringValue(String)}.
 */
final class LxtStringDocValueField extends SortedDocValuesField {

  /**
   * This is a placeholder value only. setStringValue installs a new BytesRef rather than writing
   * into this shared one.
   */
  private static final BytesRef EMPTY = new BytesRef();

  public LxtStringDocValueField(String name) {
    super(name, EMPTY);
  }

  @Override
  public void setStringValue(String aValue) {
    // The string is encoded as UTF-8 bytes, so sorting follows byte order, not String.compareTo.
    setBytesValue(new BytesRef(aValue));
  }

}
