/*
 * Represents creating a table and checks that its name is valid and free and its column count is
 * acceptable; when it has a primary key, it also checks that no constraint or index already uses
 * the key's name.
 */
package com.valbenia.cce.rdb.ddl;

final class DdlTable_Create extends DdlTable
{
	DdlTable_Create(String name)
	{
		super(name);
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.createTable(this);
	}

	@Override
	protected void acceptChecker(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertValidTableName(this.getName());
		aSqlChecker.assertNotExistsTable(this.getName());
		aSqlChecker.assertNotTooManyColumns(this.getName(), this.getColumnNames().size());
		
		DdlTableConstraintPrimaryKey pkCst = getPrimaryKeyConstraintOrNull();
		if(null == pkCst)
		{
			// No primary key so no need to check assertions on unicity.
			return;
		}
		
		// The key's name is checked against both constraints and indexes, so it must be free in
		// both.
		String pkName = pkCst.getName();
		aSqlChecker.assertNotExistsConstraint(pkName);
		aSqlChecker.assertNotExistsIndexWithSameName(pkName);
	}
}
