/*
 * Writes and reads rows of the NodeItems table, each tying a validation item to a node path, a
 * schema path and, when there is one, a record key. PvrNodeItem is the entity type built for each
 * row of that table, and it names which columns hold the item and record keys. insertOrUpdate
 * picks the columns to write from whether a record is given. iteratorForRecord reads back the rows
 * of one record through a query that is built once on RECORD_FK and then cached.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.base.misc.IteratorUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.List;

@EBXReflection
final class PvrDataForNodeItems extends PvrDataWithItemKey<PvrDataForNodeItems.PvrNodeItem> {

	static final class PvrNodeItem extends PvrEntity implements PvrEntityWithItemKey, PvrEntityWithRecordKey {

		private PvrNodeItem(PvrEntity aTemplate) {
			super(aTemplate, PvrSchema.NodeItems._TABLE);
		}

		@Override
		public PvrSchema.PvrSchemaColumn internItemColumn() {
			return PvrSchema.NodeItems.ITEM_FK;
		}

		@Override
		public PvrSchema.PvrSchemaColumn internRecordColumn() {
			return PvrSchema.NodeItems.RECORD_FK;
		}

	}

	/**
	 * Filtered query on RECORD_FK, built lazily by getRecordQuery and kept for later calls.
	 */
	private CteQuery<Tuple> recordQuery;

	protected PvrDataForNodeItems(PvrDatasetImpl aPvrDataset) {
		super(aPvrDataset, PvrSchema.NodeItems._TABLE, PvrNodeItem::new);
	}

	@Override
	protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
		return Arrays.asList(PvrSchema.NodeItems.ITEM_FK, PvrSchema.NodeItems.NODE, PvrSchema.NodeItems.RECORD_FK,
				PvrSchema.NodeItems.PATH_IN_SCHEMA);
	}

	protected void insertOrUpdate(PvrDataForValidationItems.PvrValidationItem aPvrItem, PvrRecord aPvrRecord,
			Path aNodePath, Path aPathInSchema, ProcedureContext aContext)
			throws ConstraintViolationException, OperationException {

		// With a record, a null path is stored as null. Without one, RECORD_FK is left out and
		// both paths are formatted unchecked, so they must be non-null.
		if (aPvrRecord != null) {
			insertOrUpdate(

					aContext,
					pair(PvrSchema.NodeItems.ITEM_FK, aPvrItem.getKey()),
					pair(PvrSchema.NodeItems.RECORD_FK, aPvrRecord.getKey()),
					pair(PvrSchema.NodeItems.NODE, aNodePath == null ? null : aNodePath.format()),
					pair(PvrSchema.NodeItems.PATH_IN_SCHEMA, aPathInSchema == null ? null : aPathInSchema.format()));

		} else {
			insertOrUpdate(
					aContext,
					pair(PvrSchema.NodeItems.ITEM_FK, aPvrItem.getKey()),
					pair(PvrSchema.NodeItems.NODE, aNodePath.format()),
					pair(PvrSchema.NodeItems.PATH_IN_SCHEMA, aPathInSchema.format()));

		}
	}

	protected IteratorUtils.AutoIterator<PvrNodeItem> iteratorForRecord(PvrRecord aPvrRecord) {
		Query<Tuple> q = getRecordQuery();
		// Sets the single filter value of the query built on RECORD_FK to this record's key.
		q.setParameter(0, aPvrRecord.getKey());
		return iterator(q, 0);
	}

	/**
	 * The first call builds, caches and returns the query itself. Later calls return a
	 * CteQuery.copy of the cached one.
	 */
	private Query<Tuple> getRecordQuery() {
		if (this.recordQuery != null) {
			return CteQuery.copy(this.recordQuery, false);
		}

		return this.recordQuery = createQueryWithFilter(PvrSchema.NodeItems.RECORD_FK);
	}

}
