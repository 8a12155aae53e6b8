package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.cce.cache.records.RecordTmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Defines the ICC adapter for complex values, whose internal value is either a java.lang.Object[] array or,
 * when the node has a serialization descriptor, a record, with one element per child node.
 */
final class IccComplex extends IccAdapter {
  private final TNode node;

  protected IccComplex(TNode aNode) {
    node = aNode;
  }

  @Override
  public final Object convertToInternalIccValue(Object aValue) {
    // Child order defines the slot index: child i is stored at index i of the array or record.
    TNodeChild[] tchildren = node.getChildren();
    int length = tchildren.length;
    Descriptors.FieldDescriptor descriptor = node.getSerializationDescriptor();
    // With a serialization descriptor the internal value is a RecordTmp. convertToExternalValue
    // checks the same descriptor, so both directions agree on the form.
    if (null != descriptor) {
      return toRecordIccValue(aValue, tchildren, length, descriptor);
    }
    Object[] internalArray = new Object[length];
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];
      @SuppressWarnings("hiding")
      final Object externalElement = tchild.executeRead(aValue);
      // Null children leave their slot null or unset. No handleExternalNullValue default is
      // applied here.
      if (externalElement != null) {
        IccAdapter iccAdapter = tchild.getIccAdapter();
        internalArray[i] = iccAdapter.convertToInternalIccValue(externalElement);
      }
    }
    return internalArray;
  }

  private Object toRecordIccValue(
      Object aValue,
      TNodeChild[] tchildren,
      int length,
      Descriptors.FieldDescriptor aDescriptor) {
    RecordTmp internal = new RecordTmp(aDescriptor);
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];
      @SuppressWarnings("hiding")
      final Object externalElement = tchild.executeRead(aValue);
      if (externalElement != null) {
        IccAdapter iccAdapter = tchild.getIccAdapter();
        internal.setValueByIndex(
            i,
            iccAdapter.convertToInternalIccValue(externalElement));
      }
    }
    return internal;
  }


  @Override
  public final Object convertToExternalValue(Object anInternalIccValue) {
    TNodeChild[] tchildren = node.getChildren();
    int length = tchildren.length;
    // The occurrence is created before branching, so the record path writes into it too.
    Object externalObject = node.createNewOccurrence();
    // Complex values with a serialization descriptor are stored as records
    if (null != node.getSerializationDescriptor()){
      return fromRecordTmpToExternalValue(anInternalIccValue, tchildren, length, externalObject);
    }

    Object[] internalArray = (Object[]) anInternalIccValue;
    // The array must have exactly one slot per child. Otherwise an IllegalStateException without a
    // message is thrown.
    if (length != internalArray.length) {
      throw new IllegalStateException(); // by assertion
    }
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];
      Object internalElement = internalArray[i];
      // Children that are not adaptation-write are skipped, and their internal slot is ignored.
      if (tchild.isAdaptationWrite()) {
        IccAdapter iccAdapter = tchild.getIccAdapter();
        Object externalElement = iccAdapter.convertToExternalValueIncludingNull(internalElement);
        tchild.executeWrite(externalElement, externalObject);
      }
    }
    return externalObject;
  }

  /**
   * Accepts a RecordData or a plain Object[]. The internal value must hold at least length
   * entries, and entry i is written to child i.
   */
  public static Object fromRecordTmpToExternalValue(Object anInternalIccValue, TNodeChild[] tchildren,
      int length, Object externalObject) {
    Object[] internal = IccComplexHelper.castToExpectedType(anInternalIccValue);
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];
      Object internalElement = internal[i];
      if (tchild.isAdaptationWrite()) {
        IccAdapter iccAdapter = tchild.getIccAdapter();
        var externalElement = iccAdapter.convertToExternalValueIncludingNull(internalElement);
        tchild.executeWrite(externalElement, externalObject);
      }
    }
    return externalObject;
  }

  /**
   * Converts an internal value of another (source) node: the children are matched by the last step
   * of their path, and children without a matching source child or with a {@code null} source value
   * are left unset.
   */
  @Override
  public Object convertToExternalValueFromSource(Object anInternalIccValueOfSourceNode, TNode aSourceNode) {
    TNodeChild[] tchildren = node.getChildren();
    int length = tchildren.length;
    TNodeChild[] sourceChildren = aSourceNode.getChildren();

    Object externalObject = node.createNewOccurrence();
    Object[] internalArray = IccComplexHelper.castToExpectedType(anInternalIccValueOfSourceNode);
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];
      if (tchild.isAdaptationWrite()) {
        AspectKey searchedStep = tchild.getPathLastKey();
        // find the index of the right element in the source
        TNodeChild sourceChild = null;
        int sourceIndex = -1;
        // Linear search for each child. The first source child whose last path key matches wins.
        for (int j = 0; j < sourceChildren.length; j++) {
          TNodeChild sc = sourceChildren[j];
          if (sc.getPathLastKey().equals(searchedStep)) {
            sourceChild = sc;
            sourceIndex = j;
            break;
          }
        }

        // the source may have no matching child
        if (sourceIndex == -1) {
          continue;
        }

        Object internalElement = internalArray[sourceIndex];
        // Nothing is written, so the child keeps whatever createNewOccurrence gave it.
        if (internalElement == null) {
          // Caution : no default value is computed in this case.
        } else {
          IccAdapter iccAdapter = tchild.getIccAdapter();
          Object externalElement = iccAdapter.convertToExternalValueFromSource(internalElement, sourceChild);
          tchild.executeWrite(externalElement, externalObject);
        }
      }
    }
    return externalObject;
  }

  @Override
  public void createComparator(RCpNodeAtomicFactory aFactoryContext) {
    aFactoryContext.createComparatorOnComplex(node);
  }

  @Override
  public boolean isSafeStringForPrimaryKey() {
    // Complex values cannot be primary key strings or be serialized directly. These methods always
    // throw UnsupportedOperationException naming the node.
    throw getException();
  }

  @Override
  public final Object performReadValue(ObjectInput in) throws IOException, ClassNotFoundException {
    // This case is not managed, because complex is not serialized directly
    throw getException();
  }

  @Override
  public final void performWriteValue(ObjectOutput out, Object object) throws IOException {
    // This case is not managed, because complex is not serialized directly
    throw getException();
  }

  private RuntimeException getException() {
    return new UnsupportedOperationException("Not supported for ["
        + node.toStringId()
        + "]: this node is a complex content (value is a JavaBean).");
  }

  /**
   * Checks the value and, recursively, the values of its children.
   */
  @Override
  public void checkExternalValue(Object aValue, TNode aNode, boolean isListElement) {
    // The type check of the value itself is skipped for list elements. Children are always checked
    // with isListElement false.
    if (!isListElement) {
      aNode.checkCompatibleTypeInstance(aValue);
    }
    TNodeChild[] tchildren = node.getChildren();
    int length = tchildren.length;
    for (int i = 0; i < length; i++) {
      TNodeChild tchild = tchildren[i];

      @SuppressWarnings("hiding")
      final Object externalElement = tchild.executeRead(aValue);
      if (externalElement != null) {
        IccAdapter iccAdapter = tchild.getIccAdapter();
        iccAdapter.checkExternalValue(externalElement, tchild, false);
      }
    }
  }
}
