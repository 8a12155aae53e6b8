/*
 * Models one table built from a schema node as it exists, or should exist, in a relational
 * database: its path, its names in DB for the RM and HV sides, a lifecycle state per side, and its
 * columns, indexes, aggregated lists and replications. Columns are only appended here, and each
 * column and aggregated list carries its own state, so the iterators and finders split them into
 * living and disabled by that state. An aggregated list links this table to an auxiliary TsdTable
 * whose masterTable points back here, so tables form a tree that findColumnAtAnyDepth and
 * toStringId walk. Replications are held in a TsdTableReplications owned by this table.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TsdTable extends TsdObject {

	private      Path                       tablePath;
	private      String                     tableNameInDB;
	private      String                     tableNameInDBforHV;
	/**
	 * Owned by this table; each replication reaches back to it through this container.
	 */
	private final TsdTableReplications      tableReplications = new TsdTableReplications(this);
	/** given state must be the same as for table in DB */
	private	TsdObjectState		     		stateRM = TsdObjectState.LIVING;
	private TsdObjectState		     		stateHV = TsdObjectState.LIVING;

	/**
	 * Sentinel rejected by setTxsId; a table built by the no-argument constructor starts with
	 * txsId 0, not this value.
	 */
	protected static final	int				UNDEFINED_TABLE_ID		= -1;
	protected static final int				UNDEFINED_SCHEMA_ID		= -1;

	/**
	 * Copied onto every auxiliary table created by createAggregatedListForNode, so a master and
	 * its auxiliary tables share it.
	 */
	private      int                        xsId;
	/** id used to mark changed tables */
	private      int                        txsId;

	/**
	 * Holds living and disabled columns together in insertion order; readers filter by each
	 * column's state.
	 */
	private final List<TsdColumn>           columns = new ArrayList<>();
	private		  TsdIndex				    primaryKey;
	/**
	 * Non-primary-key indexes only; the primary key is kept apart in primaryKey.
	 */
	private final List<TsdIndex>              indexes_living = new ArrayList<>();
	private final List<TsdIndex>              indexes_disabled = new ArrayList<>();
	private final Map<Path, TsdAggregatedList>					aggregatedLists	= new HashMap<>();  // key=path of list in master table
	/**
	 * Null for a table not created as an aggregated list's auxiliary table; non-null is what
	 * isAuxiliaryTable tests.
	 */
	private		  TsdTable						masterTable;

	public TsdTable() {
	}

	/**
	 * copy the given table, except columns and indexes, which are set later
	 */
	public TsdTable(TsdTable aOriginal) {
		// Copies identity, names and the master link but not columns, indexes or aggregated lists,
		// and resets both states to LIVING whatever the original's states were.
		tablePath = aOriginal.tablePath;
		xsId = aOriginal.xsId;
		txsId = aOriginal.txsId;
		stateRM = stateHV = TsdObjectState.LIVING;
		tableNameInDB = aOriginal.tableNameInDB;
		tableNameInDBforHV = aOriginal.tableNameInDBforHV;
		masterTable = aOriginal.masterTable;
		// Each replication is copied with this table's own container as its parent, through the
		// copy constructor that leaves out auxiliary table names, so the copy's replications start
		// with none.
		Iterator<TsdTableReplication> ite = aOriginal.tableReplications
				.getReplicationsIterator();
		while (ite.hasNext()) {
			TsdTableReplication rep = ite.next();
			rep = new TsdTableReplication(rep, tableReplications);
			tableReplications.addReplication(rep);
		}
	}

	public Path getTablePath() {
		return tablePath;
	}

	public void setTablePath(Path tablePath) {
		this.tablePath = tablePath;
	}

	public String getTableNameInDB() {
		return tableNameInDB;
	}

	public TsdTableReplications getTableReplications() {
		return tableReplications;
	}
	/**
	 * @return the actually assigned name in DB
	 */

	public String assignTableNameInDB(CfTableFunction aTableFunction, DbmNamingPolicyV5 namingPolicy, Connection cx) {
		// The naming policy works out the name from the table function and connection; it is
		// stored before being returned so getTableNameInDB sees the same value.
		String nameInDB = namingPolicy.getActualNameForTable_RMS(aTableFunction, cx);
		setTableNameInDB(nameInDB);
		return nameInDB;
	}

	public void setTableNameInDB(String aTableName) {
		tableNameInDB = aTableName;
	}


	public String getTableNameInDBforHV() {
		return tableNameInDBforHV;
	}

	public void setTableNameInDBforHV(String aTableName) {
		tableNameInDBforHV = aTableName;
	}

	public TsdObjectState getStateRM() {
		return stateRM;
	}

	/**
	 * @param state must be set such that this table is equivalent to the one in the database
	 */
	void setStateHV(TsdObjectState state) {
		stateHV = state;
	}

	public TsdObjectState getStateHV() {
		return stateHV;
	}


	void setStateRM(TsdObjectState state) {
		stateRM = state;
	}
	protected boolean isDefinedForHvOrRM() {
		// True as soon as either the RM name or the HV name has been assigned.
		return (tableNameInDB != null) || (tableNameInDBforHV != null);
	}

	public final int getXsId() {
		return xsId;
	}

	public void setXsId(int xsId) {
		this.xsId = xsId;
	}

	public int getTxsId() {
		return txsId;
	}

	public TsdTable getMasterTable() {
		return masterTable;
	}

	/**
	 * For an auxiliary table only !
	 * Useless for a 'real' table
	 */
	public void setMasterTable(TsdTable masterTable) {
		this.masterTable = masterTable;
	}

	public boolean isAuxiliaryTable() {
		return masterTable != null;
	}

	public TsdTable getAuxiliaryTableForAggregatedList(Path aPath) {
		// Passing false means a missing or disabled list at aPath throws IllegalStateException
		// rather than returning null.
		TsdAggregatedList ls = findAggregatedList(false, aPath);
		if (ls == null)
			return null;
		return ls.getAuxTable();
	}

	TsdTable getAuxiliaryTableForDisabledAggregatedList(Path aPath) {
		TsdAggregatedList ls = findDisabledAggregatedList(false, aPath);
		if (ls == null)
			return null;
		return ls.getAuxTable();
	}
	public TsdAggregatedList findAggregatedList(boolean canReturnNull, Path aPath) {
		return findAggregatedList(true, canReturnNull, aPath);
	}
	public TsdAggregatedList findDisabledAggregatedList(boolean canReturnNull, Path aPath) {
		return findAggregatedList(false, canReturnNull, aPath);
	}
	/**
	 * Only one list is stored per path, so a living and a disabled list at the same path cannot
	 * coexist; the state check decides whether the stored one is of the requested kind. Example:
	 * with a disabled list at path P, findDisabledAggregatedList finds it, while
	 * findAggregatedList(true, P) returns null.
	 */
	private TsdAggregatedList findAggregatedList(boolean aIsLiving, boolean canReturnNull, Path aPath) {
		TsdAggregatedList tsdList = aggregatedLists.get(aPath);
		if ((tsdList != null) && (tsdList.getState().isStateLiving() == aIsLiving))
			return tsdList;
		if (canReturnNull)
			return null;
		throw new IllegalStateException("Aggregated list " + aPath.format() + " not found on " + toStringId());
	}

	public void addAggregatedList(TsdAggregatedList anAggregatedList) {
		Path listPath = anAggregatedList.getListPath();
		// put replaces any list already stored under the same path, whatever its state.
		aggregatedLists.put(listPath, anAggregatedList);
	}

	public void setHvColumnNamesForAggregatedLists(TsdTable tsdTableFromDatabase) {
		Iterator<TsdAggregatedList> ite = tsdTableFromDatabase.getAggregatedListIterator();
		while (ite.hasNext()) {
			TsdAggregatedList ls = ite.next();
			// The first argument is canReturnNull, so this looks up a living list and skips lists
			// that exist only in the database table or are disabled here.
			TsdAggregatedList listFromSchema = findAggregatedList(true, ls.getListPath()); // find living one
			if (listFromSchema != null)
				listFromSchema.setColumnName(ls.getHvColumnName());
		}
	}

	public TsdTable createAggregatedListForNode(TNode listNode) {
		// tablePath must already be set, since the auxiliary table's path is built by appending
		// the list's path to it.
		TsdTable auxTable = new TsdTable();
		auxTable.setXsId(xsId);
		auxTable.setMasterTable(this);
		Path listPath = listNode.getPathInAdaptation();
		auxTable.setTablePath(tablePath.add(listPath));
		TsdAggregatedList tsdList = new TsdAggregatedList(this, auxTable, listPath, null);
		// Registers the list under its path, replacing any earlier list stored there.
		addAggregatedList(tsdList);
		return auxTable;

	}
	public Iterator<TsdAggregatedList> getAggregatedListIterator(){
		// Filters the map values lazily; iteration order follows the HashMap, not insertion order.
		return aggregatedLists.values()
				.stream()
				.filter(t -> t.getState().isStateLiving())
				.iterator();
	}

	public Iterator<TsdAggregatedList> getDisabledAggregatedListIterator(){
		return aggregatedLists.values()
				.stream()
				.filter(t -> !t.getState().isStateLiving())
				.iterator();
	}

	public void addColumnOfSimpleType(TNode aNode) {
		TsdColumn column = new TsdColumn(this);
		// The column is keyed by its node path formatted as a string, which is what findColumn and
		// findColumnStartingWith compare against.
		column.setColumnPath(aNode.getPathInAdaptation().format());
		column.setType(aNode.getXsTypeName());
		TsdFacetVisitor.addTsdFacets(column, aNode);
		addColumn(column);
	}

	// set of all column names in table in db
	public DbmNamesCollection getAllColumnNamesInDB(RdpDatabasePolicy aDatabasePolicy) {
		DbmNamesCollection result = new DbmNamesCollection(aDatabasePolicy);

		// Living and disabled columns and lists are both included, so names still held by disabled
		// objects are counted too; objects whose column name is null are skipped in addColumnName.
		addObjectNames(result, columns);
		addObjectNames(result, aggregatedLists.values());

		return result;
	}

	private void addObjectNames(DbmNamesCollection result, Collection<? extends TsdObjectNamedInDb> dbObjects) {
		Iterator<? extends TsdObjectNamedInDb> ite = dbObjects.iterator();
		while (ite.hasNext()) {
			TsdObjectNamedInDb namedObject = ite.next();
			addColumnName(namedObject, result);
		}
	}

	private void addColumnName(TsdObjectNamedInDb aNamedObject, DbmNamesCollection aResult) {
		String columnName = aNamedObject.getColumnNameInDBOrNull();
		if (columnName != null)
			aResult.addName(columnName);

	}
	public void setTxsId(int txsId) {
		// Setting -1 throws, so once assigned txsId always holds a value other than the sentinel.
		if (txsId == UNDEFINED_TABLE_ID) throw new IllegalStateException();// as UNDEFINED_TABLE_ID is invalid
		this.txsId = txsId;
	}

	public void addColumn(TsdColumn aColumn) {
		columns.add(aColumn);
	}

	// if a table with same name was already analyzed but was modified in RM,
	// the previous version exists as an obsolete table, which must be ignored.
	public Iterator<TsdColumn> getColumnsIterator() {
		return columns.stream()
				.filter(c -> c.getState().isStateLiving())
				.iterator();
	}

	public Iterator<TsdColumn> getDisabledColumnsIterator() {
		return columns.stream()
				.filter(c -> !c.getState().isStateLiving())
				.iterator();
	}

	protected TsdAggregatedList findAggregatedList_disabled(Path aPath) {
		return findDisabledAggregatedList(true, aPath);
	}

	public int getNumberOfColumns_IncludingDisabled() {
		return columns.size();
	}

	public TsdIndex addIndex(boolean isPrimaryKey) {
		return addIndex(isPrimaryKey, true /* living */);
	}

	protected TsdIndex addIndex(boolean isPrimaryKey, boolean isLiving) {
		TsdIndex tsdIndex = new TsdIndex(isPrimaryKey, this);
		// A primary key replaces any previous one and ignores isLiving; other indexes go to the
		// living or the disabled list.
		if (isPrimaryKey)
			setPrimaryKey(tsdIndex);
		else
		if (isLiving)
			indexes_living.add(tsdIndex);
		else
			indexes_disabled.add(tsdIndex);
		return tsdIndex;
	}

	public Iterator<TsdIndex> getIndexesIterator() {
		// Only living non-primary indexes; the primary key and disabled indexes are not included.
		return indexes_living.iterator();
	}

	public TsdIndex getPrimaryKey() {
		return primaryKey;
	}

	private void setPrimaryKey(TsdIndex aPrimaryKey) {
		this.primaryKey = aPrimaryKey;
	}

	public TsdColumn findColumn(boolean canReturnNull, String aColumnPath) {
		Iterator<TsdColumn> ite = getColumnsIterator();
		return findColumn(ite, canReturnNull, aColumnPath);
	}

	public TsdColumn findColumn_disabled(boolean canReturnNull, String aColumnPath) {
		Iterator<TsdColumn> ite = getDisabledColumnsIterator();
		return findColumn(ite, canReturnNull, aColumnPath);
	}

	/**
	 * Returns the first match in the iterator's order; aColumnPath must be non-null since it is
	 * the receiver of equals.
	 */
	private TsdColumn findColumn(Iterator<TsdColumn> anIterator, boolean canReturnNull, String aColumnPath) {
		Iterator<TsdColumn> ite = anIterator;
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			if (aColumnPath.equals(column.getColumnPath()))
				return column;
		}
		if (canReturnNull)
			return null;
		throw new IllegalStateException("Column " + aColumnPath + " not found on " + toStringId());
	}

	/**
	 * @return first TsdColumn that starts with aPrefix.
	 */
	public TsdColumn findColumnStartingWith(boolean canReturnNull, String aPrefix) {
		Iterator<TsdColumn> ite = getColumnsIterator();
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			// Prefix match among living columns in insertion order, e.g. prefix "/a" matches "/ab"
			// as well as "/a/b", so whichever comes first wins.
			if (column.getColumnPath().startsWith(aPrefix))
				return column;
		}
		if (canReturnNull)
			return null;
		throw new IllegalStateException("Column starting with " + aPrefix + " not found on " + toStringId());
	}

	/**
	 * Find column also in aggregated lists at all depth level.
	 * Warning : can be very slow.
	 * @return the first column (in first or nested aggregated list) with same column path.
	 */
	public TsdColumn findColumnAtAnyDepth(boolean canReturnNull, String aColumnPath) {
		// Depth-first: own living columns first, then each living list's auxiliary table in turn,
		// recursing through nested lists; the order across lists follows HashMap iteration.
		TsdColumn col = findColumn(true, aColumnPath);
		if (col != null)
			return col;
		Iterator<TsdAggregatedList> ite = getAggregatedListIterator();
		while (ite.hasNext()) {
			TsdAggregatedList ls = ite.next();
			TsdTable auxTable = ls.getAuxTable();
			TsdColumn found = auxTable.findColumnAtAnyDepth(true, aColumnPath);
			if (found != null)
				return found;

		}
		if (canReturnNull)
			return null;
		throw new IllegalStateException("Column " + aColumnPath + " not found on " + toStringId());
	}

	/**
	 * Same as the path lookup but matches on the column's cxsId, among living columns only.
	 */
	protected TsdColumn findColumn(boolean canReturnNull, int cxsId) {
		Iterator<TsdColumn> columnsIterator = getColumnsIterator();
		return findColumn(columnsIterator, canReturnNull, cxsId);
	}

	protected TsdColumn findColumn_disabled(int cxsId) {
		Iterator<TsdColumn> iterator = getDisabledColumnsIterator();
		return findColumn(iterator, true, cxsId);
	}

	private TsdColumn findColumn(Iterator<TsdColumn> anIterator, boolean canReturnNull, int cxsId) {
		Iterator<TsdColumn> ite = anIterator;
		while (ite.hasNext()) {
			TsdColumn column = ite.next();
			if (cxsId == column.getCxsId())
				return column;
		}
		if (canReturnNull)
			return null;
		throw new IllegalStateException("Column " + cxsId + " not found on " + toStringId());
	}

	/**
	 * @return found index with same columns or otherwise null
	 */
	protected TsdIndex findIndexWithSameColumnsOrNull(TsdIndex searchedIndex) {
		// Only living non-primary indexes are compared, so the primary key is never returned from
		// here.
		Iterator<TsdIndex> ite = indexes_living.iterator();
		while (ite.hasNext()) {
			TsdIndex index = ite.next();
			if (index.isSameColumnsPathsAndSameColumnTypes(searchedIndex))
				return index;
		}
		return null;
	}

	@Override
	protected void toDisplayString(StringBuilder aBuffer) {
		aBuffer.append(toStringId());
	}

	protected String toStringId() {
		// Recurses up the master chain, so an auxiliary of an auxiliary prints its path, then ",
		// master: " and the master's path, then ", master: " and that master's own master.
		String msg = getTablePath().format();
		if (masterTable != null)
			msg = msg + ", master: " + masterTable.toStringId();
		return msg;
	}

}
