/*
 * Creates single-column orders; desc sets the reverse flag, which appends DESC to the SQL.
 */
package com.valbenia.cce.rdb.rqe;

public final class RqeOrderFactory
{
    public static RqeOrder asc(RqeColumn col)
    {
        return new RqeOrderSingleColumn(col, false);
    }
    
    public static RqeOrder desc(RqeColumn col)
    {
        return new RqeOrderSingleColumn(col, true);
    }
}
