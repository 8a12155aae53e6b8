/*
 * Light leaf node whose slots hold OcrReference objects: the stored reference serves as the value,
 * while getKeyAt exposes the record key obtained from it.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcrReference;

final class IdxTreeNodeExternalForPrimaryKey extends IdxTreeNodeExternalLight {

  IdxTreeNodeExternalForPrimaryKey() {
    super();
  }

  private IdxTreeNodeExternalForPrimaryKey(IdxTreeNodeExternalForPrimaryKey aTreeNode) {
    super(aTreeNode);
  }

  private IdxTreeNodeExternalForPrimaryKey(Object[] aKeys) {
    super(aKeys);
  }

  @Override
  protected Object getKeyAt(int aPosition) {
    final Object key = keys[aPosition];
    // The empty-slot marker is returned as is, since it is not an OcrReference and the cast below
    // would fail on it.
    if (KEY_FOR_EMPTY_ENTRY == key) {
      return key;
    }
    final OcrReference ref = (OcrReference) key;
    return ref.getIccRecordKey();
  }

  @Override
  protected IdxTreeNode unsharedCopy() {
    return new IdxTreeNodeExternalForPrimaryKey(this);
  }

  @Override
  protected IdxTreeNodeExternal createNewSibling(Object[] aKeys) {
    return new IdxTreeNodeExternalForPrimaryKey(aKeys);
  }
}
