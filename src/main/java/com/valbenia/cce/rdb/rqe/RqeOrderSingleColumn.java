package com.valbenia.cce.rdb.rqe;

/**
 * An implementation of {@link RqeOrder} that orders on a single column only, by simply adding the aliased column
 * to the query.
 */
final class RqeOrderSingleColumn extends RqeOrder
{
    protected RqeOrderSingleColumn(RqeColumn column, boolean isReverse)
    {
        super(column, isReverse);
    }

    @Override
    protected String getSqlOrder(RqeQueryWriter aQueryWriter)
    {
        // Ascending yields just the aliased column. Descending yields "<aliased column> DESC ".
        String sql = aQueryWriter.aliasColumn(getColumn());
        if (isReverse())
        {
            sql += " DESC ";
        }
        return sql;
    }  
}
