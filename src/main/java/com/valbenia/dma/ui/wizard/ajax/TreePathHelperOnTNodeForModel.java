package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.schema.Path;

/**
 * A tree path helper to specify the specificities for a model tree.
 */
public final class TreePathHelperOnTNodeForModel implements TreePathHelperOnTNode {

  private final TNode root;

  /**
   * Constructor.
   *
   * @param root
   *          the root of the model.
   */
  public TreePathHelperOnTNodeForModel(final TNode root) {
    this.root = root;
  }

  @Override
  public Path getNodePath(final TNode node) {
    if (node == null) {
      return null;
    }
    // Paths are taken in the schema rather than in the adaptation, since this tree walks the model
    // itself.
    return node.getPathInSchema();
  }

  @Override
  public TNode getStartTNodeForTree() {
    if (this.root == null) {
      return null;
    }
    // The tree starts at the root's first child, so the root node itself is never shown.
    return this.root.getChildren()[0];
  }

  @Override
  public boolean displayNode(final TNode node) {
    if (node == null) {
      return false;
    }
    return true;
  }

  @Override
  public boolean displayOrphan(final TNode node) {
    return true;
  }
}
