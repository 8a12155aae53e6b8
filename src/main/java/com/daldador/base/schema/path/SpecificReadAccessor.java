/*
 * Reads a property by casting the container to SpecificAccess and calling metaGet with the stored
 * key. A container of another class throws ClassCastException. The tolerant read returns null for
 * a null container instead of calling metaGet.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.SpecificAccess;

public final class SpecificReadAccessor extends ReadAccessor {

  private final AspectKey key;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public SpecificReadAccessor(AspectKey aKey) {
    this.key = aKey;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public Object executeRead(Object aContainerObject) {
    // Casting a null container succeeds, so the metaGet call that follows then throws
    // NullPointerException.
    return ((SpecificAccess) aContainerObject).metaGet(this.key);
  }

  public Object executeTolerantRead(Object aContainerObject) {
    if (aContainerObject == null) {
      return null;
    } else {
      return ((SpecificAccess) aContainerObject).metaGet(this.key);
    }
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).appendItem(this.key.format()).finish();
  }
}
