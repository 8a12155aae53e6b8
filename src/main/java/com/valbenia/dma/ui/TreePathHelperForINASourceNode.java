package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * A helper used to select source node for mapping at record or value level. This helper is used in
 * INA entity mapping selection dialog
 */
public final class TreePathHelperForINASourceNode extends AbstractDMAWizard
{
    private TreePathHelperForINASourceNode(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForINASourceNode}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper instead of an instance.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForINASourceNode(anEntity);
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

        // Tables and the root are never selectable. Other complex nodes and all simple nodes may
        // be.
        if (!node.isSimple()) {
            if (node.isTable()) {
                return null;
            }
            if (node.isRoot()) {
                // Mapping can be done with a single root element selected, not with a complex
                // record element
                return null;
            }
        }

        if (!DntHelper.isUnderTable(node)) {
            // Selection is limited to nodes under a table
            return null;
        }

        // The path is relative to the table and is prefixed with Path.SELF.
        return Path.SELF.add(Path.parse(DntHelper.getPathFromTable(node)));
    }

    /**
     * @return the root node, needed {@link TreePath} definition
     */
    @Override
    public DntNode getRootNodeForTree()
    {
        // The tree covers the whole data model, not only the entity's table. Nodes outside a table
        // are visible but get no path.
        return getDataModel().getDataModelTree();
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement node)
    {
        // Only UDA catalogs, selection and association nodes are hidden. Lists and UDA fields stay
        // visible.
        if (node.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return false;
        }
        if (node.isSelectionNode()) {
            return false;
        }
        if (node.isAssociationNode()) {
            return false;
        }
        return true;
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public boolean displayOrphan(DntElement node)
    {
        // Only simple nodes are treated as orphans, although complex nodes under a table can also
        // be selected.
        if (node == null) {
            return false;
        } else {
            return node.isSimple();
        }
    }
}
