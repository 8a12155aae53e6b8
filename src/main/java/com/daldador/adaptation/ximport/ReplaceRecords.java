package com.daldador.adaptation.ximport;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.Set;

/**
 * 
 * Holds the record keys of a table during a replace mode import.
 * The class encapsulates the {@link com.valbenia.cce.cache.table.TblTableInTransaction#getDistinctIccRecordKeys()} result;
 * keys of records set again by the import are removed, so the remaining keys are those of the records
 * that exist but aren't explicitly set again during the import. 
 *
 */
public final class ReplaceRecords {
	/**
	 * Starts with every key in the table. removeRecord shrinks it, so the rest are records the
	 * import did not set.
	 */
	private final Set<Object> iccRecordKeys;
	private final AdaptationTable table;
	private final Path tablePath;

	public ReplaceRecords(AdaptationTable anAdaptationTable) {
		this.table = anAdaptationTable;
		final TblTableInTransaction tableImpl = AdaptationTableBridge.getTableImpl(this.table);
		this.iccRecordKeys = tableImpl.getDistinctIccRecordKeys();
		this.tablePath = anAdaptationTable.getTablePath();
	}
	
	public final Iterator<Object> getIccRecordKeysIterator() {
		return this.iccRecordKeys.iterator();
	}
	
	/**
	 * A null key returns null without a lookup.
	 */
	public final Adaptation getRecordByIccRecordKey(final Object anInternalIccRecordKey) {
		if (anInternalIccRecordKey == null) {
			return null;
		}
		return AdaptationTableBridge.lookupOccurrenceByIccRecordKey(anInternalIccRecordKey, true, this.table);
	}
	
	/**
	 * Has no effect when the key is absent, as for records the import created.
	 */
	public final void removeRecord(final Adaptation aRecord) {
		this.iccRecordKeys.remove(AdaptationBridge.getIccRecordKey(aRecord));
	}

	public final Path getTablePath() {
		return this.tablePath;
	}
}
