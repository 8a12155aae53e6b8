package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Very simple mechanism that computes a string to be used as an element of a "SELECT" or "GROUP BY" clause.
 */
public abstract class RqeProjection
{
    protected abstract String getString(RqeQueryWriter aQueryWriter);

    /**
     * The alias is converted to the database policy's case.
     */
    protected abstract String getColumnAlias(RdpDatabasePolicy aDbPolicy);
}
