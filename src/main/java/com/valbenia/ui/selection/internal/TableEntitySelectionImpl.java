/*
 * Adds a table to the dataset selection and derives the dataset from the table's container
 * adaptation.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.TableEntitySelection;

public class TableEntitySelectionImpl extends DatasetEntitySelectionImpl implements TableEntitySelection
{
	private final AdaptationTable table;
	
	protected TableEntitySelectionImpl(EntitySelectionType aType, AdaptationTable aTable)
	{
		super(aType, aTable.getContainerAdaptation());
		this.table = aTable;
	}
	
	/**
	 * Read from the table on each call rather than from the stored dataset; both come from the
	 * same getContainerAdaptation call.
	 */
	@Override
	public final Adaptation getDataset()
	{
		return getTable().getContainerAdaptation();
	}
	
	@Override
	public final AdaptationTable getTable()
	{
		return this.table;
	}
	
}
