package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmDatabaseSchema;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
* Facade towards all read and write actions to the metadata tables in database.
* <br><br>
* The goal of this class is to provide the lowest level access to metadata tables in database.<br>
*/
public final class TsaAccessToDatabase  {

	/**
	 * Every per-table accessor shares the same database. The join and replication helpers receive
	 * this facade instead, and are created after the per-table accessors.
	 */
	public TsaAccessToDatabase(DbmDatabase aDatabase)
	{
		this.database =  aDatabase;
		this.tableXS  =  new TsaTableXS(this.database);
		this.tableTXS =  new TsaTableTXS(this.database);
		this.tableTXR =  new TsaTableTXR(this.database);
		this.tableRPU =  new TsaTableRPU(this.database);
		this.tableCTP =  new TsaTableCTP(this.database);
		this.tableICX =  new TsaTableICX(this.database);
		this.tableIDX =  new TsaTableIDX(this.database);
		this.tableCXS =  new TsaTableCXS(this.database);
		this.tableLXS =  new TsaTableLXS(this.database);
		this.tableFCT =  new TsaTableFCT(this.database);
		this.tableJoin = new TsaJoinTables(this);
		
		this.replicationTables = new TsaReplicationTables(this);
	}
	
	
	private final DbmDatabase database;
	
    protected DbmDatabase getDatabase()
    {
        return this.database;
    }

	private final 	TsaTableXS 	    	      tableXS;
	private final  	TsaTableTXS	    	      tableTXS;
	private final 	TsaTableTXR		          tableTXR;
	private final 	TsaTableRPU				  tableRPU;
	private final 	TsaTableCXS			      tableCXS;
	private final 	TsaTableLXS			      tableLXS;
	private final 	TsaTableIDX  			  tableIDX;
	private final 	TsaTableICX  			  tableICX;
	private final 	TsaTableCTP  			  tableCTP;
	private final 	TsaTableFCT  			  tableFCT;
	private final 	TsaJoinTables   	      tableJoin;
	
	private final 	TsaReplicationTables	  replicationTables;
	
	protected TsaTableXS getTableXS()
	{
		return tableXS;
	}
	
	protected TsaTableTXS getTableTXS()
	{
		return tableTXS;
	}

	protected TsaTableCXS getTableCXS()
	{
		return tableCXS;
	}

	protected TsaTableIDX getTableIDX()
	{
	    return tableIDX;
	}
	protected TsaTableCTP getTableCTP()
	{
		return tableCTP;
	}

	protected TsaTableLXS getTableLXS()
	{
	    return tableLXS;
	}
	
	protected TsaTableICX getTableICX()
	{
	    return tableICX;
	}

	protected  TsaTableFCT getTableFCT()
	{
	    return tableFCT;
	}
	
	protected  TsaTableTXR getTableTXR()
	{
	    return tableTXR;
	}
	
	protected TsaTableRPU getTableRPU()
	{
		return tableRPU;
	}
	
	protected TsaReplicationTables getReplicationTables()
	{
		return replicationTables;
	}
	

	// //////////////////////////////////////////////////////////////
	// Xsd Tables
	/**
	 * Retrieves the Id for this schema. If undefined in DB and insertMetaDataIfUndefined set to
	 * true, then insert first, then retrieve the internally generated Id and return it.
	 * @param insertMetaDataIfUndefined
	 * @param aSchemaName
	 * @return the schema id, or -1 if undefined and not inserted.
	 * @throws RuntimeLoadException if error during computations.
	 */
	public int ensureDefinedSchema(boolean insertMetaDataIfUndefined,  SchemaName aSchemaName)
	{
    	// * Retrieves Id in DB
    	// * If it does not exist and insertion is requested: insert it, then read its Id again
    	Connection cx = null;
		// The Id lookup returns -1 when the schema is unknown. With insertMetaDataIfUndefined
		// false, that -1 is returned unchanged. This method owns its connection and always closes
		// it, even on failure.
		try
		{
			cx = this.database.getConnection();
			int xsId = this.tableXS.getSchemaId(aSchemaName, cx);
			if (xsId == -1)
			{
				if (insertMetaDataIfUndefined)
				{
					this.tableXS.insertSchema(aSchemaName, cx);
					// The insert is committed on this connection before the Id is read back,
					// because the connection is closed in finally and nothing else would persist
					// the row.
					cx.commit();
					xsId = this.tableXS.getSchemaId(aSchemaName, cx);
				}
			}
			return xsId;
		}
		catch(Exception ex)
		{
			// Any failure, including a failed commit, is rethrown as RuntimeLoadException naming
			// the schema.
			throw new RuntimeLoadException("While trying to retrieve or insert information on schema [" + aSchemaName + "].", ex);
		}
		finally
		{
			this.database.closeConnection(cx);
		}
	}
	
