/*
 * Selects a whole dataspace. The constructor fixes the type to the dataspace type and stores the
 * home, and getDataspace returns it as given without deriving it from a dataset.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.ui.selection.AbstractEntitySelectionImpl;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;

public final class DataspaceEntitySelectionImpl extends AbstractEntitySelectionImpl implements DataspaceEntitySelection
{
	private final AdaptationHome dataspace;
	
	public DataspaceEntitySelectionImpl(AdaptationHome aDataspace)
	{
		super(EntitySelectionType.DATASPACE);
		this.dataspace = aDataspace;
	}
	
	@Override
	public AdaptationHome getDataspace()
	{
		return this.dataspace;
	}
	
}
