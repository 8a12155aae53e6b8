/*
 * Builds projections. column, min, max and count(column) wrap a column in a projection function,
 * while count() and values emit a fixed SQL fragment word for word.
 */
package com.valbenia.cce.rdb.rqe;

/**
 * Factory to create {@link RqeProjection} instances.
 */
public final class RqeProjectionFactory
{
    public static RqeProjection column(RqeColumn aColumn)
    {
        return new RqeProjectionSingleColumn(aColumn, RqeProjectionFunction.SINGLE_COLUMN);
    }
    
    public static RqeProjection min(RqeColumn aColumn)
    {
        return new RqeProjectionSingleColumn(aColumn, RqeProjectionFunction.MIN);
    }

    public static RqeProjection max(RqeColumn aColumn)
    {
        return new RqeProjectionSingleColumn(aColumn, RqeProjectionFunction.MAX);
    }

    public static RqeProjection count()
    {
        // Counts all rows.
        return new RqeProjectionSingleValue("COUNT(1)");
    }
    
    public static RqeProjection count(RqeColumn aColumn)
    {
        return new RqeProjectionSingleColumn(aColumn, RqeProjectionFunction.COUNT);
    }
    
    /**
     * The string goes into the SELECT text as is, and its case-converted form also serves as the
     * column alias.
     */
    public static RqeProjection values(String aValue)
    {
        return new RqeProjectionSingleValue(aValue);
    }
}
