/*
 * Represents one node selected in a hierarchy over a target table, and converts it to a record or
 * table-view selection only when the node stands for an actual record. Both conversions use the
 * private helper that wraps the node's record, and each first applies its own check on the service
 * type.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.hierarchy.Member;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.module.UsdModuleServiceXML;

public final class HierarchyNodeEntitySelectionImpl extends TableEntitySelectionImpl implements HierarchyNodeEntitySelection
{

    /**
     * Held as a Member for its record and flag queries; getHierarchyNode casts it to
     * HierarchyNode, which fails if the instance is not one.
     */
    private final Member hierarchyNode;

    public HierarchyNodeEntitySelectionImpl(
                                            AdaptationTable aHierarchyTargetTable,
                                            Member aHierarchyNode)
    {
        super(
                 EntitySelectionType.HIERARCHY_NODE,
                 aHierarchyTargetTable);

        this.hierarchyNode = aHierarchyNode;

    }

    @Override
    public HierarchyNode getHierarchyNode()
    {
        return (HierarchyNode) this.hierarchyNode;
    }

    
    /**
     * Returns null for the orphans parent, the root, or a node whose member value is a property.
     */
    private RecordEntitySelectionImpl asRecordEntitySelection()
    {
        if (this.hierarchyNode.isOrphansParent()||this.hierarchyNode.isRoot()||this.hierarchyNode.getMemberValue().isProperty())
            return null;
        
        return new RecordEntitySelectionImpl(this.hierarchyNode.getRecord());
    }

    @Override
    public DatasetEntitySelection asEquivalentEntitySelectionOfType(
                                                                    EntitySelectionType equivalentType,
                                                                    UsdService service) throws IllegalArgumentException
    {
        super.asEquivalentEntitySelectionOfType(
                                                   equivalentType,
                                                   service);


        switch (equivalentType)
        {
        case RECORD:
            // XML module services get no record conversion.
            if (service instanceof UsdModuleServiceXML)
                return null;
        	return asRecordEntitySelection();
        case TABLE_VIEW:
            // Only API services qualify, and the node must be a record key that is neither the
            // root nor the orphans parent. The activation check uses the table of the node's own
            // record, and the result is the single-record table view of that record.
            if (!(service instanceof UsdServiceAPI))
                return null;
            if (this.hierarchyNode.getMemberValue().isRecordKey()&&!this.hierarchyNode.isOrphansParent()&&!this.hierarchyNode.isRoot())
            {
	            if (!service.isActivatedOnSingleRecord((TNode) this.hierarchyNode.getRecord().getContainerTable().getTableNode()))
	                return null;
            	return asRecordEntitySelection().asEquivalentEntitySelectionOfType(EntitySelectionType.TABLE_VIEW, service);
            }
            return null;
        default:
            return null;
        }
    }
}
