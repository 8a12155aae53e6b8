package com.valbenia.ui.view;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.component.TreePathHelperOnTNode;
import com.valbenia.addon.AddonResourceBuilder;
import com.valbenia.addon.AddonResourceHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

import java.util.Collections;
import java.util.Set;

/**
 * This class contains the implementation details for the tree path selection on table.
 */
@EBXInternalAPI
public final class TreePathHelperOnTNodeForViewPredicate implements TreePathHelperOnTNode
{
	/**
	 * The table whose occurrence root starts the tree. joinTable is optional and is null unless
	 * the two-table constructor is used.
	 */
	private final AdaptationTable table;
	private final AdaptationTable joinTable;
    private final Set<SchemaTypeName> excludedNodeTypes;
    private final boolean isIncludedAddonResourceNode;

	public TreePathHelperOnTNodeForViewPredicate(final AdaptationTable table)
	{
	    super();
	    this.table = table;
	    // An empty set means displayNode excludes no type.
	    this.excludedNodeTypes = Collections.emptySet();
	    // With no join table, getStartJoinTNodeForTree returns null.
	    this.joinTable = null;
	    this.isIncludedAddonResourceNode = false;
	}

	public TreePathHelperOnTNodeForViewPredicate(final AdaptationTable table, final Set<SchemaTypeName> excludedNodeTypes, final boolean isIncludedAddonResourceNode)
	{
	    super();
	    this.table = table;
	    this.excludedNodeTypes = excludedNodeTypes;
	    this.joinTable = null;
	    this.isIncludedAddonResourceNode = isIncludedAddonResourceNode;
	}

	public TreePathHelperOnTNodeForViewPredicate(final AdaptationTable table, final AdaptationTable joinTable)
	{
        super();
        this.table = table;
        this.joinTable = joinTable;
        this.excludedNodeTypes = Collections.emptySet();
        this.isIncludedAddonResourceNode = false;
    }

	/**
	 * Returns null for a null node, the table node, the occurrence root, and any complex node
	 * except an included addon image resource. Every other node gets its adaptation path prefixed
	 * with Path.SELF.
	 */
	@Override
	public Path getNodePath(final TNode node)
	{
		// node equals null
		if(node == null)
		{
			return null;
		}

		// node is the table or the root of the table "."
		if(node.isTableNode() || (node.isTableOccurrenceNode() && node.isRoot()))
		{
			return null;
		}

		// Accept addon resource complex nodes
		final boolean isNodeAddonResource = this.isIncludedAddonResourceNode 
				&& AddonResourceHelper.isNodeAddonResource(node, AddonResourceBuilder.ResourceType.IMAGE);
		if(node.isComplex() && !isNodeAddonResource)
		{
			return null;
		}

		// return absolute path of any node
		return Path.SELF.add(node.getPathInAdaptation());
	}



	@Override
	public TNode getStartTNodeForTree()
	{
		return (TNode)this.table.getTableOccurrenceRootNode();
	}

	/**
	 * Not part of TreePathHelperOnTNode; returns null unless a join table was given.
	 */
	public TNode getStartJoinTNodeForTree()
    {
	    if(this.joinTable==null)
        {
            return null;
        }
        return (TNode)this.joinTable.getTableOccurrenceRootNode();
    }

	// Hidden nodes, nodes of excluded types, non-adaptation nodes, terminal value descendants,
	// lists, select and association nodes are not displayed.
	// Addon resource complex nodes are accepted; other complex nodes are displayed only if
	// at least one child is displayed; simple nodes are not displayed if always hidden in views.
	@Override
	public boolean displayNode(final TNode node)
	{
		// node equals null
		if(node == null)
		{
			return false;
		}

		// don't display hidden nodes.
		if (node.isOfCategory("Hidden"))
		{
			return false;
		}
        
        // don't display nodes with excluded xsdTypeName.
        if (this.excludedNodeTypes.stream().anyMatch(schemaTypeName -> node.getXsTypeName() == schemaTypeName))
        {
            return false;
        }

		// don't display non-adaptation nodes.
		if(!node.isAdaptationNode())
		{
			return false;
		}

		// don't display terminalValueDescendant nodes.
		if(node.isTerminalValueDescendant())
		{
			return false;
		}

		// don't display list nodes.
		if(node.isList())
		{
			return false;
		}

		// Ignore Select nodes
		if (node.isSelectNode())
		{
			return false;
		}

		// Ignore Association nodes
		if(node.isAssociationNode())
		{
			return false;
		}

		// Accept addon resource complex nodes
        if (node.isComplex())
        {
            // Checked before the terminal-value test, so an included addon image node is accepted
            // even when it is terminal.
            if (this.isIncludedAddonResourceNode && AddonResourceHelper.isNodeAddonResource(node, AddonResourceBuilder.ResourceType.IMAGE))
            {
                return true;
            }

            //terminalValue complex nodes are not editable in table
            if (node.isTerminalValue())
            {
                return false;
            }

            // Checks whether at least one of the children can be displayed.
            boolean isDisplayingAtLeastOneChild = false;
            // Recursive check that stops at the first displayable child. A complex node whose
            // children are all excluded is hidden too.
            for (final SchemaNode schemaNodeChild : node.getNodeChildren())
            {
                if (displayNode((TNode)schemaNodeChild))
                {
                    isDisplayingAtLeastOneChild = true;
                    break;
                }
            }

            if (isDisplayingAtLeastOneChild == false)
            {
                return false;
            }
        }
        else
        // node is NOT complex
        {
            // don't display nodes hidden in Views.
            if((node.getDefaultViewProperties().getHiddenInViewsPolicy().isAlwaysHiddenInViews()))
            {
                return false;
            }
        }


		return true;
	}

	/**
	 * Any non-null orphan node is displayed.
	 */
	@Override
	public boolean displayOrphan(final TNode orphanNodeToTest)
	{
		// node equals null
		if(orphanNodeToTest == null)
		{
			return false;
		}

		return true;
	}

}
