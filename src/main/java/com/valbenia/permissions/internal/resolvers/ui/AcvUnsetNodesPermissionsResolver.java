/*
 * Fills the shared nodeAccessPermissions map for nodes that have no entry of their own, deriving
 * each one from entries already stored for terminal values. A non-root group above terminal nodes
 * gets the maximum over its descendants, combined with read-only through min. A node inside a
 * terminal value copies that terminal value's entry. A table gets the maximum over the descendants
 * of its occurrence root. The recursive helper only reads terminal-value entries, so those must be
 * in the map before this visitor runs.
 */
package com.valbenia.permissions.internal.resolvers.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeVisitor;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;

import java.util.Map;

final class AcvUnsetNodesPermissionsResolver extends TNodeVisitor
{
    /**
     * Shared with the AcrDatasetUIPermissions passed to the constructor. Entries for terminal
     * values are read from it, and entries for derived nodes are written to it.
     */
    private final Map<Path, AccessPermission> nodeAccessPermissions;

    AcvUnsetNodesPermissionsResolver(final AcrDatasetUIPermissions aAcrDatasetUIPermissions)
    {
        super();

        this.nodeAccessPermissions = aAcrDatasetUIPermissions.nodeAccessPermissions;
    }

    @Override
    public boolean visitComplexNode(final SchemaNode aComplexNode)
    {
        final TNode aNode = (TNode) aComplexNode;
        // The root is excluded, so it never receives a derived entry from this branch even when it
        // sits above terminal nodes.
        if (aNode.isAboveTerminalNode() && !aNode.isRoot())
        {
            final AccessPermission maxPermissionOnChildren = this.getMaxPermissionOnChildrenNode_recursively(
                aNode);

            // Combining the maximum with read-only through min caps the stored group entry, so a
            // group containing a read-write field is not itself stored with that field's
            // permission.
            this.nodeAccessPermissions.put(
                aNode.getPathInSchema(),
                maxPermissionOnChildren.min(AccessPermission.getReadOnly()));

            return true;
        }

        // A node inside a terminal value has no entry of its own and copies the entry of its
        // enclosing terminal value. This copy is null if that terminal value has none.
        if (aNode.isTerminalValueDescendant())
        {
            final TNode terminalValueNode = aNode.getTerminalValueNode();
            final AccessPermission terminalValueNodeAccessPermission = this.nodeAccessPermissions.get(
                terminalValueNode.getPathInSchema());

            this.nodeAccessPermissions.put(aNode.getPathInSchema(), terminalValueNodeAccessPermission);
        }
        return true;
    }

    @Override
    public boolean visitSimpleNode(final SchemaNode aSimpleNode)
    {
        final TNode simpleNode = (TNode) aSimpleNode;
        if (simpleNode.isTerminalValueDescendant())
        {
            final TNode terminalValueNode = simpleNode.getTerminalValueNode();
            final AccessPermission terminalValueNodeAccessPermission = this.nodeAccessPermissions.get(
                terminalValueNode.getPathInSchema());

            this.nodeAccessPermissions.put(simpleNode.getPathInSchema(), terminalValueNodeAccessPermission);
        }
        return true;
    }

    @Override
    public boolean visitTableNode(final SchemaNode aTableNode)
    {
        final TNode aNode = (TNode) aTableNode;
        // The search starts from the occurrence root, so the table's entry reflects the fields of
        // one record.
        final AccessPermission maxPermissionOnChildren = this.getMaxPermissionOnChildrenNode_recursively(
            aNode.getOccurrenceRootNode());

        this.nodeAccessPermissions.put(aNode.getPathInSchema(), maxPermissionOnChildren);

        return true;
    }

    /**
     * Returns the stored entry for a terminal value that is not a table. Otherwise it folds max
     * over the children's results, starting from hidden, so a node with no children yields hidden.
     * The loop returns as soon as the running maximum is read-write and skips the remaining
     * children.
     */
    private AccessPermission getMaxPermissionOnChildrenNode_recursively(final TNode aNode)
    {
        if (!aNode.isTableNode() && aNode.isTerminalValue())
        {
            return this.nodeAccessPermissions.get(aNode.getPathInSchema());
        }
        TNode[] children;
        if (aNode.isTableNode())
        {
            // A table is entered through its occurrence root, as in visitTableNode.
            children = aNode.getOccurrenceRootNode().getChildren();
        }
        else
        {
            children = aNode.getChildren();
        }
        AccessPermission maxOfChildren = AccessPermission.getHidden();
        for (final TNode child : children)
        {
            final AccessPermission childResolvedAccess = this.getMaxPermissionOnChildrenNode_recursively(child);
            // A terminal value with no entry in the map makes this assertion fail when assertions
            // are enabled. When they are disabled, the null is passed on to max.
            assert childResolvedAccess != null;
            maxOfChildren = maxOfChildren.max(childResolvedAccess);
            if (maxOfChildren.isReadWrite())
            {
                return maxOfChildren;
            }
        }
        return maxOfChildren;
    }
}