	// //////////////////////////////////////////////////////////////
	// Table Tables
	/**
	 * Retrieves all Table ids associated with the given schema id.
	 * @param aSchemaId
	 */
	protected List<Integer> getTablesIdsForXsId(int aSchemaId, Connection cx) throws SQLException
	{
		return this.tableTXS.getTablesIdsForXsId(aSchemaId, cx);
	}

	/**
	 * 
	 * @param tsdTable
	 * @param cx
	 * @return
	 * @throws SQLException
	 */
	protected int getTableId(TsdTable tsdTable, Connection cx) throws SQLException
	{
		return this.tableTXS.getTableId(tsdTable, cx);
	}

	/**
	 * Retrieves the Table metadata for the given Table and returns it.
	 * @param canReturnNull if true, then return null if tableless.
	 * @param tableId Id of the table to find metadata for.
	 * @param aLoader the associated loader, used to recover information
	 * 		for sub-sets of metadata (e.g. columns, indexes).
	 * @param cx
	 * @return tableless=null or tsdBean with complete metadata info.
	 */
	protected TsdTable feedTable(boolean canReturnNull, int tableId, TssLoaderFromDatabase aLoader, Connection cx) throws SQLException
	{
		// A null table is returned only when canReturnNull is true. Otherwise the row is handed
		// straight to the sub-metadata loading below.
		TsdTable table = this.tableTXS.feedTable(canReturnNull, tableId, cx);
		if (canReturnNull && table==null)
			return null;
		
		feedTable(aLoader, cx, table);
		return table;
	}
	
	
	/**
	 * Loads the metadata of all master tables.
	 * @param aLoader
	 * @param aDb
	 * @param aCx
	 * @return
	 */
	/* package */ Iterable<TsdTable> loadMetadataForAllTables(TssLoaderFromDatabase aLoader, DbmDatabase aDb, Connection aCx)
	{
		// Each master table is fully fed, with further queries on aCx, while the result set is
		// still open. Any failure aborts the whole load, so callers never receive a partial
		// collection. With no master tables, the collection is empty.
		Collection<TsdTable> allTables = new ArrayList<TsdTable>();
		DbrPreparedStatement pst = null;
		ResultSet rst = null;
		try
		{
			pst = this.tableTXS.getPstForAllMasterTables(aCx);
			rst = pst.executeQuery();
			TsdTable table;
			while (rst.next())
			{
				table = this.tableTXS.createTsdTableFromResultSet(rst);
				feedTable(aLoader, aCx, table);
				allTables.add(table);
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeLoadException("While loading metadata for all tables", ex);
		}
		finally
		{
			// Result set and statement are closed here, but the connection belongs to the caller.
			aDb.closeResultSetAndStatement(rst, pst);
		}
		return allTables;
	}
	
	/**
	 * Feeds the sub-sets of metadata of the given table
	 * (i.e. columns, indexes, replications, aggregated lists, facets).
	 * @param aLoader
	 * @param aCx
	 * @param aTable
	 */
	private void feedTable(TssLoaderFromDatabase aLoader, Connection aCx, TsdTable aTable)
	{
		// The order matters. Columns come first because the facet passes below iterate the table's
		// living and disabled columns. Aggregated lists are read before replications because
		// feedReplicationNameForAuxTables walks the table's aggregated lists.
		try
		{
			// Columns are loaded first.
			this.tableJoin.readColumns(aTable, aCx);
			
			// Aggregated lists
			this.tableLXS.readAggregatedLists(aTable, this, aLoader, aCx);
					
			// Replications
			this.feedReplications(aTable, aCx);
			
			// ....  and indexes.
			this.tableJoin.readIndexes(aTable, aCx);
			
			// ...  and facets of living columns ...
			this.feedFacets(aTable.getColumnsIterator(), aCx);
			
			// ...  and facets of disabled columns.
			this.feedFacets(aTable.getDisabledColumnsIterator(), aCx);
		}
		catch (Exception ex)
		{
			// Any failure while feeding is rethrown with the table's Id.
			throw new RuntimeLoadException("While reading metadata table with id [" + aTable.getTxsId() + "].", ex);
		}
	}

	/**
	 * 
	 * @param aColumnsIterator
	 * @param aCx
	 * @throws SQLException
	 */
	private void feedFacets(Iterator<TsdColumn> aColumnsIterator, Connection aCx) throws SQLException
	{
		// Each column's living facets are read in turn; the iterator is consumed.
		for (Iterator<TsdColumn> ite = aColumnsIterator; ite.hasNext(); )
		{
			TsdColumn nextColumn = ite.next();
			this.tableFCT.readLivingFacets(nextColumn, aCx);
		}
	}
	
	/**
	 * Feeds the replications on a table.
	 * @param aTable
	 * @param cx
	 * @throws SQLException
	 */
	private void feedReplications(TsdTable aTable, Connection cx) throws SQLException
	{
		this.tableTXR.feedReplications(aTable, this, cx);
	}

	/**
	 * Sets the table name in DB to the name provided on input.
	 * @param tableId The Id of the table metadata in TSA tables to update.
	 * @param tableNameInDbToSet The new name to assign to this table (i.e. the actual Table Name in DB) 
	 * @param cx
	 */
	public void updateTableNameInDBForRM(int tableId, String tableNameInDbToSet, Connection cx) throws SQLException
	{
		this.tableTXS.updateTableNameInDBForRM(tableId, tableNameInDbToSet, cx);
	}
	
	public void disableRMForTableAfterMigration(String tableName, Connection cx) throws SQLException {
		tableTXS.disableRMForTableAfterMigration(tableName, cx);
	}
	
	public void disableRMForAllTablesAfterMigration(Connection cx) throws SQLException {
		tableTXS.disableRMForAllTablesAfterMigration(cx);
	}
	
	/**
	 * Sets the table name in DB for history view to the name provided on input.
	 * @param tableId The Id of the table metadata in TSA tables to update.
	 * @param tableNameInDbToSet The new name to assign to this table (i.e. the actual Table Name in DB) 
	 * @param cx
	 */
	public void updateTableNameInDBForHV(int tableId, String tableNameInDbToSet, Connection cx) throws SQLException
	{
		this.tableTXS.updateTableNameInDBForHV(tableId, tableNameInDbToSet, cx);
	}
	
	protected void feedTableReplicationUnit(int xsId, String aRpuName, TsdTableReplication aReplication, Connection cx) throws SQLException
	{
		this.tableRPU.feedTableReplication(xsId, aRpuName, aReplication,  cx);
	}
	
	/**
	 * Feeds the associated replication names for the aux tables of the given master table.
	 * @param aTable
	 * @param aReplication
	 * @param cx
	 * @throws SQLException
	 */
	protected void feedReplicationNameForAuxTables(TsdTable aTable, TsdTableReplication aReplication, Connection cx) throws SQLException {
		Iterator<TsdAggregatedList> ite = aTable.getAggregatedListIterator();
		while (ite.hasNext()) {
			TsdAggregatedList list = ite.next();
			Path listPath = list.getListPath();
			String nameInDB = this.replicationTables.getReplicationNameForAuxTable(
					aReplication.getReplicationName(),
					aTable,
					listPath,
					cx);
			// Aggregated lists without a replication name in the database are skipped, so no
			// auxiliary name is set for them.
			if (null == nameInDB)
				continue;
			aReplication.setAuxTableNameInDbForAggregatedList(listPath, nameInDB);
		}
	}
	
	/**
	 * Inserts the information related to this table replication along with meta-data links.
	 * If required, also inserts the replication unit if it does not exist.
	 * @param aTableFromSchema
	 * @param txsId id of the source table
	 * @param aTableReplication
	 * @param aSchema
	 */
	public void insertTableReplication(TsdTable aTableFromSchema, int txsId, TsdTableReplication aTableReplication, DbmDatabaseSchema aSchema, Connection cx) throws SQLException
	{
		// If Rpu does not exists, insert it.
		boolean hasSchemaReplicationUnit = this.tableRPU.hasSchemaReplicationUnit(aSchema, aTableReplication, cx);
		// The replication unit is inserted only when the schema has none for this replication.
		// Then comes the replication row, then one auxiliary row per aggregated list; no commit is
		// done here.
		if (!hasSchemaReplicationUnit)
		{
			this.tableRPU.insertSchemaReplicationUnit(aSchema, aTableReplication, cx);
		}
		
		// Insert replication meta-data information
		this.tableTXR.insertTableMetadata(txsId, aTableReplication, cx);

		// Insert replication meta-data information for aux. tables (if any)
		Iterator<TsdAggregatedList> ite = aTableFromSchema.getAggregatedListIterator();
		while (ite.hasNext())
		{
			TsdAggregatedList list = ite.next();
			this.tableTXR.insertAuxTableMetadata( list,  aTableReplication, cx);
		}
	}
	
	/**
	 * Records table replication last refreshed time.
	 * @param aTsdTableReplication
	 * @param cx
	 * @throws SQLException
	 */
	public void updateReplicationLastRefreshTime(TsdTableReplication aTsdTableReplication, Connection cx) throws SQLException
	{
		this.tableTXR.updateLastRefreshedTime(aTsdTableReplication, cx);
	}
	
	
	// /////////////////////////////////////////////////////////////////////////
	// Replication semantic ...
	
	/**
	 * Returns the names of the auxiliary tables which depend on the given master table record.
	 * @param aTxrRecord
	 * @param cx
	 */
	public Collection<String> lookupAuxiliaryTableNames(TsaTableTxrRecord aTxrRecord, Connection cx)
	{
		try
		{
			return this.getReplicationTables().lookupAuxiliaryTableNames(aTxrRecord, cx);
		}
		catch (SQLException ex)
		{
			// SQLException is wrapped in an unchecked RuntimeException, so callers need not
			// declare it.
			throw new RuntimeException("While trying to load tables for master table ["+aTxrRecord+"]:", ex);
		}
	}
	
	
	/**
	 * 
	 * @param aState
	 * @param aTsdTable
	 * @param cx
	 * @throws SQLException
	 */
	public void updateTableState(TsdObjectState aState, TsdTable aTsdTable, Connection cx) throws SQLException
	{
		this.tableTXS.updateTableState(aState, aTsdTable, cx);
	}
	
	public void updateTableStateHV(TsdObjectState aState, TsdTable aTsdTable, Connection cx) throws SQLException
	{
		this.tableTXS.updateTableStateHV_recursive(aState, aTsdTable, cx);
	}
	
	/**
	 * Updates the state of the given replication, using its own connection and committing it.
	 * @param aState
	 * @param aReplication
	 */
	public void updateTableStateRP(TsdObjectState aState, TsdTableReplication aReplication)
	{
		// Runs on a dedicated connection and commits only if the update succeeds. Any exception is
		// rethrown through ExceptionUtils, and the connection is closed in every case.
		Connection cx = null;
		try
		{
			cx = this.database.getConnection();
			updateTableStateRP(aState, aReplication, cx);
			cx.commit();
		}
		catch (Exception ex)
		{
			ExceptionUtils.rethrowException(ex);
		}
		finally
		{
			this.database.closeConnection(cx);
		}
	}
	/**
	 * Updates the state of the given replication.
	 * @param aState
	 * @param aReplication
	 * @param cx
	 * @throws SQLException
	 */
	public void updateTableStateRP(TsdObjectState aState, TsdTableReplication aReplication, Connection cx) throws SQLException
	{
		this.tableTXR.updateState(aState, aReplication, cx);
	}
	
	/**
	 * Updates the state of the given column.
	 * @param aState
	 * @param aTsdColumn
	 * @param cx
	 * @throws SQLException
	 */
	protected void updateColumnState(TsdObjectState aState, TsdColumn aTsdColumn, Connection cx) throws SQLException
	{
		this.tableCXS.updateState(aState, aTsdColumn, cx);
	}

	protected void deleteFacet(TsdFacet aTsdFacet, Connection cx) throws SQLException
	{
		this.tableFCT.deleteFacet(aTsdFacet, cx);
	}

	protected void updateFacetValue(TsdFacet newFacet, TsdFacet oldFacet, Connection cx) throws SQLException
	{
		this.tableFCT.updateFacetValue(newFacet, oldFacet, cx);
	}

	protected void renameIndex(TssIndexRename rename, Connection connection) throws SQLException
	{
		this.tableIDX.renameIndex(rename, connection);
	}

	
	// //////////////////////////////////////////////////////////
	// Other semantic ...
    
	private int readOrInsertColumnType(TypeName typeName, Connection cx) throws SQLException
	{
		// Types are looked up by their name without prefix. When unknown (-1), the type is
		// inserted together with its namespace and the generated Id is read back. Nothing is
		// committed here.
		String typeNameString = typeName.getNameWithoutPrefix();
		int columnTypeId = this.tableCTP.getColumnTypeId(typeNameString, cx);
		if (columnTypeId == -1)
		{
			String namespace = typeName.getNamespaceString();
			this.tableCTP.insertColumnType(typeNameString, namespace, cx);
			columnTypeId = this.tableCTP.getColumnTypeId(typeNameString, cx);
		}
		return columnTypeId;
	}

	protected void insertAggregatedList(TsdAggregatedList anAggregatedList, Connection cx)
	{
	    try
	    {
	        this.tableLXS.insertAuxTableLinkForAggregatedList(anAggregatedList, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to insert aggregated list [" + anAggregatedList.getListPath() + "]:", ex);
	    }
	}
	
	/**
	 * Retrieves the id of the master table of the given table, if any.
	 * @param aTsdTable
	 * @param cx
	 * @return
	 */
	protected int getMasterTableIfAny(TsdTable aTsdTable, Connection cx)
	{
	    try
	    {
	    	int id = this.tableLXS.getMasterTableIfAny(aTsdTable.getTxsId(), cx);
	    	return id;
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all aggregated lists information for table with id["+aTsdTable.getTxsId()+"].", ex);
	    }
	}
	
	
	/**
	 * Retrieves the Table name in DB for history view record identified by table Id (TXS_Id)
	 * @param tableId
	 * @param cx
	 */
	public String readTableNameForHV_ByTxsId(int tableId, Connection cx)
	{
	    try
	    {
	        return this.tableTXS.readTableNameForHV_ByTxsId(tableId, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all HV table names.", ex);
	    }
	}

	public String readTableNameForHV_ByXsId_And_Path(int xsID, String tablePath, Connection cx)
	{
	    try
	    {
	        return this.tableTXS.readTableNameForHV_ByXsIdAndPath(xsID, tablePath, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("Could not retrieve history table name in database with [xsId=" + xsID + " and path = " + tablePath + "].", ex);
	    }
	}
	
	
	/**
	 * Retrieves all table names
	 * defined in the possible different schemas.
	 * @param cx
	 * @return the collection of table names in DB
	 */
	public DbmNamesCollection readAllTableNames(Connection cx)
	{
	    try
	    {
	        return this.tableJoin.readAllTableNames(cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all table names.", ex);
	    }
	}
	
	/**
	 * Retrieves all table replication names
	 * defined in the possible different schemas.
	 * @param cx
	 * @return the collection of table names in DB
	 */
	/*package*/ DbmNamesCollection readAllReplicaTableNames(Connection cx)
	{
	    try
	    {
	        return this.tableTXR.readAllTableNames(cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all table names.", ex);
	    }
	}


	public TsaTableTxrRecord readPkByTableName(String aTableName, Connection cx)
	{
		try
		{
			return this.tableTXR.readPkByTableName(aTableName, cx);
		}
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve table name "+aTableName+".", ex);
	    }
	}
	
	/**
	 * Retrieves all table names 
	 * defined in the possible different schemas.
	 * @param cx
	 * @return the collection of table names in DB
	 */
	public DbmNamesCollection readAllTableNamesForRM(Connection cx)
	{
	    try
	    {
	        return this.tableTXS.readAllTableNamesForRM(cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all RM table names.", ex);
	    }
	}


	/**
	 * Retrieves all tables names of the tables storing history view data. 
	 * defined in the possible different schemas.
	 * @param cx
	 * @return the collection of table names in DB
	 */
	public DbmNamesCollection readAllTableNamesForHV(Connection cx)
	{
	    try
	    {
	        return this.tableTXS.readAllTableNamesForHV(cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve all HV table names.", ex);
	    }
	}


// /////////////////////////////////////////////////////////////////////

	protected void insertTableMetadata(TsdTable aTsdTable, CfTableFunction aTableFunction, Connection cx)
	{
	    // The table row is inserted, and its generated Id is read back and stored on aTsdTable.
	    // Only then is the real name assigned, and only for relational tables. Nothing is
	    // committed here; the caller owns the transaction.
	    try
	    {
	    	// Insert the table metadata.
	    	this.tableTXS.insertTableMetaData(aTsdTable, aTableFunction, this.database, cx);
	        
	    	// Read back the generated Id
	        int txs_id = this.getTableId(aTsdTable, cx);
	        aTsdTable.setTxsId(txs_id);

	        // For relational tables, assign and record the real name in DB (for RM)
			DbmNamingPolicyV5 namingPolicy = this.getDatabase().getNamingPolicyV5();
			boolean isRelationalTable = aTableFunction.isRelationalTable();
			if (isRelationalTable)
			{
		        // The RM name is written under the Id just read back, so the Id lookup must come
		        // first.
		        String tableNameInDB = aTsdTable.assignTableNameInDB(aTableFunction, namingPolicy, cx);
		        this.tableTXS.updateTableNameInDBForRM(txs_id, tableNameInDB, cx);	        
			}
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to insert  table [" + aTsdTable.getTablePath().format()+ "] information.", ex);
	    }
	}

	/**
	 * 
	 * @param anIndex
	 * @param aTable
	 * @param cx
	 * @return
	 * @throws RuntimeLoadException: See help for TsaTableIDX.insertIndex().
	 */
	private int insertIndexMetaData(TsdIndex anIndex, TsdTable aTable, Connection cx)
	{
	    try
	    {
	        int indexId = this.tableIDX.insertIndex(anIndex, aTable, cx);
	        return indexId;
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to insert index [" + anIndex.getIndexName() + "] information.", ex);
	    }
	}

	private void insertIndexColumnLink(int order, TsdColumn aColumn, TsdIndex anIndex, Connection cx)
	{
	    try
	    {
	        this.tableICX.insertLinkIndexColumn(order, aColumn, anIndex, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to insert index link for column with id["+aColumn.getCxsId()+"] int table id["+aColumn.getTable().getTxsId()+"].", ex);
	    }
	}

	/**
	 * 
	 * @param aTable
	 * @param anIndex
	 * @param cx
	 * @throws RuntimeLoadException: See help for insertIndex*() + insertIndexColumnLink().
	 */
	protected void insertIndexAndColumnLinks(TsdTable aTable, TsdIndex anIndex, Connection cx)
	{
	    int idxId = insertIndexMetaData(anIndex, aTable, cx);
	    // The generated index Id is stored on the index before any column link is inserted, since
	    // every link is created from that index.
	    anIndex.setIdxId(idxId);
	    int columnOrder = 0;
		// Link order is 0-based and follows the index's column iterator: the first column gets 0,
		// the second 1, and so on.
		for (Iterator<TsdColumn> ite = anIndex.getColumnsIterator(); ite.hasNext(); )
		{
		    TsdColumn column = ite.next();
		    this.database.getFacadeToTsaTables().insertIndexColumnLink(columnOrder++,column,anIndex,cx);
		}
	}

	protected void deleteAllIndexesAndColumnLinks_WithDropIndex(TsdTable aTableFromDB, boolean mustPreservePrimaryKey, Connection cx) throws SQLException
	{
		// The table is reloaded from the database, so the indexes dropped are the ones recorded
		// there, not the ones the caller's object holds.
		TssLoaderFromDatabase loader = new TssLoaderFromDatabase(cx, this.getDatabase());
		aTableFromDB = loader.loadTableMetaData(aTableFromDB);
		String tableNameInDB = aTableFromDB.getTableNameInDB();
		for (Iterator<TsdIndex> ite = aTableFromDB.getIndexesIterator(); ite.hasNext(); )
		{
			TsdIndex index = ite.next();
			
			// The PK index is kept when requested.
			if (mustPreservePrimaryKey &&  index.isPrimaryKey())
			{
				continue;
			}

			deleteIndexAndColumnLinks_WithDropIndex(index, tableNameInDB, cx);
		}
	}
	
	/**
	 * The SQL index drop is committed before its metadata rows are removed. If the metadata
	 * deletion then fails, a rerun still completes, because dropIndex skips an index that no
	 * longer exists.
	 */
	private void deleteIndexAndColumnLinks_WithDropIndex(TsdIndex index, String aTableNameInDB, Connection cx) throws SQLException
	{
		// Drop the SQL index; commit to persist the deletion.
		this.dropIndex(index, aTableNameInDB, cx);
		cx.commit();

		// Then remove associated index and column links
		this.deleteIndexAndColumnLinks(index, cx);
		cx.commit();
	}

	private void dropIndex(TsdIndex index, String aTableNameInDB, Connection cx) throws SQLException
	{
		// Verify that it is defined at all
		String indexName = index.getIndexNameInDB();
		// The existence check makes the drop repeatable: an index already dropped, or never
		// created, is skipped without running any statement.
		boolean isIndexDefined = this.database.isIndexDefined(indexName, cx);
		if (!isIndexDefined)
		{
			// already done, or does not exist at all
			return;
		}

		// Drop the index, using the database policy
		String dropStmt = this.database.getDatabasePolicy().getDropStatementStringForIndex(indexName, aTableNameInDB);
		// The elapsed time of the drop statement is measured so it can be logged with the
		// statement text.
		long start = System.currentTimeMillis();
		this.database.executeUpdateStatementSafely(dropStmt, cx);
		long end = System.currentTimeMillis();
		
		VM.log.persistenceInfo("Dropped index " + indexName + " in " + (end - start) + " ms:" + TextUtils.LINE_SEPARATOR +  dropStmt);
	}
	
	protected void deleteIndexAndColumnLinks(TsdIndex anIndex, Connection cx)
	{
	    try
	    {
	        // The index row is deleted before its column links; both run on the caller's
	        // connection without a commit.
	        this.tableIDX.deleteIndex(anIndex, cx);
	        this.tableICX.deleteIndex(anIndex, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to delete index [" + anIndex.getIndexName() + "] information.", ex);
	    }
	}
	
	
	protected void setIndexStateToPurgeInProgress(TsdIndex anIndex, Connection cx)
	{
		try
		{
			this.tableIDX.setIndexStateToPurgeInProgress(anIndex, cx);
		}
		catch(Exception ex)
		{
			throw new RuntimeLoadException("While updating state for index [" + anIndex.getIndexName() + "].", ex);
		}
	}

	
	protected int insertFacet(TsdFacet aFacet, Connection cx)
	{
		try
		{
			int facetId = this.tableFCT.insertFacet(aFacet, cx);
			// The generated Id is stored on the facet as well as returned.
			aFacet.setFacetId(facetId);
			return facetId;
		}
		catch (Exception ex)
		{
			throw new RuntimeLoadException("While trying to insert facet ["+aFacet.getName()+"] information.", ex);
		}
	}
	
	protected void insertColumn(TsdColumn aColumn, Connection cx)
	{
	    // The cast sits outside the try, so a column whose type is not a TypeName fails with
	    // ClassCastException rather than RuntimeLoadException.
	    TypeName typeName =(TypeName) aColumn.getType();
		try
		{
			int columnTypeId = this.readOrInsertColumnType(typeName, cx);
			this.tableCXS.insertColumn(aColumn, columnTypeId, cx);
		}
		catch (Exception ex)
		{
			throw new RuntimeLoadException("While trying to insert column [" + aColumn.getColumnPath() + "]:", ex);
		}
	}
	
	
	/**
	 * Reads the name of the schema with the given id.
	 * @param xsId
	 * @return
	 */
	public String getSchemaName(int xsId, Connection cx) 
	{
		try
		{
			return this.tableXS.getSchemaName(xsId, cx);
		}
		catch (SQLException ex)
		{
			throw new RuntimeLoadException("While trying to load schema [" + xsId + "]:", ex);
		}
	}

}
