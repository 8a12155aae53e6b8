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
 * WizardParameterName.SCHEMAS_DATASETS {@link Iterable} of {@link Schema}: the data models to get all the node path belonging to the current table.
 * <br/>
 * WizardParameterName.DATASET {@link String}: the dataSet name displayed in the tree.
 * <br/>
 * WizardParameterName.TABLE {@link String}: the path of the table.
 * <br/>
 * WizardParameterName.DISPLAY_ICON {@link Boolean}: Display the icon on the pathfield.
 * <br/>
 * WizardParameterName.DISPLAY_POLICY {@link DisplayPolicy}: The display policy for the current user.
 * <br/>
 * WizardParameterName.REPOSITORY {@link CfRepository}: The repository.
 */
public final class UIInputTextWizard_dataset_foreignKeysInSpecificTable extends UIInputTextWizard
{
  private CfRepository  repository;
  private DisplayPolicy displayPolicy;
  /**
   * May be null; null is treated as false.
   */
  private Boolean displayIcon;
  private Iterable<Schema> schemas;
  /**
   * Used only as label text for each schema node.
   */
  private String           container;
  /**
   * Null when TABLE is empty or absent, in which case getTree returns null.
   */
  private Path             tablePath;
  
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
    // The cast is unchecked. A wrong element type fails only when getTree iterates it.
    this.schemas = (Iterable<Schema>)parameters.getParameterValue(WizardParameterName.SCHEMAS_DATASETS);
    this.container = (String)parameters.getParameterValue(WizardParameterName.DATASET);
    String rawTablePath = (String)parameters.getParameterValue(WizardParameterName.TABLE);
    // An empty table path leaves tablePath null instead of parsing it.
    if (StringUtils.isNotEmpty(rawTablePath))
    {
      this.tablePath = Path.parse(rawTablePath);
    }

    this.displayIcon = (Boolean)parameters.getParameterValue(WizardParameterName.DISPLAY_ICON);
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
    // The container label, the target table and at least one schema are all required. Missing any
    // one of them gives no tree.
    if (StringUtils.isEmpty(this.container))
    {
      return null;
    }
    if (this.tablePath == null)
    {
      return null;
    }
    // iterator() is called here and again by the loop below, so the Iterable must support more
    // than one pass.
    if ((this.schemas == null) || (!this.schemas.iterator().hasNext()))
    {
      return null;
    }
    TreeElement root = new TreeElement(this.displayPolicy.formatUserMessage(CoreMessages.get_Wizard_DataSets_Label()),
        null, null, "ebx_Branch", false);
    TreePathHelperOnTNode helper;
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
      // Schemas without a foreign key in the target table are omitted. Null is returned when none
      // qualify.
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
    String css = getCss(node);
    // Written this way so that a null Boolean counts as false.
    if (this.displayIcon != null && this.displayIcon)
    {
      css += " ebx_TreeNodeWithIcon";
    }
    TreeElement newTreeNode = new TreeElement(this.displayPolicy.getSchemaNodeLabelOrName(node), nodeValue, null, css,
        clickEnable);

    SchemaNode[] members = null;
    if (node.isTableNode())
    {
      // The same table path is compared in every schema. Tables that do not match are pruned with
      // all their fields.
      if (!node.getPathInAdaptation().equals(this.tablePath))
      {
        return null;
      }
      // For the matching table, its record fields are walked rather than the table node's own
      // children.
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
