/*
 * Leaf level of the index tree: sorted keys live in the inherited keys array, with
 * KEY_FOR_EMPTY_ENTRY marking the unused slots at the end, and value storage is left to subclasses
 * through the abstract hooks. Cursor moves step within the node and hop to the neighbouring leaf
 * from getNextNode or getPreviousNode when they run past either end, ending in positionToExhausted
 * when there is none. Inserts and deletes record this node in the traversal context, binary-search
 * the key, then hand the result to IdxTraversalContextForUpdate, which calls back into
 * insertLocallyAt or deleteLocalEntryAt. Splits, the shift to the left neighbour and the underflow
 * remedy move entries between nodes at fixed offsets (64, 56, slot 63).
 */
package com.valbenia.cce.indexing;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.RCpNode;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.icc.IccContent;

import java.util.Comparator;
import java.util.ConcurrentModificationException;

abstract class IdxTreeNodeExternal extends IdxTreeNode {

  protected IdxTreeNodeExternal() {
    super();
  }

  protected IdxTreeNodeExternal(Object[] aKeys) {
    super(aKeys);
  }

  /**
   * The keys array is cloned, which copies the slots but shares the key objects they point to.
   */
  protected IdxTreeNodeExternal(IdxTreeNode aTreeNode) {
    this(aTreeNode.keys.clone());
  }

  /**
   * Subclasses with a separate values array must keep it parallel to keys, because every key move
   * made here is paired with the matching value hook; subclasses that store values inside keys
   * turn several hooks into no-ops.
   */
  protected abstract void setValueAt(int aPosition, Object aValue);

  protected abstract Object getValueAt(int aPosition);

  protected abstract void insertIntoKeys(int aPosition, Object aKey);

  protected abstract void insertIntoValues(int aPosition, Object aValue);

  protected abstract void removeValueAt(int pos);

  protected abstract IdxTreeNodeExternal createNewSibling(Object[] aKeys);

  protected abstract void clearLastValues(int aCount);

  /**
   * Each caller pairs this with the same System.arraycopy on keys, so keys and values move
   * together.
   */
  protected abstract void copyValuesToNode(IdxTreeNodeExternal aDstNode,
      int aSrcPos,
      int aDestPos,
      int aLength);

  protected abstract void copyValuesFromNode(IdxTreeNodeExternal aSrcNode,
      int aSrcPos,
      int aDestPos,
      int aLength);

  @Override
  protected final boolean isExternalNode() {
    return true;
  }

  protected final void positionToFirstKey(IdxCursorImpl aCursor) {
    positionToLocalEntry(0, aCursor);
  }

  /**
   * Needs a non-empty node, since with size 0 the position would be -1.
   */
  protected final void positionToLastKey(IdxCursorImpl aCursor) {
    positionToLocalEntry(getSize() - 1, aCursor);
  }

  private final void positionToLocalEntry(int pos, IdxCursorImpl aCursor) {
    aCursor.setCurrentNode(getKeyAt(pos), getValueAt(pos), pos, this);
  }

  protected final void positionToNextKey(IdxCursorImpl aCursor, RCpNode aComparator, IdxTreeTraversalContext aTraversalContext) {
    final int pos = aCursor.getCurrentPosition() + 1;
    if (keys[pos] != KEY_FOR_EMPTY_ENTRY) // Case we are at a valid position in the local node
    {
      positionToLocalEntry(pos, aCursor);
    } else {
      // Past the last local entry: the neighbouring leaf at the cursor's depth is found through
      // the traversal context and the cursor lands on its first key.
      final IdxTreeNodeExternal next = (IdxTreeNodeExternal) getNextNode(aCursor.getCurrentDepth(), aComparator, aTraversalContext);
      if (next != null) // case we have reached the end of the local node
      {
        next.positionToFirstKey(aCursor);
      } else {
        positionToExhausted(aCursor);
      }
    }
  }

  protected final void positionToPreviousKey(IdxCursorImpl aCursor, RCpNode aComparator, IdxTreeTraversalContext aTraversalContext) {
    final int pos = aCursor.getCurrentPosition() - 1;
    if (pos < 0) // case we have reached the start of the local node
    {
      // Before the first local entry: the cursor moves to the last key of the preceding leaf, or
      // is exhausted if there is none.
      final IdxTreeNodeExternal previous = (IdxTreeNodeExternal) getPreviousNode(aCursor.getCurrentDepth(),
          aComparator,
          aTraversalContext);
      if (previous != null) {
        previous.positionToLastKey(aCursor);
      } else {
        positionToExhausted(aCursor);
      }
    } else {
      positionToLocalEntry(pos, aCursor);
    }
  }

