package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * A standard projection of a single column, possibly in a function or otherwise "transformed" form.
 */
final class RqeProjectionSingleColumn extends RqeProjection
{
    private final RqeColumn column;
    private final RqeProjectionFunction function;

    protected RqeProjectionSingleColumn(RqeColumn aColumn, RqeProjectionFunction aFunction)
    {
        this.column = aColumn;
        this.function = aFunction;
    }

    @Override
    protected String getString(RqeQueryWriter queryWriter)
    {
        return function.apply(column, queryWriter);
    }
    
    @Override
    protected String getColumnAlias(RdpDatabasePolicy dbPolicy)
    {
        // The alias is always the bare column name, whatever the function. A plain projection and
        // MAX of the same column therefore get the same alias.
        return dbPolicy.convertCase(column.getName());
    }
}
