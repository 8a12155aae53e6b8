/*
 * Represents one record, or a table with no record, reached through an association from a source
 * record. It adds the association node and source record to the record selection it extends. Its
 * conversion method turns it into a record, association or table-view selection. The association
 * and table-view targets both narrow a fresh table request to the held record, if any, and use
 * that one request as both the view and the selection.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdService;

@SuppressWarnings("deprecation")
public final class AssociationRecordEntitySelectionImpl extends RecordEntitySelectionImpl implements AssociationRecordEntitySelection
{
    private final SchemaNode associationNode;
    private final Adaptation associationSourceRecord;

    public AssociationRecordEntitySelectionImpl(Adaptation aRecord,
                                                SchemaNode anAssociationNode,
                                                Adaptation anAssociationSourceRecord)
    {
        super(EntitySelectionType.ASSOCIATION_RECORD,
              aRecord);
        this.associationNode = anAssociationNode;
        this.associationSourceRecord = anAssociationSourceRecord;
    }
    /**
     * Leaves the record null; the association selection uses this constructor when it converts
     * itself to an association-record selection.
     */
    protected AssociationRecordEntitySelectionImpl(AdaptationTable aTable,
                                                   SchemaNode anAssociationNode,
                                                   Adaptation anAssociationSourceRecord)
    {
        super(EntitySelectionType.ASSOCIATION_RECORD,
              aTable);
        this.associationNode = anAssociationNode;
        this.associationSourceRecord = anAssociationSourceRecord;
    }
    
    @Override
	public SchemaNode getAssociationNode()
    {
        return this.associationNode;
    }
    @Override
	public Adaptation getAssociationSourceRecord()
    {
        return this.associationSourceRecord;
    }

    @Override
    public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType, UsdService service) throws IllegalArgumentException
    {
        super.asEquivalentEntitySelectionOfType(equivalentType, service);
        
        // Created for every target, though only the association and table-view branches use it.
        Request recordRequest = this.getTable().createRequest();
        switch (equivalentType)
        {
        // No activation check here: the record, or the bare table when there is no record, goes
        // into a plain record selection, and the association data is lost.
        case RECORD:
            if (getRecord()==null)
            {
                return new RecordEntitySelectionImpl(
                                                getTable());    
            }
            return new RecordEntitySelectionImpl(
                                                getRecord());
        case ASSOCIATION:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
            // With no record the request stays unfiltered, so the result covers the whole table.
            // For example, a record whose predicate string is P gives a request filtered by P, and
            // that request serves as both the view and the selected records.
            if (getRecord()!=null)
            {
                recordRequest.setXPathFilter(getRecord().toXPathPredicateString());
            }
            return new AssociationEntitySelectionImpl(getTable(), 
                                                      recordRequest,
                                                      recordRequest,
                                                      getAssociationNode(), 
                                                      getAssociationSourceRecord());
        // Filters the same way as the association branch, but the result carries no association
        // node or source record.
        case TABLE_VIEW:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
        	if (getRecord()!=null)
            {
                recordRequest.setXPathFilter(getRecord().toXPathPredicateString());
            }
            return new TableViewEntitySelectionImpl(getTable(), 
                                                    recordRequest, 
                                                    recordRequest);
        default:
            return null;
        }
    } 
}
