package com.valbenia.dma.ui;

import com.daldador.base.schema.definition.FacetOnTableReference;
import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntElementExternal;
import com.valbenia.dma.navigation.DntElementInternal;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.schema.Path;

/**
 * Allows to display the structure of the current table and to let only the foreign keys available
 */
public class TreePathHelperForFKToCurrentTable extends TreePathHelperOnAbsolutePath
{
    /**
     * The entity's container table is read once at construction. When it is null, no foreign key
     * is accepted as targeting the current table.
     */
    private final DntEntity containerTable;

    /**
     * This dereferences anEntity, so it must be non-null. The factories reject null before calling
     * it.
     */
    protected TreePathHelperForFKToCurrentTable(DntEntity anEntity)
    {
        super(anEntity);
        containerTable = anEntity.getContainerTable();
    }

    /**
     * @return the new instance of the {@link TreePathHelperForFKToCurrentTable}. Returns a {@link
     *         TreePathHelperForVoidContent} if the passed parameter is empty
     */
    public static TreePathHelper createHelper(DntEntity anEntity)
    {
        if (anEntity == null) {
            return new TreePathHelperForVoidContent();
        } else {
            return new TreePathHelperForFKToCurrentTable(anEntity);
        }
    }

    /**
     * @return <code>true</code> if a node should be displayed in the tree, else <code>false</code>
     */
    @Override
    public boolean displayNode(DntElement element)
    {
        // Association nodes are hidden. Complex nodes are shown so that nested foreign keys stay
        // reachable.
        if (element.isAssociationNode()) {
            return false;
        }

        if (!element.isSimple()) {
            // Complex node
            return true;
        }

        // Simple node
        if (!element.isForeignKey()) {
            return false;
        }

        return isForeignKeyToCurrentTable(element);
    }

    /**
     * Resolves the table a foreign key points to. Accepts the key when that table is the container
     * table, or when its data model is compatible with the container table's data model.
     */
    private final boolean isForeignKeyToCurrentTable(DntElement element)
    {
        if (containerTable == null) {
            return false;
        }

        // Get foreign key to table path
        Path tablePath = null;

        // Is it a foreign key of an internal application schema ?
        if (element.isInternal()) {
            // For an internal element, the target comes from the inherited table reference. A
            // reference into an external container is rejected.
            final TableRefBean tableRef =
                ((DntElementInternal) element).getEntity().getInheritedTableRefBean();

            if (tableRef.isExternalContainer()) {
                return false;
            } else {
                // Internal application
                tablePath = Path.parse(tableRef.getTablePath());
            }
        } else {
            // External entity
            final FacetOnTableReference facetOnTableReference =
                ((DntElementExternal) element).getExternalEntity().getFacetOnTableReference();
            // An external element without a table-reference facet has no target table and is
            // rejected.
            if (facetOnTableReference == null) {
                return false;
            }

            if (facetOnTableReference.getContainerReference() != null) {
                // Field that corresponds to an embedded data model on an external table: we do not
                // handle this use case
                return false;
            }
            tablePath = facetOnTableReference.getTablePath();
        }

        // Either branch can leave no path. An unresolved path or an unresolved table hides the
        // key.
        if (tablePath == null) {
            return false;
        }
        final DntEntity targetTable = element.getEntity(tablePath);
        if (targetTable == null) {
            return false;
        }

        // Same Path
        if (targetTable.isSameAs(containerTable)) {
            return true;
        }

        // Same Data Model
        return targetTable.getDataModelEntity().isCompatibleWith(containerTable.getDataModelEntity());
    }

    /**
     * @return <code>true</code> if a DMA element should be considered as orphan in the tree
     */
    @Override
    public final boolean displayOrphan(DntElement element)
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

        // Any foreign key gets a path here. Whether it targets the current table is checked only
        // by displayNode.
        if (!element.isForeignKey()) {
            return null;
        }

        return Path.parse(DntHelper.getPathInTree(element));
    }
}
