/*
 * Represents an ALTER TABLE that changes column types; the checker first asserts that the columns
 * exist by name, then checks each column's new type for compatibility.
 */
package com.valbenia.cce.rdb.ddl;

public final class DdlTable_Alter_modifyColumnType extends DdlTable_Alter
{
	DdlTable_Alter_modifyColumnType(String aTableName)
	{
		super(aTableName);
	}

	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_modifyColumnType(this);
	}
	
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertExistColumns(getName(), getColumnNames());
		aSqlChecker.assertTypeIsCompatible(getName(), getColumnsIterator());
	}
}
