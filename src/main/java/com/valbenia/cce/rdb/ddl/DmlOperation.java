package com.valbenia.cce.rdb.ddl;

/**
 * Base for data changes. The operation name is the target table name.
 */
abstract class DmlOperation extends SqlOperation
{	
	protected DmlOperation(String aTableName)
	{
		super(aTableName);
	}
	
	@Override
	protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// DML script only are allowed upon existing table.
		aSqlChecker.assertExistsTable(getName());
	}
}
