/*
 * Produces SQL statement text by acting as a visitor: buildStatementString creates a builder, the
 * SqlOperation calls back the matching method, and each method appends to the builder's in-memory
 * writer. Table, index, sequence and constraint names generally pass through getPrefixedName, and
 * dialect-specific fragments come from RdpDatabasePolicy. The writer is read and then closed in
 * getStatementString, so one builder yields one statement string.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbtType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * Visitor that builds SQL command builder.
 * <p>Private class, not documented.
 */
final class DdlBuilder extends SqlVisitor {
	private static final String COMMA = ",";
	
	/**
	 * Separates the entries inside CREATE TABLE parentheses so each column or constraint sits on
	 * its own line.
	 */
	private static final String COMMA_AND_NEW_LINE = COMMA + TextUtils.LINE_SEPARATOR;
	
	private static final String INDENT = "	";

	/**
	 * Accumulates all text written by every visitor method of this builder.
	 */
	private final StringPrintWriter writer = new StringPrintWriter();
	
	/**
	 * Performs visit.
	 * @param aDeclaration declaration visited.
	 * @param aPrefix optional prefix in front of the table name
	 * @param aDatabasePolicy used to generate DDL
	 * @return built statement.
	 */
	protected static String buildStatementString(SqlOperation aDeclaration, String aPrefix, RdpDatabasePolicy aDatabasePolicy) {
		final DdlBuilder builder = new DdlBuilder(aPrefix, aDatabasePolicy);
		// The operation must call back before the text is read. Otherwise getStatementString
		// returns an empty string.
		aDeclaration.acceptBuilder(builder);
		return builder.getStatementString();
	}

	/**
	 * Private instance constructor.
	 */
	private DdlBuilder(final String aPrefix, RdpDatabasePolicy aDatabasePolicy) {
		super(aPrefix, aDatabasePolicy);
	}

	// Visitor methods, called back by SqlOperation.acceptBuilder.
	protected void createTable(final DdlTable aTable) {
		writeCreateTableHeader(aTable);
		writeTableColumns(aTable);
		writeTableConstraints(aTable);
		writeTableFooter();
	}

	/**
	 * Unlike most statements here, no trailing semicolon is appended.
	 */
	protected void dropTable(final DdlTable_Drop aTable) {
        writer.print("DROP TABLE ");
        writer.print(getPrefixedName(aTable.getName()));
	}

    /**
     * Write SQL command statement instruction header for create table.
     * 
     * @param aTable table definition 
     */
	private void writeCreateTableHeader(final DdlTable aTable) {
		writer.print("CREATE TABLE ");
		final String tableName = getPrefixedName(aTable.getName());
		writer.print(tableName);
		writer.println(" (");
	}

    /**
     * Write SQL command statement instruction for each columns in table.
     * 
     * @param aTable table definition 
     */
	private void writeTableColumns(final DdlTable aTable) {
		// The flag puts a separator before every column except the first, so the list has no
		// trailing comma.
		boolean firstItem = true; 
		final Iterator<DdlColumn> ite = aTable.getColumnsIterator();
		while (ite.hasNext()) {
			final DdlColumn column = ite.next();
			if (firstItem) {
				firstItem = false;
			} else {
				writer.print(COMMA_AND_NEW_LINE);
			}
			writer.print(INDENT);
			// Passing false leaves DEFAULT clauses out of CREATE TABLE; column constraints are
			// still written.
			writeTableColumn(column, false);
		}
	}

    /**
     * Write SQL command for a new column declaration.
     * 
     * @param aColumn column definition
	 * @param aForceNullConstraint also write the DEFAULT clause (or the default to null)
     */
	private void writeTableColumn(final DdlColumn aColumn, boolean aForceNullConstraint) {
		writer.print(aColumn.getName());
		writer.print(" ");

		final DbtType type = aColumn.getType();
		writer.print(type.getDatabaseType(getPolicy()));
		
		final Object defaultValue = aColumn.getDefaultValue();
        // Only ALTER TABLE ADD forces this. A missing default prints the policy's default-to-null
        // text. A present default prints DEFAULT, the value formatted by the column's DbtType
        // (toString by default, policy date formatting for date types), then the policy's hint.
        if (aForceNullConstraint && null == defaultValue)
        {
            writer.print(getPolicy().printDefaultToNull());    
        }

		if (aForceNullConstraint && null != defaultValue)
        {
	    	writer.print(" DEFAULT ");
	    	writer.print(type.formatDefaultValue(defaultValue, getPolicy()));
            writer.print(getPolicy().fillDefaultValueHint());

		}
		// The column constraint is always written last, after any default clause. A null
		// constraint writes nothing.
		writeColumnConstraints(aColumn);
	}
	
