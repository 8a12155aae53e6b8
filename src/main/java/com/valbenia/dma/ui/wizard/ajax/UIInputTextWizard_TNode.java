/*
 * Builds a clickable tree of the fields under one table node so the user can pick a field path.
 * init reads the wizard parameters into fields and creates the path helper, and it must run before
 * getTree, which reads all of that state. getTree starts at the helper's start node and calls
 * addTreeLines, which recurses depth-first and returns null to prune a branch. Only non-complex
 * nodes with a non-empty path can be clicked. The selected value is the formatted path between the
 * prefix and the suffix, inserted after the cursor.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIInputTextWizard;

/**
 * Wizard to display a TNode. TNode depends on a table which is set as a parameter.
 * The user can select a TNode under the table or a child table or complex of it.
 */
public final class UIInputTextWizard_TNode extends UIInputTextWizard
{
    @Override
    public final UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Uibean_OsdSelect_TargetNode_Helper_Title();
    }

    @Override
    public UIInputTextWizard.DisplayMode getDisplayMode()
    {
        return UIInputTextWizard.DisplayMode.TREE;
    }

    @Override
    public final UIInputTextWizard.InsertionMode getInsertionMode()
    {
        // The chosen value is inserted at the cursor position instead of replacing the whole
        // input.
        return UIInputTextWizard.InsertionMode.INSERT_AFTER_CURSOR;
    }

    @Override
    public void init(UIInputTextWizard.WizardParametersMap parameters)
    {
        // BUILDER and DISPLAY_POLICY are mandatory, so a missing one stops init with
        // IllegalArgumentException before any later field is assigned.
        builder = (UIBuilder)parameters.getParameterValue(UIInputTextWizard.WizardParameterName.BUILDER);
        if(builder == null)
        {
            throw new IllegalArgumentException("The builder is required for the wizard.");
        }

        displayPolicy = (DisplayPolicy) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY);
        if(displayPolicy == null)
        {
            throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
        }

        // Prefix and suffix are optional and default to empty, so that the concatenation in
        // addTreeLines adds nothing around the path; with prefix "[" and suffix "]", a formatted
        // path p becomes "[p]".
        prefix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.PREFIX);
        suffix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.SUFFIX);
        if(prefix == null)
        {
            prefix = "";
        }

        if(suffix == null)
        {
            suffix = "";
        }

        // TABLE is optional here; when it is absent, getTree returns null instead of building a
        // tree.
        tableNode = (TNode) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.TABLE);

        // DISPLAY_ICON may be missing; a null value is treated as false in addTreeLines.
        displayIcon = (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON);

        // The helper decides which nodes are visible, what their paths are and whether childless
        // nodes are kept, so every step of addTreeLines depends on it.
        helper = new TreePathHelperOnTNodeForTableFields(tableNode);
    }

    @Override
    public UIInputTextWizard.TreeElement getTree()
    {
        if(tableNode == null)
        {
            return null;
        }

        // The walk starts at the root of the helper's tree with no parent element.
        return this.addTreeLines(this.helper.getStartTNodeForTree(),
                                                                   null);
    }

    /**
     * Builds the element for a node first, then attaches its surviving children, and returns null
     * when the node and its whole subtree must be hidden.
     */
    private UIInputTextWizard.TreeElement addTreeLines(TNode node, UIInputTextWizard.TreeElement parentTreeElement)
    {
        if(node == null)
        {
            return null;
        }

        // A node the helper hides is dropped together with its subtree, because its children are
        // never visited.
        if(!this.helper.displayNode(node))
        {
            return null;
        }

        Path nodePath = this.helper.getNodePath(node);
        String nodeValue = null;
        if(nodePath != null)
        {
            nodeValue = nodePath.format();
        }

        // Only leaves with a resolvable path can be selected; complex nodes act only as expandable
        // containers.
        boolean clickEnable = !StringUtils.isEmpty(nodeValue) && !node.isComplex();

        String css = getCss(node);
        // The icon class is added only when DISPLAY_ICON is Boolean.TRUE.
        if(this.displayIcon != null && this.displayIcon)
        {
            css = css + " ebx_TreeNodeWithIcon";
        }

        UIInputTextWizard.TreeElement newTreeNode =
            new UIInputTextWizard.TreeElement(this.displayPolicy.getSchemaNodeLabelOrName(node),
                                               this.prefix + nodeValue + this.suffix,
                                               null,
                                               css,
                                               clickEnable);

        // Add children
        SchemaNode[] members;
        // Manage table node, we only want to see table rows
        if(node.isTableNode())
        {
            // For a table node, the children come from its occurrence root node, so the tree shows
            // the fields of a record.
            members = node.getTableOccurrenceRootNode().getNodeChildren();
        }
        else
        {
            members = node.getNodeChildren();
        }

        // Display children
        for (int i = 0; i < members.length; i++)
        {
            TNode n = (TNode) members[i];
            // A null result means the child and its subtree were pruned, so it is not attached.
            UIInputTextWizard.TreeElement child = this.addTreeLines(n, newTreeNode);
            if(child != null)
            {
                newTreeNode.addChild(child);
            }
        }

        // A node that ends up without children is kept only if the helper allows orphans; since
        // leaves never have children, this rule also decides whether each leaf field is shown.
        if(!newTreeNode.hasChildren()
           && this.helper.displayOrphan(node) == false)
        {
            return null;
        }

        return newTreeNode;
    }

    /**
     * Assigned in init and read by getTree and addTreeLines.
     */
    private TreePathHelperOnTNode helper;
    private UIBuilder                 builder;
    private DisplayPolicy             displayPolicy;
    private String                    prefix;
    private String                    suffix;
    private TNode                     tableNode;
    private Boolean                   displayIcon;
}
