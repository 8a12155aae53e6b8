/*
 * Array node with all 256 slots, indexed directly by the id byte at its level.
 */
package com.valbenia.cce.cache.trie;

final class TrieNodeFull extends TrieNodeArray {
  TrieNodeFull(final long aPrefixWithLength, final Object[] aChildren) {
    super(aPrefixWithLength, aChildren);
    assert 256 == aChildren.length;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  Object getChildAtPosition(final int position) {
    return getChildren()[position];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setChild(final long aId, final Object aChild) {
    assert hasSamePrefix(aId);
    getChildren()[getPosition(aId)] = aChild;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode grow(final long aId) {
    // Both grow and shrink return a copy that shares the children but not the array, so put can
    // write to the copy without changing nodes a snapshot still holds.
    return new TrieNodeFull(getPrefixWithAttribute(), getChildren().clone());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode shrink(final long aId) {
    return new TrieNodeFull(getPrefixWithAttribute(), getChildren().clone());
  }
}
