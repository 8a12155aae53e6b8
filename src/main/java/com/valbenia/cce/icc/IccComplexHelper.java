/*
 * Converts between the two internal forms of a complex value, a record and an Object[] indexed by
 * child position: castToExpectedType copies a record's fields into a new array, toRecordTmp fills
 * a new record from an array, and executeReadOnInternalIccValue picks one child's element by its
 * index in the parent.
 */
package com.valbenia.cce.icc;

import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.com.google.protobuf.RecordData;
import com.valbenia.cce.cache.records.RecordTmp;

public final class IccComplexHelper {
  public static Object[] castToExpectedType(Object internalIccValue) {
    // A null value fails the instanceof test and is returned as null; any other non-record value
    // is cast, so it must already be an Object[].
    if (!(internalIccValue instanceof RecordData)) {
      return (Object[]) internalIccValue;
    }
    RecordData val = (RecordData) internalIccValue;
    Object[] res = new Object[val.getFieldCount()];
    for (int i = 0; i < val.getFieldCount(); i++) {
      res[i] = val.getValueByIndex(i);
    }
    return res;
  }

  public static RecordTmp toRecordTmp(Object[] aValues, Descriptors.FieldDescriptor aDescriptor) {
    RecordTmp val = new RecordTmp(aDescriptor);
    for (int i = 0; i < aValues.length; i++) {
      val.setValueByIndex(i, aValues[i]);
    }
    return val;
  }

  public static Object executeReadOnInternalIccValue(Object[] internalIccValue, TNodeChild aNode) {
    return internalIccValue[aNode.getIndexInParent()];
  }
}
