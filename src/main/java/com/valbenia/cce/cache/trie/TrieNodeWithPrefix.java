/*
 * Keeps the one long each node carries: the prefix in the upper bytes and an attribute in the
 * lowest byte, which is the level for array nodes and the id's last byte for single nodes.
 */
package com.valbenia.cce.cache.trie;

abstract class TrieNodeWithPrefix implements TrieNode {
  static final long PREFIX_MASK = -256L;

  /** Prefix, with an attribute in the low byte. */
  private final long prefixWithAttribute;

  TrieNodeWithPrefix(final long aPrefixWithAttribute) {
    this.prefixWithAttribute = aPrefixWithAttribute;
  }

  final long getPrefixWithAttribute() {
    return prefixWithAttribute;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final long getPrefix() {
    return prefixWithAttribute & PREFIX_MASK;
  }
}
