/*
 * Write accessor for read-only properties. Any write throws propertyNotWritable.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

public final class NoWriteAccessor extends WriteAccessor {

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public void executeWrite(Object aValue, Object aContainerObject) {
    throw (BasicAccessException.propertyNotWritable());
  }

  /**
   * Overrides the true default from WriteAccessor; among the shown accessors, this is the only one
   * that reports false.
   */
  public boolean isWriteAllowed() {
    return false;
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).finish();
  }
}
