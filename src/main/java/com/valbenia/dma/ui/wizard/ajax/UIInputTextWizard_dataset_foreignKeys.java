package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIInputTextWizard;

/**
 * This wizard permits to display the field node path of the selected dataSet. The generated tree contains links and icons.
 * <br/>
 * WizardParameterName.SCHEMAS_DATASETS {@link Iterable} of {@link Schema}: the data models to browse.
 * <br/>
 * WizardParameterName.DATASET {@link String}: the dataSet name displayed in the tree.
 * <br/>
 * WizardParameterName.DISPLAY_POLICY {@link DisplayPolicy}: The display policy for the current user.
 * <br/>
 * WizardParameterName.REPOSITORY {@link CfRepository}: The repository.
 */
public final class UIInputTextWizard_dataset_foreignKeys extends UIInputTextWizard
{
  /**
   * Required by init; it throws IllegalArgumentException when REPOSITORY is missing.
   */
  private CfRepository  repository;
  private DisplayPolicy displayPolicy;
  /**
   * May be null or empty, in which case getTree returns null.
   */
  private Iterable<Schema> schemas;
  /**
   * Used only as label text for each schema node. It is never looked up as a dataset.
   */
  private String           container;
  
  /**
   * Gives the label of the wizard. The label is displayed on the choose button and in the viewer.
   *
   * @return The label of the wizard.
   */
  @Override
  public UserMessage getLabel()
  {
    return DMAMessages.get_Dma_Uibean_TreePathHelper_ForeignKey_Title();
  }

  /**
   * Gives the type of display of the wizard. {@link DisplayMode#STANDARD textfield} - {@link DisplayMode#TREE tree}
   *
   * @return the display mode.
   */
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.TREE;
  }

  /**
   * Gives the type of insertion of the wizard. {@link InsertionMode#REPLACE replace} - {@link InsertionMode#CURRENT_POSITION current position} - {@link InsertionMode#NONE none}
   * Warning : if the insertion mode is not {@link InsertionMode#NONE none}, we have to use {@link UIInputTextWizard#getTextToAdd()}
   * and not {@link UIInputTextWizard#getSelectedItem()} to get the value.
   *
   * @return the insertion mode.
   */
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /**
   * Initialize the wizard with a map of parameters. This method is called before the methods {@link #getTree()} and {@link #getList()}
   *
   * @param parameters
   *          the map of parameters for the wizard.
   */
  @Override
  public void init(WizardParametersMap parameters)
  {
    this.displayPolicy = (DisplayPolicy)parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard \"dataSpaceContent\".");
    }
    this.repository = (CfRepository)parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard \"dataSpaceContent\".");
    }
    // The cast is unchecked. A value that is not an Iterable of Schema fails later, when getTree
    // iterates it.
    this.schemas = (Iterable<Schema>)parameters.getParameterValue(WizardParameterName.SCHEMAS_DATASETS);
    this.container = (String)parameters.getParameterValue(WizardParameterName.DATASET);
  }

  /**
   * Gives the tree that is displayed in the wizard. if {@link #getDisplayMode()} return {@link DisplayMode#STANDARD textfield} : return null
   *
   * @return the tree to display.
   * @see UIInputTextWizard#getTree()
   */
  @Override
  public TreeElement getTree()
  {
    // Without a container label, no tree is built.
    if (StringUtils.isEmpty(this.container))
    {
      return null;
    }
    // iterator() is called here to test for emptiness and again by the loop below, so the Iterable
    // must allow more than one pass.
    if ((this.schemas == null) || (!this.schemas.iterator().hasNext()))
    {
      return null;
    }
    TreeElement root = new TreeElement(this.displayPolicy.formatUserMessage(CoreMessages.get_Wizard_DataSets_Label()),
        null, null, "ebx_Branch", false);
    TreePathHelperOnTNode helper;
    // Each schema gets its own node, labelled with the container and the canonical name. For
    // example, "Orders" and X give "Orders (X)".
    for (Schema aSchema : this.schemas)
    {
      //Add dataSet node on Tree
      TreeElement instanceTree = new TreeElement(this.container + " (" + aSchema.getCanonicalUniqueName() + ")", null,
          null, "ebx_DataSelector_Instance", false);

      // Each schema gets a fresh helper, because paths are resolved from that schema's own root
      // node.
      helper = new TreePathHelperOnTNodeForModel(aSchema.getRootTNode());
      TreeElement child = addTreeLines(helper.getStartTNodeForTree(), helper);
      if (child != null)
      {
        instanceTree.addChild(child);
      }
      // Schemas that contain no foreign key are left out. The root is returned only if at least
      // one schema contributed.
      if (instanceTree.hasChildren())
      {
        root.addChild(instanceTree);
      }

    }
    if (root.hasChildren())
    {
      return root;
    }
    return null;
  }

  /**
   * @param node
   *          the table to display in the current tree select.
   * @return a tree structure to display.
   */
  private TreeElement addTreeLines(TNode node, TreePathHelperOnTNode helper)
  {
    // Returns null when neither this node nor anything under it is displayable.
    if (!helper.displayNode(node))
    {
      return null;
    }
    Path nodePath = helper.getNodePath(node);
    String nodeValue = null;
    if (nodePath != null)
    {
    	  nodeValue = nodePath.format();
    }
    // A node is selectable only if it has a non-empty path and is a foreign key.
    boolean clickEnable = !StringUtils.isEmpty(nodeValue) && node.getFacetOnTableReference() != null;
    TreeElement newTreeNode = new TreeElement(this.displayPolicy.getSchemaNodeLabelOrName(node), nodeValue, null,
        getCss(node), clickEnable);

    SchemaNode[] members = null;
    if (node.isTableNode())
    {
      // Every table is descended into through its record fields, so foreign keys from all tables
      // appear.
      members = node.getTableOccurrenceRootNode().getNodeChildren();
    }
    else
    {
      members = node.getNodeChildren();
    }
    for (int i = 0; i < members.length; i++)
    {
      TNode n = (TNode)members[i];
      TreeElement child = addTreeLines(n, helper);
      if (child == null)
      {
        continue;
      }
      // Only groups and foreign keys are attached. Other non-null children are dropped.
      if (n.isComplex() || (n.getFacetOnTableReference() != null))
      {
        newTreeNode.addChild(child);
      }
    }
    // If there is at least one valid child, we stop here.
    if (newTreeNode.hasChildren())
    {
      return newTreeNode;
    }
    // We finish with the orphan entities
    if (!helper.displayOrphan(node))
    {
      return null;
    }
    // If the node is orphan but do not match with the filter, it is not displayed
    if (node.getFacetOnTableReference() == null)
    {
      return null;
    }
    return newTreeNode;
  }

  Repository getRepository()
  {
    return this.repository;
  }

  DisplayPolicy getDisplayPolicy()
  {
    return this.displayPolicy;
  }
}
