package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.ui.UIInputTextWizard;

/**
 * This wizard displays the dataSets of a dataspace as a tree.
 * If the schemaName is filled, the wizard will select only this schema name dataSet.
 * <br/>
 * WizardParameterName.DATASPACE {@link String}: the dataspace (branch) name to use.
 * <br/>
 * WizardParameterName.DISPLAY_POLICY {@link DisplayPolicy}: The display policy for the current user.
 * <br/>
 * WizardParameterName.HIDE_CHILD_DATASET {@link Boolean}: hide the child dataSets.
 * <br/>
 * WizardParameterName.REPOSITORY {@link CfRepository}: The repository.
 * <br/>
 * WizardParameterName.SCHEMA_NAME {@link SchemaName}: select only dataSet having this schemaname.
 */
public final class UIInputTextWizard_dataSpaceContent extends UIInputTextWizard
{
  /**
   * Required by init; it throws IllegalArgumentException when REPOSITORY is missing.
   */
  private CfRepository          repository;
  private DisplayPolicy         displayPolicy;
  /**
   * Stays null when no DATASPACE parameter is given, and getTree then returns null.
   */
  private DspDataspace          home;
  /**
   * Defaults to false, so child datasets are listed unless HIDE_CHILD_DATASET is true.
   */
  private boolean               hideChildDataSets;
  /**
   * Null means no schema filter: every root dataset is kept.
   */
  private SchemaName            schemaName;
  /**
   * Gives the label of the wizard. The label is displayed on the choose button and in the viewer.
   *
   * @return The label of the wizard.
   */
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_DataSet_Label();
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
    String homeKey = (String)parameters.getParameterValue(WizardParameterName.DATASPACE);
    // A missing dataspace name is not an error. The wizard stays uninitialised past this point,
    // and HIDE_CHILD_DATASET and SCHEMA_NAME are never read.
    if (homeKey == null)
    {
      return;
    }
    this.home = this.repository.lookupHome(HomeKey.forBranchName(homeKey));

    Boolean hideChildDataSets = (Boolean)parameters.getParameterValue(WizardParameterName.HIDE_CHILD_DATASET);
    // When the parameter is absent, the default false is kept, so children are shown.
    if (hideChildDataSets != null)
    {
      this.hideChildDataSets = hideChildDataSets;
    }
    
    this.schemaName = (SchemaName)parameters.getParameterValue(WizardParameterName.SCHEMA_NAME);
  }

  /**
   * Gives the tree that is displayed in the wizard. if {@link #getDisplayMode()} return {@link DisplayMode#STANDARD textfield} : return null
   *
   * @return the tree to display.
   */
  @Override
  public TreeElement getTree()
  {
    // A tree is built only for an open branch that is not technical. In every other case the
    // wizard shows nothing.
    if (this.home == null)
    {
      return null;
    }
    if (!this.home.isBranch())
    {
      return null;
    }
    if(!this.home.isOpen()){
      return null;
    }
    if (this.home.isTechnicalBranch())
    {
      return null;
    }
    return addTreeLines(this.home);
  }

  /**
   * Gives the Dataspace tree that is displayed in "dataspace" wizard.
   *
   * @param home
   *          the home to display.
   * @return a tree structure to display.
   */
  private TreeElement addTreeLines(DspDataspace home)
  {
    // The root node carries the dataspace key name as its value and is not clickable. Only the
    // dataset nodes below it can be selected.
    String adaptationHomeLabel = this.displayPolicy.getAdaptationHomeLabelOrName(home);
    if (home.isVersion())
    {
      // icon for snapshot
      adaptationHomeLabel = "<span class=\"ebx_Icon ebx_Snapshot\">&nbsp;</span> " + adaptationHomeLabel;
    }
    TreeElement newTreeNode = new TreeElement(adaptationHomeLabel, home.getKey().getName(), this.displayPolicy
        .getAdaptationHomeDescription(home), "ebx_Branch", false);
    // Only root datasets are checked against the compile and schema filters. Their children are
    // added by addInstance without being checked again.
    for (DstDataset instance : home._findAllRootDatasets())
    {
    	Schema schema = instance.getSchema();
      // Datasets whose data model has compile errors are skipped silently.
      if (schema.getSchemaCompiler().hasErrors())
    	{
    		continue;
    	}
      SchemaExtensionsForAdvancedIntegration extension = schema.getExtensionsForBuiltInDataModel();
    	// A dataset is excluded if its built-in model depends on a reserved home, or if a schema
    	// filter is set and its schema name differs.
    	if ( (extension != null && extension.isDependentOnReservedHome())
    	        ||
    	     (schemaName != null && !instance.getSchemaName().isSameAs(schemaName)))
    	{
    	    continue;
    	}
    	addInstance(instance.getAdaptation(), newTreeNode);
    }
    // If no dataset passed the filters, null is returned rather than a bare dataspace node.
    if (!newTreeNode.hasChildren())
    {
      return null;
    }
    return newTreeNode;
  }

  /**
   * Adds one clickable node whose value is the dataset name. Unless children are hidden, it then
   * recurses depth-first into the child datasets.
   */
  private void addInstance(Adaptation adaptation, TreeElement parentTreeElement)
  {
	  String dataSetLabel = this.displayPolicy.getAdaptationLabelOrName(adaptation);
    TreeElement newTreeNode = new TreeElement(dataSetLabel, adaptation.getAdaptationName().getStringName(),
    		this.displayPolicy.getAdaptationDescription(adaptation), "ebx_DataSelector_Instance", true);
    // The node is attached before recursing, so that children nest under it in order.
    parentTreeElement.addChild(newTreeNode);

    // recursive
    if (this.hideChildDataSets)
    {
      return;
    }
    for (CfContent child : AdaptationBridge.toCfContent(adaptation).getChildren())
    {
      addInstance(child.getAdaptationInstance(), newTreeNode);
    }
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
