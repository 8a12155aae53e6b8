package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.persistence.RuntimeLoadException;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.instance.Repository;

import java.sql.Connection;
import java.util.List;

/**
 * Each helper opens its own connection and closes it in finally, except loadAllTables, which works
 * on the caller's connection.
 */
public final class TsaBridge {
	
	/**
	 * Loads the full table metadata from the database.
	 */
	public static TsdTable loadTable(int tableId, Repository aRepository)
	{
		return loadTable(false, tableId, aRepository);
	}

	/**
	 * Loads the full table metadata from the database.
	 * If canReturnNull is true, null may be returned when the table does not exist.
	 */
	public static TsdTable loadTable(boolean canReturnNull, int tableId, Repository aRepository)
	{
		DbmDatabase db = RepositoryBridge.getDatabase(aRepository);
		TsaAccessToDatabase rdb = db.getFacadeToTsaTables();
		Connection cx = null;
		try
		{
			cx = db.getConnection();
			
			// Reads the table metadata from the database
			TssLoaderFromDatabase loader = new TssLoaderFromDatabase(cx, db);
			// With canReturnNull false, a missing table is not reported as null. Every failure is
			// wrapped in RuntimeException and the connection is closed.
			return loader.loadTableMetaData(canReturnNull, tableId, rdb);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			db.closeConnection(cx);
		}
	}
	
	/**
	 * Loads the full metadata of all tables in memory from the DB.
	 */
	public static final Iterable<TsdTable> loadAllTables(Connection aCx, DbmDatabase aDb)
	{
		// The caller's connection is used and left open.
		TssLoaderFromDatabase loader = new TssLoaderFromDatabase(aCx, aDb);
		return loader.loadMetadataForAllTables();
	}
	
	/**
	 * Gets the list of tables in DB matching with this home, that is
	 * 1) all table names for master tables having a replication on this home
	 * 2) all table names for aux tables having a replication on this home.
	 * Returns a List string containing all matching table names
	 */
	public static List<String> getAllHgTableNamesHavingTxOnHome_includingAuxTables(int homeId, Repository repository)
	{
		DbmDatabase db = RepositoryBridge.getDatabase(repository);
		TsaTableTXS tableTXS = db.getFacadeToTsaTables().getTableTXS();
		Connection cx = null;
		try
		{
			cx = db.getConnection();
			
			// Get the list of Table Names of master tables
			List<String> masterTables = tableTXS.getHGTableNamesHavingTxOnHome(homeId, cx);
			
			// Get the list of Table Names of aux tables
			List<String> auxTables = tableTXS.getAggregatedListsTablesNamesHavingTxOnHome(homeId, cx);
			
			// Auxiliary table names are appended after the master names in the same list.
			// Duplicates are kept, and only CfpConnectionException is wrapped.
			masterTables.addAll(auxTables);
		    return masterTables;
		}
		catch (CfpConnectionException ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			db.closeConnection(cx);
		}
	}

	/**
	 * If the given table is an aggregated list table, then retrieves its
	 * master table id and returns it.
	 */
	public static int getMasterTableIfAny(int txsId, DbmDatabase aDatabase)
	{
		TsaAccessToDatabase facadeToTsaTables = aDatabase.getFacadeToTsaTables();
		TsaTableLXS tableLXS = facadeToTsaTables.getTableLXS();
	    Connection cx = null;
	    try
	    {
	    	cx = aDatabase.getConnection();
	    	// The value from the LXS lookup is returned unchanged. Errors are wrapped with the
	    	// table Id, and the dedicated connection is closed.
	    	return tableLXS.getMasterTableIfAny(txsId, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve master for table with id["+txsId+"].", ex);
	    }
	    finally
	    {
	    	aDatabase.closeConnection(cx);    	
	    }
	}

	/**
	 * Reads from DB the column type name with the given id, and returns it.
	 */
	public static String getColumnType(int ctpId, Repository repository)
	{
		DbmDatabase db = RepositoryBridge.getDatabase(repository);
		TsaAccessToDatabase facadeToTsaTables = db.getFacadeToTsaTables();
		TsaTableCTP tableCTP = facadeToTsaTables.getTableCTP();
	    Connection cx = null;
	    try
	    {
	    	cx = db.getConnection();
			// Errors are wrapped with the type Id, and the dedicated connection is closed.
			return tableCTP.getColumnTypeName(ctpId, cx);
	    }
	    catch (Exception ex)
	    {
	    	throw new RuntimeLoadException("While trying to retrieve column type name with id["+ctpId+"].", ex);
	    }
	    finally
	    {
	    	db.closeConnection(cx);
	    }
	}

}
