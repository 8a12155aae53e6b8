package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

/**
 * Displays the string and dataspace key fields of the current table
 */
public final class TreePathHelperForFieldsOsdDataspaceKey extends TreePathHelperOnAbsolutePath
{
    private TreePathHelperForFieldsOsdDataspaceKey(DntEntity anEntity)
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForFieldsOsdDataspaceKey}. Returns a
     *         {@link TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper. The constructor is private, so every instance
        // holds a non-null entity.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForFieldsOsdDataspaceKey(anEntity);
        }
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement element)
    {
        // Lists, selection and association nodes are hidden before the table test, so such a node
        // is hidden even if it is a table.
        if (element.isList()) {
            return false;
        }
        if (element.isSelectionNode()) {
            return false;
        }
        if (element.isAssociationNode()) {
            return false;
        }

        // A table is shown only when its container table is the same as the entity's container
        // table. A missing container on either side hides it.
        if (element.isTable()) {
            final DntEntity tableContainerNode = element.getContainerTable();
            if (tableContainerNode == null) {
                return false;
            }
            final DntEntity rootOrElementContainerNode = entity.getContainerTable();
            if (rootOrElementContainerNode == null) {
                return false;
            }
            return tableContainerNode.isSameAs(rootOrElementContainerNode);
        }

        // Non-simple nodes are shown so that matching fields nested inside them stay reachable.
        if (!element.isSimple()) {
            // Complex node
            return true;
        }

        // Simple node
        if (element.isSameAs(entity)) {
            // Nothing to do
            return false;
        }
        // Only string and dataspace-key fields other than the entity itself are offered. Every
        // other simple type is hidden.
        if (element.isOfType(SchemaTypeName.XS_STRING)) {
            return true;
        }
        if (element.isOfType(SchemaTypeName.OSD_DATASPACE_KEY)) {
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

        // Only simple elements get a path; the path is absolute in the tree.
        if (!element.isSimple()) {
            return null;
        }

        return Path.parse(DntHelper.getPathInTree(element));
    }
}
