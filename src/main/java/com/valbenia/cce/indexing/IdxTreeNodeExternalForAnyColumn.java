/*
 * Leaf node holding its values in its own array, parallel to keys, with null marking unused slots.
 * Each value hook mirrors on values the key moves made by the base class, using the same 128-slot
 * bound and split point 64.
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;

final class IdxTreeNodeExternalForAnyColumn extends IdxTreeNodeExternal {

  /**
   * Slot i holds the value for keys[i]; empty slots are null.
   */
  private final Object[] values;

  IdxTreeNodeExternalForAnyColumn() {
    this.values = ARRAY_OF_NULLS.clone();
  }

  /**
   * Unshared copy: the values array is cloned, and up to the first null slot OcRDefined arrays are
   * cloned and nested IdxTreeNode values replaced by their own unsharedCopy, while single
   * OcRDefined values and other objects stay shared.
   */
  private IdxTreeNodeExternalForAnyColumn(IdxTreeNodeExternalForAnyColumn aTreeNode) {
    super(aTreeNode);
    this.values = aTreeNode.values.clone();
    for (int i = 0; i < 128; i++) {
      final Object v = values[i];
      if (null == v) {
        // The first null ends the scan, as occupied slots form a prefix of the array.
        break;
      } else if (!(v instanceof OcRDefined)) {
        // !isReference
        if (v instanceof OcRDefined[]) {
          values[i] = ((OcRDefined[]) v).clone();
        } else if (v instanceof IdxTreeNode) {
          values[i] = ((IdxTreeNode) v).unsharedCopy();
        }
      }
    }
  }

  /**
   * Keeps aValues as given, without copying; createNewSibling passes it a freshly built array.
   */
  private IdxTreeNodeExternalForAnyColumn(Object[] aKeys, Object[] aValues) {
    super(aKeys);
    this.values = aValues;
  }

  @Override
  protected IdxTreeNode unsharedCopy() {
    return new IdxTreeNodeExternalForAnyColumn(this);
  }

  @Override
  protected Object getKeyAt(int aPosition) {
    return keys[aPosition];
  }

  @Override
  protected Object getValueAt(int aPosition) {
    return values[aPosition];
  }

  @Override
  protected void setValueAt(int aPosition, Object aValue) {
    values[aPosition] = aValue;
  }

  @Override
  protected void insertIntoKeys(int pos, Object targetKey) {
    insertIntoArray(keys, pos, targetKey);
  }

  @Override
  protected void insertIntoValues(int aPosition, Object aValue) {
    insertIntoArray(values, aPosition, aValue);
  }

  @Override
  protected void removeValueAt(int pos) {
    removeFromArray(values, pos, null);
  }

  @Override
  protected IdxTreeNodeExternal createNewSibling(Object[] aKeys) {
    final int splitPoint = 64;
    final Object[] tempValues = ARRAY_OF_NULLS.clone();
    // Moves values 64 to 127 into the new array and nulls this node's slots from 64 on, matching
    // splitRightPartIntoNewSibling for keys.
    System.arraycopy(values, splitPoint, tempValues, 0, splitPoint);
    final int len = values.length - splitPoint;
    System.arraycopy(ARRAY_OF_NULLS, 0, values, splitPoint, len);
    return new IdxTreeNodeExternalForAnyColumn(aKeys, tempValues);
  }

  @Override
  protected void clearLastValues(int aCount) {
    // Nulls the last aCount of the 128 slots, matching the key tail that rebalanceToLeft empties.
    System.arraycopy(ARRAY_OF_NULLS, 0, values, 128 - aCount, aCount);
  }

  @Override
  protected void copyValuesToNode(IdxTreeNodeExternal aDstNode, int aSrcPos, int aDestPos, int aLength) {
    final IdxTreeNodeExternalForAnyColumn dest = (IdxTreeNodeExternalForAnyColumn) aDstNode;
    System.arraycopy(values, aSrcPos, dest.values, aDestPos, aLength);
  }

  @Override
  protected void copyValuesFromNode(IdxTreeNodeExternal aSrcNode, int aSrcPos, int aDestPos, int aLength) {
    final IdxTreeNodeExternalForAnyColumn src = (IdxTreeNodeExternalForAnyColumn) aSrcNode;
    System.arraycopy(src.values, aSrcPos, values, aDestPos, aLength);
  }
}
