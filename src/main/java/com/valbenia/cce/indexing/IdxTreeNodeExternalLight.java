/*
 * Leaf node variant with no separate value storage: the keys array holds one object per entry that
 * serves as its value, so getValueAt reads keys and the value hooks either write keys or do
 * nothing.
 */
package com.valbenia.cce.indexing;

abstract class IdxTreeNodeExternalLight extends IdxTreeNodeExternal {

  IdxTreeNodeExternalLight() {
    super();
  }

  IdxTreeNodeExternalLight(Object[] aKeys) {
    super(aKeys);
  }

  IdxTreeNodeExternalLight(IdxTreeNode aTreeNode) {
    super(aTreeNode);
  }

  @Override
  protected final Object getValueAt(int aPosition) {
    return keys[aPosition];
  }

  @Override
  protected final void setValueAt(int aPosition, Object aKey) {
    // A null value becomes KEY_FOR_EMPTY_ENTRY so the slot reads as empty.
    if (null == aKey) {
      aKey = KEY_FOR_EMPTY_ENTRY;
    }
    keys[aPosition] = aKey;
  }

  /**
   * insertLocallyAt also calls insertIntoValues, which inserts into keys; inserting here too would
   * shift the array twice, and targetKey itself is not stored.
   */
  @Override
  protected final void insertIntoKeys(int pos, Object targetKey) {
    // OK do nothing;
  }

  @Override
  protected final void insertIntoValues(int aPos, Object aValue) {
    insertIntoArray(keys, aPos, aValue);
  }

  @Override
  protected final void removeValueAt(int pos) {
  }

  @Override
  protected final void clearLastValues(int aCount) {
    // Nothing tobe done here
  }

  @Override
  protected final void copyValuesToNode(IdxTreeNodeExternal aDstNode, int aSrcPos, int aDestPos, int aLength) {
    // Nothing to be done here
  }

  @Override
  protected final void copyValuesFromNode(IdxTreeNodeExternal aSrcNode, int aSrcPos, int aDestPos, int aLength) {
    // Nothing to be done here
  }
}
