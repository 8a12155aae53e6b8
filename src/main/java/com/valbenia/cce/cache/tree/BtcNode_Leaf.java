package com.valbenia.cce.cache.tree;

import java.util.Comparator;
import java.util.function.BiConsumer;
import java.util.function.Function;

final class BtcNode_Leaf<K, V> extends BtcNode<K, V, V> {

  BtcNode_Leaf(V[] someValues) {
    super(someValues);
  }

  @Override
  BtcNode<K, V, V> newInstance(V[] children) {
    return new BtcNode_Leaf<>(children);
  }

  @Override
  V getValue(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    // Leaf entries are compared directly by their extracted key.
    int idx = searchInChildren(v -> aKeyComparator.compare(aKey, aKeyExtractor.apply(v)));
    if (idx < 0) return null;
    else return getChildAt(idx);
  }

  /**
   * Insert an element in this node of a B-Tree.
   * We are dealing with an internal tree, hence:
   * - we consider that we are not dealing with nulls
   * - we allow replacing elements directly, instead of removing and adding them back.
   * @param aValue the value to add
   * @param aValueComparator a comparator to compare values together.
   */
  @Override
  void insert(V aValue, Comparator<V> aValueComparator) {
    // nullsLast makes the empty tail slots sort after every value, so a binary search over the
    // whole array works.
    Comparator<V> effectiveComparator =
        Comparator.nullsLast(aValueComparator);
    int idx = searchInChildren(aValue, effectiveComparator);
    boolean replace = false;
    if (idx < 0) idx = -idx - 1; // insertion point is different than position.
    else replace = true; // 'aValue' is already present in the node.
    // An occupied slot is shifted when inserting. An empty slot at the end, or an equal key, is
    // simply overwritten.
    if (getChildAt(idx) != null && !replace) {
      insertChildren(idx, aValue);
    } else {
      setChildAt(idx, aValue);
    }
  }

  @Override
  void remove(K aKey, Comparator<K> aKeyComparator, Function<V, K> aKeyExtractor) {
    int idx = searchInChildren(v -> aKeyComparator.compare(aKey, aKeyExtractor.apply(v)));
    // Removing a key that is not present leaves the leaf unchanged.
    if (idx < 0) return; // value not found.
    else removeChildren(idx);
    // No need to shift elements after the removed element, it was done by removeChildren
  }

  @Override
  V getLowerBoundValue() {
    return getChildAt(0);
  }
  
  @Override
  void visitRange(K aKey, Comparator<K> aPartialOrder, Function<V, K> aKeyExtractor, BiConsumer<K, V> aVisitor) {
    for(int i = 0; i < NODE_SIZE; i++) {
      V value = getChildAt(i);
      // The first null marks the end of the packed entries.
      if(null == value) return;
      K key = aKeyExtractor.apply(value);
      int cmp = aPartialOrder.compare(aKey, key);
      if(0 == cmp) aVisitor.accept(key, value);
      // Entries before the range are skipped, and the walk stops at the first key past it.
      if(0 > cmp) return;
    }
  }
}
