/*
 * Ajax component behind the association path toggle button, together with the input-text wizard it
 * opens. doAjaxResponse puts the container data model's root node and the session's display policy
 * into a wizard parameter map, then asks AjaxWizardHelper to show AssociationPathWizardInput for
 * the input named in the request. The wizard's init reads both parameters back, and getTree builds
 * a tree of schema nodes in which linked nodes and their subtrees are left out and only nodes
 * without children can be clicked. Choosing a node replaces the text box content with that node's
 * formatted schema path.
 */
package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

@EBXReflection
public final class DmeSearchAssociationPathWizard extends UIAjaxComponent {
  public static final String AJAX_COMPONENT_SEARCH_ASSOCIATION_FIELD_PATH = "SearchAssociationPathWizard";
  /**
   * Key under which doAjaxResponse stores the root node and init reads it back; both sides must
   * use this same instance.
   */
  private static final UIInputTextWizard.WizardParameterName WIZARD_ASSOCIATION_PATH = new UIInputTextWizard.WizardParameterName();

  @Override
  public void doAjaxResponse(UIAjaxContext aResponse) {
    final UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);

    List<String> classNames = new ArrayList<String>();
    classNames.add(AssociationPathWizardInput.class.getName());
    SchemaNode rootNode = null;
    DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
    // With no container data model the root stays null, and getTree then returns null.
    if( containerDataModelOrNull != null) rootNode = containerDataModelOrNull.getRootNode();

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    parameters.setParameterValue(WIZARD_ASSOCIATION_PATH, rootNode);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession()
        .getDisplayPolicy());

    // This request parameter name matches the key under which DmeSearchAssociationPathWidget
    // passes the text box name.
    String sourceInputText = builder.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  @EBXReflection
  public static final class AssociationPathWizardInput extends UIInputTextWizard {

    private SchemaNode root;
    private Locale locale;

    @Override
    public UserMessage getLabel() {
      return DMAMessages.get_Dma_Uibean_OsdSelect_TargetStrategy_Helper_Title();
    }

    @Override
    public DisplayMode getDisplayMode() {
      return DisplayMode.TREE;
    }

    @Override
    public InsertionMode getInsertionMode() {
      return InsertionMode.REPLACE;
    }

    @Override
    public void init(WizardParametersMap parameters) {
      final DisplayPolicy displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
      if (displayPolicy == null) {
        // The display policy is required because the locale for node labels is derived from it.
        throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
      }
      this.root = (SchemaNode) parameters.getParameterValue(WIZARD_ASSOCIATION_PATH);
      this.locale = displayPolicy.getSchemaNodeLocale(this.root);
    }

    @Override
    public TreeElement getTree() {

      if (this.root == null) {
        return null;
      }
      // Only one child of the root, taken by findAny, is turned into the tree; a root with no
      // children gives no tree.
      Optional<SchemaNode> schemaNode = Arrays.stream(this.root.getNodeChildren())
          .findAny();

      return schemaNode.isPresent() ? this.addTreeLines((TNode) schemaNode.get()) : null;
    }

    private TreeElement addTreeLines(TNode node) {

      if (!displayNode(node)) {
        return null;
      }

      String css = this.getCss(node);
      Path nodePath = node.getPathInSchema();
      String nodeValue = null;
      if (nodePath != null) {
        nodeValue = nodePath.format();
      }
      // For a table node the children come from its occurrence root, so the tree descends into the
      // table's record structure.
      SchemaNode[] members = node.isTableNode() ? node.getTableOccurrenceRootNode()
          .getNodeChildren() : node.getChildren();
      // only leaf nodes can be selected
      boolean clickEnable = members.length != 0 ? false : true;
      // The value is the node's formatted schema path, or null when the node has no path.
      final TreeElement newTreeNode = new TreeElement(node.getLabel(this.locale), nodeValue, null, css, clickEnable);
      Arrays.stream(members).forEach(member -> {
        final TNode n = (TNode) member;
        // A null child, returned for a linked node, is dropped together with its subtree;
        // clickEnable still counts all members, so a node whose only children are linked shows no
        // children yet cannot be selected.
        TreeElement child = addTreeLines(n);
        if (child != null) {
          newTreeNode.addChild(child);
        }
      });
      return newTreeNode;
    }

    private boolean displayNode(TNode aNode) {
      if (aNode == null) {
        return false;
      }
      if (aNode.isLinkedNode()) {
        return false;
      }
      return true;
    }
  }
}
