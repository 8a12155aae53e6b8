/*
 * Maps a table's terminal nodes onto its history table and builds the SQL and parameter values for
 * history rows. Each row starts with the technical columns tx_id, instance_id and op. Each data
 * column is followed by an O-prefixed code column recording how it changed. getColumnCode picks
 * that code from the change set and the record's own values. The insert and update builders write
 * the placeholders, which feedStatementForInsert and feedStatementForUpdate fill by walking the
 * terminal-node adapters.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.ICfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsmapping.SqaTerminalNodeAdapter;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;
import com.valbenia.cce.rdb.xsmapping.SqlColumnsVisitor;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.cce.rdb.xsmapping.SqmTNodesMapping;
import com.valbenia.cce.rdb.xsmapping.SqmUpdateContext;
import com.valbenia.cce.rdb.xsmapping.SqmUpdate_ColumnsWriter;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.schema.Path;

import java.sql.SQLException;

/*
 * Mapping table for HV_ tables
 */
public final class HvmMapping extends SqmTNodesMapping {

	public static final String TX_ID = "tx_id"; 
	public static final String INSTANCE_ID = "instance_id"; 
	public static final String OP = "op"; 
	
	public static final HvmOperationCode OP_CREATION = HvmOperationCode.OP_CREATION;
	public static final HvmOperationCode OP_UPDATE = HvmOperationCode.OP_UPDATE;
	public static final HvmOperationCode OP_DELETION = HvmOperationCode.OP_DELETION;
	public static final HvmOperationCode OP_ANONYMISATION = HvmOperationCode.OP_ANONYMISATION;

	// Prefix of the code column that goes with each data column
	public static final String SPECIFIC_COLUMNS_PREFIX_OP = "O";
	// If present, the column is one that has been modified from a value set 
	// to a value that means inheritance
	public static final String MODIFIED_TO_INHERIT = "I";
	// If present, the column is one that has been modified from inherit to 
	// a value that is set or from a value that is set to another value  
	public static final String MODIFIED_TO_NON_INHERIT = "M";
	// If present, the column is one that has been unchanged that is an inherit value 
	public static final String INHERIT_NON_MODIFIED = "T";

	// null: unchanged and non inherit value 
	public static final String NON_INHERIT_NON_MODIFIED = null;

	/**
	 * Code given to every column when getColumnCode receives a null change set, which stands for a
	 * deletion.
	 */
	public static final String DELETED = "D";

	/**
	 * Code forced on every column, leaves and lists alike, when a statement is fed with
	 * isOcculting set to true.
	 */
	public static final String OCCULTING = "O";

