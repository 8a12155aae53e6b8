package com.valbenia.cce.rdb.rqe;

/**
 * A column of a table. Each column must be part of a table, and building an RqeColumn instance has no
 * "meaning" or effect by itself. Instances of this class are used in order to construct the various elements of SQL
 * statements (projections, restrictions, etc).
 */
public final class RqeColumn
{
    private final String name;
    private final RqeTable table;

    /**
     * This only holds a name and its owning table. The SQL text comes from
     * RqeQueryWriter.aliasColumn.
     */
    protected RqeColumn(String aColumnName, RqeTable aTable)
    {
        name = aColumnName;
        table = aTable;
    }

    protected String getName()
    {
        return name;
    }

    protected RqeTable getTable()
    {
        return table;
    }    
}
