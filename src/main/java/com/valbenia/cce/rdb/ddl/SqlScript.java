/*
 * Holds an ordered list of operations and nested sub-scripts that subclasses fill in
 * feedSpecsContent through the add methods. feedAllOperations runs that filling for this script,
 * then recursively for each sub-script in the list. getAllAtomicOperations flattens the tree
 * depth-first in insertion order, and toString renders it with one tab per nesting level. Every
 * add method appends to the same list, so the order of calls is the order in which operations are
 * later collected.
 */
package com.valbenia.cce.rdb.ddl;

import com.daldador.base.misc.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Store a list of all SQL each step to implement a specific change.
 * Such script will not depend on the target DBMS, and not on related
 * SQL syntax differences.
 * 
 */
public abstract class SqlScript extends SqlScriptObject
{
    /**
     * Shortcuts for subclasses to the shared not-null and generated-unique-id column constraint
     * instances.
     */
    protected static final DdlColumnConstraint NOT_NULL = DdlColumnConstraintNotNull.NOT_NULL;
    protected static final DdlColumnConstraint GUID = DdlColumnConstraintGenerateUniqueId.GUID;
    
	/**
	 * Direct children in insertion order, either atomic operations or sub-scripts; the order of
	 * flattened operations comes from this list.
	 */
	private final List<SqlScriptObject> sqlObjects = new ArrayList<SqlScriptObject>();
	
	protected SqlScript()
	{
		// Nothing
	}
	
	/**
	 * True only when nothing was added directly; a script holding only empty sub-scripts is not
	 * empty.
	 */
	public final boolean isEmpty()
	{
		return this.sqlObjects.isEmpty();
	}
	
	private void addSqlObject(SqlScriptObject aScriptObject)
	{
		this.sqlObjects.add(aScriptObject);
	}
	
	protected final void addToDbDeclarations(SqlOperation anOperation)
	{
		addSqlObject(anOperation);
	}
	
	/**
	 * Builds a new list on each call, filled depth-first; the operations in it are the same
	 * objects the script holds.
	 */
	public final List<SqlOperation> getAllAtomicOperations()
	{
		ArrayList<SqlOperation> result = new ArrayList<SqlOperation>();
		this.collectAtomicOperations(result);
		return result;
	}
	
	@Override
    protected final void collectAtomicOperations(List<SqlOperation> aCollector)
	{
		// Each child appends itself or, for a sub-script, its own children, so nesting is
		// flattened recursively; for example, children [A, sub[B, C], D] yield [A, B, C, D].
		Iterator<SqlScriptObject> ite = this.sqlObjects.iterator(); 
		while( ite.hasNext() )
		{
			SqlScriptObject object = ite.next();
			object.collectAtomicOperations(aCollector);
		}
	}

	public final void feedAllOperations()
	{
		// Feeding this script first lets any sub-script added by feedSpecsContent be fed in the
		// loop below.
		this.feedSpecsContent();
		Iterator<SqlScriptObject> ite = this.sqlObjects.iterator(); 
		while( ite.hasNext() )
		{
			SqlScriptObject object = ite.next();
			// Atomic operations have nothing to feed and are skipped.
			if (object instanceof SqlScript)
			{
				((SqlScript) object).feedAllOperations();
			}
		}
	}
	
	/**
	 * Subclasses add their operations here through the add methods; it is called by
	 * feedAllOperations.
	 */
	protected abstract void feedSpecsContent();
	
	/**
	 * Returned as DdlTable so the caller can fill in the new table's definition after it has been
	 * queued.
	 */
	protected final DdlTable addTable(String aName)
	{
		DdlTable table = new DdlTable_Create(aName);
		addSqlObject(table);
		return table;
	}
	
	protected final DdlSequence_create addSequence(String aName)
	{
		DdlSequence_create spec = new DdlSequence_create(aName);
		addSqlObject(spec);
		return spec;
	}
	
	protected final DdlIndex_create addIndex(String aName, String aTableName)
	{
		DdlIndex_create spec = new DdlIndex_create(aName, aTableName);
		addSqlObject(spec);
		return spec;
	}
	
