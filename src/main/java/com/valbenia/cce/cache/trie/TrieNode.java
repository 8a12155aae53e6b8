package com.valbenia.cce.cache.trie;

import java.util.function.Consumer;

/**
 * Node of the trie. grow returns a new node that accepts aId and leaves this one unchanged, so
 * snapshots sharing it keep their view.
 */
interface TrieNode {
  /** @return the level (index of the id byte this node branches on) */
  int getLevel();

  /** @return the prefix */
  long getPrefix();

  /** @return the child for this id */
  Object getChild(final long aId);

  /** @return true if this node accepts aId */
  boolean hasSamePrefix(final long aId);

  /** Puts aChild at aId, only it is accepted. */
  void setChild(final long aId, final Object aChild);

  /** Grows this node so it accepts aId. */
  TrieNode grow(final long aId);

  /** Shrinks this node. */
  TrieNode shrink(final long aId);

  /** Visits the range. */
  <E> void visitRange(final long aMin, final long aMax, final Consumer<E> aVisitor);
}
