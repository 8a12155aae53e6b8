package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * A helper used to display the schema on a DMA table. Only list fields are selectable, their
 * children are not displayed
 */
public final class TreePathHelperForDMATableAggregatedLists extends AbstractDMAWizard
{
    protected TreePathHelperForDMATableAggregatedLists(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForDMATableAggregatedLists}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper instead of an instance.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForDMATableAggregatedLists(anEntity);
        }
    }

    /**
     * @return the path associated with the node
     */
    @Override
    public Path getNodePath(DntElement node)
    {
        if (node == null) {
            return null;
        }

        // Tables never get a path, even when they are lists. The returned path is relative to the
        // containing table, not absolute.
        if (node.isTable()) {
            return null;
        }
        if (!node.isList()) {
            return null;
        }

        return Path.parse(DntHelper.getPathFromTable(node));
    }

    /**
     * @return the root node, needed {@link TreePath} definition
     */
    @Override
    public DntNode getRootNodeForTree()
    {
        // The tree starts at the entity's container table, so only that table's structure is
        // offered.
        return entity.getContainerTable();
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement node)
    {
        // UDA catalogs, UDAs, selection and association nodes are hidden before the list test,
        // even if they are lists.
        if (node.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return false;
        }
        if (node.isOfType(SchemaTypeName.OSD_UDA)) {
            return false;
        }
        if (node.isSelectionNode()) {
            return false;
        }
        if (node.isAssociationNode()) {
            return false;
        }

        // Non-simple nodes are shown so that lists nested in groups stay reachable. Among simple
        // nodes, only lists appear.
        if (!node.isSimple()) {
            return true;
        }

        return node.isList();
    }

    @Override
    public boolean displayNodeChildren(DntElement node)
    {
        // Children of a list are not expanded, so a list is picked as a whole.
        return !node.isList();
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public boolean displayOrphan(DntElement node)
    {
        // Only lists are treated as orphans, matching the only nodes that get a path.
        if (node == null) {
            return false;
        } else {
            return node.isList();
        }
    }
}
