/*
 * Stores the link between a validation item and the functional records its primary-key filter
 * selected, one row per record, and rebuilds that filter from the stored rows. insert takes each
 * ICC record key of a PrimaryKeyFilter, looks the record up in the functional table and writes an
 * item-record row for it. getPrimaryKeyFilter runs the dataset's PK filter query for one item key
 * and resolves each stored record key against the functional table. It adds the records that still
 * resolve to a builder and returns null when there are none. delete removes every row of one item
 * through a query on ITEM_FK that is built once and cached.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@EBXReflection
final class PvrDataForPrimaryKeyFilterEntries
		extends PvrData<PvrDataForPrimaryKeyFilterEntries.PvrPrimaryKeyFilterEntry> {

	static final class PvrPrimaryKeyFilterEntry extends PvrEntity implements PvrEntityWithItemKey,
			PvrEntityWithRecordKey {

		private PvrPrimaryKeyFilterEntry(PvrEntity aTemplate) {
			super(aTemplate, PvrSchema.PrimaryKeyFilterEntries._TABLE);
		}

		@Override
		public PvrSchema.PvrSchemaColumn internItemColumn() {
			return PvrSchema.PrimaryKeyFilterEntries.ITEM_FK;
		}

		@Override
		public PvrSchema.PvrSchemaColumn internRecordColumn() {
			return PvrSchema.PrimaryKeyFilterEntries.RECORD_FK;
		}

		/**
		 * Wraps a tuple from the PK filter query of getPrimaryKeyFilter as an entity bound to the
		 * PrimaryKeyFilterEntries table.
		 */
		public static PvrPrimaryKeyFilterEntry newEntity(Tuple tuple) {
			return new PvrPrimaryKeyFilterEntry(new PvrEntity(tuple, 0));
		}
	}

	/**
	 * Filtered query on ITEM_FK, built lazily by getDeleteEntityQuery.
	 */
	private CteQuery<Tuple> deleteEntityQuery;

	protected PvrDataForPrimaryKeyFilterEntries(PvrDatasetImpl aPvrDataset) {
		super(aPvrDataset, PvrSchema.PrimaryKeyFilterEntries._TABLE, PvrPrimaryKeyFilterEntry::new);
	}

	@Override
	protected List<PvrSchema.PvrSchemaColumn> getDebugColumns() {
		return Arrays.asList(PvrSchema.PrimaryKeyFilterEntries.ITEM_FK, PvrSchema.PrimaryKeyFilterEntries.RECORD_FK);
	}

	private void insertOrUpdate(PvrDataForValidationItems.PvrValidationItem aPvrItem, PvrRecord aPvrRecord,
			ProcedureContext aContext) throws ConstraintViolationException, OperationException {

		insertOrUpdate(aContext, pair(PvrSchema.PrimaryKeyFilterEntries.ITEM_FK, aPvrItem.getKey()),
				pair(PvrSchema.PrimaryKeyFilterEntries.RECORD_FK, aPvrRecord.getKey()));
	}

	protected PrimaryKeyFilter getPrimaryKeyFilter(PvrEntityWithItemKey aPvrTableItem,
			TblTableInTransaction aFunctionalTable) {

		// A null item gives the same null result as an item whose records no longer resolve.
		if (aPvrTableItem == null) {
			return null;
		}

		PrimaryKeyFilter.PrimaryKeyFilterBuilder pkFilterBuilder = PrimaryKeyFilter.PrimaryKeyFilterBuilder
				.create(aFunctionalTable.getAdaptationTable());

		// item keys given as strings are converted to integers before the lookup
		Object itemKey = aPvrTableItem.getItemKey();
		if (itemKey instanceof String) {
			itemKey = Integer.parseInt((String) itemKey);
		}
		// The query comes from the dataset's query manager for this item key, and
		// try-with-resources closes its result after the loop.
		Query<Tuple> query = pvrDataset.queryMgr.getPKFilterQuery(itemKey).build(pvrDataset.queryMgr);
		try (QueryResult<Tuple> result = query.getResult()) {
			for (Tuple t : result) {
				PvrPrimaryKeyFilterEntry pkEntry = PvrPrimaryKeyFilterEntry.newEntity(t);
				String pk = (String) pkEntry.getRecordKey();
				// Stored keys that no longer resolve to a record in the functional table are
				// skipped, so the filter holds only records that are still found.
				Adaptation functionalRecordOrNull = PvrRecord.getFunctionalRecordOrNull(aFunctionalTable, pk);
				if (functionalRecordOrNull != null) {
					pkFilterBuilder.addRecord(functionalRecordOrNull);
				}
			}
		}

		// none of the requested items are available any more
		if (pkFilterBuilder.getIccRecordKeysSize() == 0) {
			return null;
		}

		return pkFilterBuilder.buildWithoutCopy();
	}

	protected void insert(PvrDataForValidationItems.PvrValidationItem aPvrItem, PrimaryKeyFilter aPrimaryKeyFilter,
			TblTableInTransaction aFunctionalTable, ProcedureContext aContext) throws OperationException {

		// Each ICC key becomes one stored row keyed on the item and the record's primary key; a
		// filter over three records writes three rows.
		Iterator<Object> iccRecordKeysIterator = aPrimaryKeyFilter.getIccRecordKeysIterator();
		while (iccRecordKeysIterator.hasNext()) {
			Object iccKey = iccRecordKeysIterator.next();
			// The looked-up record is used with no null check, so every key in the filter must
			// resolve in this table.
			CfOccurrence functionalRecord = aFunctionalTable.lookupRecordByIccRecordKey(iccKey, true);
			PvrRecord pvrRecord = new PvrRecord(functionalRecord.getPrimaryKey());
			insertOrUpdate(aPvrItem, pvrRecord, aContext);
		}
	}

	protected void delete(PvrEntityWithItemKey anEntityWithItemKey, ProcedureContext aContext,
			TblTableInTransaction tbl) throws OperationException {
		// Delete all entries of the given validation item
		Query<Tuple> q = getDeleteEntityQuery();
		// The item key is passed as text here, while getPrimaryKeyFilter turns String keys into
		// Integers. A null key becomes the string "null".
		q.setParameter(0, Objects.toString(anEntityWithItemKey.getItemKey()));

		// Entries are deleted one at a time through deleteEntity while the iterator is open, and
		// try-with-resources closes it afterwards.
		try (IteratorUtils.AutocloseIterator<PvrPrimaryKeyFilterEntry> iterator = this.iterator(q, 0)) {
			while (iterator.hasNext()) {
				PvrPrimaryKeyFilterEntry pvrPKFilterEntry = iterator.next();
				this.deleteEntity(pvrPKFilterEntry, aContext, tbl);
			}
		}
	}

	/**
	 * The first call builds, caches and returns the query itself. Later calls return a
	 * CteQuery.copy of the cached one.
	 */
	private Query<Tuple> getDeleteEntityQuery() {
		if (this.deleteEntityQuery != null) {
			return CteQuery.copy(this.deleteEntityQuery, false);
		}

		return this.deleteEntityQuery = createQueryWithFilter(PvrSchema.PrimaryKeyFilterEntries.ITEM_FK);
	}

}
