package com.valbenia.cce.cache.tree;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

 /**
  * C is V in a leaf and a child node type in an internal node. Entries are always packed from
  * index 0 with nulls only at the tail. isFull, isEmpty, freespace and the binary searches depend
  * on this.
  */
 abstract class BtcNode<K, V, C> {
  // TODO: check with a B-Tree, maybe we can pick a more optimized value.
  static final int NODE_SIZE = 64;

  /**
   * The children of this node, up to 64, or an array of values when this is a leaf. <code>null
   * </code> is used to mark the absence of data, hence in an empty leaf, children[0] == null. This
   * uses space in the array to store leaf items, which costs wasted memory when leaves are not full
   * but also allows for fast calculation of the number of entries in the leaf.
   */
  private final C[] children;

  BtcNode(C[] children) {
    // The node keeps its own copy of the array, so a caller may go on using the array it passed
    // in, as splitToRight does with rightValues.
    this.children = children.clone();
  }

  @SuppressWarnings("unchecked")
  final C getChildAt(int position) {
    return children[position];
  }

  @SuppressWarnings("unchecked")
  final void setChildAt(int position, C child) {
    children[position] = child;
  }

  @SuppressWarnings("unchecked")
  final void insertChildren(int position, C child) {
    // This shifts the entries one slot right and drops whatever was in the last slot, so the node
    // must not be full when this is called.
    System.arraycopy(children, position, children, position + 1, NODE_SIZE - position - 1);
    children[position] = child;
  }

  final void removeChildren(int position) {
    // Clearing the last slot keeps the null tail after the shift left.
    System.arraycopy(children, position + 1, children, position, NODE_SIZE - position - 1);
    children[NODE_SIZE - 1] = null;
  }

  private void eraseAfterSplit() {
    Arrays.fill(children, NODE_SIZE / 2, NODE_SIZE, null);
  }

  /** Create a new node of the concrete type of 'this'. */
  abstract BtcNode<K, V, C> newInstance(C[] children);

  /**
   * Because entries are packed, a non-null last slot means all 64 slots are used.
   */
  final boolean isFull() {
    return children[NODE_SIZE - 1] != null;
  }

  final boolean isEmpty() {
    return children[0] == null;
  }

  /** Compute the number of free slots in this node. */
  final int freespace() {
    int free = 0;
    while (children[NODE_SIZE - free - 1] == null) free++;
    return free;
  }

  /**
   * Return an element out of this node.
   *
   * @param aKey the key to search for
   * @param aKeyComparator a comparator of keys
   * @param aKeyExtractor function to extract a Key out of an element
   * @return null if the key was not found, the element otherwise.
   */
  abstract V getValue(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor);

  /**
   * Insert a value in this node. It is assumed that this node is *not* full, which is guaranteed by
   * the 'splitAndReturnInParent'.
   */
  abstract void insert(V aValue, Comparator<V> aValueComparator);

  /**
   * Remove an element of the node.
   *
   * @param aKey the key to search for.
   * @param aKeyComparator a key comparator.
   * @param aKeyExtractor function to extract a key out of a element of the node.
   */
  abstract void remove(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor);

  /** Return the lowest *element* contained in this node. */
  abstract V getLowerBoundValue();

  @SuppressWarnings("unchecked")
  final void rebalanceToRightSibling(BtcNode<K, V, ?> rightSibling) {
    // Half of the right sibling's free space is moved over. With 20 free slots, 10 entries move.
    // The right sibling is shifted first so that its slots 0 to 9 are free before this node's last
    // entries are copied into them.
    int toRebalance = rightSibling.freespace() / 2;
    System.arraycopy(
        rightSibling.children,
        0,
        rightSibling.children,
        toRebalance,
        NODE_SIZE - toRebalance);
    System.arraycopy(
        this.children,
        NODE_SIZE - toRebalance,
        rightSibling.children,
        0,
        toRebalance);
    // Clearing the moved slots keeps this node packed.
    Arrays.fill(this.children, NODE_SIZE - toRebalance, NODE_SIZE, null);
  }

  final void rebalanceToLeftSibling(BtcNode<K, V, ?> leftSibling) {
    // Entries go to the left sibling's first free slot. With 20 free slots, 10 entries land at
    // positions 44 to 53.
    int freeAtLeft = leftSibling.freespace();
    int toRebalance = leftSibling.freespace() / 2;
    System.arraycopy(
        this.children, 0,
        leftSibling.children, NODE_SIZE - freeAtLeft,
        toRebalance);
    // This shifts the remaining entries down over the ones that moved left, so the node starts at
    // index 0 again.
    System.arraycopy(
        this.children, toRebalance,
        this.children, 0,
        NODE_SIZE - toRebalance);
    Arrays.fill(this.children, NODE_SIZE - toRebalance, NODE_SIZE, null);
  }

  /**
   * Split the current node and returns a new right cousin.
   *
   * @return a new right neighbour to this node.
   */
  @SuppressWarnings("unchecked")
  final BtcNode<K, V, C> splitToRight() {
    // Cloning keeps the runtime component type of the array, so a leaf's split half stays a typed
    // V[].
    C[] rightValues = children.clone();
    System.arraycopy(children, NODE_SIZE / 2, rightValues, 0, NODE_SIZE / 2);
    // A full node keeps entries 0 to 31, and entries 32 to 63 become slots 0 to 31 of the new
    // right node.
    Arrays.fill(rightValues, NODE_SIZE / 2, NODE_SIZE, null);
    eraseAfterSplit();
    return newInstance(rightValues);
  }

  final void mergeRightSibling(BtcNode<K, V, ?> rightSibling) {
    // The right sibling's entries are appended after this node's own. The caller must make sure
    // both fit in 64 slots and must then remove the right sibling itself.
    int thisSize = NODE_SIZE - freespace();
    int rightSize = NODE_SIZE - rightSibling.freespace();
    System.arraycopy(rightSibling.children, 0, children, thisSize, rightSize);
  }

  /**
   * Perform a binary search in the children of this node, using the provided comparator. All the
   * logic of this method regarding the encoding of the result rely on 'binarySearch' from
   * java.util.Arrays.
   *
   * @param aComparator a comparator that will explain how to "compare" together Keys or elements of
   *     this node.
   * @return the index of the key in the children, or its "expected" index if it was not found.
   */
  final int searchInChildren(ToIntFunction<C> aComparator) {
    // A null slot counts as greater than any key, so the search narrows toward the packed entries.
    // A positive comparison means the key lies after the child.
    int low = 0;
    int high = NODE_SIZE - 1;
    int mid = 0;
    while (low <= high) {
      mid = (low + high) >>> 1;
      C child = children[mid];
      if (child == null) {
        high = mid - 1;
        continue;
      }
      int comp = aComparator.applyAsInt(child);
      if (comp > 0) low = mid + 1;
      else if (comp < 0) high = mid - 1;
      else return mid; // key found
    }
    // The result is encoded as in Arrays.binarySearch: -(insertion point + 1).
    return -(low + 1); // key not found.
  }

  /**
   * Perform a binary search in the children of this node, using the provided comparator. All the
   * logic of this method regarding the encoding of the result rely on 'binarySearch' from
   * java.util.Arrays.
   *
   * @param aValue the element to search in the values of this node.
   * @param aComparator a comparator that will explain how to "compare" together values of this
   *     node.
   * @return the index of the value in the children, or its "expected" index if it was not found.
   */
  final int searchInChildren(C aValue, Comparator<C> aComparator) {
    // This searches the whole array, null tail included, so the comparator must order nulls last.
    return Arrays.binarySearch(this.children, aValue, aComparator);
  }

  /**
   * Split this node and return the new parent of the left and right nodes.
   *
   * @return a new Internal node with 2 children: this node for the first half and the new right
   *     neighbour to this node as the second part.
   */
  @SuppressWarnings("unchecked")
  final BtcNode<K, V, BtcNode<K, V, C>> splitAndReturnInParent() {
    // The root is split this way: this node keeps the lower half and becomes child 0 of a new
    // internal node with two children.
    BtcNode<K, V, C> rightSibling = splitToRight();
    BtcNode<K, V, C>[] parentChildren = new BtcNode[NODE_SIZE];
    parentChildren[0] = this;
    parentChildren[1] = rightSibling;
    return new BtcNode_Internal<>(parentChildren);
  }
  
  /**
   * Visit a range of values, starting with the value matching aKey and the following ones, as long as they are
   * "equal" to aKey, given the partial order aPartialOrder.
   * @param aKey a key to look for
   * @param aPartialOrder a comparison of keys, that must be representing a subset of the tree.
   * Order of keys in the partial ordering must be identical to order of keys in the tree.
   * @param aKeyExtractor function to extract a Key out of an element of the node.
   * @param aVisitor the code to be called when a value matches the partial order.
   */
  abstract void visitRange(K aKey, Comparator<K> aPartialOrder, Function<V, K> aKeyExtractor, BiConsumer<K, V> aVisitor);
}
