package com.valbenia.cce.rdb.rqe;

/**
 * One element of an "ORDER BY" clause.
 * <p>
 * The method {@link #getSqlOrder(RqeQueryWriter)} provides the required SQL.
 */
public abstract class RqeOrder
{
    private final RqeColumn column;
    /**
     * True for descending order.
     */
    private final boolean isReverse;

    protected RqeOrder(RqeColumn aColumn, boolean isReverse)
    {
        this.isReverse = isReverse;
        column = aColumn;
    }
    
    protected final RqeColumn getColumn()
    {
        return column;
    }

    /**
     * Returns the SQL for a single ORDER BY element.
     */
    protected abstract String getSqlOrder(RqeQueryWriter aQueryWriter);
    
    protected final boolean isReverse()
    {
        return isReverse;
    }
}
