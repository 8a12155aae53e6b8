package com.valbenia.cce.rdb.ddl;

/**
 * Can only be created from within this package.
 */
public final class DdlTable_Alter_addColumns extends DdlTable_Alter
{

    DdlTable_Alter_addColumns(String aTableName)
    {
        super(aTableName);
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_addColumns(this);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        // Every column to add must not exist on the table yet.
        aSqlChecker.assertNotColumnsExist(getName(), getColumnNames());
        
        // count the number of columns to add
        int columnCountToAdd = getColumnNames().size();
        // Passes the number of columns added to this object. For example, three added columns give
        // 3.
        aSqlChecker.assertNotTooManyColumns(getName(), columnCountToAdd);
    }
}
