package com.valbenia.cce.cache.trie;

import java.util.function.Consumer;

abstract class TrieNodeArray extends TrieNodeWithPrefix {
  private static final int LEVEL_MASK = 7;
  private final Object[] children;

  private static long computePrefixWithLevel(final long aPrefix, final int aLevel) {
    assert aLevel < 8;
    // Keeps only the bytes above aLevel and stores the level in the low bits. Example: prefix
    // 0x1122334455667788 at level 2 gives 0x1122334455000002.
    final long prefixMask = -1L << (8 * (1 + aLevel));
    return (aPrefix & prefixMask) | aLevel;
  }

  /** Builds a trie node with a given level, initially everything is null. */
  TrieNodeArray(final long aPrefix, final int aLevel, final int aSize) {
    super(computePrefixWithLevel(aPrefix, aLevel));
    children = new Object[aSize];
  }

  /** Builds a trie node with a given byte level and prefix / children. */
  TrieNodeArray(final long aPrefixWithLevel, final Object[] aChildren) {
    super(aPrefixWithLevel);
    children = aChildren;
  }

  final int getPosition(final long aId) {
    final int shift = getLevel() * 8;
    // The id byte at this level selects one of 256 slots.
    return (int) ((aId >>> shift) & 255L);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object getChild(final long aId) {
    assert hasSamePrefix(aId);
    final int position = getPosition(aId);
    return getChildAtPosition(position);
  }

  /** @return the children, possibly incomplete in the case of a partial node. */
  final Object[] getChildren() {
    return children;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int getLevel() {
    return (int) (getPrefixWithAttribute() & LEVEL_MASK);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean hasSamePrefix(final long aId) {
    final int level = getLevel();
    // A shift of 64 is taken modulo 64, which would leave the mask all ones, so the top level
    // accepts every id explicitly.
    if (7 == level) {
      return true;
    }
    final long prefixMask = -1L << (8 * (1 + level));
    return (aId & prefixMask) == getPrefix();
  }

  abstract Object getChildAtPosition(final int aPosition);

  /**
   * {@inheritDoc}
   */
  @Override
  public final <E> void visitRange(
      final long aMin, final long aMax, final Consumer<E> aVisitor) {
    final int level = getLevel();
    final long thisMin = getPrefix();
    // Highest id under this prefix, with the bytes at and below this level all set to 255.
    final long thisMax = thisMin | ~(-1L << (8 * (level + 1)));
    // The top level covers every id, so only lower levels can lie wholly outside the range.
    if (7 != level && (aMax < thisMin || aMin > thisMax)) {
      return;
    }
    // A bound outside this prefix opens the scan to the first or last slot. Children still apply
    // the exact bounds.
    final int min = hasSamePrefix(aMin) ? getPosition(aMin) : 0;
    final int max = hasSamePrefix(aMax) ? getPosition(aMax) : 255;
    for (int i = min; i <= max; ++i) {
      final Object child = getChildAtPosition(i);
      if (null == child) {
        continue;
      }
      if (0 == level) {
        @SuppressWarnings("unchecked")
        final E element = (E) child;
        aVisitor.accept(element);
      } else {
        final TrieNode childNode = (TrieNode) child;
        childNode.visitRange(aMin, aMax, aVisitor);
      }
    }
  }
}
