package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.GenericComplexObject;

import java.util.List;

/**
 * The Class GenericWriteWithIndexAccessor.
 */
public final class GenericWriteWithIndexAccessor extends WriteWithIndexAccessor {

  /**
   * The index of the value to be accessed in the list of values of a {@link GenericComplexObject}.
   */
  private final int valueIndex;

  
  public GenericWriteWithIndexAccessor(final int valueIndex) {
    this.valueIndex = valueIndex;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void executeWriteWithIndex(final Object anElement, final Object aContainerObject, final int index) {
    GenericComplexObject complex=(GenericComplexObject)aContainerObject;
    List<Object> theList=(List<Object>)complex.getValueAt(this.valueIndex);
    // An index equal to the size appends a slot first, so size 3 with index 3 gives size 4; a
    // larger index fails in set, and the list must be mutable.
    if(index==theList.size()) {
      theList.add(null);
    }
    theList.set(index, anElement);
  }

  @Override
  public final String toString() {
    return new OToString(this).appendItem(this.valueIndex).finish();
  }

}
