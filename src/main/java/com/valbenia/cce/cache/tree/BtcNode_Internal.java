package com.valbenia.cce.cache.tree;

import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class BtcNode_Internal<K, V, C> extends BtcNode<K, V, BtcNode<K, V, C>> {
  BtcNode_Internal(BtcNode<K, V, C>[] children) {
    super(children);
  }

  @Override
  BtcNode<K, V, BtcNode<K, V, C>> newInstance(BtcNode<K, V, C>[] children) {
    return new BtcNode_Internal<>(children);
  }

  @Override
  V getValue(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    // Each child is compared by the key of its lowest value, and the result is decoded as in
    // Arrays.binarySearch.
    int idx =
        searchInChildren(n -> aKeyComparator.compare(aKey, aKeyExtractor.apply(n.getLowerBoundValue())));
    // -1 means the key is below the first child's lower bound, so it cannot be in this subtree.
    if (idx == -1) return null;
    // Insertion point minus one is the last child whose lower bound is below the key. For example,
    // -4 gives insertion point 3, which is child 2.
    if (idx < 0) idx = -idx - 2;
    return getChildAt(idx).getValue(aKey, aKeyComparator, aKeyExtractor);
  }

  @Override
  void insert(V aValue, Comparator<V> aValueComparator) {
    int idx =
        searchInChildren(
            n -> aValueComparator.compare(aValue, n.getLowerBoundValue()));

    // A value below every lower bound goes into the first child and becomes that child's new
    // lowest value.
    if (idx == -1) idx = 0;
    else if (idx < 0) idx = -idx - 2;

    BtcNode<K, V, C> child = getChildAt(idx);

    // If the selected child is full, split it to interpolate the new element.
    // To split the child, we need to:
    // - Select the point where the child will be "split", either in the middle, if possible, or an
    // existing rebalancing, on either side, if possible.
    // - Add the new "child" to the internal node
    // - change the selected child for the new one if needed.
    // As rebalancing and splitting may occur anywhere, we will reload the child.
    if (child.isFull()) {
      // Splitting or rebalancing moves entries between siblings, so the range that idx covers may
      // have changed.
      splitOrRebalanceChild(idx);

      // Pick the child that now covers the value: the right sibling when the value is at or above
      // its lower bound, the left sibling when the value is below the lower bound of the child.
      if (getChildAt(idx + 1) != null
          && aValueComparator.compare(aValue, getChildAt(idx + 1).getLowerBoundValue()) >= 0) {
        child = getChildAt(idx + 1);
      } else if (idx > 0 && aValueComparator.compare(aValue, child.getLowerBoundValue()) < 0) {
        child = getChildAt(idx - 1);
      }
    }
    child.insert(aValue, aValueComparator);
  }

  private void splitOrRebalanceChild(int idx) {
    BtcNode<K, V, C> child = getChildAt(idx);
    // -1 marks a missing sibling, so that sibling never passes the checks below.
    int freespaceAtLeft = idx > 0 ? getChildAt(idx - 1).freespace() : -1;
    int freespaceAtRight = getChildAt(idx + 1) != null ? getChildAt(idx + 1).freespace() : -1;

    // More than one free slot is needed so that freespace / 2 moves at least one entry. The side
    // with more room is preferred.
    if (freespaceAtRight > 1 && freespaceAtRight > freespaceAtLeft) {
      child.rebalanceToRightSibling(getChildAt(idx + 1));
    } else if (freespaceAtLeft > 1) {
      child.rebalanceToLeftSibling(getChildAt(idx - 1));
    } else {
      // no sibling has room for rebalancing,
      // split the node.
      BtcNode<K, V, C> rightSibling = child.splitToRight();
      // This needs a free slot in this node, which the parent provides by splitting or rebalancing
      // this node before descending into it.
      insertChildren(idx + 1, rightSibling);
    }
  }

  /**
   * Navigate through the B-Tree and remove an element.
   * All the branches check if they might need rebalancing AFTER all the rebalancing and removal
   * has been done.
   * Hence, it is possible for a node to have zero element.
   *
   * @param aKey the key to search
   * @param aKeyComparator a comparator to process keys of the nodes
   * @param aKeyExtractor function to extract a Key out of an element.
   */
  @Override
  void remove(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    int idx =
        searchInChildren(n -> aKeyComparator.compare(aKey, aKeyExtractor.apply(n.getLowerBoundValue())));
    // A key below every lower bound is sent to the first child, as in insert.
    if (idx == -1) idx = 0;
    if (idx < 0) idx = -idx - 2;
    BtcNode<K, V, C> child = getChildAt(idx);

    child.remove(aKey, aKeyComparator, aKeyExtractor);

    // An empty child is dropped because its lower bound would be null and break the searches of
    // this node.
    if (child.isEmpty()) {
      removeChildren(idx);
    } else {
      int freespace = child.freespace();
      BtcNode<K, V, C> childAtRight = idx < NODE_SIZE -1 ? getChildAt(idx + 1) : null;
      int rightSpace = childAtRight != null ? childAtRight.freespace() : -1;

      // Rebalancing threshold for B-trees should lie somewhere between 1/4 and 3/4.
      // This value can be used as a tunable parameter.
      // TODO: assess if a B-Tree with 64 items per nodes is a suitable choice or a "performance
      // cliff.
      if (rightSpace > -1 && freespace + rightSpace > (NODE_SIZE * 1.25)) {
        // Merge the right sibling in the child.
        // TODO: threshold for both branches are wrong. What should be the shape of this test?
        child.mergeRightSibling(childAtRight);
        // The right sibling's entries now live in child, so its slot is removed.
        removeChildren(idx + 1);
      } else if (idx > 0) {
        BtcNode<K, V, C> childAtLeft = getChildAt(idx - 1);
        int leftSpace = childAtLeft.freespace();
        if (freespace + leftSpace > (NODE_SIZE * 1.25)) {
          // Merge the current children in the left sibling.
          childAtLeft.mergeRightSibling(child);
          // the children that { idx, idx +1 } are merged in { idx - 1 }
          // Hence, the child at idx is removed.
          removeChildren(idx);
        }
      }
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  V getLowerBoundValue() {
    BtcNode<K, V, C> child = getChildAt(0);
    // An empty internal node has no lower bound and returns null.
    return child == null ? null : child.getLowerBoundValue();
  }
  
  @Override
  void visitRange(K aKey, Comparator<K> aPartialOrder, Function<V, K> aKeyExtractor, BiConsumer<K, V> aVisitor) {
    int position = 0;
    BtcNode<K, V, ?> child = getChildAt(position);
    BtcNode<K, V, ?> nextChild = getChildAt(position +1);
    // Children are walked while their lower bound does not come after aKey in the partial order. A
    // child is visited only when the next child's lower bound does not come before aKey, because
    // only then can the range reach into it.
    while(child != null && aPartialOrder.compare(aKey, aKeyExtractor.apply(child.getLowerBoundValue())) >= 0 ) {
      if(nextChild == null || aPartialOrder.compare(aKey, aKeyExtractor.apply(nextChild.getLowerBoundValue())) <= 0) {
        child.visitRange(aKey, aPartialOrder, aKeyExtractor, aVisitor);
      }
      
      position++;
      child = nextChild;
      // This guard stops the read past the last of the 64 slots.
      nextChild = position + 1 < NODE_SIZE ? getChildAt(position +1) : null;
    }
  }
}
