/*
 * Represents an ALTER TABLE that adds a unique constraint over a table's columns; the builder
 * visitor emits it, and the checker validates the column list.
 */
package com.valbenia.cce.rdb.ddl;

import java.util.List;

public final class DdlTable_Alter_addUniqueConstraint extends DdlTable_Alter
{
    DdlTable_Alter_addUniqueConstraint(String aTableName)
    {
       super(aTableName);
    }
    
    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_AddUniqueConstraint(this);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        final String tableName = getName();
        final List<String> columnNames = getColumnNames();
        // Column existence is checked before value uniqueness, using the same column list in the
        // same order.
        aSqlChecker.assertExistColumns(tableName, columnNames);
        aSqlChecker.assertUniqueValues(tableName, columnNames.iterator());
    }
}
