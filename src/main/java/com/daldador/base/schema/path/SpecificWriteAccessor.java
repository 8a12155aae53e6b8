/*
 * Writes a property by casting the container to SpecificAccess and passing the stored key and the
 * value to metaSet. A null value is handed on as is. A container of another class throws
 * ClassCastException before anything is stored.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.SpecificAccess;

public final class SpecificWriteAccessor extends WriteAccessor {

  /**
   * Addresses the property in metaSet and is also formatted into toString.
   */
  private final AspectKey key;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public SpecificWriteAccessor(AspectKey aKey) {
    this.key = aKey;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public void executeWrite(Object aValue, Object aContainerObject) {
    ((SpecificAccess) aContainerObject).metaSet(this.key, aValue);
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).appendItem(this.key.format()).finish();
  }

}
