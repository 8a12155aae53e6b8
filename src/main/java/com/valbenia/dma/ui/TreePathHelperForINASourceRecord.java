package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Allows to display the structure and only available elements for source record mapping.
 */
public final class TreePathHelperForINASourceRecord extends TreePathHelperOnAbsolutePath
{
    private TreePathHelperForINASourceRecord(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForINASourceRecord}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper instead of an instance.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForINASourceRecord(anEntity);
        }
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement element)
    {
        // Exclusions run first, so a UDA catalog, UDA, list, selection or association node is
        // hidden even when it is complex.
        if (element.isOfType(SchemaTypeName.OSD_UDA_CATALOG)) {
            return false;
        }

        if (element.isOfType(SchemaTypeName.OSD_UDA)) {
            return false;
        }

        if (element.isList()) {
            return false;
        }

        if (element.isSelectionNode()) {
            return false;
        }

        if (element.isAssociationNode()) {
            return false;
        }

        // Complex nodes are shown so that nested foreign keys stay reachable.
        if (!element.isSimple()) {
            return true;
        }

        // Simple node
        if (element.isForeignKey()) {
            // Among simple nodes, only foreign keys are offered for record mapping.
            return true;
        }

        return false;
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public boolean displayOrphan(DntElement element)
    {
        if (element == null) {
            return false;
        } else {
            return element.isSimple();
        }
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

        // Any simple element gets a path, although displayNode shows only the foreign keys among
        // them.
        if (!element.isSimple()) {
            return null;
        }

        return Path.parse(DntHelper.getPathInTree(element));
    }
}
