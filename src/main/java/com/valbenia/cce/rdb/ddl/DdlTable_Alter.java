package com.valbenia.cce.rdb.ddl;

/**
 * Base class of the ALTER TABLE operations: checks that the table exists before the extra checks.
 */
abstract class DdlTable_Alter extends DdlTable
{

    protected DdlTable_Alter(String name)
    {
        super(name);
    }

    /**
     * Final, so every ALTER operation checks that the table exists before its own checks.
     * Subclasses supply only performExtraChecks.
     */
    @Override
    protected final void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
    {
        aSqlChecker.assertExistsTable(getName());
        performExtraChecks(aSqlChecker);
    }

    /**
     * Does the extra checks proper to this extension of ALTER TABLE operation.
     * 
     * @param aSqlChecker non-null ready to be used to do the checks.
     * 
     * @throws SqlCheckerException as usual on compilation errors, only.
     */
    protected abstract void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException;
}
