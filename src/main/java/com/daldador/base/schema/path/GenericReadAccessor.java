package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.GenericComplexObject;

/**
 * The Class GenericReadAccessor.
 */
public final class GenericReadAccessor extends ReadAccessor {

  /**
   * The index of the value to be accessed in the list of values of a {@link GenericComplexObject}.
   */
  private final int valueIndex;

  /**
   * valueIndex is a position in the values of a GenericComplexObject and is not checked here.
   */
  public GenericReadAccessor(final int valueIndex) {
    this.valueIndex = valueIndex;
  }

  @Override
  public Object executeRead(final Object aContainerObject) {
    // Strict read: a null container throws NullPointerException, and any other class throws
    // ClassCastException.
    return ((GenericComplexObject) aContainerObject).getValueAt(this.valueIndex);
  }

  @Override
  public Object executeTolerantRead(final Object aContainerObject) {
    // The tolerant form gives null for a null container instead of failing.
    if (aContainerObject == null) {
      return null;
    }
    return ((GenericComplexObject) aContainerObject).getValueAt(this.valueIndex);
  }

  @Override
  public String toString() {
    return new OToString(this).appendItem(this.valueIndex).finish();
  }

}