  @Override
  protected final void positionToKeyAfterOrEqual(Object floor,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxCursorImpl aCursor,
      IdxTreeTraversalContext aTraversalContext) {
    // Registers this leaf in the context at currentDepth before any move to a neighbour is asked
    // for.
    setCurrentNodeInContext(currentDepth, aTraversalContext);
    int pos = binarySearchInKeys(floor, aComparator);
    if (pos < 0) {
      // XOR with all ones is bitwise NOT, turning the negative search result into the insertion
      // point: -3 becomes 2, the first slot whose key is greater than floor.
      pos = pos ^ 0xffffffff;
    }
    // An insertion point on an empty slot means every key here is below floor, so the search
    // carries on in the next leaf with the same floor.
    if (keys[pos] == KEY_FOR_EMPTY_ENTRY) {
      final IdxTreeNodeExternal nextNode = (IdxTreeNodeExternal) getNextNode(aCursor.getCurrentDepth(),
          aComparator,
          aTraversalContext);
      if (nextNode != null) {
        nextNode.positionToKeyAfterOrEqual(floor, aComparator, currentDepth, aCursor, aTraversalContext);
      } else {
        positionToExhausted(aCursor);
      }
    } else {
      positionToLocalEntry(pos, aCursor);
    }
  }

  @Override
  protected final void positionToKeyBeforeOrEqual(Object ceil,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxCursorImpl aCursor,
      IdxTreeTraversalContext aTraversalContext) {
    setCurrentNodeInContext(currentDepth, aTraversalContext);
    int pos = binarySearchInKeys(ceil, aComparator);
    final int targetPos;
    if (pos < 0) {
      // Insertion point minus one gives the last key below ceil: -3 means insertion point 2 and
      // target 1, while -1 gives target -1, meaning no key here is small enough.
      targetPos = -pos - 1 - 1;
    } else {
      targetPos = pos;
    }

    if (targetPos < 0) {
      final IdxTreeNodeExternal previous = (IdxTreeNodeExternal) getPreviousNode(aCursor.getCurrentDepth(),
          aComparator,
          aTraversalContext);
      if (previous != null) {
        previous.positionToKeyBeforeOrEqual(ceil, aComparator, currentDepth, aCursor, aTraversalContext);
      } else {
        positionToExhausted(aCursor);
      }
    } else {
      positionToLocalEntry(targetPos, aCursor);
    }
  }

  @Override
  protected final void rebaseCursor(IdxCursorImpl aCursor, Comparator<Object> aComparator, int currentDepth) {
    aCursor.setCurrentDepth(currentDepth);
    setCurrentNodeInContext(currentDepth, aCursor.getTreeTraversalContext());
    final int pos = binarySearchInKeys(aCursor.getCurrentKey(), aComparator);
    // A key no longer found here makes the request fail instead of continuing from an arbitrary
    // position.
    if (pos < 0) {
      throw new EbxRuntimeException(
          "Concurrent modifications have happened in the table, and could not be taken into account in the current request result.",
          new ConcurrentModificationException());
    }
    positionToLocalEntry(pos, aCursor);
  }

  @Override
  protected final Object getValueForKey(Object targetKey, Comparator<Object> aComparator) {
    final int pos = binarySearchInKeys(targetKey, aComparator);
    if (pos < 0) {
      return null;
    }
    return getValueAt(pos);
  }

  @Override
  protected final Object getValueForRecord(IccContent targetRecord, RCpNode aComparator) {
    final int pos = binarySearchInKeys_byRecord(targetRecord, aComparator);
    if (pos < 0) {
      return null;
    }
    return getValueAt(pos);
  }

  @Override
  protected final IdxTreeNode insertEntry(Object targetKey,
      Object targetValue,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxTraversalContextForUpdate aTraversalContext,
      boolean canOverride) {
    // Records this leaf in the update context at currentDepth before inserting, as delete does
    // before it searches.
    setCurrentNodeInContext(currentDepth, aTraversalContext);
    return insertLocally(targetKey, targetValue, aComparator, currentDepth, aTraversalContext, canOverride);
  }

  @Override
  protected final IdxTreeNode insertLocally(Object targetKey,
      Object targetValue,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxTraversalContextForUpdate aTraversalContext,
      boolean canOverride) {
    final int pos = binarySearchInKeys(targetKey, aComparator);
    // The context receives the raw search result, negative when the key is absent, together with
    // canOverride, and decides what gets written.
    return aTraversalContext.insertNodeEntryAt(this, pos, targetKey, targetValue, aComparator, currentDepth, canOverride);
  }

  // Hidden callback method for Update Context for Idx
  final IdxTreeNode insertLocallyAt(int pos,
      Object targetKey,
      Object targetValue,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxTraversalContextForUpdate aTraversalContext) {
    // Key and value go to the same slot so both arrays stay aligned; in subclasses that keep
    // values inside keys only one of these two calls writes.
    insertIntoKeys(pos, targetKey);
    insertIntoValues(pos, targetValue);
    // Without overflow null is returned; otherwise the result of splitOrBalanceToLeft is passed up
    // unchanged.
    if (overflows()) {
      return splitOrBalanceToLeft(aComparator, currentDepth, aTraversalContext);
    }
    return null;
  }

