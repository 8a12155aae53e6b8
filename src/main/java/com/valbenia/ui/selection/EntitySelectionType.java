/*
 * Names each kind of selection, ties it to the selection class that represents it, and says which
 * other kinds a selection can stand in for, in priority order; AbstractEntitySelectionImpl uses
 * that list to accept or refuse a conversion.
 */
package com.valbenia.ui.selection;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.selection.internal.DatasetNodeEntitySelectionImpl;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

@EBXInternalAPI
public enum EntitySelectionType
{
	DATASET_NODE(DatasetNodeEntitySelectionImpl.class),
	HIERARCHY_NODE(HierarchyNodeEntitySelection.class),
	HIERARCHY(HierarchyEntitySelection.class),
	ASSOCIATION_RECORD(AssociationRecordEntitySelection.class),
	ASSOCIATION(AssociationEntitySelection.class),
	RECORD(RecordEntitySelection.class),
	TABLE_VIEW(TableViewEntitySelection.class),
	DATASET(DatasetEntitySelection.class),
	DATASPACE(DataspaceEntitySelection.class);

	public static int flowCounter;

	private final Class<? extends EntitySelection> entitySelectionClass;

	<S extends EntitySelection> EntitySelectionType(Class<S> entitySelectionClass)
	{
		this.entitySelectionClass = entitySelectionClass;
	}

	public boolean isOnDataspace()
	{
		return this == DATASPACE;
	}

	/**
	 * Every constant except DATASPACE counts as being on a node.
	 */
	public boolean isOnNode()
	{
		return !isOnDataspace();
	}

	public Class<? extends EntitySelection> getEntitySelectionClass()
	{
		return this.entitySelectionClass;
	}

	public Set<EntitySelectionType> getAllEquivalentByPriority()
	{
		// A LinkedHashSet keeps insertion order, which carries the priority; the single-element
		// cases can use EnumSet since one element has no order to keep.
		final Set<EntitySelectionType> res = new LinkedHashSet<>();

		switch (this)
		{
		case TABLE_VIEW:
			return EnumSet.of(RECORD);

		case RECORD:
			return EnumSet.of(TABLE_VIEW);

		case ASSOCIATION:
		{
			res.add(TABLE_VIEW);
			res.add(ASSOCIATION_RECORD);
			res.add(RECORD);
			return res;
		}
		case ASSOCIATION_RECORD:
		{
			res.add(RECORD);
			res.add(ASSOCIATION);
			return res;
		}
		case HIERARCHY:
		{
			res.add(TABLE_VIEW);
			res.add(RECORD);
			return res;
		}
		case HIERARCHY_NODE:
		{
			res.add(RECORD);
			res.add(TABLE_VIEW);
			return res;
		}
		// DATASET_NODE, DATASET and DATASPACE have no equivalents and get an empty set.
		default:
			return EnumSet.noneOf(EntitySelectionType.class);
		}
	}
}