	/**
	 * Write constraints on column.
	 */
	private void writeColumnConstraints(final DdlColumn aColumn) {
		final DdlColumnConstraint constraint = aColumn.getConstraint();
		if (null != constraint) {
			writer.print(constraint.getDatabaseConstraint(aColumn, getPolicy()));
		}
	}
	
    /**
     * Write SQL command statement instruction for table constraints.
     * 
     * @param aTable table definition 
     */
	private void writeTableConstraints(final DdlTable aTable) {
	    final Iterator<DdlTableConstraint> ite = aTable.getConstraintsIterator();
        while (ite.hasNext()) {
    		final DdlTableConstraint constraint = ite.next();
    		// The separator always comes first because constraints follow the column list.
    		writer.print(COMMA_AND_NEW_LINE);
    		writer.print(INDENT);
    		writeTableConstraint(constraint);
        }		
	}
	
	private void writeTableConstraint(final DdlTableConstraint aConstraint) {
		String name = aConstraint.getName();
		// Constraint names get the same prefix as tables.
		name = getPrefixedName(name);
		final String c = aConstraint.getConstraintAsString(name, getPolicy());
		writer.print(c);
    }
	
	/**
     * Write SQL command statement instruction footer for table.
     */
	private void writeTableFooter() {
		// Also used to close the column list of CREATE INDEX.
		writer.print(");");
	}

	protected void createSequence(final DdlSequence_create aSequence) {
        String name = aSequence.getName();
        name = getPrefixedName(name);
		final String s = aSequence.getSequenceAsString(name, getPolicy());
		writer.print(s);
	}

	protected void dropSequence(final DdlSequence_drop aSequence) {
        String name = aSequence.getName();
        name = getPrefixedName(name);
    	final String s = aSequence.getDropSequenceStatement(name, getPolicy());
		writer.print(s);
	}
	
	protected void createIndex(DdlIndex_create anIndex) {
		String indexName = getPrefixedName(anIndex.getName());
		String tableName = getPrefixedName(anIndex.getTableName());
		writer.print("CREATE INDEX " + indexName + " ON " + tableName);
		writer.print(" (");
	    // Column names are joined with ", "; for example, columns A and B give "(A, B);" once the
	    // footer is written.
	    final String c = String.join(", ", anIndex.getColumnNames());
	    writer.print(c);
		writeTableFooter();
	}
	
	protected void dropIndex(DdlIndex_drop anIndex) {
		String indexName = getPrefixedName(anIndex.getName());
		String tableName = getPrefixedName(anIndex.getTableName());
		// The drop syntax comes from the policy using both prefixed names; the semicolon is added
		// here.
		String stmt = getPolicy().getDropStatementStringForIndex(indexName, tableName);
		writer.print(stmt);
		writer.print(";");
	}


	public void performSqlInsert(final DdlObject_SqlInsertValues anInsert) {
        String tableName = getPrefixedName(anInsert.getName());
        // The values string is inserted verbatim between the parentheses.
        writer.print("INSERT INTO "+ tableName + " VALUES (" + anInsert.getInsertValuesString() + ");");
	}

	public void performSqlInsert(final DdlObject_SqlInsertSelect anInsert) {
        String tableName = getPrefixedName(anInsert.getName());
        // The select query is appended as given, with no semicolon added.
        writer.print("INSERT INTO "+ tableName + " " + anInsert.getSelectQuery());
	}

	public void performSqlUpdate(final DdlObject_SqlUpdate anUpdate) {
        final String relTableName = getPrefixedName(anUpdate.getName());
        writer.print("UPDATE " + relTableName + " SET " + anUpdate.getSetString() + ";");
	}

	public void performSqlDelete(final DdlObject_SqlDelete aDelete) {
        final String relTableName = getPrefixedName(aDelete.getName());
        writer.print("DELETE  FROM " + relTableName + " WHERE " + aDelete.getWhereClause() + ";");
	}
	
	/**
	 * Wraps a PrintWriter around a StringWriter so printed text can be read back; print adds no
	 * line separator, println adds one.
	 */
	private static final class StringPrintWriter {
		private final StringWriter stringWriter;
		private final	PrintWriter printWriter;
		
		private StringPrintWriter() {
			stringWriter = new StringWriter();
			printWriter = new PrintWriter(stringWriter);
		}
		
		private void close() {
			printWriter.close();
		}
		
		private void print(final String s) {
			printWriter.print(s);
		}
		
		private void println(final String x) {
			printWriter.println(x);
		}
		
		private String getString() {
			return stringWriter.toString();
		}
		
		@Override
		public String toString() {
			return stringWriter.toString();
		}
	}
	
