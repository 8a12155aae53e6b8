/*
 * Builds a tree of the fields reachable from a table through one foreign key or association, so
 * the user can pick a linked field path that replaces the input text. init reads the builder and
 * display policy, which are required, plus the start table, icon flag and root label, then creates
 * the nested helper that filters nodes. getTree starts addTreeLines at the table. addTreeLines and
 * addChildrenRecursively then call each other, and each node's value is its parent's value plus
 * "/" and its last path step. The walk crosses at most one relationship, and only leaf fields past
 * that relationship are clickable.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.dma.DMAAssociationHelper;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;
import com.valbenia.ui.UIInputTextWizard;

/**
 * An Input text wizard to help building a linked field path (linked field widget).
 *
 */
public final class UIInputTextWizard_LinkedFields extends UIInputTextWizard {

  /**
   * Always the nested linked-fields helper built in init, so its filter and start node govern the
   * whole tree.
   */
  private TreePathHelperOnTNode helper;
  private UIBuilder builder;
  private DisplayPolicy displayPolicy;
  private TNode startNode;
  /**
   * May be null, which is treated like false so no icon class is added.
   */
  private Boolean displayIcon;
  /**
   * When null, the root node is labelled by the display policy like any other node.
   */
  private String rootLabel;

  public UIInputTextWizard_LinkedFields() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public DisplayMode getDisplayMode() {
    return DisplayMode.TREE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final InsertionMode getInsertionMode() {
    return InsertionMode.REPLACE;
  }

  @Override
  public void init(final WizardParametersMap parameters) {

    this.builder = (UIBuilder) parameters.getParameterValue(WizardParameterName.BUILDER);
    if (this.builder == null) {
      throw new IllegalArgumentException("The builder is required for the wizard.");
    }
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null) {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
    }
    // The table is optional; when it is absent getTree returns null.
    this.startNode = (TNode) parameters.getParameterValue(WizardParameterName.TABLE);
    this.displayIcon = (Boolean) parameters.getParameterValue(WizardParameterName.DISPLAY_ICON);
    // Created after startNode is read, because the helper uses it as the tree's start node.
    this.helper = new TreePathHelperOnTNodeForLinkedFields(this.startNode);
    this.rootLabel = (String) parameters.getParameterValue(AjaxWizard_linkedField.ROOT_LABEL);
  }

  @Override
  public UIInputTextWizard.TreeElement getTree() {
    if (this.startNode == null) {
      return null;
    }

    // Root
    return this.addTreeLines(this.helper.getStartTNodeForTree(), null, false);
  }

  /**
   * Returns null for a null node or a node the helper hides, and the caller skips null results.
   */
  private UIInputTextWizard.TreeElement addTreeLines(
      final TNode node,
      final UIInputTextWizard.TreeElement parentTreeElement,
      final boolean isUnderRelationship) {

    if (node == null) {
      return null;
    }

    // Test to ignore the node in tree
    if (!this.helper.displayNode(node)) {
      return null;
    }

    // The root keeps an empty value. Its child fk gets "/fk", and field name in the table that fk
    // targets gets "/fk/name".
    String nodeValue = "";
    if (parentTreeElement != null) {
      nodeValue = parentTreeElement.getValue() + "/" + node.getPathInAdaptation().getLastStep().format();
    }

    // Fields of the start table itself are never clickable; a node must have a value, be a simple
    // field and lie beyond a relationship.
    final boolean clickEnable = !StringUtils.isEmpty(nodeValue) && !node.isComplex() && isUnderRelationship;

    String css = this.getCss(node);
    if ((this.displayIcon != null) && this.displayIcon) {
      css = css + " ebx_TreeNodeWithIcon";
    }

    final String nodeLabel;
    if (parentTreeElement == null) {
      nodeLabel = (this.rootLabel == null) ? this.displayPolicy.getSchemaNodeLabelOrName(node) : this.rootLabel;
    } else {
      nodeLabel = this.displayPolicy.getSchemaNodeLabelOrName(node);
    }

    final UIInputTextWizard.TreeElement newTreeNode = new UIInputTextWizard.TreeElement(nodeLabel, nodeValue, null, css,
        clickEnable);
    // Add children.
    this.addChildrenRecursively(node, newTreeNode, isUnderRelationship);
    // Validate or not ?
    if (!newTreeNode.hasChildren() && !this.helper.displayOrphan(node)) {
      return null;
    }
    return newTreeNode;
  }

