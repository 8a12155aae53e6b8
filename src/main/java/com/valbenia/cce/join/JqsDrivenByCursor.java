/*
 * Runs a join by pulling driving records one at a time and passing each to joinRecord until it
 * returns false. It closes the driving cursor and the subclass resources even when the join fails.
 */
package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;

@SuppressWarnings("rawtypes")
abstract class JqsDrivenByCursor<T extends JoinContext<T>> extends JqsJoinQueryStrategy<T>
{
    private final OccurrenceCursorForJoin drivingCursor;

    JqsDrivenByCursor(T aJoinContext)
    {
        super(aJoinContext);
        // This runs before any subclass field is assigned, so createDrivingCursor may call only
        // strategy methods that read no subclass fields, such as isSortMergeAlgorithm.
        this.drivingCursor = aJoinContext.createDrivingCursor(this);
    }

    @Override
    final void performJoin()
    {
        try
        {
            while (joinRecord(drivingCursor.nextOccurrence()))
                ;
        }
        finally
        {
            drivingCursor.close();
            closeExtraResources();
        }
    }

    abstract boolean joinRecord(CfOccurrence aDrivingRecord);

    abstract void closeExtraResources();
}
