/*
 * Primary key constraint whose stored name is the table name plus "_PK". Its SQL text comes from
 * the database policy, using the prefixed name passed in and the columns in the order they were
 * added.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

/**
 * The PK constraint to use on the given columns.
 */
public final class DdlTableConstraintPrimaryKey extends DdlTableConstraint
{
    static final String PRIMARY_KEY_SUFFIX = "_PK";

    public static String buildPrimaryKeyFromTableName(String aTableName)
    {
        return aTableName + PRIMARY_KEY_SUFFIX;
    }

    /**
     * @param aTableName non-null
     */
    DdlTableConstraintPrimaryKey(String aTableName)
    {
        super(buildPrimaryKeyFromTableName(aTableName));
    }

    @Override
    public String getConstraintAsString(String nameWithPrefix, RdpDatabasePolicy aPolicy)
    {
        return aPolicy.getConstraint_PrimaryKey(nameWithPrefix, getColumnNamesIterator());
    }
}
