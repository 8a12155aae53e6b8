/*
 * Represents a single record, or a table with no record chosen, and can convert to a table view
 * narrowed to that record.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.service.definition.UsdService;

public class RecordEntitySelectionImpl extends TableEntitySelectionImpl implements RecordEntitySelection
{

	protected RecordEntitySelectionImpl(EntitySelectionType aType,Adaptation aRecord)
	{
		// The table is taken from the record, so a null record throws NullPointerException here.
		super(aType,
              aRecord.getContainerTable());
		this.record = aRecord;
	}
	/**
	 * Leaves the record null, meaning the table is selected but no record in it.
	 */
	protected RecordEntitySelectionImpl(EntitySelectionType aType,AdaptationTable aTable)
	{
		super(aType,
		      aTable);
		this.record = null;
	}
	public RecordEntitySelectionImpl(Adaptation aRecord)
	{
		this(EntitySelectionType.RECORD, aRecord);
	}
	public RecordEntitySelectionImpl(AdaptationTable aTable)
	{
		this(EntitySelectionType.RECORD, aTable);
	}
	/**
	 * Null only for selections built from a table.
	 */
	private final Adaptation record;
	
	@Override
	public final Adaptation getRecord()
	{
		return this.record;
	}

	@Override
	public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType,
			UsdService service) throws IllegalArgumentException
	{
		super.asEquivalentEntitySelectionOfType(equivalentType, service);
        
        switch (equivalentType)
        {
            case TABLE_VIEW:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
        	// For example, a record with predicate string P gives a request filtered by P; with no
        	// record the request stays unfiltered and covers the whole table. The same request is
        	// passed as both view and selection, and the table-view constructor runs each one
        	// through RequestBridge.cloneRequest.
        	Request recordRequest = this.getTable().createRequest();
            if (this.record!=null)
            {
                recordRequest.setXPathFilter(this.record.toXPathPredicateString());
            }
            
            return new TableViewEntitySelectionImpl(getTable(), 
                                                    recordRequest, 
                                                    recordRequest);
            default:
            return null;
        }
	}

}
