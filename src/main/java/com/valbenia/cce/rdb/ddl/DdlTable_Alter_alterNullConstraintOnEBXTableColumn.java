package com.valbenia.cce.rdb.ddl;

import com.valbenia.cce.rdb.datatype.DbtType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DdlTable_Alter_alterNullConstraintOnEBXTableColumn extends DdlTable_Alter
{
	public static final String NOT_NULL = " NOT NULL";
    static final String NULL = " NULL";
    
	/**
	 * Column mapped to NOT_NULL or NULL. HashMap gives no iteration order, so the builder and the
	 * checker may see the columns in any order.
	 */
	private final Map<DdlColumn, String> columnsWithNullConstraints = new HashMap<DdlColumn, String>();
	
	DdlTable_Alter_alterNullConstraintOnEBXTableColumn(String aTableName)
	{
		super(aTableName);
	}
	
	/**
	 * Adds a DDL change to set a NULL or NOT NULL constraint on a column.
	 * 
  	 * @param aNullConstraint Should be one of the two constants: {@link #NOT_NULL}, {@link #NULL}.
	 */
	public void feedColumn(String aColumnName, DbtType aType, String aNullConstraint)
	{
		// A new DdlColumn is made on every call. Whether a second call for the same name replaces
		// the first entry depends on DdlColumn equality.
		DdlColumn column = new DdlColumn(aColumnName, aType);
		columnsWithNullConstraints.put(column, aNullConstraint);
	}
	
	/**
	 * Adds a DDL change to set a NOT NULL constraint on a column.
	 */
	public void setNotNull(String aColumnName, DbtType aType)
	{
		feedColumn(aColumnName, aType, NOT_NULL);
	}
	
	@Override
	protected void acceptBuilder(DdlBuilder aVisitor)
	{
		aVisitor.alterTable_alterNullConstraintOnEBXTableColumn(this);
	}
	
	protected Iterator<Map.Entry<DdlColumn, String>> getColumnsWithNullConstraintsIterator()
	{
		return this.columnsWithNullConstraints.entrySet().iterator();
	}
	

	@Override
	protected void performExtraChecks(SqlChecker aSqlChecker) throws SqlCheckerException
	{
		// Only the names are needed to check that every fed column exists.
		ArrayList<String> colNames = new ArrayList<String>();		
		Iterator<DdlColumn> ite = this.columnsWithNullConstraints.keySet().iterator();
		while (ite.hasNext())
		{
			DdlColumn col = ite.next();
			colNames.add(col.getName());
		}
		aSqlChecker.assertExistColumns(getName(), colNames);
		// Validity of each constraint is checked after existence, with the full
		// column-to-constraint map.
		aSqlChecker.assertNullConstraintValid(getName(), this.columnsWithNullConstraints);
	}
}
