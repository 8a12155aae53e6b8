/*
 * Deletes one home's history within a time window. The static purgeHome first resolves the home's
 * history id. If that lookup returns -1 it logs a kernel warning and deletes nothing. Otherwise it
 * builds an instance whose fixed fields feed every delete. Using one connection, the instance
 * deletes the home's transaction-statistics rows, then its rows in each history table that has
 * transactions on the home, including auxiliary tables, and commits once at the end.
 */
package com.valbenia.cce.history;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.util.List;

public final class HvmPurgeOfHomeData
{
 private final CfRepositoryPurgeContext purgeContext;
 /**
  * Never -1 in a built instance, because purgeHome handles that case before calling the private
  * constructor.
  */
 private final int historyHomeId;
 /**
  * Together with toTimestamp, passed unchanged to every delete; nothing here checks that from is
  * not after to.
  */
 private final long fromTimeStamp;
 private final long toTimestamp;

 public static void purgeHome(long fromTimeStamp, HomeKey aHomeKey, long toTimestamp, CfRepositoryPurgeContext aPurgeContext)
 {
  // The lookup uses the same window as the deletes, so -1 here means there is nothing in that
  // window for this home.
  int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHomeKey(aHomeKey, fromTimeStamp, toTimestamp, aPurgeContext.getRepository());
  if (historyHomeId == -1)
  {
   VM.log.kernelWarn("Home [" + aHomeKey.format() + "] does not have corresponding history to be deleted. The method purgeHome should not be called for homes without history.");
  }
  else
  {
   // The constructor takes (from, historyId, to, context), while purgeHome takes (from, homeKey,
   // to, context); swapping the longs would silently reverse the window.
   HvmPurgeOfHomeData purge = new HvmPurgeOfHomeData(fromTimeStamp, historyHomeId, toTimestamp, aPurgeContext);
   purge.performPurge();
  }
 }

 private HvmPurgeOfHomeData(long fromTimeStamp, int historyHomeId, long toTimestamp, CfRepositoryPurgeContext aPurgeContext)
 {
  super();
  this.purgeContext = aPurgeContext;
  this.historyHomeId = historyHomeId;
  this.fromTimeStamp = fromTimeStamp;
  this.toTimestamp = toTimestamp;
 }

 private Repository getRepository()
 {
  return purgeContext.getRepository();
 }

 private void performPurge()
 {
  DbmDatabase db = purgeContext.getDatabase();
  Connection cx = null;
  try
  {
   // Both delete steps and the commit share cx, so the commit covers the statistics deletes and
   // the table deletes together; if any step throws, commit is skipped and the exception goes to
   // ExceptionUtils, while finally still closes the connection.
   cx = db.getConnection(purgeContext);
   performPurge_core(cx);
   db.commit(cx, purgeContext);
  }
  catch (Exception ex)
  {
   ExceptionUtils.rethrowException(ex);
  }
  finally
  {
   db.closeConnection(cx);
  }
 }

 private void performPurge_core(Connection cx) throws OperationException
 {
  List<String> hgTableNames;
  DbmDatabase db = purgeContext.getDatabase();
  HvmAccessToDatabase hvm = db.getFacadeToHvmTables();
  {
   HvmTable_Tx_Stat tableTxStat = hvm.getTableTxStat();
   // Statistics rows are deleted before the history-table rows, and both stay uncommitted until
   // performPurge commits.
   tableTxStat.deleteRecordsForHome(historyHomeId, fromTimeStamp, toTimestamp, cx, purgeContext);
  }

  // If the list is empty, the loop below runs zero times and only the statistics rows are removed.
  hgTableNames = TsaBridge.getAllHgTableNamesHavingTxOnHome_includingAuxTables(historyHomeId, getRepository());
  deleteHistoryFromAllHgTablesForHomeId(hgTableNames, cx, hvm);
 }

 private void deleteHistoryFromAllHgTablesForHomeId(List<String> hgTableNames, 
                                                    Connection cx, 
                                                    HvmAccessToDatabase hvm)
                                                      throws OperationException
 {
  HvmTable_Tx tableTx = hvm.getTableTx();
  for (String hgTableName : hgTableNames)
  {
   // Issues one delete per table name, using the same home id and window each time.
   tableTx.deleteHistoryFromHgTableForHomeId(historyHomeId, fromTimeStamp, toTimestamp, hgTableName, cx,
                                             purgeContext);
  }

 }

}
