/*
 * Reads stored table metadata back through the database's table-access facade, using one
 * connection kept for the loader's lifetime. A schema table is first resolved to its numeric id,
 * and the facade then builds the table, receiving this loader and the connection.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.DbmDatabase;

import java.sql.Connection;
import java.sql.SQLException;

public final class TssLoaderFromDatabase {

	private final DbmDatabase database;
	private final Connection cx;
	
	public TssLoaderFromDatabase(Connection cx,DbmDatabase database)
	{
		this.database=database;
		this.cx = cx;
	}

	public TsdTable loadTableMetaData(TsdTable tsdTableFromSchema) throws SQLException
	{
		TsaAccessToDatabase rdb = database.getFacadeToTsaTables();
		
		int tableId = rdb.getTableId(tsdTableFromSchema,this.cx);
		
		
		return loadTableMetaData(tableId,rdb);
	}

	protected TsdTable loadTableMetaData(int tableId, TsaAccessToDatabase rdb) throws SQLException {
		// This path always passes false for canReturnNull.
		return loadTableMetaData(false, tableId, rdb);
	}
	
	protected TsdTable loadTableMetaData(boolean canReturnNull,int tableId, TsaAccessToDatabase rdb) throws SQLException
	{
		// An id of -1 yields null whatever canReturnNull says; only the facade sees that flag.
		if(tableId==-1)
		{
			return null;
		}
		
		return rdb.feedTable(canReturnNull,tableId, this, cx);
	}

	Iterable<TsdTable> loadMetadataForAllTables() {
		return database.getFacadeToTsaTables().loadMetadataForAllTables(this,database,cx);
	}
	
	
}
