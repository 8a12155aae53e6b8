package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;

/**
 * Displays the simple fields that have a nomenclature
 */
public final class TreePathHelperForConstraintNomenclaturePath extends TreePathHelperOnAbsolutePath
{

    private TreePathHelperForConstraintNomenclaturePath(DntEntity anEntity) // private constructor
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForConstraintNomenclaturePath}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper. The constructor is private, so every instance
        // holds a non-null entity.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForConstraintNomenclaturePath(anEntity);
        }
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement node)
    {
        // This runs before the table and complex tests, so a list or selection node is hidden even
        // when it is also a table or complex.
        if (isAlwaysHidden(node)) {
            return false;
        }

        if (node.isTable()) {
            final DntEntity tableContainerNode = node.getContainerTable();
            if (tableContainerNode == null) {
                return false;
            }
            final DntEntity rootOrElementContainerNode = entity.getContainerTable();
            if (rootOrElementContainerNode == null) {
                return false;
            }
            return tableContainerNode.isSameAs(rootOrElementContainerNode);
        }

        // Non-simple nodes are shown so that nomenclature fields nested inside them stay
        // reachable.
        if (!node.isSimple()) {
            // Complex node
            return true;
        }

        // Simple node
        if (node.isSameAs(entity)) {
            // Nothing to do
            return false;
        }

        // A simple field other than the entity itself is offered only when it has a nomenclature.
        return node.hasNomenclature();
    }

    /**
     * Returns true only for lists and selection nodes.
     */
    private boolean isAlwaysHidden(DntElement element)
    {
        if (element.isList()) {
            return true;
        }
        if (element.isSelectionNode()) {
            return true;
        }
        if (element.isAssociationNode()) {
            return false;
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
