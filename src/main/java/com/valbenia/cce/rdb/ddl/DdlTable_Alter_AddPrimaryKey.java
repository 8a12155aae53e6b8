/*
 * ALTER TABLE operation that adds a primary key. After the base class confirms the table exists,
 * it checks that the listed columns exist and that the key columns hold no nulls and no duplicate
 * values.
 */
package com.valbenia.cce.rdb.ddl;

public final class DdlTable_Alter_AddPrimaryKey extends DdlTable_Alter
{

    /**
     * @param aTableName NON null
     */
    public DdlTable_Alter_AddPrimaryKey(String aTableName)
    {
        super(aTableName);
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_AddPrimaryKey(this);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        String tableName = getName();
        aSqlChecker.assertExistColumns(tableName, getColumnNames());

        // the PK column(s) has no null columns:
        DdlTableConstraintPrimaryKey pk = getPrimaryKeyConstraintOrNull();
        // A fresh iterator is requested for each assertion, because an iterator that has already
        // been walked cannot be restarted.
        aSqlChecker.assertNoNullValuesForColumns(tableName, pk.getColumnNamesIterator());

        // the PK column(s) has no duplicates:
        aSqlChecker.assertUniqueValues(tableName, pk.getColumnNamesIterator());
    }

}
