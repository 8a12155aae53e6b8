/*
 * Reads one element of a list-valued field of a GenericComplexObject. The field is fetched by its
 * fixed position valueIndex. Picking the element at the given index is left to the inherited
 * executeReadOnDirectParent or its tolerant counterpart.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.GenericComplexObject;

/**
 * The Class GenericReadWithIndexAccessor.
 */
public final class GenericReadWithIndexAccessor extends ReadWithIndexAccessor {

  /**
   * The index of the value to be accessed in the list of values of a {@link GenericComplexObject}.
   */
  private final int valueIndex;

  public GenericReadWithIndexAccessor(final int valueIndex) {
    this.valueIndex = valueIndex;
  }

  @Override
  public Object executeReadWithIndex(Object aContainerObject, final int index) {
    // The container must be a GenericComplexObject; any other object fails the cast.
    Object theListObject = ((GenericComplexObject) aContainerObject).getValueAt(this.valueIndex);
    return executeReadOnDirectParent(theListObject, index);
  }

  @Override
  public Object executeTolerantReadWithIndex(Object aContainerObject, final int index) {
    Object theListObject = ((GenericComplexObject) aContainerObject).getValueAt(this.valueIndex);
    return executeTolerantReadOnDirectParent(theListObject, index);
  }

  @Override
  public String toString() {
    return new OToString(this).appendItem(this.valueIndex).finish();
  }

}
