/*
 * Writes table metadata through the database's table-access facade on one connection, either from
 * scratch for a new table tree or as incremental updates from a diff. For each diff,
 * writeTableMetadataUpdates inserts added columns, rebuilds the primary key and applies index
 * changes for the top diff only, then changes column and list states and facets. It then recurses
 * into auxiliary diffs and finally writes each newly added aggregated list with its auxiliary
 * table from scratch. Purging deleted indexes is done through two separate public methods that the
 * caller sequences. The table function decides which technical column names are reserved and
 * whether secondary indexes are written from scratch.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

public final class TssWriterToDatabase {

	private final CfTableFunction tableFunction;
	private final DbmDatabase database;
	private final Connection connection;

	
	public TssWriterToDatabase(CfTableFunction aTableFunction,Connection aConnection,DbmDatabase aDatabase) {
		this.tableFunction=aTableFunction;
		this.database=aDatabase;
		this.connection=aConnection;
	}

	
	public void writeTableMetadataUpdates(TssDiffTable aDiffTable) throws Exception {
		
		// The top diff is passed as not auxiliary, so primary-key and index changes are applied
		// only at this level.
		writeTableMetadataUpdates_recursive(aDiffTable,false);
	}

	private void writeTableMetadataUpdates_recursive(TssDiffTable aDiffTable,boolean isAuxDiff) throws Exception, SQLException 
	{
		// Added columns are given ids and stored names before any state or facet change is written
		// for this diff.
		insertAddedColumns(aDiffTable);

		if(isAuxDiff==false)
		{
			recreatePrimaryKeyIfNeeded(aDiffTable);
			renameIndexes(aDiffTable);
			insertAddedIndexes(aDiffTable);
		}
		
		disableColumnsInModel(aDiffTable);
		disableAggregatedListsInModel(aDiffTable);
		reactivateColumns(aDiffTable);
		insertAddedFacets(aDiffTable);
		updateModifiedFacets(aDiffTable);
		deleteFacetsInformation(aDiffTable);

		// Each reactivated list also gets its auxiliary table linked to every replication of the
		// database-side table.
		reactivateAggregatedList(aDiffTable);

		
		// Auxiliary diffs are written after all of the parent's own changes, depth-first.
		Iterator<TssDiffTable> ite = aDiffTable.getAuxiliaryDiffsIterator();
		
		while(ite.hasNext())
		{
			TssDiffTable auxDiff = ite.next();
			
			writeTableMetadataUpdates_recursive(auxDiff,true);
		}
		
		
		// For a new list, the auxiliary table and its nested lists are written from scratch before
		// the list row is inserted against the database-side table. The list is then linked to the
		// existing replications.
		Iterator<TsdAggregatedList> ite1 = aDiffTable.getAddedAggregatedListsIterator();
		
		while(ite1.hasNext())
		{
			TsdAggregatedList ls = ite1.next();
			
			writeTableMetadataFromScratch(ls.getAuxTable());

			insertAggregatedList(ls, aDiffTable.getTsdTableFromDB());
			
			insertAuxiliaryTableAndLinkForExistingReplications(aDiffTable, ls);
		}
	}
	
	/**
	 * Makes one insertAuxTableMetadata call per replication of the database-side table; if there
	 * are no replications, nothing is written.
	 */
	private void insertAuxiliaryTableAndLinkForExistingReplications(TssDiffTable aDiffTable, final TsdAggregatedList list) throws SQLException
	{
		TsaAccessToDatabase facade = database.getFacadeToTsaTables();
		
		Iterator<TsdTableReplication> ite = aDiffTable.getTsdTableFromDB().getTableReplications().getReplicationsIterator();
		
		while(ite.hasNext())
		{
			TsdTableReplication replication = ite.next();
			
			facade.getTableTXR().insertAuxTableMetadata(list, replication, connection);
		}
	}

	

	private RdpDatabasePolicy getDatabasePolicy()
	{
		return this.database.getDatabasePolicy_externalizedMode();
	}
	
	
	/**
	 * The key is replaced rather than altered: the database-side key's index and column links are
	 * deleted, then the schema-side key's links are inserted.
	 */
	private void recreatePrimaryKeyIfNeeded(TssDiffTable aDiffTable) throws SQLException 
	{
		if(aDiffTable.isPrimaryKeyModified()==false)
		{
			return;
		}
		
		// remove old primary key
		// add new primary key
		
		TsdTable tableFromDb = aDiffTable.getTsdTableFromDB();
		TsdTable tableFromSchema = aDiffTable.getTsdTableFromSchema();
		
		TsaAccessToDatabase facade = this.database.getFacadeToTsaTables();
		facade.deleteIndexAndColumnLinks(tableFromDb.getPrimaryKey(),connection);
		facade.insertIndexAndColumnLinks(tableFromSchema, tableFromSchema.getPrimaryKey(), connection);
	}

	private void deleteFacetsInformation(TssDiffTable aDiffTable) throws SQLException {
		
		Iterator<TsdFacet> ite=aDiffTable.getDeletedFacetsIterator();
		
		while(ite.hasNext())
		{
			TsdFacet facet = ite.next();
			this.database.getFacadeToTsaTables().deleteFacet(facet,connection);
		}
	}

	private void insertAddedFacets(TssDiffTable aDiffTable) {
		
		Iterator<TsdFacet> ite=aDiffTable.getAddedFacetsIterator();
		
		while(ite.hasNext())
		{
			TsdFacet facet = ite.next();
			
			this.database.getFacadeToTsaTables().insertFacet(facet,connection);
		}
	}

	/**
	 * The facade is given both the new and the old facet of each change.
	 */
	private void updateModifiedFacets(TssDiffTable aDiffTable) throws SQLException 
	{
		
	
		Iterator<TssDiffFacet> ite=aDiffTable.getModifiedFacetsIterator();
		
		while(ite.hasNext())
		{
			TssDiffFacet diffFacet = ite.next();
			
			TsdFacet newFacet = diffFacet.getNewFacet();
			TsdFacet oldFacet = diffFacet.getOldFacet();
			
			this.database.getFacadeToTsaTables().updateFacetValue(newFacet,oldFacet,connection);
		}
	}


	private void insertAddedColumns(TssDiffTable aDiffTable) throws Exception {
		
		if(aDiffTable.isAddedColumnsEmpty())
		{
			return;
		}
		
		// New ids continue after the largest column id stored. For example, if the maximum is 41,
		// three added columns get ids 42, 43 and 44.
		int maxColumnId = this.database.getFacadeToTsaTables().getTableCXS().getMaxColumnId(connection);
		
		
		
		// The names already used by the table in the database are later extended with technical
		// names, and the naming policy picks new names against this collection.
		DbmNamesCollection allColumnNames = aDiffTable.getTsdTableFromDB().getAllColumnNamesInDB(getDatabasePolicy());
		
		
		insertColumns(aDiffTable.getAddedColumnsIterator(),maxColumnId+1,allColumnNames);
	}


	private void insertAddedIndexes(TssDiffTable aDiffTable) throws Exception {
		insertIndexes( aDiffTable);
	}


	/**
	 * Reserves technical names in the shared collection first, then numbers the columns
	 * consecutively from fromCxsId and inserts each one.
	 */
	private void insertColumns(Iterator<TsdColumn> columnsIterator, int fromCxsId,DbmNamesCollection allColumnNames) {
		
		
		if(this.tableFunction.isRelationalTable())
		{
			addTechnicalColumnsforRM(allColumnNames);
		}

		if(this.tableFunction.isHistoryActivated())
		{
			addTechnicalColumnsForHV(allColumnNames);
		}
		
		while(columnsIterator.hasNext())
		{
			TsdColumn column = columnsIterator.next();
			
			column.setCxsId(fromCxsId);
			fromCxsId++;
			
			insertColumn(column, allColumnNames);
		}
	}

	private void insertColumn(TsdColumn aColumn,DbmNamesCollection allColumnNames) {
		// The naming policy chooses the stored name from the column path, given the names already
		// taken.
		String columnNameInDB = this.database.getNamingPolicyV5().getActualNameForColumn(aColumn.getColumnPath(),allColumnNames);
		aColumn.setColumnNameInDB(columnNameInDB);
		database.getFacadeToTsaTables().insertColumn(aColumn,connection);
		// The facets are inserted after the column row they belong to.
		insertFacets(aColumn);
	}

	private void disableColumnsInModel(TssDiffTable aDiffTable) throws SQLException {
		
		TsdTable table = aDiffTable.getTsdTableFromDB();
		Iterator<TsdColumn> ite=aDiffTable.getDeletedColumnsIterator();
		
		
		while(ite.hasNext())
		{
			TsdColumn column = ite.next();
			
			// Only living columns may be deleted; any other state throws, and the updates already
			// written for this diff are left as they are.
			if(column.getState()!=TsdObjectState.LIVING)
			{
				throw new IllegalStateException();
			}
			 
			// Where isDefinedForHvOrRM holds, the column row is kept and marked DISABLED_IN_MODEL;
			// otherwise it is deleted outright.
			if(table.isDefinedForHvOrRM())
			{
				this.database.getFacadeToTsaTables().updateColumnState(TsdObjectState.DISABLED_IN_MODEL, column,connection);
			}
			else
			{
				this.database.getFacadeToTsaTables().getTableCXS().delete(column,connection);
			}
		}
	}	

	
	private void disableAggregatedListsInModel(TssDiffTable aDiffTable) throws SQLException {
	
		Iterator<TsdAggregatedList> ite=aDiffTable.getDeletedAggregatedListsIterator();
		
		while(ite.hasNext())
		{
			TsdAggregatedList list = ite.next();
			
			// A deleted list is not removed: its auxiliary table's state becomes
			// DISABLED_IN_MODEL.
			this.database.getFacadeToTsaTables().updateTableState(TsdObjectState.DISABLED_IN_MODEL, list.getAuxTable(),connection);
		}
	}
	
	private void reactivateColumns(TssDiffTable aDiffTable) throws SQLException {
		
		Iterator<TsdColumn> ite=aDiffTable.getColumnsToReactivateIterator();
		
		while(ite.hasNext())
		{
			TsdColumn column = ite.next();
			
			database.getFacadeToTsaTables().updateColumnState(TsdObjectState.LIVING, column,connection);
		}
	}
	
	private void reactivateAggregatedList(TssDiffTable aDiffTable) throws SQLException {
		
		Iterator<TsdAggregatedList> ite=aDiffTable.getAggregatedListsToReactivateIterator();
		
		while(ite.hasNext())
		{
			TsdAggregatedList list = ite.next();
			this.database.getFacadeToTsaTables().updateTableState(TsdObjectState.LIVING, list.getAuxTable(),connection);

			insertAuxiliaryTableAndLinkForExistingReplications(aDiffTable, list);
		}
	}
	
	/**
	 * First step of purging deleted indexes: each one is marked purge-in-progress, and
	 * deleteObsoleteIndexes later removes its index and column links.
	 */
	public void  updateStateForObsoleteIndexes_setPurgeInProgress(TssDiffTable aDiffTable) throws SQLException
	{
		
		// indexes state has to be updated 
		
		Iterator<TsdIndex> ite=aDiffTable.getDeletedIndexesIterator();
		
		while(ite.hasNext())
		{
			TsdIndex index= ite.next();
			
			this.database.getFacadeToTsaTables().setIndexStateToPurgeInProgress(index,connection);
			
		}
	}
	
	
	public void deleteObsoleteIndexes(TssDiffTable aDiffTable) throws SQLException
	{
		Iterator<TsdIndex> ite=aDiffTable.getDeletedIndexesIterator();
		
		while(ite.hasNext())
		{
			TsdIndex index= ite.next();
			
			this.database.getFacadeToTsaTables().deleteIndexAndColumnLinks(index,connection);
		}
	}
	
	private void renameIndexes(TssDiffTable aDiffTable) throws SQLException
	{
		Iterator<TssIndexRename> ite = aDiffTable.getRenamedIndexesIterator();
		
		while(ite.hasNext())
		{
			TssIndexRename rename = ite.next();
			
			this.database.getFacadeToTsaTables().renameIndex(rename,connection);
		}
	}
	
	
	/**
	 * Writes the metadata of the table and of its auxiliary tables.
	 * @throws SQLException 
	 */
	public void writeTableMetadataFromScratch(TsdTable aTsdTable) throws SQLException {

		writeTableMetadataFromScratch_recursive(aTsdTable);
		
	}
	
	/**
	 * For each table, writes the table row, then its columns, then its indexes. Each auxiliary
	 * table is written recursively before the list row that links it.
	 */
	private void writeTableMetadataFromScratch_recursive(TsdTable aTsdTable) throws SQLException
	{
		insertTableMetadata(aTsdTable);
		
		
		DbmNamesCollection allColumnNamesInDB = aTsdTable.getAllColumnNamesInDB(getDatabasePolicy());
		
		
		
		// From-scratch columns are numbered from 0 within each table, unlike diff inserts, which
		// continue after the global maximum id.
		insertColumns(aTsdTable.getColumnsIterator(),0,allColumnNamesInDB);
		
		insertIndexes_fromScratch(aTsdTable);

		
		Iterator<TsdAggregatedList> ite=aTsdTable.getAggregatedListIterator();
		
		while(ite.hasNext())
		{
			TsdAggregatedList ls = ite.next();
			
			TsdTable auxTable = ls.getAuxTable();
			
			
			
			writeTableMetadataFromScratch_recursive(auxTable);
			
			insertAggregatedList(ls, aTsdTable);
			
		}
	}

	/**
	 * Write the table metadata to the	 connection database.
	 *
	 * @param aTsdTable the table to be persisted
	 *
	 * @throws SQLException if the insert failed
	 */
		private void insertTableMetadata(TsdTable aTsdTable) throws SQLException 
		{
			TsaAccessToDatabase rdb = this.database.getFacadeToTsaTables();
			rdb.insertTableMetadata(aTsdTable,tableFunction,connection);
		}
	
	

	
	
	
	

	/**
	 * Technical names for relational tables are reserved so that no mapped column is given one of
	 * them.
	 */
	private void addTechnicalColumnsforRM(DbmNamesCollection allColumnNames) {
		allColumnNames.addName("T_LAST_USER_ID");
		allColumnNames.addName("T_CREATOR_ID");
		allColumnNames.addName("T_CREATION_DATE");
		allColumnNames.addName("T_LAST_WRITE");

	}
	
	/**
	 * Technical names used when history is activated are reserved in the same way.
	 */
	private void addTechnicalColumnsForHV(DbmNamesCollection allColumnNames) {
		allColumnNames.addName("op");
		allColumnNames.addName("instance_id");
		allColumnNames.addName("tx_id");

	}
	
	/**
	 * The list's column name is chosen against the owning table's current database names and
	 * stored on the list before the list is inserted.
	 */
	private void insertAggregatedList(TsdAggregatedList anAggregatedList,TsdTable aTable) {
		
		DbmNamesCollection allColumnNames = aTable.getAllColumnNamesInDB(getDatabasePolicy());
		
		String path = anAggregatedList.getListPath().format();
		String columnNameInDB = this.database.getNamingPolicyV5().getActualNameForColumn(path,allColumnNames);
		anAggregatedList.setColumnName(columnNameInDB);
		database.getFacadeToTsaTables().insertAggregatedList(anAggregatedList,connection);
	}

	private void insertFacets(TsdColumn aColumn) {
		Iterator<TsdFacet> ite = aColumn.getFacetsIterator();
		
		while(ite.hasNext())
		{
			TsdFacet facet = ite.next();
			
			database.getFacadeToTsaTables().insertFacet(facet,connection);
		}
	}
	

	private void insertIndexes_fromScratch(TsdTable aTsdTable) throws SQLException {
		// Auxiliary tables get neither a primary key nor index rows.
		if(aTsdTable.isAuxiliaryTable())
		{
			return;
		}
		database.getFacadeToTsaTables().insertIndexAndColumnLinks(aTsdTable, aTsdTable.getPrimaryKey(),connection);
		
		// Secondary indexes are written only when the table has a database name and the table
		// function is relational; the primary key is always written.
		if((aTsdTable.getTableNameInDB()!=null)&&(this.tableFunction.isRelationalTable()))
		{
			Iterator<TsdIndex> ite = aTsdTable.getIndexesIterator();
			
			while(ite.hasNext())
			{
				TsdIndex index= ite.next();
				
				database.getFacadeToTsaTables().insertIndexAndColumnLinks(aTsdTable, index,connection);
				
			}
		}
	}
	

	private void insertIndexes(TssDiffTable aDiffTable){

		
		Iterator<TsdIndex> ite=aDiffTable.getAddedIndexesIterator();
		
		while(ite.hasNext())
		{
			TsdIndex index= ite.next();
			// Added indexes are linked to the database-side table, not to the schema-side one.
			TsdTable tsdTable = aDiffTable.getTsdTableFromDB();
			database.getFacadeToTsaTables().insertIndexAndColumnLinks(tsdTable, index,connection);
		}
	}
	
	
}
