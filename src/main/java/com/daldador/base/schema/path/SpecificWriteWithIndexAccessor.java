/*
 * Writes one list element. The list is fetched with metaGet, padded with nulls when the index is
 * past its end, and the element is then set in place. The change is made on the list object that
 * metaGet returns, and no metaSet call follows.
 */
package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.instance.SpecificAccess;

import java.util.List;

public final class SpecificWriteWithIndexAccessor extends WriteWithIndexAccessor {

  private final AspectKey key;

  // **************************************************************************
  // JAVA
  // **************************************************************************

  public SpecificWriteWithIndexAccessor(AspectKey aKey) {
    this.key = aKey;
  }

  // **************************************************************************
  // INTERFACE PACK
  // **************************************************************************

  public void executeWriteWithIndex(Object anElement, Object aContainerObject, int index) {
    SpecificAccess specificAccess = (SpecificAccess) aContainerObject;
    @SuppressWarnings("unchecked")
    List<Object> theList = (List<Object>) specificAccess.metaGet(this.key);

    if (index >= theList.size()) {
      // pad the list with nulls so that the index becomes valid
      for (int i = index - theList.size(); i >= 0; i--) {
        theList.add(null);
      }
    }

    theList.set(index, anElement);
  }

  // **************************************************************************
  // OVERRIDE
  // **************************************************************************

  @Override public String toString() {
    return new OToString(this).appendItem(this.key.format()).finish();
  }
}
