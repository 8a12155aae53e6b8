/*
 * ALTER TABLE operation that removes a table's primary key. Beyond the base check that the table
 * exists, the checker requires the table to have a primary key.
 */
package com.valbenia.cce.rdb.ddl;

public final class DdlTable_Alter_DropPrimaryKey extends DdlTable_Alter
{

    public DdlTable_Alter_DropPrimaryKey(String aTableName)
    {
        super(aTableName);
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_DropPrimaryKey(this);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        aSqlChecker.assertPrimaryKeyExists(getName());
    }
}
