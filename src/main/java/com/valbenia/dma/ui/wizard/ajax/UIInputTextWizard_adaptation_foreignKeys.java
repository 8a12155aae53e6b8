/*
 * Lets the user pick a foreign-key field of a dataset and replaces the input with its path. init
 * checks the required parameters, then resolves the dataspace, the dataset and its schema root
 * step by step. Any missing step returns early and leaves instance null, so getTree then returns
 * null. Otherwise addTreeLines walks the schema from the helper's start node. It keeps only
 * complex nodes and nodes that have a table-reference facet, and only those facet nodes can be
 * clicked.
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
 * This class displays the foreign keys of the given dataset and builds the path of the selected one.
 */
public final class UIInputTextWizard_adaptation_foreignKeys extends UIInputTextWizard
{
    @Override
    public final UserMessage getLabel()
    {
        return DMAMessages.get_Dma_Uibean_TreePathHelper_ForeignKey_Title();
    }

    @Override
    public UIInputTextWizard.DisplayMode getDisplayMode()
    {
        return UIInputTextWizard.DisplayMode.TREE;
    }

    @Override
    public final UIInputTextWizard.InsertionMode getInsertionMode()
    {
        // The chosen path replaces the current input content.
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
            throw new IllegalArgumentException("The builder is required for the wizard.");
        }

        this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY);
        if(this.displayPolicy == null)
        {
            throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
        }


        this.repository = (Repository) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY);
        if(this.repository == null)
        {
            throw new IllegalArgumentException("The repository is required for the wizard.");
        }
        // The dataspace and dataset are optional; each missing or unresolved step returns early,
        // so instance and helper stay unset and getTree produces no tree.
        String homeKey = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASPACE);
        if(homeKey == null)
        {
            return;
        }

        // The DATASPACE parameter is used as a branch name to look up the home.
        home = this.repository.lookupHome(HomeKey.forBranchName(homeKey));
        if(home == null)
        {
            return;
        }

        String instanceName = (String) parameters.getParameterValue(UIInputTextWizard.WizardParameterName.DATASET);
        if(StringUtils.isEmpty(instanceName))
        {
            return;
        }

        this.instance = home.findAdaptationOrNull(AdaptationName.forName(instanceName));
        if(this.instance == null)
        {
            return;
        }

        // The helper is created only after the dataset is found, so the instance check in getTree
        // also ensures the helper exists.
        this.helper = new TreePathHelperOnTNodeForModel((TNode) this.instance.getSchemaNode());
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
        // A node hidden by the helper is pruned together with its subtree.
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

        // A node can be clicked only when it has a path and a table-reference facet, that is, when
        // it is a foreign key.
        boolean clickEnable = !StringUtils.isEmpty(nodeValue) && node.getFacetOnTableReference() != null;

        // The value is the bare formatted path, with no prefix or suffix.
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
            // A returned child is attached only if it is a complex node or a foreign key, so plain
            // fields never appear.
            if(child != null
               && (n.isComplex() || n.getFacetOnTableReference() != null))
            {
                newTreeNode.addChild(child);
            }
        }

        // A childless node survives only if the helper allows orphans and the node is itself a
        // foreign key; for example, a group holding only string fields gets no children and has no
        // facet, so the whole group disappears.
        if(!newTreeNode.hasChildren()
           && (this.helper.displayOrphan(node) == false ||
               node.getFacetOnTableReference() == null))
        {
            return null;
        }

        return newTreeNode;
    }

    /**
     * Assigned in init; home and instance stay null when init returns early.
     */
    private TreePathHelperOnTNode helper;
    private UIBuilder                 builder;
    private Repository                repository;
    private DisplayPolicy             displayPolicy;
    private AdaptationHome            home;
    private Adaptation                instance;
}
