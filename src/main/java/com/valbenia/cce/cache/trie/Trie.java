/*
 * Maps long ids to elements through a byte-wise trie, walked from the highest byte (level 7) down
 * to the lowest (level 0). Both get and put descend from root through getChild, and a
 * single-element node can fill any empty slot until another id needs the same path. Snapshots
 * share root, so put replaces each node it writes with a grown copy first.
 */
package com.valbenia.cce.cache.trie;

import java.util.function.Consumer;

final class Trie<E> implements CompressedPositionTree<E> {

  /** null or the top node of the tree */
  private TrieNode root;

  Trie() {}

  private Trie(final Trie<E> anotherTrie) {
    root = anotherTrie.root;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public E get(final long aId) {
    TrieNode node = root;
    while (null != node) {
      if (!node.hasSamePrefix(aId)) {
        return null;
      }
      final int level = node.getLevel();
      if (0 == level) {
        // At level 0 the node resolves the exact id, so a single node returns null when only the
        // upper bytes match.
        return (E) node.getChild(aId);
      }
      node = (TrieNode) node.getChild(aId);
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void put(final long aId, final E aElement) {
    if (null != root && root.hasSamePrefix(aId)) {
      // Copying the root before writing leaves a snapshot that holds the old root unchanged.
      root = root.grow(aId);
    }
    TrieNode previousNode = null;
    TrieNode currentNode = root;
    for (int level = 7; level >= 0; --level) {
      if (null == currentNode) {
        currentNode = new TrieNodeSingle(aId, aElement);
        if (null == previousNode) {
          root = currentNode;
        } else {
          previousNode.setChild(aId, currentNode);
        }
        return;
      }
      // We have a pattern match
      if (currentNode.hasSamePrefix(aId)) {
        // Jump the counter to this node's level, so that after the loop decrement the mismatch
        // search below starts one byte under this node's branching byte.
        level = currentNode.getLevel();
        if (0 == level) {
          currentNode.setChild(aId, aElement);
          return;
        }
        if (null == previousNode) {
          root = currentNode;
        }
        previousNode = currentNode;
        currentNode = (TrieNode) currentNode.getChild(aId);
        if (null != currentNode) {
          if (currentNode.hasSamePrefix(aId)) {
            currentNode = currentNode.grow(aId);
          }
          previousNode.setChild(currentNode.getPrefix(), currentNode);
        }
        continue;
      }
      // We have a simple mismatch, we need to create a branching node at the right level
      final long currentPrefix = currentNode.getPrefix();
      // Finds the highest byte where aId and the node differ. For example, node 0x1234 and id
      // 0x5634 first differ at byte 1, which gives a level-1 branch with slots 0x12 and 0x56. The
      // loop stops right after, because currentNode.getLevel() is now common. With no previous
      // node, the branch becomes root on the next pass.
      for (int common = level; common >= currentNode.getLevel(); --common) {
        final int shift = common * 8;
        final long currentByte = (currentPrefix >>> shift) & 255L;
        final long eltByte = (aId >>> shift) & 255L;
        if (currentByte == eltByte) {
          continue;
        }
        final TrieNodeArray branchingNode =
            TrieNodePartial.newPartialNode(common, aId, currentNode.getPrefix(), currentNode);
        if (null != previousNode) {
          previousNode.setChild(branchingNode.getPrefix(), branchingNode);
        }
        level = common + 1;
        currentNode = branchingNode;
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clear() {
    root = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void visitRange(final long aMin, final long aMax, final Consumer<E> aVisitor) {
    if (null == root) {
      return;
    }
    root.visitRange(aMin, aMax, aVisitor);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Trie<E> snapshot() {
    return new Trie<>(this);
  }
}
