package com.valbenia.cce.rdb.ddl;

/**
 * Renames the index that carries the primary key name after a table rename.
 */
final class DdlTable_Alter_renamePkIndex extends DdlTable_Alter
{
	private final String oldTableName;
	
	DdlTable_Alter_renamePkIndex(String aOldTableName, String aNewTableName)
	{
		super(aNewTableName);
		this.oldTableName = aOldTableName;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_renamePkIndex(this);
	}
	
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// Only check on databases where the primary key constraint implicitly defines an index named after it.
		if(!aSqlChecker.getPolicy().constraintDefinesAnIndexImplicitlyNamedFromConstraint())
		{
			// Skipped where the database creates no index named after the constraint.
			return;
		}
		
		// Index's name is the same as constraint's one
		aSqlChecker.assertExistsIndexWithSameName(getOldName());
		aSqlChecker.assertNotExistsIndexWithSameName(getNewName());
	}

	String getNewName()
	{
		// For example, new table "T_B" gives "T_B_PK", the same name as the new constraint.
		return this.getName() + "_PK";
	}

	String getOldName()
	{
		return this.oldTableName + "_PK";
	}
}
