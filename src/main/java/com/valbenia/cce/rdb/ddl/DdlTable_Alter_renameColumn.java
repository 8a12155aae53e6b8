/*
 * Represents renaming one column of a table; the builder visitor reads the current and new names,
 * and the checker requires the old name to exist and the new name to be absent from the same
 * table.
 */
package com.valbenia.cce.rdb.ddl;

import java.util.ArrayList;
import java.util.List;

public final class DdlTable_Alter_renameColumn extends DdlTable_Alter
{
	private final String newName;
	/**
	 * Current column name as stored in the database, returned by getOldName.
	 */
	private final String columnNameInDB;
	
	DdlTable_Alter_renameColumn(String aTableName, String columnNameInDB, String newName)
	{
		super(aTableName);
		this.columnNameInDB = columnNameInDB;
		this.newName = newName;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_renameColumn(this);
	}
	
	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		aSqlChecker.assertExistColumns(this.getName(), getOldNameList());
		aSqlChecker.assertNotColumnsExist(this.getName(), getNewNameList());
	}
	
	public String getOldName()
	{
		return this.columnNameInDB;
	}
	
	/**
	 * Builds a fresh one-element list because the checker's column assertions take lists.
	 */
	private List<String> getOldNameList()
	{
		List<String> oldColumnList =  new ArrayList<String>();
		oldColumnList.add(this.getOldName());
		return oldColumnList;
	}
	
	public String getNewName()
	{
		return this.newName;
	}
	
	private List<String> getNewNameList()
	{
		List<String> newColumnList = new ArrayList<String>();
		newColumnList.add(this.getNewName());
		return newColumnList;
	}
}