	private String getStatementString() {
		// The text is read before closing, and nothing should be written afterwards.
		String s = writer.getString();
		writer.close();
		return s;
	}
	private void writeAlterTable(final String aTableName) {
		writer.print("ALTER TABLE ");
		writer.print(aTableName);
	}
	
	   
	/**
	 * Each column becomes its own statement ending in ";", with no separator between statements,
	 * e.g. "ALTER TABLE T ADD c1 …;ALTER TABLE T ADD c2 …;". Some databases need the column
	 * definition in parentheses, as the policy reports.
	 */
	protected void alterTable_addColumns(final DdlTable_Alter_addColumns anAlterTable) {
		final String tableName = getPrefixedName(anAlterTable.getName());
		final boolean requiresParen = getPolicy().requiresParenAroundColumnInDDLAlter();
		
		final Iterator<DdlColumn> ite = anAlterTable.getColumnsIterator();
		while (ite.hasNext()) {
			writeAlterTable(tableName);
			final DdlColumn column = ite.next();
			writer.print(" ADD ");
			if (requiresParen) {
				writer.print("(");
			}
			// Passing true writes a DEFAULT clause or the policy's default-to-null text for the
			// added column.
			writeTableColumn(column, true);
			if (requiresParen) {
				writer.print(")");
			}
			writer.print(";");
		}
	}

	protected void alterTable_dropColumns(final DdlTable_Alter_dropColumns anAlterTable) {
	    String tableName = getPrefixedName(anAlterTable.getName());
	    final boolean requiresParen = getPolicy().requiresParenAroundColumnInDDLAlter();
	    final Iterator<DdlColumn> ite = anAlterTable.getColumnsIterator();
	    while (ite.hasNext()) {
	        writeAlterTable(tableName);
	        final DdlColumn column = ite.next();
			// No space is written after the table name, so this policy text supplies the spacing
			// and drop keyword.
			writer.print(getPolicy().getStatementForDropColumn());
	        if (requiresParen) {
	            writer.print("(");
	        }
	        writer.print(column.getName());
	        if (requiresParen) {
	            writer.print(")");
	        }
	        writer.print(";");
	    }
	}
	
	protected void alterTable_modifyColumnType(final DdlTable_Alter_modifyColumnType anAlterTable) {
		final Iterator<DdlColumn> ite = anAlterTable.getColumnsIterator();
		while (ite.hasNext()) {
			final DdlColumn column = ite.next();
			String tableName = getPrefixedName(anAlterTable.getName());
			// The policy builds the whole ALTER statement. The column constraint and semicolon are
			// appended after it.
			String query = getPolicy().buildStatementForAlterColumnType(tableName, column);
			writer.print(query);
			writeColumnConstraints(column);
			writer.print(";");
		}
	}
	
    protected void alterTable_alterNullConstraintOnPrimaryKeyEvolution(final DdlTable_Alter_alterNullConstraintForPrimaryKeyEvolution aDdlTable) 
    {
    	String tableName = getPrefixedName(aDdlTable.getName());
    	String query = getPolicy().buildStatementForAlterColumnNullConstraintOnPrimaryKeyEvolution(tableName, aDdlTable.getColumn(), aDdlTable.getNullConstraint());
        // A null statement from the policy means nothing is written, not even the semicolon.
        if (query == null) {
            // not supported by db
        	return;
        }
			
		writer.print(query);
		writer.print(";");
    }
	
    /** 
     * Change Not Null / Null constraint on a table column.
     */
    protected void alterTable_alterNullConstraintOnEBXTableColumn(final DdlTable_Alter_alterNullConstraintOnEBXTableColumn anAlterTable) 
    {
        final String tableName = getPrefixedName(anAlterTable.getName());
        // Each entry pairs a column with the null-constraint text to apply to it.
        final Iterator<Map.Entry<DdlColumn, String>> ite = anAlterTable.getColumnsWithNullConstraintsIterator();
        while (ite.hasNext()) {
            final Map.Entry<DdlColumn, String> entry = ite.next();
            final DdlColumn column = entry.getKey();
            final String nullConstraint = entry.getValue();
            String query = getPolicy().buildStatementForAlterColumnNullConstraintOnStaticEBXTable(tableName, column, nullConstraint);
			writer.print(query);
    		writeColumnConstraints(column);
			writer.print(";");
        }
    }
	
	/**
	 * Register the specific script key in the current sql script.
	 */
    void registerSpecificReplayableScript(
    	SseSpecificReplayableScript aScript)
    {
    	writer.print(aScript.getSpecificScriptKey());
    }
	
