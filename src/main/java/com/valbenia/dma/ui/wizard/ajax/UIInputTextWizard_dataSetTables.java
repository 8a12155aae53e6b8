/*
 * Shows the groups and tables of a dataset so that the user can choose a table, whose path
 * replaces the input. init validates the required parameters, then resolves the dataspace and the
 * dataset, and builds a helper on the dataset's schema root. Any missing step makes init return
 * early, and getTree then returns null. addTreeLines recurses from the helper's start node and
 * attaches only complex children. It hides UDA catalog nodes unless asked to show them, and lets
 * only table nodes be clicked.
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
 * This class displays the tables of the given dataset so that one of them can be selected
 */
public final class UIInputTextWizard_dataSetTables extends UIInputTextWizard
{
    @Override
    public final UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Uibean_OsdSelect_TargetTable_Helper_Title();
    }

    @Override
    public UIInputTextWizard.DisplayMode getDisplayMode()
    {
        return UIInputTextWizard.DisplayMode.TREE;
    }

    @Override
    public final UIInputTextWizard.InsertionMode getInsertionMode()
    {
        // The chosen table path replaces the current input content.
        return UIInputTextWizard.InsertionMode.REPLACE;
    }

    @Override
    public void init(UIInputTextWizard.WizardParametersMap parameters)
    {
        // BUILDER, DISPLAY_POLICY and REPOSITORY are mandatory; a missing one throws
        // IllegalArgumentException.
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

        // The dataspace and dataset are optional; an unresolved step returns early and leaves
        // instance null, and getTree then yields no tree.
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

        // The helper is created only once the dataset is found, so the instance check in getTree
        // also covers it.
        this.helper = new TreePathHelperOnTNodeForModel((TNode) this.instance.getSchemaNode());

        // Read only after the dataset resolves; when it is unset, UDA catalog nodes stay hidden.
        this.displayUDACatalog = (Boolean) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_UDA_CATALOG);
    }

    @Override
    public UIInputTextWizard.TreeElement getTree()
    {
        if(this.instance == null)
        {
            return null;
        }

        return this.addTreeLines(this.helper.getStartTNodeForTree(),
                                                                   null);
    }

    private UIInputTextWizard.TreeElement addTreeLines(TNode node, UIInputTextWizard.TreeElement parentTreeElement)
    {
        if(this.helper.displayNode(node) == false)
        {
            return null;
        }

        // A UDA catalog node is shown only when DISPLAY_UDA_CATALOG is true; a null or false value
        // prunes it with its subtree.
        if(node.isUDACatalog() &&
           (this.displayUDACatalog == null ||
            this.displayUDACatalog == false))
        {
            return null;
        }

        Path nodePath = this.helper.getNodePath(node);
        String nodeValue = null;
        if(nodePath != null)
        {
            nodeValue = nodePath.format();
        }

        // Only table nodes with a resolvable path can be selected; groups serve only to navigate.
        boolean clickEnable = !StringUtils.isEmpty(nodeValue) && node.isTableNode();

        UIInputTextWizard.TreeElement newTreeNode =
            new UIInputTextWizard.TreeElement(this.displayPolicy.getSchemaNodeLabelOrName(node),
                                               nodeValue,
                                               null,
                                               getCss(node),
                                               clickEnable);

        // Add children
        SchemaNode[] members;
        // Manage table node, we only want to see table rows
        if(node.isTableNode())
        {
            // For a table node, the children come from its occurrence root node, so nested groups
            // inside records can still be explored.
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
            // Only children for which isComplex() is true are attached, so plain fields never
            // appear in the tree.
            if(child != null
               && n.isComplex())
            {
                newTreeNode.addChild(child);
            }
        }

        // A childless node survives only if orphans are allowed and it is a table; for example, a
        // group whose subtree contains no table ends with no children and is removed.
        if(!newTreeNode.hasChildren()
           && (this.helper.displayOrphan(node) == false ||
               node.isTableNode() == false))
        {
            return null;
        }

        return newTreeNode;
    }

    /**
     * Assigned in init; home, instance and helper stay null when init returns early.
     */
    private TreePathHelperOnTNode helper;
    private UIBuilder             builder;
    private Repository            repository;
    private DisplayPolicy         displayPolicy;
    private AdaptationHome        home;
    private Adaptation            instance;
    private Boolean               displayUDACatalog;
}
