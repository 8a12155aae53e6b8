package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * Adds a UNIQUE constraint to the script to execute. It uses as its name the given table name, in which we add the "_UNQ" suffix to it.
 */
public final class DdlTableConstraintUnique extends DdlTableConstraint
{

    /**
     * @param tableNameWithPrefix non-null
     */
    DdlTableConstraintUnique(String tableNameWithPrefix)
    {
        // The suffix is appended as is. For example, P_ORDERS gives P_ORDERS_UNQ.
        super(tableNameWithPrefix + "_UNQ");
    }

    @Override
    public String getConstraintAsString(String nameWithPrefix, RdpDatabasePolicy aPolicy)
    {
        return aPolicy.getConstraint_Unique(nameWithPrefix, getColumnNamesIterator());
    }
}
