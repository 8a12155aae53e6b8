/*
 * Represents renaming a table; getName holds the current name and the new name is stored
 * separately.
 */
package com.valbenia.cce.rdb.ddl;

final class DdlTable_Alter_renameTable extends DdlTable_Alter
{
	private final String newTableName;
	
	DdlTable_Alter_renameTable(String aTableName, String newTableName)
	{
		super(aTableName);
		this.newTableName = newTableName;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_renameTable(this);
	}
	
	/**
	 * The source table must exist and the target name must not already be taken.
	 */
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertExistsTable(getName());
		aSqlChecker.assertNotExistsTable(getNewTableName());
	}

	public String getNewTableName()
	{
		return this.newTableName;
	}
}
