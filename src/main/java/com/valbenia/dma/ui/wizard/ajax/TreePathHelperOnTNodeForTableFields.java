package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.schema.Path;

/**
 * The tree path helper specific to show the immediate fields of a table.
 */
public final class TreePathHelperOnTNodeForTableFields implements TreePathHelperOnTNode {

  private final TNode root;

  /**
   * Constructor.
   *
   * @param root
   *          the root of the tree.
   */
  public TreePathHelperOnTNodeForTableFields(final TNode root) {
    this.root = root;
  }

  /**
   * Returns the node path. It should be in adaptation => self + path
   */
  @Override
  public Path getNodePath(final TNode node) {
    if (node == null) {
      return null;
    }
    // Paths are made relative to the current record by prefixing SELF to the node's adaptation
    // path.
    return Path.SELF.add(node.getPathInAdaptation());
  }

  /**
   * Forces to take the table as root.
   */
  @Override
  public TNode getStartTNodeForTree() {
    if (this.root == null) {
      return null;
    }
    // A root that is not a table node yields no tree.
    if (!this.root.isTableNode()) {
      return null;
    }
    return this.root;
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