	/**
	 * Rename base table Primary Key Constraint.
	 */
	void alterTable_renamePkConstraint(DdlTable_Alter_renamePkConstraint aRenamePkConstraint) {
		// The table name is used as returned, without getPrefixedName, and no semicolon is
		// appended.
		String tableName = aRenamePkConstraint.getName();
		String oldConstraintName = aRenamePkConstraint.getOldConstraintName();
		String newConstraintName = aRenamePkConstraint.getNewConstraintName();
		final String statement = getPolicy().buildStatementForRenameConstraint(tableName, oldConstraintName, newConstraintName);
		writer.print(statement);
	}
	
	/**
	 * Rename base table Primary Key Index.
	 */
	void alterTable_renamePkIndex(DdlTable_Alter_renamePkIndex aRenamePkIndex) {
		String oldIxName = aRenamePkIndex.getOldName();
		String newIxName = aRenamePkIndex.getNewName();
		// Index names are not prefixed here, and no semicolon is appended.
		writer.print(getPolicy().buildStatementForRenamingIndex(oldIxName, newIxName));
	}

	protected void alterTable_ForeignKeyConstraint(DdlTable_Alter_addForeignKey anAlterTable) {
		final String tableName = getPrefixedName(anAlterTable.getName());
		final Iterator<DdlTableConstraint> ite = anAlterTable.getConstraintsIterator();
		while (ite.hasNext()) {
			// Every constraint in this operation must be a foreign key, or the cast fails. Each
			// one becomes a separate ALTER TABLE … ADD statement.
			final DdlTableConstraintForeignKey constraint = (DdlTableConstraintForeignKey) ite.next();
			writeAlterTable(tableName);
			writer.print(" ADD ");
			writeTableConstraint(constraint);		
			writer.print(";");
		}		
	}

	
	protected void alterTable_DropPrimaryKey(DdlTable aDdlTable) {
		final String tableName = getPrefixedName(aDdlTable.getName());
		writeAlterTable(tableName);
		// The policy receives the prefixed table name and produces the clause that follows ALTER
		// TABLE.
		final String dropClause = getPolicy().buildStatementForDropPrimaryKeyConstraint(tableName);
		writer.print(dropClause);
		writer.print(";");
		
	}
	
	protected void alterTable_DropConstraint(final DdlTable aDdlTable, final String aConstraintName) {
		final String tableName = getPrefixedName(aDdlTable.getName());
		writeAlterTable(tableName);
		// The constraint name is passed to the policy without a prefix.
		final String dropClause = getPolicy().buildStatementForDropConstraint(aConstraintName);
		writer.print(dropClause);
		writer.print(";");
		
	}
	
	protected void alterTable_AddPrimaryKey(DdlTable aDdlTable) {
		final String tableName = getPrefixedName(aDdlTable.getName());
		writeAlterTable(tableName);
		writer.print(" ADD ");
		// The table must have a primary key constraint, or the next line fails on null. Its name
		// is used without getPrefixedName.
		final DdlTableConstraintPrimaryKey pkConstraint = aDdlTable.getPrimaryKeyConstraintOrNull();
		writer.print(pkConstraint.getConstraintAsString(pkConstraint.getName(), getPolicy()));
		writer.print(";");
	}


	protected void alterTable_AddUniqueConstraint(DdlTable_Alter_addUniqueConstraint anAlterTable) {
		final String tableName = getPrefixedName(anAlterTable.getName());
		writeAlterTable(tableName);
		writer.print(" ADD ");
		// The unique constraint is created from the prefixed table name. The operation's columns
		// are added to it before it is rendered into the ADD clause.
		final DdlTableConstraintUnique unique = anAlterTable.addUniqueConstraint(tableName);
		final Iterator<DdlColumn> ite = anAlterTable.getColumnsIterator();
		while(ite.hasNext()) {
			DdlColumn col = ite.next();
			unique.addColumn(col.getName());
		}
		writer.print(unique.getConstraintAsString(unique.getName(), getPolicy()));
		writer.print(";");
	}

	protected void alterTable_renameColumn(final DdlTable_Alter_renameColumn anAlterTable) {
		String tableName = getPrefixedName(anAlterTable.getName());
		// The policy builds the rename statement from the prefixed table name and the old and new
		// column names.
		String query = getPolicy().buildStatementForAlterColumnName(tableName, anAlterTable.getOldName(), anAlterTable.getNewName());
		writer.print(query);
		writer.print(";");
	}
	
	protected void alterTable_renameTable(final DdlTable_Alter_renameTable anAlterTable) {
		String oldTableName = getPrefixedName(anAlterTable.getName());
		String newTableName = getPrefixedName(anAlterTable.getNewTableName());
		// Both the old and new table names are prefixed before the policy builds the rename
		// statement.
		String query = getPolicy().buildStatementForAlterTableName(oldTableName, newTableName);
		writer.print(query);
		writer.print(";");
    }

}
