package com.valbenia.cce.indexing;

import java.util.Comparator;
import java.util.NoSuchElementException;

/**
 * Lazily fetches a {@link IdxTreeNode index} entry.
 */
public final class IdxScanNode {
  private final IdxTreeTraversalContext context = new IdxTreeTraversalContext();
  private final IdxTreeNode idxNode;
  private final Comparator<Object> comparator;
  private IdxTreeNodeExternal currentNode;
  private int positionInCurrentNode;

  IdxScanNode(IdxTreeNode aIxNode, final Comparator<Object> aComparator) {

    idxNode = aIxNode;

    // The context records the path to the head node; hasNext needs it to find following nodes.
    currentNode = idxNode.findHead(context);

    // Comparator to navigate in tree
    comparator = aComparator;

    // position in node
    positionInCurrentNode = 0;

  }

  /**
   * Returns the next key and moves on. Throws NoSuchElementException if no more key is left.
   */
  final Object nextKey() {

    if (!hasNext()) {
      throw new NoSuchElementException();
    }

    // Relies on hasNext having moved to a node that has an entry at this position.
    return currentNode.keys[positionInCurrentNode++];
  }

  /**
   * Fetches the value for the traversing node. Returns null if no more value is left.
   */
  public final Object nextValue() {

    // Unlike nextKey, reaching the end returns null instead of throwing.
    if (!hasNext()) {
      return null;
    }

    return currentNode.getValueAt(positionInCurrentNode++);

  }

  /**
   * Whether or not a next entry exists.
   */
  public final boolean hasNext() {
    // if no more node : return false
    if (null == currentNode) {
      return false;
    }

    // An entry exists while the position is below 128 and the slot does not hold the empty-entry
    // marker.
    if (128 > positionInCurrentNode
        && IdxTreeNode.KEY_FOR_EMPTY_ENTRY != currentNode.getKeyAt(positionInCurrentNode)) {
      return true;
    }

    // else try with next node
    final int depth = context.getNodeDepth(currentNode);
    // hasNext changes the scan state: it moves to the next node. The recursion skips nodes without
    // entries.
    currentNode = (IdxTreeNodeExternal) currentNode.getNextNode(depth, comparator, context);
    if (null == currentNode) {
      return false;
    }
    // Registers the new node in the context so that the next depth lookup and getNextNode start
    // from it.
    currentNode.setCurrentNodeInContext(depth, context);
    positionInCurrentNode = 0;
    return hasNext();
  }

  final IdxTreeNode getRootNode() {
    return idxNode;
  }

}
