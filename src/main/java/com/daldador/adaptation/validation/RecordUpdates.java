/*
 * Collects the changes that the current session made to one record by chaining modification events
 * through a session timestamp. Each RecordUpdatesEvent holds a change set and the record's
 * modification times before and after the change. A RecordUpdates merges an event only when the
 * event targets the same dataset, table path and primary key, and its before-time equals the
 * current timestamp. The timestamp then moves to the event's after-time. Events that break this
 * chain are reported back as foreign.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfSlotTimestamps;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.PrimaryKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.schema.Path;

/******
 * This class indicates which updates have been applied on a given record.<br>
 * When a concurrent update has been performed on the record, it is possible that some updates done by the current session have been rejected (because of the concurrent one).
 */
@EBXInternalAPI
public final class RecordUpdates {

	public static final class RecordUpdatesEvent {

		private final AdaptationReference datasetReference;
		private final Path tablePath;
		private final PrimaryKey recordKey;

		private final CfnChangeSet changeSet;
		private final long timeBeforeModification;
		private final long timeAfterModification;

		public RecordUpdatesEvent(long timeBeforeModification,
				CfOccurrence aModifiedRecord,
				CfnChangeSet aChangeSet) {
			this.tablePath = aModifiedRecord.getTableImpl().getTableNode().getPathInAdaptation();
			this.recordKey = aModifiedRecord.getPrimaryKey();
			this.datasetReference = aModifiedRecord.getDatasetReference();
			this.changeSet = aChangeSet;
			this.timeBeforeModification = timeBeforeModification;
			this.timeAfterModification = aModifiedRecord.getTimeOfLastModificationAsLong();
		}

		/**
		 * Returns false without touching updates when the event concerns another record. Otherwise
		 * it returns the merge result, so true means the event did not follow the session's chain.
		 */
		public boolean feedUpdates(RecordUpdates updates) {
			if (!isCurrentRecord(updates.getRecord())) {
				return false;
			}
			return updates.feedUpdates(this.changeSet, this.timeBeforeModification, this.timeAfterModification);
		}

		private boolean isCurrentRecord(CfOccurrence aRecord) {
			if (!this.datasetReference.equals(aRecord.getDatasetReference())) {
				return false;
			}
			if (!this.tablePath.equals(aRecord.getTableImpl().getTablePath())) {
				return false;
			}
			if (!recordKey.equalsToPrimaryKey(aRecord.getPrimaryKey())) {
				return false;
			}
			return true;
		}
	}

	private final CfOccurrence record;
	private final CfnChangeSet changeSet = new CfnChangeSet(false);
	private long sessionTimeStamp;
	private boolean concurrentUpdate;

	public RecordUpdates(CfSlotTimestamps sessionTimeStamp,
			CfOccurrence aRecord) {
		this.record = aRecord;
		this.sessionTimeStamp = sessionTimeStamp.getLastUpdate();
	}

	private CfOccurrence getRecord() {
		return record;
	}

	public CfnChangeSet getChangeSet() {
		return changeSet;
	}

	public long getSessionTimeStamp() {
		return sessionTimeStamp;
	}

	/**
	 * Example: with timestamp 100, an event with before 100 and after 105 is merged and the
	 * timestamp becomes 105. A later event with before 103 returns true and changes nothing.
	 */
	private boolean feedUpdates(
			CfnChangeSet aChangeSet,
			long timeBeforeModification,
			long timeAfterModification) {
		// An empty change set is ignored and not reported as foreign, and the timestamp stays
		// where it is.
		if (aChangeSet.isEmpty()) {
			return false;
		}
		if (this.sessionTimeStamp != timeBeforeModification) {
			// consider this one as foreign
			return true;
		}
		this.changeSet.merge(aChangeSet);
		this.sessionTimeStamp = timeAfterModification;
		return false;
	}

	public boolean isEmpty() {
		return this.changeSet.isEmpty();
	}

	public void setConcurrentUpdate() {
		this.concurrentUpdate = true;
	}

	public boolean isConcurrentUpdate() {
		return this.concurrentUpdate;
	}

}
