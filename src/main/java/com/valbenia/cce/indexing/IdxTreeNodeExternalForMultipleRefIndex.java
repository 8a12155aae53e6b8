/*
 * Light leaf node that returns each stored object unchanged as its key; unshared copies clone the
 * keys array, and a split produces a sibling of this same class.
 */
package com.valbenia.cce.indexing;

final class IdxTreeNodeExternalForMultipleRefIndex extends IdxTreeNodeExternalLight {

  private IdxTreeNodeExternalForMultipleRefIndex(IdxTreeNodeExternal aTreeNode) {
    super(aTreeNode);
  }

  IdxTreeNodeExternalForMultipleRefIndex(Object[] aKeys) {
    super(aKeys);
  }

  @Override
  protected Object getKeyAt(int aPosition) {
    return keys[aPosition];
  }

  @Override
  protected IdxTreeNode unsharedCopy() {
    return new IdxTreeNodeExternalForMultipleRefIndex(this);
  }

  @Override
  protected IdxTreeNodeExternal createNewSibling(Object[] aKeys) {
    return new IdxTreeNodeExternalForMultipleRefIndex(aKeys);
  }
}
