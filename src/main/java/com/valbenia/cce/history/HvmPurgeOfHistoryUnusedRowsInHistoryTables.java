/*
 * Deletes unused TX history rows for each history table found in the database, using one
 * connection and one commit. performPurge reads all history table names through the table facade
 * and hands each one to HvmTable_Tx.deleteUnusedRowsForHistoryTable.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.util.Iterator;

public final class HvmPurgeOfHistoryUnusedRowsInHistoryTables {

	private final CfRepositoryPurgeContext purgeContext;
	
public static void performPurge(CfRepositoryPurgeContext aPurgeContext)	throws OperationException {
	HvmPurgeOfHistoryUnusedRowsInHistoryTables purge = new HvmPurgeOfHistoryUnusedRowsInHistoryTables(aPurgeContext);
	purge.performPurge();

}


private HvmPurgeOfHistoryUnusedRowsInHistoryTables(CfRepositoryPurgeContext aPurgeContext) {
	super();
	this.purgeContext = aPurgeContext;
	
}


private void performPurge() throws OperationException {
	DbmDatabase db = purgeContext.getDatabase();
	Connection cx = null;
	// Any failure, including one while getting the connection, is wrapped in OperationException.
	// The commit runs only after all tables are processed, so a failure part-way skips it. The
	// connection is passed to closeConnection in every case, possibly as null.
	try {
		cx = db.getConnection(purgeContext);
		TsaAccessToDatabase facadeToTsaTables = db.getFacadeToTsaTables();
		DbmNamesCollection tableNamesForHV = facadeToTsaTables.readAllTableNamesForHV(cx);
		HvmAccessToDatabase facadeToHvmTables = db.getFacadeToHvmTables();
		HvmTable_Tx txTable = facadeToHvmTables.getTableTx();
		Iterator<String> ite = tableNamesForHV.getNamesIterator();
		while (ite.hasNext()) {
			String historyTableNameInDB = ite.next();
			txTable.deleteUnusedRowsForHistoryTable(historyTableNameInDB,cx,purgeContext);
			
		}
		
		db.commit(cx, purgeContext);

	}
	catch (Exception ex) {
		throw OperationException.createError(ex);

	}
	finally {
		db.closeConnection(cx);

	}
	
} 

}
