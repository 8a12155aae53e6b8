/*
 * Represents a selection made in a hierarchy view over a target table, and can convert to
 * table-view or record selections. It works in one of two modes. Built with a facade, it asks the
 * facade for the selected nodes and the selected-records request on each call. Built with an
 * explicit node collection, it returns the stored nodes and request instead. Whether the node
 * collection is non-null decides which mode applies.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.Collection;
import java.util.Iterator;

public final class HierarchyEntitySelectionImpl extends TableEntitySelectionImpl implements HierarchyEntitySelection
{
    /**
     * Facade queried for the current selection state; null when the second constructor is used.
     */
    private final HierarchyFacade h;
    private final Request requestOnTargetTableView;
    // Set by the factory constructor only, where there is no facade to ask.
    private Request requestOnSelectedRecords;
    private Collection<HierarchyNode> selectedHierarchyNodes;
    
    
    /**
     * @param aRequestOnTargetTableView a request with filters and sortings defined with respect to the target table view. Could be null.
     */
    @SuppressWarnings("deprecation")
    public HierarchyEntitySelectionImpl(AdaptationTable aHierarchyTargetTable, 
										Request aRequestOnTargetTableView,
										HierarchyFacade h)
    {
        super(EntitySelectionType.HIERARCHY,
              aHierarchyTargetTable);
        this.h = h;
        // A missing request is replaced by a fresh request on the target table, so this field is
        // never null after construction.
        if (aRequestOnTargetTableView==null)
        	this.requestOnTargetTableView = aHierarchyTargetTable.createRequest();
        else
        	this.requestOnTargetTableView = RequestBridge.cloneRequest(aRequestOnTargetTableView);
    }

    /**
     * Passes a null facade, so the node collection given here must be non-null for the getters to
     * read the stored values.
     */
    public HierarchyEntitySelectionImpl(AdaptationTable aHierarchyTargetTable, Request aRequestOnTargetTableView,
                                        Request aRequestOnSelectedRecords, Collection<HierarchyNode> someSelectedHierarchyNodes)
    {
        this(aHierarchyTargetTable, aRequestOnTargetTableView, (HierarchyFacade) null);
        this.requestOnSelectedRecords = aRequestOnSelectedRecords;
        this.selectedHierarchyNodes = someSelectedHierarchyNodes;
    }

    @Override
    public Iterator<HierarchyNode> getSelectedHierarchyNodes()
    {
        return this.selectedHierarchyNodes != null ? this.selectedHierarchyNodes.iterator() : this.h.getSelectedHierarchyNodes().iterator();
    }

    @Override
    public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType, UsdService service) throws IllegalArgumentException
    {
        super.asEquivalentEntitySelectionOfType(equivalentType, service);
        
        switch (equivalentType)
        {
            // Record conversion goes through the table-view form, so it gives a record selection
            // with only the table, or null when the service is not activated on single records.
            case RECORD:
                return asTableEntitySelectionImpl().asEquivalentEntitySelectionOfType(equivalentType,
                                                                                      service);
            case TABLE_VIEW:
                return asTableEntitySelectionImpl();
            default:
                return null;
        }
    }
    
    @SuppressWarnings("deprecation")
    private TableViewEntitySelectionImpl asTableEntitySelectionImpl()
    {
        // Uses the stored selected-records request only in explicit-node mode; otherwise it asks
        // the facade's selection, so the result reflects the facade's state at the moment of the
        // call.
        final Request requestOnSelectedRecords = this.selectedHierarchyNodes != null ? this.requestOnSelectedRecords : this.h.getSelection().getRequestOnSelectedRecords();

        return new TableViewEntitySelectionImpl(
                                                getTable(),
                                                this.requestOnTargetTableView,
                                                requestOnSelectedRecords);
    }
}
