/*
 * Carries one column and a null-constraint string for an ALTER TABLE that changes nullability
 * during primary key evolution. The builder visitor reads both through the getters, and the
 * checker only verifies that the column exists under its database name.
 */
package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;

import java.util.ArrayList;

public final class DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution extends DdlTable_Alter
{
	/**
	 * Begins with a space, so it can follow another SQL token without a separator.
	 */
	public static final String NOT_NULL = " NOT NULL";
	
	private final String nullConstraint;
	private final TsdColumn column;
	
	public DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution(String aTableName, TsdColumn aColumn, String aNullConstraint)
	{
		super(aTableName);
		this.nullConstraint = aNullConstraint;
		this.column = aColumn;
	}
	
	protected TsdColumn getColumn()
	{
		return this.column;
	}
	
	protected String getNullConstraint()
	{
		return this.nullConstraint;
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_alterNullConstraintOnPrimaryKeyEvolution(this);
	}

	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// The checker takes a list, so the single database column name is wrapped in a one-element
		// list.
		ArrayList<String> colNames = new ArrayList<String>();
		String columnName = column.getColumnNameInDB();		
		colNames.add(columnName);
		String tableName = getName();
		aSqlChecker.assertExistColumns(tableName, colNames);
	}
}
