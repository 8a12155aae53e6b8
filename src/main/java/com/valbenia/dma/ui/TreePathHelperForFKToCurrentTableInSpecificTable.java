package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntNode;

/**
 * Same as {@link TreePathHelperForFKToCurrentTable} but where the current table is given in
 * parameter
 */
public final class TreePathHelperForFKToCurrentTableInSpecificTable extends TreePathHelperForFKToCurrentTable
{
    /**
     * This is only the root of the displayed tree. Foreign keys are still tested against the
     * container table of the entity.
     */
    private final DntEntity specificTable;

    private TreePathHelperForFKToCurrentTableInSpecificTable(
        DntEntity anEntity,
        DntEntity aTable)
    {
        super(anEntity);
        specificTable = aTable;
    }

    /**
     * @return the new instance of the {@link TreePathHelperForFKToCurrentTableInSpecificTable}.
     *         Returns a {@link TreePathHelperForVoidContent} if some of the passed parameter is null
     */
    public final static TreePathHelper createHelper(
        DntEntity anEntity,
        DntEntity aTable)
    {
        // Both arguments are required. Either one being null gives an empty-tree helper.
        if ((anEntity == null) || (aTable == null)) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForFKToCurrentTableInSpecificTable(anEntity, aTable);
        }
    }

    /**
     * @return the root node, needed {@link TreePath} definition
     */
    @Override
    public final DntNode getRootNodeForTree()
    {
        // Selection rules are inherited unchanged; only the starting node differs.
        return specificTable;
    }
}
