package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * A projection that simply yields a value in a SELECT clause.
 */
final class RqeProjectionSingleValue extends RqeProjection
{
    private final String value;

    protected RqeProjectionSingleValue(String aValue)
    {
        this.value = aValue;
    }

    @Override
    protected String getString(RqeQueryWriter queryWriter)
    {
        return value;
    }
    
    @Override
    protected String getColumnAlias(RdpDatabasePolicy dbPolicy)
    {
        // The alias comes from the literal text itself, for example "COUNT(1)" converted to the
        // database policy's case.
        return dbPolicy.convertCase(value);
    }
}
