/*
 * Removes rows from the history satellite tables that are no longer used after a purge. The tables
 * are instance, tx, merge, home, user, session and action. All deletes run on one connection with
 * a single commit. Any exception from connecting, deleting or committing is wrapped by
 * OperationException.createError, and the connection is closed in finally.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.service.OperationException;

import java.sql.Connection;

/**
 * Delete rows that are no more being used after the metadata purge.
 */
public final class HvmPurgeOfUnusedRowsInSatelliteTables
{

 private final CfRepositoryPurgeContext purgeContext;

 public static void performPurge(CfRepositoryPurgeContext aPurgeContext) throws OperationException
 {
  HvmPurgeOfUnusedRowsInSatelliteTables purge = new HvmPurgeOfUnusedRowsInSatelliteTables(aPurgeContext);
  purge.performPurge();
 }

 private HvmPurgeOfUnusedRowsInSatelliteTables(CfRepositoryPurgeContext aPurgeContext)
 {
  super();
  this.purgeContext = aPurgeContext;
 }

 private void performPurge() throws OperationException
 {
  DbmDatabase db = purgeContext.getDatabase();
  Connection cx = null;
  try
  {
   cx = db.getConnection(purgeContext);
   deleteUnusedRowsInSatelliteTables_core(cx);
   db.commit(cx, purgeContext);
  }
  catch (Exception ex)
  {
   throw OperationException.createError(ex);
  }
  finally
  {
   db.closeConnection(cx);
  }
 }

 private void deleteUnusedRowsInSatelliteTables_core(Connection cx) throws OperationException 
 {
     HvmAccessToDatabase hvm = purgeContext.getDatabase().getFacadeToHvmTables();

     // Runs in a fixed order on the shared uncommitted connection, so each later delete sees the
     // rows already removed by the earlier ones.
     hvm.getTableInstance().deleteUnusedRows(cx, purgeContext);
     hvm.getTableTx().deleteUnusedRows(cx, purgeContext);
     hvm.getTableMerge().deleteUnusedRows(cx, purgeContext);
     hvm.getTableHom().deleteUnusedRows(cx, purgeContext);
     hvm.getTableUser().deleteUnusedRows(cx, purgeContext);
     hvm.getTableSession().deleteUnusedRows(cx, purgeContext);
     hvm.getTableAction().deleteUnusedRows(cx, purgeContext);
 }

}
