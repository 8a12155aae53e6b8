/*
 * ALTER TABLE operation that removes a named constraint from a table. The name is kept apart from
 * the table name, is given to the builder together with this operation, and must exist for the
 * check to pass.
 */
package com.valbenia.cce.rdb.ddl;

/**
 * Package level access only.
 */
final class DdlTable_Alter_DropConstraint extends DdlTable_Alter
{
    private final String constraintName;

    DdlTable_Alter_DropConstraint(String aTableName, String aConstraintName)
    {
        super(aTableName);
        this.constraintName = aConstraintName;
    }

    @Override
    protected void acceptBuilder(DdlBuilder aVisitor)
    {
        aVisitor.alterTable_DropConstraint(this, this.constraintName);
    }

    @Override
    protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        aSqlChecker.assertExistsConstraint(this.constraintName);
    }
}
