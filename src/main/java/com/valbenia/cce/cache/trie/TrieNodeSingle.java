/*
 * Leaf holding one element under its full id, usable at any depth of the trie. Its prefix is the
 * id without its lowest byte, so hasSamePrefix accepts ids that differ only there, while getChild
 * and visitRange use the exact id.
 */
package com.valbenia.cce.cache.trie;

import java.util.function.Consumer;

final class TrieNodeSingle extends TrieNodeWithPrefix {
  /** Element. */
  private Object element;

  TrieNodeSingle(final long id, final Object element) {
    super(id);
    this.element = element;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getLevel() {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean hasSamePrefix(final long aId) {
    return getPrefix() == (aId & PREFIX_MASK);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getChild(final long aId) {
    // Same level so this is a leaf.
    if (getPrefixWithAttribute() == aId) {
      return element;
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setChild(final long aId, final Object aChild) {
    assert getPrefixWithAttribute() == aId;
    element = aChild;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode grow(final long aId) {
    assert hasSamePrefix(aId);
    final long thisId = getPrefixWithAttribute();
    if (aId == thisId) {
      return new TrieNodeSingle(thisId, element);
    }
    // A second id under the same prefix needs a level-0 partial node. For example, this id 0x1234
    // and aId 0x1256 give slots 0x34, holding the element, and 0x56, left null for put to fill.
    final TrieNodeArray grown = TrieNodePartial.newPartialNode(0, aId, thisId, element);
    grown.setChild(thisId, element);
    return grown;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <E> void visitRange(final long aMin, final long aMax, final Consumer<E> aVisitor) {
    // A null element, which put can store, is skipped rather than passed to the visitor.
    if (null == element) {
      return;
    }
    final long thisId = getPrefixWithAttribute();
    if (thisId >= aMin && thisId <= aMax) {
      @SuppressWarnings("unchecked")
      final E typedElement = (E) element;
      aVisitor.accept(typedElement);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public TrieNode shrink(final long aId) {
    assert hasSamePrefix(aId);
    return null;
  }
}
