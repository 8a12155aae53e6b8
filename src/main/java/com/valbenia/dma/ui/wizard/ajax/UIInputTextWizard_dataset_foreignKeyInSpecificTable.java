package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIInputTextWizard;

/**
 * This wizard permits to display the field node path of the selected dataSet. The generated tree contains links and icons.
 * <br/>
 * WizardParameterName.BUILDER {@link UIBuilder}: the UIBuilder.
 * <br/>
 * WizardParameterName.DATASPACE {@link String}: the dataspace (branch) name to use.
 * <br/>
 * WizardParameterName.DATASET {@link String}: the name of the dataSet to browse.
 * <br/>
 * WizardParameterName.TABLE {@link String}: Path of the table to get only the field path associated to this table.
 * <br/>
 * WizardParameterName.DISPLAY_ICON {@link Boolean}: Display the icon on the pathfield.
 * <br/>
 * WizardParameterName.DISPLAY_POLICY {@link DisplayPolicy}: The display policy for the current user.
 * <br/>
 * WizardParameterName.REPOSITORY {@link Repository}: The repository.
 */
public final class UIInputTextWizard_dataset_foreignKeyInSpecificTable extends UIInputTextWizard
{
  /**
   * Set only once the dataset is resolved. getTree checks instance first, so helper is never used
   * while null.
   */
  private TreePathHelperOnTNode helper;
  private UIBuilder             builder;
  private Repository            repository;
  private DisplayPolicy         displayPolicy;
  private AdaptationHome        home;
  private Adaptation            instance;
  private Path                  tablePath;
  /**
   * May be null; null is treated as false.
   */
  private Boolean               displayIcon;
  
  /**
   * Gives the label of the wizard. The label is displayed on the choose button and in the viewer.
   *
   * @return The label of the wizard.
   */
  @Override
  public final UserMessage getLabel()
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
  public final InsertionMode getInsertionMode()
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
    this.builder = (UIBuilder)parameters.getParameterValue(WizardParameterName.BUILDER);
    if (this.builder == null)
    {
      throw new IllegalArgumentException("The builder is required for the wizard.");
    }
    this.displayPolicy = (DisplayPolicy)parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null)
    {
      throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
    }
    this.repository = (Repository)parameters.getParameterValue(WizardParameterName.REPOSITORY);
    if (this.repository == null)
    {
      throw new IllegalArgumentException("The repository is required for the wizard.");
    }
    // Each missing or unresolved step below returns early. That leaves instance and tablePath
    // null, so getTree returns null.
    String homeKey = (String)parameters.getParameterValue(WizardParameterName.DATASPACE);
    if (homeKey == null)
    {
      return;
    }
    this.home = this.repository.lookupHome(HomeKey.forBranchName(homeKey));
    if (this.home == null)
    {
      return;
    }

    String instanceName = (String)parameters.getParameterValue(WizardParameterName.DATASET);
    // An empty dataset name is treated the same as an absent one.
    if (StringUtils.isEmpty(instanceName))
    {
      return;
    }

    this.instance = this.home.findAdaptationOrNull(AdaptationName.forName(instanceName));
    if (this.instance == null)
    {
      return;
    }
    // Paths and node filtering come from the schema of the resolved dataset.
    this.helper = new TreePathHelperOnTNodeForModel((TNode)this.instance.getSchemaNode());

    // TABLE is read only after the dataset is found. An empty value leaves tablePath null, and no
    // tree is shown.
    String rawTablePath = (String)parameters.getParameterValue(WizardParameterName.TABLE);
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
   */
  @Override
  public TreeElement getTree()
  {
    // Both the target table and the dataset are required. Without either, the wizard shows
    // nothing.
    if (this.tablePath == null)
    {
      return null;
    }
    if (this.instance == null)
    {
      return null;
    }
    return addTreeLines(this.helper.getStartTNodeForTree(), null);
  }

  /**
   * @param node
   *          the TNode to display in the current tree.
   * @return a tree structure to display.
   */
  private TreeElement addTreeLines(TNode node, TreeElement parentTreeElement)
  {
    // Returns null when neither this node nor anything under it is displayable.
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
    // A node is selectable only if it has a non-empty path and is a foreign key. A group node with
    // a path is shown but not clickable.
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
      // Any table other than the target is dropped together with all its fields.
      if (!node.getPathInAdaptation().equals(this.tablePath))
      {
        return null;
      }
      // For the target table, its record fields are walked rather than the table node's own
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
      TreeElement child = addTreeLines(n, newTreeNode);
      if (child == null)
      {
        continue;
      }
      // Only groups and foreign keys are attached. Any other child that came back non-null is
      // dropped.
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
    if (!this.helper.displayOrphan(node))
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
}
