/*
 * Represents a view over a table, made of a request for the records shown, a request for the
 * records selected, and the columns displayed. The constructors replace null inputs so the getters
 * never return null. The conversion method offers only a record selection that holds the table and
 * no record.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdService;

import java.util.Collections;
import java.util.List;

public class TableViewEntitySelectionImpl extends TableEntitySelectionImpl implements TableViewEntitySelection
{
	private final Request requestOnTableView;
	private final Request requestOnSelectedRecords;
	private final List<SchemaNode> columnNodes;

	protected TableViewEntitySelectionImpl(EntitySelectionType aType, 
										   AdaptationTable aTable,
										   Request aRequestOnTableView,
										   Request aRequestOnSelectedRecords,
										   List<TNode> aColumnNodes)
	{
		super(aType,
		      aTable);
		// A null view request becomes a fresh request on the table, while a null selection becomes
		// an empty request from RequestBridge, so no selection means no records rather than all of
		// them. Non-null requests go through RequestBridge.cloneRequest.
		if (aRequestOnTableView==null)
			this.requestOnTableView = aTable.createRequest();
		else
			this.requestOnTableView = RequestBridge.cloneRequest(aRequestOnTableView);
		if (aRequestOnSelectedRecords==null)
			this.requestOnSelectedRecords = RequestBridge.createEmptyRequest(aTable);
		else
			this.requestOnSelectedRecords = RequestBridge.cloneRequest(aRequestOnSelectedRecords);
        // The given list is wrapped, not copied, so later changes the caller makes to it show
        // through in the returned columns.
        if (aColumnNodes==null)
            this.columnNodes=Collections.emptyList();
        else
            this.columnNodes =Collections.unmodifiableList(aColumnNodes);
	}
	public TableViewEntitySelectionImpl(AdaptationTable aTable, 
										Request aRequestOnTableView,
										Request aRequestOnSelectedRecords,
	                                    List<TNode> aColumnNodes)
	{
        this(EntitySelectionType.TABLE_VIEW,
                aTable,
                aRequestOnTableView,
                aRequestOnSelectedRecords,
                aColumnNodes);
	}
    public TableViewEntitySelectionImpl(AdaptationTable aTable, 
            							Request aRequestOnTableView,
            							Request aRequestOnSelectedRecords)
    {
        this(aTable,
                aRequestOnTableView,
                aRequestOnSelectedRecords,
                null);
    }
	
	/**
	 * Always the whole table here; association selections override this with the associated
	 * records.
	 */
	@Override
	public Request getAllRecords()
	{
		return getTable().createRequest();
	}
	
	@Override
	public final Request getFilteredRecords()
	{
		return this.requestOnTableView;
	}
	
	@Override
	public final Request getSelectedRecords()
	{
		return this.requestOnSelectedRecords;
	}
	
	@Override
	public DatasetEntitySelection asEquivalentEntitySelectionOfType(EntitySelectionType equivalentType,
			UsdService service) throws IllegalArgumentException
	{
		super.asEquivalentEntitySelectionOfType(equivalentType, service);
		switch (equivalentType)
		{
		// Returns null when the service is not activated on single records of this table;
		// otherwise the record selection names the table with no record.
		case RECORD:
            if (!service.isActivatedOnSingleRecord((TNode) getTable().getTableNode()))
                return null;
			return new RecordEntitySelectionImpl(getTable());
		default:
			return null;
		}
	}

    @Override
    public List<SchemaNode> getDisplayedColumns()
    {
        return this.columnNodes;
    }
}
