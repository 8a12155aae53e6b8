/*
 * Builds a tree of the tables in the given schemas so a user can pick one table path, which
 * replaces the field text. init reads the parameters and must run before getTree. getTree makes
 * one branch per schema, starting from its root node with a TreePathHelperOnTNodeForModel helper.
 * The recursive addTreeLines keeps only complex nodes, makes table nodes clickable, and drops
 * groups that hold no table. When no schema yields a table, getTree returns null.
 */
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

import java.util.Iterator;

/*
 * -- Parameters. 
 *  DATASET = the tree stays empty without it
 *  SCHEMAS_DATASETS = the schemas whose tables are listed
 *  
 */
public final class UIInputTextWizard_datasetsInRepository_tables extends UIInputTextWizard {
  private CfRepository repository;
  private DisplayPolicy displayPolicy;
  private Boolean displayIcon;
  /**
   * Only the value TRUE shows UDA catalog nodes; null or FALSE hides them.
   */
  private Boolean displayUDACatalog;
  private Iterable<Schema> schemas;
  /**
   * Dataset text shown in each schema branch label; the tree is null when it is empty.
   */
  private String container;

  @Override
  public void init(WizardParametersMap parameters) {
    this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (this.displayPolicy == null) {
      throw new IllegalArgumentException(
          "The displayPolicy is required for the wizard \"dataSpaceContent\".");
    }
    this.repository =
        (CfRepository) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
    if (this.repository == null) {
      throw new IllegalArgumentException(
          "The repository is required for the wizard \"dataSpaceContent\".");
    }
    this.schemas =
        (Iterable<Schema>) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS);
    this.container =
        (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASET);
    this.displayIcon =
        (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON);
    
    this.displayUDACatalog =
        (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_UDA_CATALOG);
  }

  @Override
  public DisplayMode getDisplayMode() {
    return DisplayMode.TREE;
  }

  @Override
  public InsertionMode getInsertionMode() {
    // The chosen table path replaces the whole field content.
    return InsertionMode.REPLACE;
  }

  @Override
  public TreeElement getTree() {
    if (StringUtils.isEmpty(this.container)) {
      return null;
    }
    if (this.schemas == null) {
      return null;
    }
    // hasNext guards against an empty Iterable; the loop below iterates it again, so it must
    // support several iterations.
    Iterator<Schema> schemasIterator = this.schemas.iterator();
    if (schemasIterator.hasNext()) {

      TreeElement root =
          new TreeElement(this.displayPolicy.formatUserMessage(CoreMessages.get_Wizard_DataSets_Label()),

          /* elementValue */null,

          /* labelTooltip */null,

          /* labelClass */"ebx_Branch",

          /* labelOnClick */false);

      for (Schema aSchema : this.schemas) {

        TreeElement instanceTree =
            new TreeElement(this.container+" ("+aSchema.getCanonicalUniqueName()+")", null,
            /* labelTooltip */null,
                "ebx_DataSelector_Instance", false);

        // The helper starts at the schema's root node, so the branch covers the whole model.
        TreePathHelperOnTNode helper = new TreePathHelperOnTNodeForModel(aSchema.getRootTNode());

        TreeElement child = addTreeLines(helper.getStartTNodeForTree(), helper);
        if (child != null) {
          instanceTree.addChild(child);

        }

        // Schemas that contain no shown table are left out of the root.
        if (instanceTree.hasChildren()) {
          root.addChild(instanceTree);
        }
      }
      if (root.hasChildren()) {
        return root;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Recursively turns node and its complex descendants into TreeElements, returning null for
   * hidden nodes, hidden UDA catalogs and branches without a kept table.
   */
  private TreeElement addTreeLines(TNode node, TreePathHelperOnTNode helper) {

    if (!helper.displayNode(node)) {
      return null;
    }
    // A UDA catalog node and everything under it is skipped unless displayUDACatalog is TRUE.
    if(node.isUDACatalog() && (displayUDACatalog==null||!displayUDACatalog.booleanValue())){
      return null;
      
    }
    Path nodePath = helper.getNodePath(node);
    String nodeValue = null;

    if (nodePath != null) {

      nodeValue = nodePath.format();
    }
    // Only table nodes with a path can be clicked, so groups serve just to open and close.
    boolean clickEnable = !StringUtils.isEmpty(nodeValue) && node.isTableNode();
    String css = getCss(node);

    if (this.displayIcon != null && this.displayIcon.booleanValue()) {
      css = css + " ebx_TreeNodeWithIcon";
    }

    TreeElement newTreeNode =
        new TreeElement(this.displayPolicy.getSchemaNodeLabelOrName(node),

        /* elementValue */nodeValue,

        /* labelTooltip */null,

        /* labelClass */css,

        /* labelOnClick */clickEnable);

    SchemaNode[] members;
    // For a table node the recursion goes into the fields of one record, so nested tables inside
    // records also appear.
    if (node.isTableNode()) {
      members = node.getTableOccurrenceRootNode().getNodeChildren();
    } else {
      members = node.getNodeChildren();
    }

    for (int i = 0; i < members.length; ++i) {
      TNode n = (TNode) members[i];
      // Simple fields are never shown; only complex members such as groups and tables are visited.
      if (n.isComplex()) {
        TreeElement child = addTreeLines(n, helper);
        if (child != null) {
          newTreeNode.addChild(child);
        }
      }

    }
    // A childless node survives only if it is a table and the helper keeps orphans, e.g. a group
    // with no table under it returns null.
    if (!newTreeNode.hasChildren() && (!helper.displayOrphan(node) || !node.isTableNode())) {

      return null;

    }
    return newTreeNode;
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title();
  }

  Repository getRepository() {
    return this.repository;
  }

  DisplayPolicy getDisplayPolicy() {
    return this.displayPolicy;
  }

}
