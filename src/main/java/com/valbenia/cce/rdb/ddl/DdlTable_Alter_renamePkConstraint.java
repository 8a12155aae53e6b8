package com.valbenia.cce.rdb.ddl;

/**
 * Renames the primary key constraint after a table rename. Both names are derived from the table
 * names.
 */
final class DdlTable_Alter_renamePkConstraint extends DdlTable_Alter
{
	private final String oldTableName;
	
	DdlTable_Alter_renamePkConstraint(String aOldTableName, String aNewTableName)
	{
		super(aNewTableName); // New TableName must be stored as Table name in that operation.
		this.oldTableName = aOldTableName;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_renamePkConstraint(this);
	}
	
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// Some database does not support constraint renaming.
		if(!aSqlChecker.getPolicy().supportsConstraintRenaming())
		{
			// Nothing is checked when the policy says the database cannot rename constraints.
			return;
		}
		
		aSqlChecker.assertExistsConstraint(getOldConstraintName());
		aSqlChecker.assertNotExistsConstraint(getNewConstraintName());
	}

	String getOldConstraintName()
	{
		// For example, old table "T_A" gives "T_A_PK".
		return this.oldTableName + "_PK";
	}

	String getNewConstraintName()
	{
		return this.getName() + "_PK";
	}
}
