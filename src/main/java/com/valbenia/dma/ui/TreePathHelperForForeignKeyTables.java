package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Allows to navigate in all foreign key tables
 */
public final class TreePathHelperForForeignKeyTables extends TreePathHelperOnAbsolutePath
{
    private TreePathHelperForForeignKeyTables(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForForeignKeyTables}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForForeignKeyTables(anEntity);
        }
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement element)
    {
        // Tables and UDA catalogs are accepted before the simple and list tests, so they are shown
        // whatever else they are.
        if (element == null) {
            return false;
        }

        // Force display of table node
        if (element.isTable()) {
            return true;
        }

        // Force display of UDA catalog
        if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return true;
        }

        // Leaf nodes are not displayed
        if (element.isSimple()) {
            return false;
        }

        // Lists not displayed
        if (element.isList()) {
            return false;
        }
        // The remaining complex nodes are shown so that tables nested in groups stay reachable.
        // Selection, association and UDA nodes are excluded.
        if (element.isSelectionNode()) {
            return false;
        }
        if (element.isAssociationNode()) {
            return false;
        }
        if (element.isOfType(SchemaTypeName.OSD_UDA)) {
            return false;
        }

        return true;
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public boolean displayOrphan(DntElement element)
    {
        if (element == null) {
            return false;
        }
        return element.isTable() || element.isOfType(SchemaTypeName.OSD_UDA_CATALOG); // Force
                                                                                      // display
                                                                                      // of table or
                                                                                      // UDA
                                                                                      // catalog as
                                                                                      // orphans
    }

    /**
     * @return the path associated with the node
     */
    @Override
    public final Path getNodePath(DntElement element)
    {
        if (element == null) {
            return null;
        }

        // Only tables and UDA catalogs get a path, matching the nodes forced into display and
        // shown as orphans.
        if (!element.isTable() && !element.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return null;
        }

        return Path.parse(DntHelper.getPathInTree(element));
    }
}