	/**
	 * Count of the leading parameters tx_id, instance_id and op, which callers bind before the
	 * feed methods take over at their offset.
	 */
	public static final int NB_TECHNICAL_COLUMNS = 3; // tx_id, instance_id, op
	private final String primaryKeyColumnNamesForSelection;
	
protected HvmMapping(SqsSchemaTableSynchronizer aSynchronizer) { 
	// The history table name comes from the synchronizer's table. The selection string needs the
	// primary-key adapters, so it is built only after super returns.
	super(aSynchronizer.getTsdTable().getTableNameInDBforHV(), null, aSynchronizer);
	this.primaryKeyColumnNamesForSelection = buildPrimaryKeyColumnNamesForSelection();
	
}


@Override
public boolean isHVM() {
	return true;
	
}


@Override
public final boolean isRP() {
	return false;
	
}


@Override
protected SqmAggregatedListMapper createAggregatedListMapper(SqaTerminalNodeAdapter aListAdapter) {
	TsdTable tsdTable = getTsdTable();
	TsdTable auxiliaryTable = tsdTable.getAuxiliaryTableForAggregatedList(aListAdapter.getTerminalNode().getPathInAdaptation());
	String tableName = auxiliaryTable.getTableNameInDBforHV();
	return new HvAggregatedListMapper(tableName, aListAdapter, this);
	
}



/**
 * Produces "tx_id=?  AND instance_id=? ". Each primary-key adapter then appends its own columns
 * through writeAllColumns with " AND " and "=? ". The bound values are therefore tx_id,
 * instance_id, then the key columns in adapter order.
 */
private String buildPrimaryKeyColumnNamesForSelection() {
	StringBuilder w = new StringBuilder(100);
	w.append(TX_ID);
	w.append("=? ");
	w.append(" AND ");
	w.append(INSTANCE_ID);
	w.append("=? ");
	SqaTerminalNodeAdapter[] nodesAdapters = getPrimaryKeyAdapters();
	for (int j = 0; j < nodesAdapters.length; j++) {
		SqaTerminalNodeAdapter adapter = nodesAdapters[j];
		adapter.writeAllColumns(" AND ", "=? ", w);
		
	}
	
	return w.toString();
	
} 


/**
 * Binds the data part of one history row for an insert, starting at offsetParameterIndex and
 * returning the next free index. Non-list nodes go through feedHistoryStatement with their code. A
 * list node binds only its code string, and only when includeLists is true and its history is
 * enabled. Example: offset 4 with a single enabled list node and includeLists true binds its code
 * at 4 and returns 5.
 */
protected int feedStatementForInsert(
		boolean isOcculting,
		final CfnChangeSet aChangeSet, 
		final ICfContent aContent,
		int offsetParameterIndex,
		final DbrPreparedStatement pst, 
		boolean includeLists) throws SQLException {
	
	// Parameters for TX_ID, INSTANCE_ID and OP are set by the caller
	SqaTerminalNodeAdapter[] adapters = getAllTerminalNodesAdapters();
	int parameterIndex = offsetParameterIndex;
	for (int i = 0; i < adapters.length; i++) {
		SqaTerminalNodeAdapter nodeAdapter = adapters[i];
		String columnCode;
		if (isOcculting) {
			// OK for leaves and lists
			columnCode = OCCULTING;
			
		}
		else {
			columnCode = getColumnCode(aChangeSet, aContent, nodeAdapter);
			
		}
		
		TNode node = nodeAdapter.getTerminalNode();
		if (node.isList()==false) {
			parameterIndex = nodeAdapter.feedHistoryStatement(false, columnCode,aContent,parameterIndex,pst);
			
		}
		else if ( (includeLists) && (node.isHistoryDisabled()==false) ) {
			// Managing multiple aggregated lists
			pst.setString(parameterIndex++,columnCode); 
			
		}
		
	}
	
	return parameterIndex;
	
} 




/**
 * Binds the set-clause parameters of an update and returns the next free index. Columns whose code
 * is null are skipped, as the writer from newColumnsWriterForUpdateStatement also writes no
 * placeholder for them. For an anonymisation every remaining code becomes A. List nodes bind a
 * code only when their history is enabled and the operation must be registered, so an
 * anonymisation binds none for lists. Primary-key leaves bind only their code.
 */
protected int feedStatementForUpdate(
		boolean isOcculting,
		CfnChangeSet aChangeSet,
		ICfContent aContent, 
		int parameterIndex, 
		DbrPreparedStatement pst,
		HvmOperationCode anOperationCode
		) throws SQLException {
	// Parameters for TX_ID, INSTANCE_ID and OP are set by the caller
	SqaTerminalNodeAdapter[] adapters = getAllTerminalNodesAdapters();
	for (int i = 0; i < adapters.length; i++) {
		SqaTerminalNodeAdapter nodeAdapter = adapters[i];
		String columnCode;
		if (isOcculting) {
			// OK for leaves and lists
			columnCode = OCCULTING;
			
		}
		else {
			columnCode = getColumnCode(aChangeSet, aContent, nodeAdapter);
			
		}
		
		// This compares against the null constant, so it is a null check: unchanged columns that
		// hold their own value are not rewritten.
		if (columnCode == NON_INHERIT_NON_MODIFIED) {
			continue;
			
		}
		
		if (anOperationCode.isAnonymization()) {
			columnCode = OP_ANONYMISATION.getOperationCode();
		}
		
		TNode tNode = nodeAdapter.getTerminalNode();
		if (tNode.isList()) {
			if (tNode.isHistoryDisabled() == false) {
				if (anOperationCode.mustBeRegistered()) {
					// Managing multiple aggregated list
					pst.setString(parameterIndex++,columnCode);
					
				}
				
			}
			
		}
		else {
			boolean onlyOperationCode = tNode.isPrimaryKey();
			parameterIndex = nodeAdapter.feedHistoryStatement(onlyOperationCode, columnCode,aContent,parameterIndex,pst);
			
		}
		
	}
	
	return parameterIndex;
	
} 



/* 
 * A null change set means a deletion.
 */
private static String getColumnCode(CfnChangeSet aChangeSet, ICfContent content, SqaTerminalNodeAdapter aNodeAdapter) {
	if (aChangeSet==null) {
		return DELETED;

	}
	Path searchedPath = aNodeAdapter.getTerminalNode().getPathInAdaptation();
	CfnChangeUnit csUnit = aChangeSet.getChangeUnit(searchedPath);
	if (csUnit != null) {
		if (csUnit.getSourceValue() == VlnValueState.INHERIT) {
			return MODIFIED_TO_INHERIT;

		}
		else {
			return MODIFIED_TO_NON_INHERIT;

		}
		
	}

	TNode colTNode = aNodeAdapter.getTerminalNode(); 
	Object ownValue = content.getOwnValueForTerminalNode(colTNode); 
	if (ownValue==VlnValueState.INHERIT) {
		return INHERIT_NON_MODIFIED;
		
	}
	
	return NON_INHERIT_NON_MODIFIED;
	
} 



/*
 * Implementation comments:
 * - Returned statement part:
 * (tx_id, instance_id, op, column1, Ocolumn1 ……) 
 * VALUES (?, ?, ?, ?, ? ……) 
 */
protected String getSQLQueryForInsert() {
	// Example with a leaf column name and a multiple aggregated list whose history column is tags:
	// (tx_id, instance_id, op, name, Oname, Otags) VALUES (?, ?, ?, ?, ?, ?). A list adds only its
	// code column, and a list with no aggregated-list declaration adds nothing.
	StringBuilder col = new StringBuilder(50);
	StringBuilder val = new StringBuilder(50);
	col.append("(");
	val.append("(");
	col.append(TX_ID);
	val.append("?");
	col.append(", ");
	val.append(", ");
	col.append(INSTANCE_ID);
	val.append("?");
	col.append(", ");
	val.append(", ");
	col.append(OP);
	val.append("?");
	SqlColumnsVisitor visitor = new SqlColumnsVisitor() {

		@Override
		public void visitColumn(SqlColumn aColumn) {
			String columnName = aColumn.getColumnName();
			col.append(", ");
			val.append(", ");
			col.append(columnName);
			val.append("?");
			// For each specific column
			col.append(", ");
			val.append(", ");
			col.append(SPECIFIC_COLUMNS_PREFIX_OP + columnName);
			val.append("?");

		}
	};

	SqaTerminalNodeAdapter[] nodesAdapters = getAllTerminalNodesAdapters();
	for (int j = 0; j < nodesAdapters.length; j++) {
		SqaTerminalNodeAdapter adapter = nodesAdapters[j];
		if (adapter.getTerminalNode().isList() == false) {
			adapter.visitColumns(visitor);
			
		}
		else if (adapter.getTsdAggregatedList()!=null) {
			// Managing multiple aggregated lists
			writeColumnCodePartForInsert(col,val,getColumnNameForList(adapter));
			
		}
		
	}

	col.append(")");
	val.append(")");
	return col.toString() + " VALUES " + val.toString();

}  


private static void writeColumnCodePartForInsert(StringBuilder col, StringBuilder val, String aColumnName) {
	col.append(", ");
	val.append(", ");
	col.append(SPECIFIC_COLUMNS_PREFIX_OP + aColumnName);
	val.append("?");

	
}



private static String getColumnNameForList(SqaTerminalNodeAdapter aListAdapter) {
	return aListAdapter.getTsdAggregatedList().getHvColumnName();
	
}



@Override
protected void writeSetClauseTechColumnsForUpdateStmt(StringBuilder aSqlBuilder, SqmUpdateContext aContext) {
	// The cast assumes callers pass an HvmUpdateContext; any other context type throws
	// ClassCastException. When the row op code is included, "op=? , " is appended.
	HvmUpdateContext ctx = (HvmUpdateContext) aContext;
	if (ctx.includeRowOpCode()) {
		aSqlBuilder.append(OP);
		aSqlBuilder.append("=? ");
		aSqlBuilder.append(", ");
		
	}

}


/**
 * Builds the set-clause writer for one update, capturing the content and change set so
 * getColumnCode can run per node. Null-code columns write nothing. Primary-key columns write only
 * their O column, and only when the context includes column codes. Multiple lists write only their
 * O column; single-attribute lists write nothing. Other leaves write column=? and, with column
 * codes, the O column. Each part ends with ", ".
 */
static SqmUpdate_ColumnsWriter newColumnsWriterForUpdateStatement(final ICfContent aContent, final CfnChangeSet aChangeSet) {
	return new SqmUpdate_ColumnsWriter() {
		@Override
		public void write(final StringBuilder aStringBuilder, final SqaTerminalNodeAdapter aNodeAdapter, SqmUpdateContext aContext) {
			HvmUpdateContext ctx = (HvmUpdateContext)aContext;
			String columnCode = getColumnCode(aChangeSet, aContent, aNodeAdapter);
			if (columnCode == NON_INHERIT_NON_MODIFIED ) {
				// The column is not updated in the DB so no need to specify if it has been modified or not
				return;

			}

			TNode terminalNode = aNodeAdapter.getTerminalNode();
			if (terminalNode.isPrimaryKey() && ctx.includeColumnOpCode()) {
				// Only the code columns for primary key columns
				aNodeAdapter.visitColumns(new SqlColumnsVisitor() {
					@Override
					public void visitColumn(SqlColumn aColumn) {
						writeColumnCodePartForUpdate(aColumn.getColumnName(), aStringBuilder);

					}
				});

			}
			else if (terminalNode.isList()) {
				if (aNodeAdapter.getTsdAggregatedList() == null) {
					// Single attribute aggregated list: no column to write
					return;

				}
				
				// Managing multiple aggregated lists
				if (ctx.includeColumnOpCode()) {
					writeColumnCodePartForUpdate(getColumnNameForList(aNodeAdapter),aStringBuilder);
					
				}
				
			}
			else {
				aNodeAdapter.visitColumns(new SqlColumnsVisitor() {
					@Override
					public void visitColumn(SqlColumn aColumn) {
						String columnName = aColumn.getColumnName();
						aStringBuilder.append(columnName);
						aStringBuilder.append("=? ");
						aStringBuilder.append(", ");

						if (ctx.includeColumnOpCode()) {
							writeColumnCodePartForUpdate(columnName, aStringBuilder);

						}

					}
				});

			}

		}
	};

}


@Override
protected void writeWhereClause(StringBuilder sb) {
	// tx_id=? AND instance_id=? (AND primary key columns)
	sb.append(primaryKeyColumnNamesForSelection);
	
}


private static void writeColumnCodePartForUpdate(String aColumnName, StringBuilder w) {
	w.append(SPECIFIC_COLUMNS_PREFIX_OP);
	w.append(aColumnName);
	w.append("=? ");
	w.append(", ");
	
}


/**
 * Same shape as the selection string but with op=? after instance_id. The bound values are tx_id,
 * instance_id, op, then the primary-key columns.
 */
protected String getSQLPredicateForDeletion() {
	StringBuilder w = new StringBuilder(100);
	w.append(TX_ID);
	w.append("=? ");
	w.append(" AND ");
	w.append(INSTANCE_ID);
	w.append("=? ");
	w.append(" AND ");
	w.append(OP);
	w.append("=? ");
	SqaTerminalNodeAdapter[] nodesAdapters = getPrimaryKeyAdapters();
	for (int j = 0; j < nodesAdapters.length; j++) {
		SqaTerminalNodeAdapter adapter = nodesAdapters[j];
		adapter.writeAllColumns(" AND ", "=? ", w);

	}
	
	return w.toString();
	
} 


}
