/*
 * Indexed write accessor that rejects every write with propertyNotIndexed, whatever the value,
 * container or index.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

public final class NoWriteWithIndexAccessor extends WriteWithIndexAccessor {

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  @Override public void executeWriteWithIndex(Object aValue, Object aContainerObject, int index) {
    throw (BasicAccessException.propertyNotIndexed());
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).finish();
  }
}
