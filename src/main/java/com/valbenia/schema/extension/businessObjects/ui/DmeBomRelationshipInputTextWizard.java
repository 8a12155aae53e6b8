/*
 * Input-text wizard that shows a tree of the tables, groups and relationship fields under a start
 * table node; the chosen entry replaces the input's text. init must run first: it reads the
 * builder, display policy, start table, icon flag and data model from the parameter map and builds
 * the filtering helper. getTree then walks the schema depth-first through addTreeLines and
 * addChildrenRecursively, asking the helper which nodes to show and which childless nodes to keep.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.businessObjects.SchemaBusinessObjectModelHolder;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.ui.UIInputTextWizard;

@EBXReflection
public final class DmeBomRelationshipInputTextWizard extends UIInputTextWizard
{

  private TreePathHelperOnTNode helper;

  private UIBuilder builder;

  /**
   ** display policy.
   */
  private DisplayPolicy displayPolicy;

  /**
   ** Table node the tree starts from.
   */
  private TNode startNode;

  /**
   * Boxed flag from the parameters; null counts as false when CSS classes are built.
   */
  private Boolean displayIcon;

  @Override
  public final UserMessage getLabel()
  {
    return UiMessages.get_Model_Extensions_Bom_Relationship_Wizard_Title();
  }

  /* (non-Javadoc)
   * @see com.valbenia.ui.UIInputTextWizard#getDisplayMode() */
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

  /* (non-Javadoc)
   * @see com.valbenia.ui.UIInputTextWizard#init(com.valbenia.ui.UIInputTextWizard.WizardParametersMap) */
  @Override
  public void init(WizardParametersMap parameters)
  {
    // Builder and display policy are mandatory and rejected with IllegalArgumentException when
    // absent; table, icon flag and data model may be null.
    builder = (UIBuilder) parameters.getParameterValue(WizardParameterName.BUILDER);
    if (builder == null)
      throw new IllegalArgumentException("The builder is required for the wizard.");

    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
      throw new IllegalArgumentException("The displayPolicy is required for the wizard.");

    // A null start table is accepted here and makes getTree return null.
    this.startNode = (TNode) parameters.getParameterValue(WizardParameterName.TABLE);

    this.displayIcon = (Boolean) parameters.getParameterValue(WizardParameterName.DISPLAY_ICON);

    DataModel model = (DataModel) parameters.getParameterValue(WizardParameterName.DATAMODEL);

    // The data model goes to the helper for relationship checks; null skips them.
    helper = new TreePathHelperOnTNodeForRelationships(startNode, model);
  }

  @Override
  public TreeElement getTree()
  {
    if (this.startNode == null)
      return null;
    return addTreeLines(this.helper.getStartTNodeForTree(), null);
  }

  /**
   * Returns null when the helper hides the node, or when the node ends with no displayed children
   * and the helper does not keep it as an orphan; the caller attaches any non-null result.
   */
  private TreeElement addTreeLines(TNode node, TreeElement parentTreeElement)
  {
    if (node == null)
    {
      return null;
    }
    if (!this.helper.displayNode(node))
    {
      return null;
    }
    // Only relationship nodes are clickable; tables and groups only give the tree its structure.
    final boolean clickEnable = (node.getRelationship() != null);
    String css = getCss(node);
    if (displayIcon != null && displayIcon)
    {
      css += " ebx_TreeNodeWithIcon";
    }

    final String nodeLabel = this.displayPolicy.getSchemaNodeLabelOrName(node);
    final TreeElement newTreeNode = new TreeElement(nodeLabel, node.getPathInSchema().format(), null, css, clickEnable);
    // Children must be added before the orphan check, which depends on whether any child survived.
    // Example: a group holding only plain fields gets no children and, having no relationship, is
    // dropped.
    addChildrenRecursively(node, newTreeNode);

    if (!newTreeNode.hasChildren() && !this.helper.displayOrphan(node))
    {
      return null;
    }
    return newTreeNode;
  }

  private void addChildrenRecursively(TNode aNode, TreeElement parentTreeNode)
  {
    SchemaNode[] childNodes = null;
    // A table's fields sit under its occurrence root node, so its children are taken from there
    // rather than from the table node.
    if (aNode.isTableNode())
    {
      childNodes = aNode.getTableOccurrenceRootNode().getNodeChildren();
    }
    else
    {
      childNodes = aNode.getNodeChildren();
    }
    if (childNodes == null)
    {
      return;
    }
    for (int i = 0; i < childNodes.length; i++)
    {
      final TNode n = (TNode) childNodes[i];
      final TreeElement child = addTreeLines(n, parentTreeNode);
      if (child != null)
      {
        parentTreeNode.addChild(child);
      }
    }

  }

  /**
   ** Helper displaying only tables, groups and relationships
   **/
  final static class TreePathHelperOnTNodeForRelationships

  implements TreePathHelperOnTNode
  {
    private final TNode root;

    private final DataModel model;

    /**Construct new instance
     * @param root first node
     * @param aModel data model used to check the relationships, may be null
     */
    public TreePathHelperOnTNodeForRelationships(TNode root, DataModel aModel)
    {
      this.root = root;
      this.model = aModel;
    }

    @Override
    public Path getNodePath(TNode node)
    {
      if (node == null)
      {
        return null;
      }
      return node.getPathInAdaptation();
    }

    @Override
    public TNode getStartTNodeForTree()
    {
      return this.root;
    }

    /**
     * Tables and complex nodes always pass, keeping paths to deeper relationships visible; a
     * simple node passes only if it declares a relationship.
     */
    @Override
    public boolean displayNode(TNode node)
    {
      if (node == null)
      {
        return false;
      }
      if (node.isTableNode())
      {
        return true;
      }
      if (node.isComplex())
      {
        return true;
      }
      return (node.getRelationship() != null);
    }

    /**
     * Keeps a childless node only if it is a relationship with a resolved target table and, when a
     * data model was given, its business object check reports no ERROR item; a relationship with
     * only warnings is kept.
     */
    @Override
    public boolean displayOrphan(TNode node)
    {
      SchemaNodeExplicitRelationship relationship = node.getRelationship();
      if (relationship == null)
      {
        return false;
      }
      if (relationship.getTableNode() == null)
      {
        return false;
      }

      if (model == null)
      {
        return true;
      }

      LocalDataModelContext context = new LocalDataModelContext(model);

      SchemaBusinessObjectModelHolder.checkRelationship(node, "dummyBOM", context);

      if (context.getResult().hasItemsOfSeverity(Severity.ERROR))
      {
        return false;
      }

      return true;
    }

  }

}
