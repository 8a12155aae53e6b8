/*
 * Represents dropping a table; the checker only requires the table to exist beforehand.
 */
package com.valbenia.cce.rdb.ddl;

/**
 * Drop table.
 */
public final class DdlTable_Drop extends DdlTable
{
    public DdlTable_Drop(String name)
    {
        super(name);
    }

	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.dropTable(this);
	}
	
	@Override
	protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertExistsTable(getName());
	}
}
