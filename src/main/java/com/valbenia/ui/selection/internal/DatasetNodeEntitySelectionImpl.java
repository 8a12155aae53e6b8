/*
 * Selects one schema node within a dataset; it adds only the node to the dataset selection and
 * sets the selection type to the dataset-node type.
 */
package com.valbenia.ui.selection.internal;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.selection.EntitySelectionType;

public final class DatasetNodeEntitySelectionImpl extends DatasetEntitySelectionImpl
{
	private final SchemaNode node;
	
	public DatasetNodeEntitySelectionImpl(Adaptation aDataset, SchemaNode aNode)
	{
		super(EntitySelectionType.DATASET_NODE, aDataset);
		this.node = aNode;
	}
	
	public final SchemaNode getNode()
	{
		return this.node;
	}
}
