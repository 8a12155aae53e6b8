/*
 * Read accessor for properties that cannot be read. Both the strict and the tolerant read throw
 * propertyNotReadable.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

public final class NoReadAccessor extends ReadAccessor {

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public Object executeRead(Object aContainerObject) {
    throw (BasicAccessException.propertyNotReadable());
  }

  public Object executeTolerantRead(Object aContainerObject) {
    // Unlike the other tolerant reads, a null container still throws here instead of returning
    // null.
    throw (BasicAccessException.propertyNotReadable());
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).finish();
  }
}
