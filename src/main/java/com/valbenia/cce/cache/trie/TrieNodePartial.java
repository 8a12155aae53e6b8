/*
 * Array node that stores only its occupied slots. A 256-bit set in four longs marks the active
 * positions, and a position's index in the compact child array is the number of active bits below
 * it. Calling grow returns a copy with one more slot, which becomes a full node once it reaches
 * 256.
 */
package com.valbenia.cce.cache.trie;

import java.util.Arrays;

final class TrieNodePartial extends TrieNodeArray {

  /** Partial node in the case of a branching node. */
  static TrieNodeArray newPartialNode(
      final int aLevel, final long aTargetId, final long aChildId, final Object aChild) {
    // Starts with two slots. The target id's slot is activated but left null for the caller to
    // fill. For example, level 0 with child 0x1234 and target 0x1256 activates positions 0x34 and
    // 0x56, and the child lands at index 0.
    final TrieNodePartial branchingNode = new TrieNodePartial(aTargetId, aLevel, 2);
    branchingNode.setPositionActive(branchingNode.getPosition(aChildId));
    branchingNode.setPositionActive(branchingNode.getPosition(aTargetId));
    branchingNode.setChild(aChildId, aChild);
    return branchingNode;
  }

  private final long[] activePositions;

  private TrieNodePartial(final long aPrefix, final int aLevel, final int aSize) {
    super(aPrefix, aLevel, aSize);
    this.activePositions = new long[4];
    assert aSize < 256;
  }

  private TrieNodePartial(
      final long aPrefixWithLength, final long[] aBitSet, final Object[] aChildren) {
    super(aPrefixWithLength, aChildren);
    assert 4 == aBitSet.length;
    activePositions = aBitSet;
  }

  private void setPositionActive(final int aPosition) {
    assert 256 > aPosition && 0 <= aPosition;
    final int word = aPosition >> 6;
    final int bitInWord = aPosition & 63;
    activePositions[word] |= 1L << bitInWord;
  }

  /**
   * @return a position remaped with the actual active positions. If negative, this position is not
   *     active and the value is the insertion point.
   */
  private int remapPosition(final int aPosition) {
    assert 256 > aPosition && 0 <= aPosition;
    final int wordPos = aPosition >> 6;
    final int bitInWord = aPosition & 63;
    final long word = activePositions[wordPos];
    // Counts the active bits below the position, both those in lower words and the lower bits of
    // its own word. With 0x34 and 0x56 active, position 70 counts 1 and is inactive, so the result
    // is ~1 = -2.
    int count = Long.bitCount(word & (~(-1L << bitInWord)));
    for (int i = 0; i < wordPos; ++i) {
      count += Long.bitCount(activePositions[i]);
    }
    return (0L == (word & (1L << aPosition))) ? (~count) : count;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  Object getChildAtPosition(final int aPositionInFullNode) {
    assert 256 > aPositionInFullNode && 0 <= aPositionInFullNode;
    final int remap = remapPosition(aPositionInFullNode);
    if (0 > remap) {
      return null;
    }
    return getChildren()[remap];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setChild(final long aId, final Object aChild) {
    assert hasSamePrefix(aId);
    final int positionInFullNode = getPosition(aId);
    // The bit is set before remapping so the position maps to a real index; the array must already
    // have that slot, as grow or newPartialNode provide.
    setPositionActive(positionInFullNode);
    final int position = remapPosition(positionInFullNode);
    getChildren()[position] = aChild;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode grow(final long aId) {
    final int pos = getPosition(aId);
    int realPos = remapPosition(pos);
    if (0 <= realPos) {
      return new TrieNodePartial(
          getPrefixWithAttribute(), activePositions.clone(), getChildren().clone());
    }
    final Object[] children = getChildren();
    final Object[] newChildren = Arrays.copyOf(children, children.length + 1);
    // Turns the insertion point back into an index, then shifts the later children up by one to
    // open the slot.
    realPos = ~realPos;
    System.arraycopy(
        newChildren, realPos, newChildren, realPos + 1, newChildren.length - realPos - 1);
    newChildren[realPos] = null;
    // At 256 slots the index equals the position, so the bit set is dropped and a full node takes
    // over.
    if (256 == newChildren.length) {
      return new TrieNodeFull(getPrefixWithAttribute(), newChildren);
    }
    final TrieNodePartial newNode =
        new TrieNodePartial(getPrefixWithAttribute(), activePositions.clone(), newChildren);
    newNode.setPositionActive(pos);
    return newNode;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode shrink(final long aId) {
    return null;
  }
}
