package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntNode;

/**
 * Same as {@link TreePathHelperForFKToCurrentTable} but where the current table is given in
 * parameter
 */
public final class TreePathHelperForFKInSpecificTable extends TreePathHelperForFKToCurrentTable
{
    /**
     * This is only the root of the displayed tree. The target check still compares against the
     * container table taken from the entity by the superclass.
     */
    private final DntEntity specificTable;

    private TreePathHelperForFKInSpecificTable(
        DntEntity anEntity,
        DntEntity aTable)
    {
        super(anEntity);
        specificTable = aTable;
    }

    /**
     * @return the new instance of the {@link TreePathHelperForFKInSpecificTable}. Returns a {@link
     *         TreePathHelperForVoidContent} if some of the passed parameter is null
     */
    public final static TreePathHelper createHelper(
        DntEntity anEntity,
        DntEntity aTable)
    {
        // Both arguments are required. Either one being null gives an empty-tree helper.
        if ((anEntity == null) || (aTable == null)) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForFKInSpecificTable(anEntity, aTable);
        }
    }

    /**
     * @return the root node, needed {@link TreePath} definition
     */
    @Override
    public final DntNode getRootNodeForTree()
    {
        return specificTable;
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement element)
    {
        // Unlike the superclass, a foreign key is shown whatever table it targets. Lists are
        // hidden here as well.
        if (element.isList()) {
            return false;
        }

        if (element.isAssociationNode()) {
            return false;
        }

        if (!element.isSimple()) {
            // Complex node
            return true;
        }

        return element.isForeignKey();
    }
}
