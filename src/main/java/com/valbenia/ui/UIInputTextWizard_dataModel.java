/*
 * Tree wizard that walks a data model schema so the user can pick a table path, which replaces the
 * field content. init throws IllegalArgumentException when the builder, display policy or
 * repository is missing; the data model itself is optional. getTree recurses from the first child
 * of the model root. It keeps table nodes, plus nodes that have at least one kept child reporting
 * isComplex(). Only tables with a non-empty path are clickable. The nested helper shows every
 * non-null node and gives each node's schema path.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * The wizard to insert a path in a datamodel schema.
 */
public final class UIInputTextWizard_dataModel extends UIInputTextWizard
{

  private TreePathHelperOnTNode helper;

  private UIBuilder builder;
  private Repository repository;

  private DisplayPolicy displayPolicy;

  private DataModel model;

  @Override
  public final UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title();
  }

  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  @Override
  public final InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  @Override
  public void init(final WizardParametersMap wizardParameters)
  {
    this.builder = (UIBuilder) wizardParameters.getParameterValue(WizardParameterName.BUILDER);

    if (this.builder == null)
    {
      throw new IllegalArgumentException("The builder is required for the wizard.");
    }

    this.displayPolicy = (DisplayPolicy) wizardParameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);

    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
    }

    this.repository = (Repository) wizardParameters.getParameterValue(WizardParameterName.REPOSITORY);

    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard.");
    }

    this.model = (DataModel) wizardParameters.getParameterValue(WizardParameterName.DATAMODEL);
    // With no model, the helper is built with a null root, and getTree returns null, so no tree is
    // shown.
    if(this.model == null)
    {
      this.helper = new TreePathHelperOnTNodeForModel(null);
    } else {
      this.helper = new TreePathHelperOnTNodeForModel((TNode) this.model.getRootNode());
    }
  }

  @Override
  public TreeElement getTree()
  {
    if(model == null){
      return null;
    }
    return addTreeLines(helper.getStartTNodeForTree(), null);
  }

  private TreeElement addTreeLines(final TNode node, final TreeElement parentTreeElement)
  {
    if (!this.helper.displayNode(node))
    {
      return null;
    }

    Path nodePath = this.helper.getNodePath(node);
    String nodeValue = null;
    if (nodePath != null)
    {
      nodeValue = nodePath.format();
    }

    // Group nodes are shown only as a route to tables. A node is clickable only when it is a table
    // and its path formats to a non-empty string.
    boolean clickEnable = ! StringUtils.isEmpty(nodeValue) && node.isTableNode();

    TreeElement newTreeNode = new TreeElement(
      this.displayPolicy.getSchemaNodeLabelOrName(node),
      nodeValue,
      null,
      this.getCss(node),
      clickEnable);

    // For a table, the walk continues into the children of its occurrence root node.
    SchemaNode[] members;
    if(node.isTableNode()){
      members = node.getTableOccurrenceRootNode().getNodeChildren();
    } else {
      members = node.getNodeChildren();
    }

    for (int i = 0; i < members.length; i++)
    {
      final TNode n = (TNode) members[i];
      final TreeElement child = this.addTreeLines(n, newTreeNode);
      // A child subtree is attached only when it survived and its node reports isComplex().
      if (child != null && n.isComplex())
      {
        newTreeNode.addChild(child);
      }
    }
    // Tracing the cases: a non-table leaf has no children and is dropped. A table with no attached
    // children is still returned, because displayOrphan is always true here. A group survives only
    // with at least one attached child.
    if (!newTreeNode.hasChildren())
    {
      if (!this.helper.displayOrphan(node) || ! node.isTableNode())
      {
        return null;
      }
    }
    return newTreeNode;
  }

  /** The helper for the data model tree.
   * <p>
   * This helper displays all the datamodel schema and orphan nodes, and returns the {@link Path} with {@link TNode#getPathInSchema()}
   * </p>
   *
   */
  static final class TreePathHelperOnTNodeForModel implements TreePathHelperOnTNode
  {

    /**
     * Null when no model was given; getStartTNodeForTree then returns null.
     */
    private final TNode root;

    /**
     * The tree starts at the first child of the given root.
     *
     * @param root The tnode root of the tree, or null if not defined.
     */
    public TreePathHelperOnTNodeForModel(final TNode root)
    {
      this.root = root;
    }

    @Override
    public Path getNodePath(final TNode node)
    {
      if (node == null)
      {
        return null;
      }
      return node.getPathInSchema();
    }

    @Override
    public TNode getStartTNodeForTree()
    {
      if (this.root == null)
      {
        return null;
      }
      return this.root.getChildren()[0];
    }

    @Override
    public boolean displayNode(final TNode node)
    {
      if (node == null)
      {
        return false;
      }
      return true;
    }

    @Override
    public boolean displayOrphan(final TNode node)
    {
      // Always true, so in addTreeLines the table check alone decides whether a childless node is
      // kept.
      return true;
    }
  }

}
