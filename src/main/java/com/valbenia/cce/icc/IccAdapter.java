package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomic;
import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The goal of this class and of its several sub-classes is to convert the values between their
 * external representation and their internal representation in the ICC system, and to read and
 * write the internal values.
 */

public abstract class IccAdapter {

  protected IccAdapter() {
  }

  /**
   * Convert the specified external value to an internal Value by this adapter value. If anExternalValue is
   * {@code null} the result is given by {@link #handleExternalNullValue()}.
   */
  public final Object convertExternalValueOrNullToInternalIccValue(Object anExternalValue) {
    // Null never reaches convertToInternalIccValue; subclasses may map it to a non-null internal
    // value through handleExternalNullValue.
    if (anExternalValue == null) {
      return handleExternalNullValue();
    }
    return convertToInternalIccValue(anExternalValue);
  }

  /**
   * Returns the internal Value corresponding to a {@code null} external value.
   */

  public Object handleExternalNullValue() {
    return null;
  }

  /**
   * When isInternalIccValue is true the internal form is returned. Otherwise it is converted to
   * the external form, with null and INHERIT passed through unchanged.
   */
  public final Object handleExternalNullValue(boolean isInternalIccValue) {
    Object value = handleExternalNullValue();
    if (isInternalIccValue) {
      return value;
    }
    return convertToExternalValueIncludingSpecialValues(value);
  }

  /**
   * Convert the specified external value to an internal Value for this adapter, or throws a
   * {@link RuntimeException} identifying the node if {@link #convertToInternalIccValue} throws an {@link Exception}.
   */
  public final Object convertExternalValueOrNullToInternalIccValue_safe(Object anExternalValue, TNode aNode) {
    if (anExternalValue == null) {
      return handleExternalNullValue();
    }
    return convertToInternalIccValue_safe(anExternalValue, aNode);
  }

  /**
   * Any Exception from the conversion is rethrown as a RuntimeException naming the node id and the
   * value. The original exception is kept as the cause.
   */
  public final Object convertToInternalIccValue_safe(Object aValue, TNode aNode) {
    try {
      return convertToInternalIccValue(aValue);
    } catch (Exception ex) {
      throw new RuntimeException("["
          + aNode.toStringId()
          + "]: The specified value does not conform to the current node. Value is ["
          + StringUtils.toSafeString(aValue)
          + "].", ex);
    }
  }

  /**
   * Convert the specified external value to an internal Value by this adapter value. <code>null</code> value is not allowed.
   */
  public abstract Object convertToInternalIccValue(Object aValue);

  /**
   * Converts the specified internal value to its external representation using this ICC adapter.
   */
  public abstract Object convertToExternalValue(Object anInternalIccValue);

  /**
   * By default the source node is ignored. IccComplex overrides this to match children by name.
   */
  public Object convertToExternalValueFromSource(Object anInternalIccValueOfSourceNode, TNode aSourceNode) {
    return convertToExternalValue(anInternalIccValueOfSourceNode);
  }

  /**
   * Convert the specified Value by this adapter value. If anInternalIccValue is {@code null} the result is {@code null}.
   */
  public final Object convertToExternalValueIncludingNull(Object internalIccValue) {
    if (internalIccValue == null) {
      return null;
    }
    return convertToExternalValue(internalIccValue);
  }

  /**
   * Convert the specified Value by this adapter value. If anInternalIccValue is {@code null} the result is {@code null},
   * and {@link VlnValueState#INHERIT} is returned as is.
   */
  public final Object convertToExternalValueIncludingSpecialValues(Object internalIccValue) {
    if (internalIccValue == null) {
      return null;
    }
    // INHERIT is a marker compared by identity. It is not a value this adapter can convert.
    if (internalIccValue == VlnValueState.INHERIT) {
      return VlnValueState.INHERIT;
    }
    return convertToExternalValue(internalIccValue);
  }

  public abstract boolean isSafeStringForPrimaryKey();

  /**
   * Return {@code true} if a partial string representation of the value is accepted; {@code false} by default.
   */
  public boolean isAcceptingPartialStringRepresentation() {
    return false;
  }

  public abstract Object performReadValue(ObjectInput in) throws IOException, ClassNotFoundException;

  public abstract void performWriteValue(ObjectOutput out, Object object) throws IOException;

  /**
   * Complete the comparator creation, by adding the correct code according to the
   * specific type of adapter. Typically this is a call
   * to aFactoryContext.createComparatorOnXxx()
   *
   * @param aFactoryContext
   *          context through which the comparator code is creating.
   */
  public abstract void createComparator(RCpNodeAtomicFactory aFactoryContext);

  /**
   * A new comparator is created on each call.
   */
  public final RCpNodeAtomic getIccComparator() {
    return RCpNodeAtomicFactory.createBasicIccComparator(this);
  }

  public boolean hasNoValue() {
    return false;
  }

  /**
   * By default every value is accepted. IccComplex overrides this to check children.
   */
  public void checkExternalValue(Object aValue, TNode aNode, boolean isListElement) {
  }

}
