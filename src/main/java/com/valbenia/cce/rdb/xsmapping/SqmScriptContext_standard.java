/*
 * Builds the script-rendering context from a table synchronizer: the database is taken from the
 * synchronizer, DDL columns are made through a column factory bound to the table read from the
 * database, and auxiliary-table contexts reuse the same synchronizer with the auxiliary flag set
 * to true.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;

/**
 * Standard implementation of class {@link SqmScriptContext}
 * 
 */
final class SqmScriptContext_standard extends SqmScriptContext {

	private final SqsSchemaTableSynchronizer synchronizer;
	private final TssDiffTable tableDiff;
	private final SqlColumnFactory columnFactory;

	protected SqmScriptContext_standard(
		boolean isAuxiliaryTable,
		TssDiffTable aTableDiff,
		TsdTable tableFromDB,
		SqsSchemaTableSynchronizer aSynchronizer){
		super(isAuxiliaryTable, tableFromDB);
		this.synchronizer = aSynchronizer;
		this.tableDiff = aTableDiff;
		// Each context builds its own factory for its own table, so an auxiliary context resolves
		// columns against the auxiliary table.
		this.columnFactory = new SqlColumnFactory(tableFromDB, aSynchronizer);
	}

	@Override
	protected TssDiffTable getTableDiff(){
		return tableDiff;
	}

	@Override
	protected DbrCommonServices getDatabase(){
		return this.synchronizer.getDatabase();
	}

	@Override
	protected DdlColumn createDdlColumn(TsdColumn aColumn, SqmScript aScript){
		SqlColumn sqlColumn_orNull = this.columnFactory.createSqlColumn(aColumn);
		DbmType dbType = sqlColumn_orNull.getDbType();
		TNode tNode = sqlColumn_orNull.getTNode();
		Object defaultValue = null;
		// Only a non-list primary-key node keeps its default value; every other column gets a null
		// default.
		if(!tNode.isList() && tNode.isPrimaryKey()){
			defaultValue = tNode.getDefaultValue();
		}
		return new DdlColumn(aColumn.getColumnNameInDB(), dbType, null, defaultValue);
	}

	@Override
	protected  SqmScriptContext newScriptContextForAuxiliaryTable(TssDiffTable auxTableDiffOrNull, TsdTable auxTable){
		// The diff may be null and is stored as given, so getTableDiff on that context then
		// returns null.
		return new SqmScriptContext_standard(true, auxTableDiffOrNull, auxTable, this.synchronizer);
	}

}
