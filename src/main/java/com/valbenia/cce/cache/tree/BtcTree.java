package com.valbenia.cce.cache.tree;

import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class BtcTree<K, V> implements BalancedTree<K, V> {
  /** A Comparator to search and sort keys in the tree */
  private final Comparator<K> keyComparator;
  /** The node factory creates the value arrays of the leaves */
  private final BtcNodeFactory<V> nodeFactory;
  private final Function<V, K> keyExtractor;
  private final Comparator<V> valueComparator;
  private BtcNode<K, V, ?> root;

  BtcTree(
      Class<V> valuesClass, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    this.keyComparator = aKeyComparator;
    this.keyExtractor = aKeyExtractor;
    // Values are ordered by their extracted key, so insertion order and key lookups agree.
    this.valueComparator = Comparator.comparing(this.keyExtractor, aKeyComparator);
    this.nodeFactory = new BtcNodeFactory<>(valuesClass);
    // The tree always has a root, starting as an empty leaf.
    this.root = new BtcNode_Leaf<>(nodeFactory.newValueArray());
  }

  @Override
  public V getValue(K aKey) {
    return root.getValue(aKey, this.keyComparator, this.keyExtractor);
  }


  /**
   * Add or replace a value with the key with a provided value.
   * @param aValue the value to put in the tree
   */
  @Override
  public void setValue(K aKey, V aValue) {
    if(aValue == null) {
      root.remove(aKey, keyComparator, keyExtractor);
      // An emptied root is replaced by a fresh leaf, so the root is never an empty internal node
      // whose lower bound would be null.
      if(root.isEmpty()) root = new BtcNode_Leaf<>(nodeFactory.newValueArray());
      return;
    }
    
    // The root is split before descending, so every node that insert reaches has a free slot. This
    // is the only place where the tree grows in height.
    if (root.isFull()) {
      root = root.splitAndReturnInParent();
    }
    root.insert(aValue, valueComparator);
  }


  public synchronized void removeValue(K aKey) {
    // TODO: A removal of the element is expected to re-balance the RHS of the tree
    // when a node or an internal becomes empty after the node has been removed.
    // Are decisions embedded in the leaves?
    // The leaf may decide about its rebalancing, then the Internal node may introspect
    // the result of the rebalancing and decide to alter the shape of the tree.
   root.remove(aKey, keyComparator, keyExtractor);
   // These are the same steps as setValue with a null value.
   if(root.isEmpty()) root = new BtcNode_Leaf<>(nodeFactory.newValueArray());
  }

  /** Reset the content of the cache. */
  @Override
  public void clear() {
    // A fresh empty leaf replaces the whole tree.
    this.root = new BtcNode_Leaf<>(nodeFactory.newValueArray());
  }

  @Override
  public void visitRange(K aKey, Comparator<K> aPartialOrder, BiConsumer<K, V> aVisitor) {
    root.visitRange(aKey, aPartialOrder, keyExtractor, aVisitor);
  }
}
