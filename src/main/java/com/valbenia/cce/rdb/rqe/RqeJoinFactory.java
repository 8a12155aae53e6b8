/*
 * Builds joins by pairing a table and its join condition with the SQL operator text, padded with
 * spaces.
 */
package com.valbenia.cce.rdb.rqe;

public final class RqeJoinFactory
{
    public static RqeJoin innerJoin(RqeTable aTable, RqeRestriction aRestriction)
    {
        return new RqeJoin(aTable, aRestriction, " INNER JOIN ");
    }
    
    public static RqeJoin leftJoin(RqeTable aTable, RqeRestriction aRestriction)
    {
        return new RqeJoin(aTable, aRestriction, " LEFT OUTER JOIN ");
    }
}