  /**
   * isUnderRelationship is a parameter copy, so setting it here affects only this node's subtree
   * and not its siblings.
   */
  private void addChildrenRecursively(
      final TNode aNode,
      final UIInputTextWizard.TreeElement parentTreeNode,
      boolean isUnderRelationship) {
    SchemaNode[] childNodes = null;

    if (aNode.isTableNode()) {
      childNodes = aNode.getTableOccurrenceRootNode().getNodeChildren();
    } else if ((aNode.getFacetOnTableReference() != null) || aNode.isAssociationNode()) {
      // A second foreign key or association below the first is not followed, which limits the tree
      // to one hop.
      if (isUnderRelationship) {
        return;
      }
      isUnderRelationship = true;
      // Retrieves the table ref on table node
      final SchemaFacetTableRef tableRef = aNode.getFacetOnTableReference();
      SchemaNode targetTable;
      if (tableRef != null) {
        targetTable = tableRef.getTableNode();
      } else {
        // An association is only followed when its function has an inverse table reference spec,
        // and otherwise it gets no children.
        if (!this.isSupportedAssociaton(aNode)) {
          return;
        }
        targetTable = DMAAssociationHelper.getTargetTable(aNode, this.builder.getRepository());
      }

      // Traverses if it targets a table.
      if (targetTable != null) {
        // When no target table is found, childNodes stays null and the node is left without
        // children.
        childNodes = targetTable.getTableOccurrenceRootNode().getNodeChildren();
      }

    } else {
      childNodes = aNode.getNodeChildren();
    }

    if (childNodes == null) {
      return;
    }
    for (int i = 0; i < childNodes.length; i++) {
      final TNode n = (TNode) childNodes[i];
      final UIInputTextWizard.TreeElement child = this.addTreeLines(n, parentTreeNode, isUnderRelationship);
      // Before a relationship, only children that have children of their own are kept, so plain
      // fields of the start table drop out. After a relationship, every shown child is kept.
      if ((child != null) && (child.hasChildren() || isUnderRelationship)) {
        parentTreeNode.addChild(child);
      }
    }
  }

  private boolean isSupportedAssociaton(final TNode aNode) {
    if (!aNode.isAssociationNode()) {
      return false;
    }
    // Assumes that an association node's value function is a SncCfAssociationFunction.
    final SncCfAssociationFunction association = (SncCfAssociationFunction) aNode.getValueFunction();
    return association.getTableRefInverseSpec() != null;
  }

  /**
   * A helper for tree for the advanced wizard.
   *
   */
  static final class TreePathHelperOnTNodeForLinkedFields implements TreePathHelperOnTNode {

    private final TNode root;

    /**
     * Constructor.
     *
     * @param root
     *          the root of the tree.
     */
    public TreePathHelperOnTNodeForLinkedFields(final TNode root) {
      this.root = root;
    }

    @Override
    public Path getNodePath(final TNode node) {
      if (node == null) {
        return null;
      }
      return node.getPathInAdaptation();
    }

    @Override
    public TNode getStartTNodeForTree() {
      return this.root;
    }

    @Override
    public boolean displayNode(final TNode node) {
      if (node == null) {
        return false;
      }

      // The table test comes first, so a table node is shown whatever the later tests would
      // return.
      if (node.isTableNode()) {
        return true;
      }

      // Lists, linked nodes and select nodes are hidden, along with everything below them.
      if (node.isList()) {
        return false;
      }

      if (node.isLinkedNode()) {
        return false;
      }

      if (node.isSelectNode()) {
        return false;
      }

      return true;
    }

    @Override
    public boolean displayOrphan(final TNode node) {
      return true;
    }
  }
}
