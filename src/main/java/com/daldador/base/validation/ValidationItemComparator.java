/*
 * Orders validation items by the schema node their subject points to. Items whose subject yields
 * no node sort first. Items on different nodes follow each node's index in the schema tree. Items
 * on the same node are compared by path in adaptation only when that node or an ancestor is
 * multi-occurrenced; otherwise they count as equal.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.CfNodeRef;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.util.Comparator;

@SuppressWarnings("javadoc")
public final class ValidationItemComparator implements Comparator<ValidationItem>
{

    @Override
    public int compare(final ValidationItem item1, final ValidationItem item2)
    {
        if (item1 == null && item2 == null)
            return 0;
        final TNode node1 = getNode(item1);
        final TNode node2 = getNode(item2);
        // Two items without a node tie, whatever their subjects are.
        if (node1 == null && node2 == null)
            return 0;
        // Nodes are compared by identity, so one schema node gives one TNode instance here.
        if (node1 == node2)
        {
            // Only repeated nodes can have several values, so path order separates them; if either
            // path is null the items tie.
            if (node1 != null && node1.isAncestorOrSelfMultiOccurrenced())
            {
                final Path nodePath1 = getNodePath(item1);
                final Path nodePath2 = getNodePath(item2);
                if (nodePath1 != null && nodePath2 != null)
                    return nodePath1.compareTo(nodePath2);
            }
            return 0;
        }
        // Exactly one node is null here, and the item lacking a node sorts first.
        if (node1 == null)
            return -1;
        if (node2 == null)
            return 1;
        
        // schema lexical order is enforced using this expression
        return node1.getIndexInTree() - node2.getIndexInTree();
    }

    /**
     * Tries the subject kinds in a fixed order: value wrapper, then non-table adaptation ref, then
     * table ref; any other subject gives null.
     */
    private TNode getNode(final ValidationItem item)
    {
        final ValueWrapper validationNode = item.getValidationNode();
        if (validationNode != null)
            return validationNode.getTNode();

        if (item.isItemOnAdaptation())
            return (TNode) item.getSubjectForAdaptation().getSchemaNode();
        if (item.isItemOnTable())
        {
            final CfNodeRef subject = (CfNodeRef) item.getSubjectForTable();
            return subject.getTNode();
        }
        return null;
    }

    /**
     * Same lookup order as getNode, so the path always belongs to the node that was compared.
     */
    private Path getNodePath(final ValidationItem item)
    {
        final ValueWrapper validationNode = item.getValidationNode();
        if (validationNode != null)
            return validationNode.getPathInAdaptation();

        if (item.isItemOnAdaptation())
            return item.getSubjectForAdaptation().getPathInAdaptation();
        if (item.isItemOnTable())
        {
            final CfNodeRef subject = (CfNodeRef) item.getSubjectForTable();
            return subject.getPathInAdaptation();
        }
        return null;
    }
    
}
