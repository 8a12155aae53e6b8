/*
 * Builds a tree of one table's fields, per schema, so a user can insert a field path into a text
 * input at the cursor. init reads the parameters once and must run before getTree. getTree makes
 * one branch per schema, finds the node at the table path, and hands it with a
 * TreePathHelperOnTNodeForTableFields helper to the recursive addTreeLines. addTreeLines turns
 * each shown node into a TreeElement and drops empty branches the helper does not keep. A branch,
 * and the whole tree, is dropped when nothing is left under it, so the caller may get null.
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

public final class UIInputTextWizard_dataset_table_fields extends UIInputTextWizard {
  private CfRepository repository;
  private DisplayPolicy displayPolicy;
  private Boolean displayIcon;
  /**
   * Schemas to list, one branch each; getTree calls iterator() and then loops again, so the
   * Iterable must support being iterated twice.
   */
  private Iterable<Schema> schemas;
  /**
   * Dataset text shown in each schema branch label; getTree returns null when it is null or empty.
   */
  private String container;
  /**
   * Stays null when the TABLE parameter is empty, and getTree then returns null at once.
   */
  private Path tablePath;
  /**
   * prefix and suffix wrap the formatted path in each element value; init turns a missing one into
   * "".
   */
  private String prefix;
  private String suffix;

  @Override
  public void init(WizardParametersMap parameters) {
    displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
    if (displayPolicy == null) {
      throw new IllegalArgumentException(
          "The displayPolicy is required for the wizard \"dataSpaceContent\".");
    }
    repository =
        (CfRepository) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
    if (repository == null) {
      throw new IllegalArgumentException(
          "The repository is required for the wizard \"dataSpaceContent\".");
    }
    schemas =
        (Iterable<Schema>) parameters
            .getParameterValue(UIInputTextWizard.WizardParameterName.SCHEMAS_DATASETS);
    container =
        (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASET);

    String rawTablePath =
        (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.TABLE);
    // Returning here leaves tablePath, prefix, suffix and displayIcon null; getTree checks
    // tablePath first, so the others are never read in that state.
    if (StringUtils.isEmpty(rawTablePath)) {
      return;
    }

    tablePath = Path.parse(rawTablePath);
    prefix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.PREFIX);
    suffix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.SUFFIX);

    // Without this default the concatenation in addTreeLines would put the text "null" in front of
    // every path.
    if (prefix == null) {
      prefix = "";
    }

    if (suffix == null) {
      suffix = "";
    }

    displayIcon =
        (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON);
  }

  @Override
  public DisplayMode getDisplayMode() {
    return DisplayMode.TREE;
  }

  @Override
  public InsertionMode getInsertionMode() {
    // The chosen value goes in at the cursor, so several field paths can be built into one
    // expression.
    return InsertionMode.INSERT_AFTER_CURSOR;
  }

  @Override
  public TreeElement getTree() {
    if (tablePath == null) {
      return null;
    }
    if (StringUtils.isEmpty(container)) {
      return null;
    }
    // hasNext guards against an empty Iterable, and the loop below starts a second iteration.
    if (this.schemas != null && this.schemas.iterator().hasNext()) {

      TreeElement root =
          new TreeElement(this.displayPolicy.formatUserMessage(CoreMessages.get_Wizard_DataSets_Label()),
          /* elementValue */null,
          /* labelTooltip */null,
          /* labelClass */"ebx_Branch",
          /* labelOnClick */false);

      for (Schema aSchema : this.schemas) {
        TreeElement instanceTree =
            new TreeElement(container + " (" + aSchema.getCanonicalUniqueName() + ")", null,
            /* labelTooltip */null,
                "ebx_DataSelector_Instance", false);

        // A schema without a root node yields no branch at all.
        com.daldador.base.schema.definition.TNode rootNode = aSchema.getRootTNode();
        if (rootNode == null) {
          continue;

        }
        // The helper starts at the node found at tablePath in this schema, so each schema shows
        // only that table's fields.
        TreePathHelperOnTNode helper =
            new TreePathHelperOnTNodeForTableFields((com.daldador.base.schema.definition.TNode) rootNode
                .getNode(tablePath, true, false));
        TreeElement child = addTreeLines(helper.getStartTNodeForTree(), helper);
        if (child != null) {
          instanceTree.addChild(child);
        }
        // A schema whose table gives no visible node is left out instead of showing an empty
        // branch.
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
   * Recursively turns node and its descendants into TreeElements; returns null for a null node,
   * for a node the helper hides, and for a childless node the helper does not keep as an orphan.
   */
  private TreeElement addTreeLines(TNode node, TreePathHelperOnTNode helper) {

    if (node == null) {
      return null;
    }

    if (!helper.displayNode(node)) {
      return null;
    }

    Path nodePath = helper.getNodePath(node);
    String nodeValue = null;

    if (nodePath != null) {

      nodeValue = nodePath.format();
    }
    // Only simple fields with a path can be clicked, e.g. a leaf with a formatted path is
    // clickable, while a group or table node only opens and closes.
    boolean clickEnable = !StringUtils.isEmpty(nodeValue) && !node.isComplex();
    String css = getCss(node);

    if (displayIcon != null && displayIcon.booleanValue()) {
      css = css + " ebx_TreeNodeWithIcon";
    }

    // The element value is prefix, formatted path and suffix joined, e.g. prefix "[" and suffix
    // "]" turn path p into "[p]".
    TreeElement newTreeNode =
        new TreeElement(displayPolicy.getSchemaNodeLabelOrName(node),

        /* elementValue */this.prefix + nodeValue + this.suffix,

        /* labelTooltip */null,

        /* labelClass */css,

        /* labelOnClick */clickEnable);

    SchemaNode[] members;
    // A table node lists the fields of one record, taken from its occurrence root, not its own
    // children.
    if (node.isTableNode()) {
      members = node.getTableOccurrenceRootNode().getNodeChildren();
    } else {
      members = node.getNodeChildren();
    }

    for (int i = 0; i < members.length; ++i) {
      TNode n = (TNode) members[i];

      TreeElement child = addTreeLines(n, helper);
      if (child != null) {
        newTreeNode.addChild(child);
      }

    }
    // Keeps a childless node only when displayOrphan allows it, so groups with no shown field
    // disappear.
    if (!newTreeNode.hasChildren() && !helper.displayOrphan(node)) {
      return null;
    }
    return newTreeNode;
  }

  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title();
  }

  /**
   * Package-private accessors for the repository and display policy set by init.
   */
  Repository getRepository() {
    return repository;
  }

  DisplayPolicy getDisplayPolicy() {
    return displayPolicy;
  }

}
