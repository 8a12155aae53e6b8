package com.valbenia.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.cce.view.hierarchy.dimension.tree.HDimensionTree;
import com.valbenia.service.Session;

import java.util.List;

/**
 * Maintains the logical representation of a dimension. A dimension tree contains all logical elements of a table that are tables,
 * links (joins, foreign key, groupby, enumerated) and recursive links.
 *
 */
public interface DimensionTree
{
    /**
     * Each call builds a new tree; nothing is cached. The ternary joint flag and display policy
     * are fixed for the tree's lifetime.
     */
    public static DimensionTree getDimensionTree(AdaptationTable targetTable, boolean allowIncompleteTernaryJointLink, Session session, DisplayPolicy displayPolicy)
    {
        return new HDimensionTree(targetTable, allowIncompleteTernaryJointLink, session, displayPolicy);
    }

    /**
     * Returns the element from which getChildren and expand start.
     */
    public DimensionTreeElement buildRoot();

    /**
     * Access the children of a node.
     * @param aParentNode
     *            the parent node from the children must be expanded
     * @return the list of children nodes
     */
    public List<DimensionTreeElement> getChildren(DimensionTreeElement aParentNode);

    /**
     * Expand a node and retrieve its children.
     * @param aNode
     *            the node to expand
     */
    public void expand(DimensionTreeElement aNode);
}
