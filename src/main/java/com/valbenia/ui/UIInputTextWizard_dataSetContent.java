/*
 * Tree wizard listing dataset nodes from the tree helper in the parameter map, replacing the field
 * with the chosen node's formatted path. init must receive both the builder and the helper before
 * getTree runs. Unlike the data model wizard, every node with a non-empty path is clickable and
 * every surviving child is attached. Whether a childless node stays is left to the helper.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * The wizard to insert a path in a dataset.
 */
public final class UIInputTextWizard_dataSetContent extends UIInputTextWizard
{

  private TreePathHelperOnTNode helper;

  private UIBuilder builder;

  @Override
  public final UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_DataSet_Label();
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
    // The builder is kept only for its display policy, which supplies each node's label while the
    // tree is built.
    this.builder = (UIBuilder) wizardParameters.getParameterValue(WizardParameterName.BUILDER);
    this.helper = (TreePathHelperOnTNode) wizardParameters.getParameterValue(WizardParameterName.TREE_HELPER);
  }

  @Override
  public TreeElement getTree()
  {
    return this.addTreeLines(this.helper.getStartTNodeForTree(), null);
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
    TreeElement newTreeNode = new TreeElement(
      this.builder.getDisplayPolicy().getSchemaNodeLabelOrName(node),
      nodeValue,
      null,
      this.getCss(node),
      !StringUtils.isEmpty(nodeValue));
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
      // No isComplex filter here, so leaf fields the helper displays appear as selectable entries.
      if (child != null)
      {
        newTreeNode.addChild(child);
      }
    }
    if (!newTreeNode.hasChildren())
    {
      // A node with no attached children is kept only if the helper's displayOrphan allows it. For
      // example, a leaf field is dropped when displayOrphan returns false.
      if (!this.helper.displayOrphan(node))
      {
        return null;
      }
    }
    return newTreeNode;
  }

}
