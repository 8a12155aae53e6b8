/*
 * Shows the fields of one table of a dataset so that the user can insert a field path. init
 * validates the required parameters. It then resolves the dataspace, the dataset and the table
 * node, and only after all of these succeed does it create a helper on that table. getTree returns
 * null when the dataset or the helper is missing. Otherwise it builds the tree through the
 * recursive addTreeLines, which makes non-complex leaves clickable. A selection inserts the
 * formatted path, between the prefix and the suffix, after the cursor.
 */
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
 * This class displays one of the tables of the given dataset
 * and users can select a field under this table
 */
public final class UIInputTextWizard_dataSetTableFields extends UIInputTextWizard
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
        // BUILDER, DISPLAY_POLICY and REPOSITORY are mandatory; a missing one throws
        // IllegalArgumentException before the optional lookups run.
        this.builder = (UIBuilder)parameters.getParameterValue(UIInputTextWizard.WizardParameterName.BUILDER);
        if(this.builder == null)
        {
            throw new IllegalArgumentException("The builder is required for the wizard \"dataSpace\".");
        }

        this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY);
        if(this.displayPolicy == null)
        {
            throw new IllegalArgumentException("The displayPolicy is required for the wizard \"dataSpace\".");
        }

        this.repository = (Repository) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
        if(this.repository == null)
        {
            throw new IllegalArgumentException("The repository is required for the wizard \"dataSpace\".");
        }

        // Prefix and suffix default to empty, so that the concatenation in addTreeLines adds
        // nothing around the path.
        this.prefix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.PREFIX);
        this.suffix = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.SUFFIX);
        if(this.prefix == null)
        {
            this.prefix = "";
        }

        if(this.suffix == null)
        {
            this.suffix = "";
        }

        // The dataspace, the dataset and the table are resolved in order, and any missing or
        // unresolved step returns early with the remaining fields unset.
        String homeKey = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE);
        if(homeKey == null)
        {
            return;
        }

        this.home = this.repository.lookupHome(HomeKey.forBranchName(homeKey));
        if(this.home == null)
        {
            return;
        }

        String instanceName = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASET);
        if(StringUtils.isEmpty(instanceName))
        {
            return;
        }

        this.instance = this.home.findAdaptationOrNull(AdaptationName.forName(instanceName));
        if(this.instance == null)
        {
            return;
        }

        // Here TABLE is a path string, which is parsed and resolved against the dataset's schema
        // root.
        String rawTablePath = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.TABLE);
        if(StringUtils.isEmpty(rawTablePath))
        {
            return;
        }

        // The lookup yields null when the path does not match a node, and init then stops without
        // a helper.
        TNode tableNode = (TNode) this.instance.getSchemaNode().getNode(Path.parse(rawTablePath), true, false);
        if(tableNode == null)
        {
            return;
        }

        // The helper is rooted at the resolved table, so the tree covers that table's fields only.
        this.helper = new TreePathHelperOnTNodeForTableFields(tableNode);

        // DISPLAY_ICON is read only after every lookup has succeeded, so any early return leaves
        // it unset and no icon class is added.
        this.displayIcon = (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON);
    }

    @Override
    public UIInputTextWizard.TreeElement getTree()
    {
        if(this.instance == null)
        {
            return null;
        }

        // Needed because the dataset can resolve while the table path is empty or unknown; in that
        // case instance is set but helper is null.
        if(this.helper == null)
        {
            return null;
        }

        return this.addTreeLines(this.helper.getStartTNodeForTree(),
                                                                   null);
    }

    private UIInputTextWizard.TreeElement addTreeLines(TNode node, UIInputTextWizard.TreeElement parentTreeElement)
    {
        // A null node yields no element.
        if(node == null)
        {
            return null;
        }

        // A node the helper hides is pruned together with its subtree.
        if(this.helper.displayNode(node) == false)
        {
            return null;
        }

        Path nodePath = this.helper.getNodePath(node);
        String nodeValue = null;
        if(nodePath != null)
        {
            nodeValue = nodePath.format();
        }

        // Only leaves with a resolvable path can be selected; complex nodes only group other
        // nodes.
        boolean clickEnable = !StringUtils.isEmpty(nodeValue) && !node.isComplex();

        String css = getCss(node);
        // The icon class is appended only when DISPLAY_ICON is Boolean.TRUE.
        if(this.displayIcon != null && this.displayIcon)
        {
            css = css + " ebx_TreeNodeWithIcon";
        }

        // The label comes from the display policy, and the value is the path between the prefix
        // and the suffix.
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
            // For a table node, the children come from its occurrence root node, so the fields of
            // a record are listed.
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
            UIInputTextWizard.TreeElement child = this.addTreeLines(n, newTreeNode);
            // A null child was pruned and is not attached.
            if(child != null)
            {
                newTreeNode.addChild(child);
            }
        }

        // A childless node, including every leaf, is kept only if the helper allows orphans.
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
    private Repository                repository;
    private DisplayPolicy             displayPolicy;
    private String                    prefix;
    private String                    suffix;
    private Boolean                   displayIcon;
    private AdaptationHome            home;
    private Adaptation                instance;
}
