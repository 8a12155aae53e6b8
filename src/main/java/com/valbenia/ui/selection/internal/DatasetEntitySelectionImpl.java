/*
 * Holds a dataset as the selected entity and derives its dataspace from it.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.ui.selection.AbstractEntitySelectionImpl;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;

public class DatasetEntitySelectionImpl extends AbstractEntitySelectionImpl implements DatasetEntitySelection
{
	private final Adaptation dataset;
	
	/**
	 * Lets subclasses set their own selection type while still storing the dataset.
	 */
	protected DatasetEntitySelectionImpl(EntitySelectionType aType, Adaptation aDataset)
	{
		super(aType);
		this.dataset = aDataset;
	}
	public DatasetEntitySelectionImpl(Adaptation aDataset)
	{
		super(EntitySelectionType.DATASET);
		this.dataset = aDataset;
	}
	
	@Override
	public Adaptation getDataset()
	{
		return this.dataset;
	}

	/**
	 * Final and computed through getDataset(), so a subclass that overrides getDataset also
	 * changes the dataspace returned here.
	 */
	@Override
	public final AdaptationHome getDataspace()
    {
	    return getDataset().getHome();
    }
}
