/*
 * Sort-merge join shared by merge strategies: driving records and the joining cursor must both
 * arrive in ascending order under the left table's record key comparator, and one joining record
 * is kept as lookahead. Each driving record first uses up lower joining records as right orphans.
 * It then either reports itself as a left orphan or reports every equal joining record as a match.
 * Subclasses map each joining record to the one actually reported, and a null mapping skips it.
 */
package com.valbenia.cce.join;

import com.daldador.adaptation.RCpNode;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccRecordKey;

@SuppressWarnings("rawtypes")
abstract class JqsAbstractMerge<T extends JoinContext<T>> extends JqsDrivenByCursor<T>
{
    private final TNode joinNode;

    private final RCpNode comparator;

    private final OccurrenceCursorForJoin joiningCursor;

    private CfOccurrence joiningRecord;

    JqsAbstractMerge(OccurrenceCursorForJoin aJoiningCursor, T aJoinContext, TNode aJoinNode)
    {
        super(aJoinContext);
        TblTableInTransaction drivingTable = aJoinContext.getLeftTable();
        this.comparator = drivingTable.getTableFunction().getIccRecordKeyComparator();
        this.joinNode = aJoinNode;
        this.joiningCursor = aJoiningCursor;
        // Primes the lookahead, so the first joinRecord call already has a joining record to
        // compare with.
        this.joiningRecord = this.joiningCursor.nextOccurrence();
    }

    @Override
    // Sort-merge join step for one driving record
    final boolean joinRecord(CfOccurrence aDrivingRecord)
    {
        // A null driving record means the driving cursor is exhausted, so every remaining joining
        // record becomes a right orphan, and returning false ends the loop in performJoin.
        if (null == aDrivingRecord)
        {
            while (null != this.joiningRecord)
            {
                notifyOrphanRightThenNextJoiningRecord();
            }
            return false;
        }
        int cmp = compareJoiningRecord(aDrivingRecord);
        while (0 > cmp && null != this.joiningRecord)
        {
            notifyOrphanRightThenNextJoiningRecord();
            cmp = compareJoiningRecord(aDrivingRecord);
        }
        if (null == this.joiningRecord)
        {
            getJoinAction().onOrphanLeft(aDrivingRecord);
            return true;
        }
        if (0 < cmp)
        {
            getJoinAction().onOrphanLeft(aDrivingRecord);
            return true;
        }
        // Example: driving keys 1 and 3, joining keys 1, 2, 3, 3. Driving 1 gets one match, and
        // the lookahead stops at 2, which is greater. For driving 3, the joining 2 is a right
        // orphan, then two matches follow, and the exhausted cursor yields -1, which ends this
        // loop.
        while (0 == cmp)
        {
            CfOccurrence joinRec = getActualJoiningRecord(this.joiningRecord);
            if (null != joinRec)
            {
                getJoinAction().onMatch(aDrivingRecord, joinRec);
            }
            this.joiningRecord = this.joiningCursor.nextOccurrence();
            cmp = compareJoiningRecord(aDrivingRecord);
        }
        getJoinAction().notifyNoMoreMatch(aDrivingRecord);
        return true;
    }

    abstract CfOccurrence getActualJoiningRecord(CfOccurrence aJoiningRecord);

    private final Object readJoiningKey(CfOccurrence aJoiningRecord)
    {
        if (null == this.joinNode)
        {
            return aJoiningRecord.getIccRecordKey();
        }
        return aJoiningRecord.getValueForNodeWithFullResolution(true, this.joinNode);
    }

    @Override
    final boolean isSortMergeAlgorithm()
    {
        return true;
    }

    /**
     * A negative result means the joining record sorts before the driving one. An exhausted cursor
     * gives -1, and a null driving key gives 1, which makes the driving record a left orphan. When
     * a join node is set, the driving key is first converted to that node's internal value.
     */
    private int compareJoiningRecord(CfOccurrence aDrivingRecord)
    {
        if (null == this.joiningRecord)
        {
            return -1;
        }
        Object drivingKey = aDrivingRecord.getIccRecordKey();
        if (null != this.joinNode)
        {
            IccRecordKey facet = (IccRecordKey) this.joinNode.getIccAdapter();
            drivingKey = facet.toInternalValue(this.joinNode, drivingKey);
        }
        if (null == drivingKey)
        {
            return 1;
        }
        Object joinKey = readJoiningKey(this.joiningRecord);
        return this.comparator.compareIndexNodes(joinKey, drivingKey);
    }

    private void notifyOrphanRightThenNextJoiningRecord()
    {
        CfOccurrence joinRecord = getActualJoiningRecord(this.joiningRecord);
        if (null != joinRecord)
        {
            getJoinAction().onOrphanRight(joinRecord);
        }
        this.joiningRecord = this.joiningCursor.nextOccurrence();
    }

    final OccurrenceCursorForJoin getJoiningCursor()
    {
        return joiningCursor;
    }

    @Override
    final void closeExtraResources()
    {
        joiningCursor.close();
    }

}