  @Override
  protected final IdxTreeNode delete(Object aKey,
      OcRDefined aValue,
      Comparator<Object> aComparator,
      int aCurrentDepth,
      IdxTraversalContextForUpdate aTraversalContext,
      boolean failIfAbsent) {
    setCurrentNodeInContext(aCurrentDepth, aTraversalContext);
    final int pos = binarySearchInKeys(aKey, aComparator);
    // Absent key: IllegalStateException naming the key when failIfAbsent is set, otherwise null
    // with nothing changed.
    if (pos < 0) {
      if (failIfAbsent) {
        throw new IllegalStateException("No entry for key: " + aKey);
      }
      return null; // entry is not found
    }
    // Found: the context gets the slot, aValue and failIfAbsent to decide how the entry is
    // removed.
    return aTraversalContext.deleteNodeEntryAt(this, pos, aComparator, aCurrentDepth, aValue, failIfAbsent);
  }

  @Override
  protected final IdxTreeNode deleteLocalEntryAt(int pos,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxTraversalContextForUpdate aTraversalContext) {
    // The freed slot is filled with KEY_FOR_EMPTY_ENTRY, keeping the empty tail that searches and
    // cursor moves rely on; checkUnderflow then decides whether siblings must be involved.
    removeFromArray(keys, pos, KEY_FOR_EMPTY_ENTRY);
    removeValueAt(pos);
    return checkUnderflow(aComparator, currentDepth, aTraversalContext);
  }

  @Override
  protected final IdxTreeNode splitRightPartIntoNewSibling(IdxTreeTraversalContext aTraversalContext) {
    // Keys from slots 64 to 127 go to the start of a fresh all-empty array and this node's keys
    // from slot 64 on are reset to empty, so a node holding 128 entries ends with 64 on each side.
    final Object[] tempKeys = ARRAY_OF_EMPTY_ENTRY.clone();
    final int splitPoint = 64;
    System.arraycopy(keys, splitPoint, tempKeys, 0, splitPoint);
    final int len = keys.length - splitPoint;
    System.arraycopy(ARRAY_OF_EMPTY_ENTRY, 0, keys, splitPoint, len); // null the keys
    // Called after the keys have moved; subclasses with a values array move the upper half of
    // their values the same way inside createNewSibling.
    return createNewSibling(tempKeys);
  }

  @Override
  protected final IdxTreeNode rebalanceToLeft(IdxTreeNode aLeftNode,
      Comparator<Object> aComparator,
      int currentDepth,
      IdxTreeTraversalContext aTraversalContext) {
    final IdxTreeNodeInternal parent = getParentNode(currentDepth, aTraversalContext);
    final IdxTreeNodeExternal leftNode = (IdxTreeNodeExternal) aLeftNode;
    final int nodePosition = parent.getChildPosition(this, aComparator);
    // Example: with 40 entries in the left node, slots 0-55 here go to its slots 40-95, the other
    // 72 shift down to slots 0-71 and slots 72-127 are emptied; the left node needs room for 56
    // more entries.
    final int len = 56; // number of leading entries moved to the left node
    final int size = leftNode.getSize();
    System.arraycopy(keys, 0, leftNode.keys, size, len);
    copyValuesToNode(leftNode, 0, size, len);
    // shift keys to the left
    System.arraycopy(keys, len, keys, 0, 128 - len);
    copyValuesToNode(this, len, 0, 128 - len);
    System.arraycopy(ARRAY_OF_EMPTY_ENTRY, 0, keys, 128 - len, len); // null the end of keys and values
    clearLastValues(len);
    // The parent separator just before this child becomes the new first key; at child position 0
    // there is no separator on that side to update.
    if (nodePosition > 0) {
      parent.keys[nodePosition - 1] = getKeyAt(0);
    }
    return null;
  }

