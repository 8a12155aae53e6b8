package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * A helper used to display the schema on a DMA table. Lists are not displayed
 */
@EBXInternalAPI
public class TreePathHelperForDMATableContent extends AbstractDMAWizard
{
    protected TreePathHelperForDMATableContent(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForDMATableContent}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper instead of an instance.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForDMATableContent(anEntity);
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

        // Only simple fields are selectable.
        if (!node.isSimple()) {
            return null;
        }

        // The path is relative to the table and is prefixed with Path.SELF rather than being
        // absolute.
        return Path.SELF.add(Path.parse(DntHelper.getPathFromTable(node)));
    }

    /**
     * @return the root node, needed {@link TreePath} definition
     */
    @Override
    public DntNode getRootNodeForTree()
    {
        // The tree is rooted at the entity's container table, so fields of other tables are not
        // shown.
        return entity.getContainerTable(); // Run-time entity: The table itself is considered
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement node)
    {
        // Tables are accepted before every exclusion, so a table node is shown even if it is also
        // a list or of an excluded type.
        if (node.isTable()) {
            return true;
        }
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

        // Lists are hidden. Every other remaining node, simple or complex, is shown.
        return !node.isList();
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public boolean displayOrphan(DntElement node)
    {
        if (node == null) {
            return false;
        } else {
            return node.isSimple();
        }
    }
}
