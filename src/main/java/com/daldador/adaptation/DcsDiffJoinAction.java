/*
 * Handles each record pair produced when a left and a right table are joined: matched pairs are
 * compared into the diff instance, and records found on one side only are registered as extras in
 * a delta table. The delta table is created on the first orphan and reused afterwards, so a join
 * with no orphans never creates one.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.join.JoinAction;

final class DcsDiffJoinAction implements JoinAction
{
	private final DcsDiffTableSpec diffSpec;
	private final DcsDiffInstance diffInstance;
	private DcsDiffTable diffTable;
	private final boolean isTimestampTrustable;
	
	
	DcsDiffJoinAction(DcsDiffInstance aDiffInstance, DcsDiffTableSpec aSpec)
	{
		this.diffSpec = aSpec;
		this.diffInstance = aDiffInstance;
		this.isTimestampTrustable = aSpec.isTimeStampTrustable();
	}

	@Override
	public boolean requiresFullJoin()
	{
		return true;
	}

	@Override
	public void onMatch(CfOccurrence aLeftRecord, CfOccurrence aRightRecord)
	{
		boolean isRecordUnchangedAccordingToTimestamps;
		// Without trusted timestamps every matched pair is compared; with them, equal times such
		// as 1000 and 1000 skip the comparison.
		if(this.isTimestampTrustable)
		{
			long leftLastModification = aLeftRecord.getTimeOfLastModificationAsLong();
			long rightLastModification = aRightRecord.getTimeOfLastModificationAsLong();
			isRecordUnchangedAccordingToTimestamps = leftLastModification == rightLastModification;
		}
		else
		{
			isRecordUnchangedAccordingToTimestamps = false;
		}
	
		if(!isRecordUnchangedAccordingToTimestamps)
		{
			this.diffInstance.computeDifferenceBetweenContents(aLeftRecord, aRightRecord, this.diffSpec.getDiffSpec());
		}
	}

	private void initDiffTable()
	{
		// Guards against creating a second delta table for the same join.
		if(null != this.diffTable)
		{
			return;
		}
		TblTableInTransaction leftTable = AdaptationTableBridge.getTableImpl(this.diffSpec.getLeftTable());
		TblTableInTransaction rightTable = AdaptationTableBridge.getTableImpl(this.diffSpec.getRightTable());
		this.diffTable = this.diffInstance.getOrCreateDeltaTable(leftTable, rightTable);
	}

	@Override
	public void onOrphanLeft(CfOccurrence aLeftRecord)
	{
		initDiffTable();
		// Left-only records are registered as LEFT extras.
		this.diffTable.registerExtra(aLeftRecord.getOcRReference(), DcsSide.LEFT);
	}

	@Override
	public void onOrphanRight(CfOccurrence aRightRecord)
	{
		initDiffTable();
		this.diffTable.registerExtra(aRightRecord.getOcRReference(), DcsSide.RIGHT);
	}

	@Override
	public void notifyNoMoreMatch(CfOccurrence aLeftRecord)
	{
		// NOP
	}

}