  @Override
  protected final IdxTreeNode remedyUnderflow(Comparator<Object> aComparator,
      int currentDepth,
      IdxTraversalContextForUpdate aTraversalContext) {
    final IdxTreeNodeInternal parent = getParentNode(currentDepth, aTraversalContext);
    IdxTreeNodeExternal rightSibling;
    IdxTreeNodeExternal leftSibling;
    final int nbKeys = getSize();
    final int nodePosition = parent.getChildPosition(this, aComparator);
    // Siblings are first read with the flag false to check how full they are; only the sibling
    // that is then changed is fetched again with true.
    rightSibling = (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition + 1, false);

    // A filled slot 63 means the sibling holds at least 64 entries, so giving one away still
    // leaves it 63.
    if ((rightSibling != null) && (rightSibling.keys[63] != KEY_FOR_EMPTY_ENTRY)) // right neighbor is not null and its
                                                                                 // full enough, so we can borrow key
    {
      rightSibling = (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition + 1, true);
      final Object keyFromSibling = rightSibling.getKeyAt(0);
      final Object valueFromSibling = rightSibling.getValueAt(0);
      // Borrow from the right: its first entry is appended here, removed there, and its new first
      // key becomes the parent separator at nodePosition.
      insertLocallyAt(nbKeys, keyFromSibling, valueFromSibling, aComparator, currentDepth, aTraversalContext);
      rightSibling.deleteLocalEntryAt(0, aComparator, currentDepth, aTraversalContext);
      parent.keys[nodePosition] = rightSibling.getKeyAt(0); // shouldn't push the parent
    } else // right neighbor is null or too poor: look left
    {
      leftSibling = (nodePosition > 0) ? (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition - 1, false) : null;
      if ((leftSibling != null) && (leftSibling.keys[63] != KEY_FOR_EMPTY_ENTRY)) // left neighbor is not null and its
                                                                                 // rich enough, borrow key
      {
        leftSibling = (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition - 1, true);
        // Borrow from the left: its last entry becomes this node's first, and the borrowed key
        // becomes the separator before this child.
        final int last = leftSibling.getSize() - 1;
        final Object keyFromSibling = leftSibling.getKeyAt(last);
        final Object valueFromSibling = leftSibling.getValueAt(last);
        insertLocallyAt(0, keyFromSibling, valueFromSibling, aComparator, currentDepth, aTraversalContext);
        leftSibling.deleteLocalEntryAt(last, aComparator, currentDepth, aTraversalContext);
        parent.keys[nodePosition - 1] = keyFromSibling;
      } else if (leftSibling == null) // case where there is no left neighbor
      {
        // With no sibling on either side there is nothing to borrow from or merge with, so an
        // IllegalStateException is thrown.
        if (rightSibling == null) {
          throw new IllegalStateException();
        }
        // Merge right neighbor into this node
        rightSibling = (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition + 1, true);
        // This node is filled up to keys.length - 1 slots from the right node, which holds fewer
        // than 64 entries here; e.g. with keys.length 128 and 40 keys here, 87 slots are copied,
        // its entries followed by empty slots.
        final int len = (keys.length - 1) - nbKeys;
        System.arraycopy(rightSibling.keys, 0, keys, nbKeys, len);
        copyValuesFromNode(rightSibling, 0, nbKeys, len);
        parent.removeChildNodeAt(nodePosition + 1);
        // this node is now left node

        final IdxTreeNode newRootOrNull = parent.deleteLocalEntryAt(nodePosition, aComparator, currentDepth - 1, aTraversalContext);
        if (newRootOrNull != null) {
          return newRootOrNull;
        }
        // Otherwise promoteAsNewRootIfNeeded checks whether this merged node must take the
        // parent's place.
        return promoteAsNewRootIfNeeded(currentDepth, aTraversalContext);
      } else // case where left neighbor is too poor: merge this node into it
      {
        leftSibling = (IdxTreeNodeExternal) parent.getChildNodeAt(nodePosition - 1, true);
        final int n = leftSibling.getSize();
        // Merge into the left: this node's nbKeys entries are appended after the left node's n
        // entries, this child is dropped with its separator at nodePosition - 1, and the left node
        // is the one checked for promotion.
        System.arraycopy(keys, 0, leftSibling.keys, n, nbKeys);
        copyValuesToNode(leftSibling, 0, n, nbKeys);
        parent.removeChildNodeAt(nodePosition);
        final IdxTreeNode newRootOrNull = parent.deleteLocalEntryAt(nodePosition - 1, aComparator, currentDepth - 1, aTraversalContext);
        if (newRootOrNull != null) {
          return newRootOrNull;
        }
        return leftSibling.promoteAsNewRootIfNeeded(currentDepth, aTraversalContext);
      }
    }
    return null;
  }

  @Override
  protected final IdxTreeNodeExternal findHead(int currentDepth, IdxTreeTraversalContext aTraversalContext) {
    // Bottom of the descent to the first entry: records this leaf at currentDepth and returns it.
    setCurrentNodeInContext(currentDepth, aTraversalContext);
    return this;
  }

  @Override
  protected final IdxTreeNodeExternal findTail(int currentDepth, IdxTreeTraversalContext aTraversalContext) {
    // Bottom of the descent to the last entry, handled the same way as findHead.
    setCurrentNodeInContext(currentDepth, aTraversalContext);
    return this;
  }

  protected final int getDepth(IdxTreeTraversalContext aTraversalContext) {
    return aTraversalContext.getNodeDepth(this);
  }
}
