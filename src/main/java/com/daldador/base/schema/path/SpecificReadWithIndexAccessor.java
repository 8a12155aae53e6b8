/*
 * Reads one list element. The list is fetched by casting the container to SpecificAccess and
 * calling metaGet with the stored key. The element is then picked by the inherited direct-parent
 * helpers, so a strict read of a null or too-short list throws.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.SpecificAccess;

public final class SpecificReadWithIndexAccessor extends ReadWithIndexAccessor {

  private final AspectKey key;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public SpecificReadWithIndexAccessor(AspectKey aKey) {
    this.key = aKey;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  @Override public Object executeReadWithIndex(Object aContainerObject, int index) {
    Object theListObject = ((SpecificAccess) aContainerObject).metaGet(this.key);
    return executeReadOnDirectParent(theListObject, index);
  }

  @Override public Object executeTolerantReadWithIndex(Object aContainerObject, int index) {
    // Tolerance applies to the fetched list: a null list, or an index at or past its end, yields
    // null.
    Object theListObject = ((SpecificAccess) aContainerObject).metaGet(this.key);
    return executeTolerantReadOnDirectParent(theListObject, index);
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).appendItem(this.key.format()).finish();
  }
}
