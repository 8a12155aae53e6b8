package com.valbenia.cce.join;

import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * An action to process the matching of records from the source table with records from the target table.
 */
public interface JoinAction
{

    /**
     * Indicates if a full join or left-exclusive join is requested.
     * <p>
     * 
     * @return <tt>true</tt> if a full join is requested, <tt>false</tt> if a left-exclusive join is requested.
     */
    public abstract boolean requiresFullJoin();

    /**
     * Processes a match.
     * <p>
     * This method is called for each record from the target table that matches the current source record.
     * A call to <tt>notifyNoMoreMatch</tt> notifies the end of the matches for the current source record.
     * <p>
     * 
     * @param aLeftRecord the current left record.
     * @param aRightRecord a record from the right table that matched <tt>aLeftRecord</tt>
     * 
     * @see #notifyNoMoreMatch
     */
    public abstract void onMatch(CfOccurrence aLeftRecord, CfOccurrence aRightRecord);

    /**
     * Notifies that there are no more matches for a source record.
     * <p>
     * This method is called after the last call to <tt>onMatch</tt> for the current source record.
     * <p>
     * 
     * @param aLeftRecord the current left record.
     * 
     * @see #onMatch
     */
    public abstract void notifyNoMoreMatch(CfOccurrence aLeftRecord);

    /**
     * Notifies that a record from the left table has no match in the right table.
     * <p>
     * 
     * @param aLeftRecord a record from left table that has no match.
     */
    public abstract void onOrphanLeft(CfOccurrence aLeftRecord);

    /**
     * Notifies that a record from the right table has no match in the left table.
     * <p>
     * 
     * @param aRightRecord a record from right table that has no match.
     */
    public abstract void onOrphanRight(CfOccurrence aRightRecord);

}
