/*
 * Indexed read accessor for properties that have no list access. Both reads throw
 * propertyNotIndexed, whatever the container or index.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;

public final class NoReadWithIndexAccessor extends ReadWithIndexAccessor {

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  @Override public Object executeReadWithIndex(Object aContainerObject, int index) {
    throw (BasicAccessException.propertyNotIndexed());
  }

  @Override public Object executeTolerantReadWithIndex(Object aContainerObject, int index) {
    // The tolerant form throws as well, even for a null container or an out-of-range index.
    throw (BasicAccessException.propertyNotIndexed());
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).finish();
  }
}
