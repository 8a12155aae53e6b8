/*
 * Sorted numeric doc-values field, created with 0, that stores doubles as
 * NumericUtils.doubleToSortableLong encodings, so long order matches double order.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.document.SortedNumericDocValuesField;
import com.daldador.org.apache.lucene.util.NumericUtils;

final class LxtSortedDoubleDocValueField extends SortedNumericDocValuesField {

  LxtSortedDoubleDocValueField(String name) {
    super(name, 0);
  }

  @Override
  public void setDoubleValue(double aValue) {
    setLongValue(NumericUtils.doubleToSortableLong(aValue));
  }

}
