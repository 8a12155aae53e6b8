package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;

/**
 * Displays the list fields that are compatible with the current entity
 */
public final class TreePathHelperForConstraintEnumerationPath extends TreePathHelperOnAbsolutePath
{

    private TreePathHelperForConstraintEnumerationPath(DntEntity anEntity) // private constructor
    {
        super(anEntity);
    }

    /**
     * @return the new instance of the {@link TreePathHelperForConstraintEnumerationPath}. Returns a
     *         {@link TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        // A null entity gives an empty-tree helper. The constructor is private, so every instance
        // of this class holds a non-null entity.
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForConstraintEnumerationPath(anEntity);
        }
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
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement node)
    {
        // Selection and association nodes are hidden before any other test, so even a table or
        // complex node of those kinds stays out of the tree.
        if (isAlwaysHidden(node)) {
            return false;
        }

        // A table is shown only when its container table is the same as the current entity's
        // container table. A missing container on either side hides it.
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

        if (node.isComplex()) {
            // Complex node
            return true;
        }

        // The entity is never offered as a candidate for itself.
        if (node.isSameAs(entity)) {
            // Nothing to do
            return false;
        }

        // Among remaining simple nodes, only lists compatible with the entity's data model entity
        // are offered.
        if (!node.isList()) {
            return false;
        }

        return node.isCompatibleWith(entity.getDataModelEntity());
    }

    private boolean isAlwaysHidden(DntElement element)
    {
        if (element.isSelectionNode()) {
            return true;
        }
        if (element.isAssociationNode()) {
            return true;
        }
        return false;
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

        // Only simple elements get a path, so complex nodes can be expanded but never selected.
        if (!element.isSimple()) {
            return null;
        }

        return Path.parse(DntHelper.getPathInTree(element));
    }
}
