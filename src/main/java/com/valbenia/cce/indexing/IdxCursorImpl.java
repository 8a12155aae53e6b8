package com.valbenia.cce.indexing;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.CfTableCache;

/**
 * Base implementation of {@link IdxCursor}.
 * 
 * 
 */
public abstract class IdxCursorImpl implements IdxCursor {
  /** Provided at construction time. */
  private final IdxTree tree;
  /**
   * Provided at construction time.
   */
  private final boolean isReverse;
  private final CfTableCache tableCache;
  /** Current node. Only meaningful if not after end. */
  private IdxTreeNodeExternal currentNode;
  /** Current position in current node. Only meaningful if not after end. */
  private int currentPosition;
  /** Current key in current node. Only meaningful if not after end. */
  private Object currentKey;
  private Object currentValue;
  /** depth of the current node in tree. */
  private int currentDepth;
  private IdxTreeTraversalContext treeTraversalContext;

  /**
   * Magically different than any defined index key.
   */
  protected static final Object KEY_BEYOND_LIMITS = new Object() {
    @Override
    public String toString() {
      return "BEYOND_LIMITS";
    }
  };

  // ========================= Constructors =========================

  protected IdxCursorImpl(IdxTree tree, CfTableCache tableCache, boolean isReverse) {
    // positionToStartKey runs here, before any subclass constructor body, so the tree's callbacks
    // must not depend on subclass fields.
    this.tableCache = tableCache;
    this.tree = tree;
    this.isReverse = isReverse;
    treeTraversalContext = new IdxTreeTraversalContext();
    positionToStartKey();
  }

  // ========================= access to index tree =========================

  public final Object getCurrentKey() {
    return currentKey;
  }

  protected final void setCurrentKey(Object currentKey) {
    this.currentKey = currentKey;
  }

  protected final Object getCurrentValue() {
    return currentValue;
  }

  protected final int getCurrentPosition() {
    return currentPosition;
  }

  protected final IdxTreeNodeExternal getCurrentNode() {
    return currentNode;
  }

  protected final void setCurrentNode(Object currentKey, Object currentValue, int currentPosition,
      IdxTreeNodeExternal currentNode) {
    setCurrentKey(currentKey);
    this.currentValue = currentValue;
    this.currentPosition = currentPosition;
    this.currentNode = currentNode;
  }

  protected final int getCurrentDepth() {
    return currentDepth;
  }

  protected final void setCurrentDepth(int currentDepth) {
    this.currentDepth = currentDepth;
  }

  public final CfTableCache getTableCache() {
    return tableCache;
  }

  protected final IdxTreeTraversalContext getTreeTraversalContext() {
    return treeTraversalContext;
  }

  // ========================= iteration over index entries =========================

  public final boolean isBeyondLastKey() {
    return currentKey == KEY_BEYOND_LIMITS;
  }

  /**
   * Slice end is inclusive. Forward, end 10 and key 12: compare(10, 12) < 0, so beyond. Reverse,
   * end 10 and key 8: compare is positive, times -1 gives beyond. A key equal to the end is never
   * beyond.
   */
  public final boolean isBeyondSliceEnd(Object currentKey, Object sliceEnd, boolean reverse) {
    final int compareIndexNodes = compareIndexKeys(sliceEnd, currentKey);
    final int sgn = reverse ? -1 : 1;
    return compareIndexNodes * sgn < 0;
  }

  /**
   * Compare two objects referenced by two nodes.
   * 
   */
  public final int compareIndexKeys(final Object v1, final Object v2) {
    return tree.getComparator().compareIndexNodes(v1, v2);
  }

  private final void positionToStartKey() {
    if (!isReverse) {
      tree.positionToFirstKey(this);
    } else {
      tree.positionToLastKey(this);
    }
  }

  /**
   * Retries once after resynchronising. A second concurrent change during the retry propagates to
   * the caller.
   */
  public final boolean moveToNextKey() {
    try {
      return moveToNextKey_core();
    } catch (final IdxConcurrentModificationException ex) {
      resyncToTree();
      return moveToNextKey_core();
    }
  }

  private final boolean moveToNextKey_core() {
    // check whether index has changed since construction of cursor
    if (currentNode.getKeyAt(currentPosition) != currentKey) {
      throw new IdxConcurrentModificationException(
          "The content of this context node has changed since last visit.");
    }

    if (!isReverse) {
      tree.positionToNextKey(this);
    } else {
      tree.positionToPreviousKey(this);
    }

    // The tree sets KEY_BEYOND_LIMITS as current key when no next key exists.
    return !isBeyondLastKey();
  }

  public final void positionToSliceStart(Object sliceStart) {
    // position on node start value
    if (!isReverse) {
      // the next node to find, is the one right after/equal to the start point
      tree.positionToKeyAfterOrEqual(sliceStart, this);
    } else {
      // the next node to find, is the one right before/equal to the start point
      tree.positionToKeyBeforeOrEqual(sliceStart, this);
    }
  }

  private final void resyncToTree() {
    // A fresh context drops the path recorded for the stale node before the tree rebases this
    // cursor.
    treeTraversalContext = new IdxTreeTraversalContext();
    tree.rebaseCursor(this);
  }

  public final String toString() {
    final OToString oto = new OToString(this);
    oto.appendItem(currentNode);
    oto.appendItem(IdxTreeNode_Display.displayKey(currentKey));
    return oto.finishWithHashCode();
  }

}