	/**
	 * Each alter helper queues a new operation and returns it, so columns are fed into an object
	 * that already holds its place in the script's order.
	 */
	protected final DdlTable_Alter_addColumns addAlterTable_addColumn(String aTableName)
	{
		DdlTable_Alter_addColumns tableForAlter = new DdlTable_Alter_addColumns(aTableName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	public final DdlTable_Alter_dropColumns addAlterTable_dropColumn(String aTableName)
	{
		DdlTable_Alter_dropColumns tableForAlter = new DdlTable_Alter_dropColumns(aTableName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	protected final DdlTable_Alter_modifyColumnType addAlterTable_modifyColumnType(String aTableName)
	{
		DdlTable_Alter_modifyColumnType tableForAlter = new DdlTable_Alter_modifyColumnType(aTableName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	public final DdlTable_Alter_renameColumn addAlterTable_renameColumn(String aTableName, String oldName, String newName)
	{
		DdlTable_Alter_renameColumn tableForAlter = new DdlTable_Alter_renameColumn( aTableName, oldName, newName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	/**
	 * Queues three operations in a fixed order: the table rename, then the primary key constraint
	 * rename, then the primary key index rename. The last two derive their names by appending _PK
	 * to the old and new table names, for example ORDERS_PK to SALES_PK.
	 */
	public final void addAlterTable_renameTable(String oldTableName, String newTableName)
	{
		addSqlObject(new DdlTable_Alter_renameTable(oldTableName, newTableName));
		// Both follow-ups are stored under the new table name, and their checks are skipped when
		// the database policy does not support the feature.
		addSqlObject(new DdlTable_Alter_renamePkConstraint(oldTableName, newTableName));
		addSqlObject(new DdlTable_Alter_renamePkIndex(oldTableName, newTableName));
	}
	
	protected final DdlTable_Alter_alterNullConstraintOnEBXTableColumn addAlterTable_alterNullConstraintOnEBXTable(String aTableName)
	{
		DdlTable_Alter_alterNullConstraintOnEBXTableColumn tableForAlter = new DdlTable_Alter_alterNullConstraintOnEBXTableColumn(aTableName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	protected final DdlTable_Alter_addUniqueConstraint addUniqueConstraint(String aTableName)
	{
		DdlTable_Alter_addUniqueConstraint tableForAlter = new DdlTable_Alter_addUniqueConstraint(aTableName);
		addSqlObject(tableForAlter);
		return tableForAlter;
	}
	
	/**
	 * Add a delete operation on table with specified name, using the specified clause. 
	 * @param aClause Optional clause. Use <code>null</code> if no clause.
	 */
	protected final void addSqlDelete(String aTableName, String aClause)
	{
		SqlOperation sql = new DdlObject_SqlDelete(aTableName, aClause);
		addSqlObject(sql);
	}
	
	/**
	 * Add an insert operation with values on table with specified name.
	 */
	protected final void addSqlInsertValues(String aTableName, String valuesString)
	{
		SqlOperation sql = new DdlObject_SqlInsertValues(aTableName, valuesString);
		addSqlObject(sql);
	}
	
	
	/**
	 * Add an insert operation using a select query on table with specified name.
	 */
	protected final void addSqlInsertSelect(String aTableName, String aQuery)
	{
		SqlOperation sql = new DdlObject_SqlInsertSelect(aTableName, aQuery);
		addSqlObject(sql);
	}
	
	/**
	 * The key must begin with the SSE prefix, or construction throws IllegalArgumentException; the
	 * key also serves as the operation's name.
	 */
	protected final void addSpecificReplayableScript(String aSpecificScriptKey)
	{
		SqlScriptObject script = new SseSpecificReplayableScript(aSpecificScriptKey);
		addSqlObject(script);
	}
	
	/**
	 * Add an update operation with values on table with specified name.
	 */
	public final void addSqlUpdate(String aTableName, String setString)
	{
		SqlOperation sql = new DdlObject_SqlUpdate(aTableName, setString);
		addSqlObject(sql);
	}
	
	/**
	 * Add a drop table operation.
	 */
	protected final void addSqlDrop(String aTableName)
	{
		SqlOperation sql = new DdlTable_Drop(aTableName);
		addSqlObject(sql);
	}
	
	/**
	 * Add a drop sequence operation.
	 */
	protected final void addSqlDrop_sequence(String aSequenceName)
	{
		SqlOperation sql = new DdlSequence_drop(aSequenceName);
		addSqlObject(sql);
	}
	
	/**
	 * The sub-script is nested, not merged: its operations are flattened at its position, and it
	 * is fed when feedAllOperations reaches it in this script's list.
	 */
	public final void addSubScript(SqlScript aSubScript)
	{
		addSqlObject(aSubScript);
	}
	
	/**
	 * Writes the script's title only; toStringDetail adds the indentation before it and the line
	 * separator after it.
	 */
	protected abstract void toStringHeader(StringBuilder aStringBuilder);
	
	/**
	 * Renders the header at the given depth, then each child one level deeper on its own line; at
	 * depth 0, each child operation line starts with one tab.
	 */
	@Override
    protected final void toStringDetail(int depth, StringBuilder aStringBuilder)
	{
		aStringBuilder.append(TextUtils.times(depth, "\t"));
		this.toStringHeader(aStringBuilder);
		aStringBuilder.append(TextUtils.LINE_SEPARATOR);
		aStringBuilder.append(TextUtils.times(depth, "\t"));
		aStringBuilder.append("SQL operations: ");
		Iterator<SqlScriptObject> ite = this.sqlObjects.iterator();
		while(ite.hasNext())
		{
			SqlScriptObject operation = ite.next();
			aStringBuilder.append(TextUtils.LINE_SEPARATOR);
			operation.toStringDetail(depth + 1, aStringBuilder);
		}
	}
}
