package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.datatype.DbmType;

public final class DdlTable_Alter_dropColumns extends DdlTable_Alter
{
	public DdlTable_Alter_dropColumns(String aTableName)
	{
		super(aTableName);
	}

	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_dropColumns(this);
	}
	
	public void addColumnToDrop(String aColumnName) 
	{
		// We use DbmType.Int as type because we do not need this information during column drop
		// We check if drop is valid using column name first 
		addColumn(aColumnName, DbmType.getInt()); 
	}
	
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// Only existence is checked. The placeholder type set in addColumnToDrop is never read
		// here.
		aSqlChecker.assertExistColumns(getName(), getColumnNames());
	}
}
