/*
 * Deletes the rows describing tables from the metadata tables reached through TsaAccessToDatabase,
 * in one of two ways. The first path removes everything recorded for one table: its script links,
 * its own rows, and the same for every auxiliary table of its aggregated lists, reached
 * recursively. It then commits once. The second path sweeps unused rows table by table and commits
 * after each table. The purge context field is the state both paths share: the first path leaves
 * it null, while the sweep needs it set, since it reads the database and connection from it.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.ddl.execution.SseDatabaseAccess;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

public final class TsaPurgeMetaData
{
  /**
   * Null when built by deleteMetaDataIfNoLongerUsed. It decides whether the CTP cleanup runs in
   * deleteTableMetadata_core_cx, and it is passed unchanged to deleteScriptIds.
   */
  private final CfRepositoryPurgeContext purgeContext;
  
   //
   // Entry point for deleting the metadata of a table that is no longer used.
   //

  protected static void deleteMetaDataIfNoLongerUsed(TsdTable aTableInDb, Connection cx, SseDatabaseAccess sseAccess, TsaAccessToDatabase aFacade) throws SQLException
  {
    // A null purge context makes deleteTableMetadata_core_cx skip the CTP cleanup.
    TsaPurgeMetaData purger = new TsaPurgeMetaData(null);
    // The top table is treated as a master table (isAuxTable false), so its index rows are deleted
    // as well.
    purger.deleteTableMetadataAndLinkedScripts_core(aTableInDb, false, aFacade, sseAccess, cx);
    // One commit covers every delete made on cx by the call above; if any delete throws, this
    // commit is not reached.
    aFacade.getDatabase().commit(cx);
  }

  //
  // Entry point for deleting metadata remnants during purge.
  //
  
  public static void purgeMetadataRemnants(CfRepositoryPurgeContext purgeContext) throws OperationException
  {
    purgeContext.logInfo("Purging metadata remnants", 0);
    // The start and end times give the elapsed milliseconds written to the closing log line.
    long start = System.currentTimeMillis();
    
    TsaPurgeMetaData purge = new TsaPurgeMetaData(purgeContext);
    purge.purgeMetadataUnusedRows();  // Note: this does commit.
  
    long end = System.currentTimeMillis();
    purgeContext.logInfo("Purged metadata remnants in " + (end - start) + " ms" + TextUtils.LINE_SEPARATOR, 0);
  }
  
  //========================================================================================
  
  private TsaPurgeMetaData(CfRepositoryPurgeContext aPurgeContext)
  {
    this.purgeContext = aPurgeContext;
  }
   
  //========================================================================================
   
  private void deleteTableMetadataAndLinkedScripts_core(TsdTable aTsdTable, boolean isAuxTable, TsaAccessToDatabase facade, SseDatabaseAccess access, Connection cx) throws SQLException
  {
    // The script links are removed before the metadata rows, using the same txsId read from the
    // table.
    deleteTableMetadataToScriptLink(aTsdTable, access, cx);
    deleteTableMetadata_core_cx(aTsdTable, isAuxTable, facade, cx);
  }
  
  private void deleteTableMetadataToScriptLink(TsdTable aTsdTable, SseDatabaseAccess access, Connection cx)
  {
    int txsId = aTsdTable.getTxsId();
    access.deleteScriptIds(txsId, this.purgeContext, cx);
  }
  
  private void deleteTableMetadata_core_cx(TsdTable aTsdTable, boolean isAuxTable, TsaAccessToDatabase aFacade, Connection cx) throws SQLException
  {
    TsaTableTXS tableTXS = aFacade.getTableTXS();
    TsaTableCXS tableCXS = aFacade.getTableCXS();
    TsaTableICX tableICX = aFacade.getTableICX();
    TsaTableIDX tableIDX = aFacade.getTableIDX();
    TsaTableFCT tableFCT = aFacade.getTableFCT();
    TsaTableCTP tableCTP = aFacade.getTableCTP();
    TsaTableLXS tableLXS = aFacade.getTableLXS();
    
    int txsId = aTsdTable.getTxsId();
    tableTXS.deleteByTxsId(txsId, cx);
    // The probe is recorded right after the TXS row is deleted, before the rows of the other
    // tables.
    TsaCleanUpProbeForTests.registerTableDeleteFromMetadata(aTsdTable.getTablePath()); // established just after the delete in the TXS table
    tableCXS.deleteByTxsId(txsId, cx);
    tableFCT.deleteByTxsId(txsId, cx);
    // Runs only when a purge context is set; a purger built with null skips it.
    if (this.purgeContext != null)
      tableCTP.deleteUnusedRows(this.purgeContext, cx);
    // Index rows are deleted only for the table passed in from outside; auxiliary tables reached
    // by recursion arrive with isAuxTable true and keep them.
    if (!isAuxTable)
    {
      tableIDX.deleteIndexesByTableId(txsId, cx);
      tableICX.deleteIndexesByTableId(txsId, cx);
    }
    deleteAuxiliaryTables(aTsdTable.getAggregatedListIterator(), tableLXS, aFacade, cx);
    // Lists whose aggregation is disabled still own auxiliary tables, so both iterators are
    // walked.
    deleteAuxiliaryTables(aTsdTable.getDisabledAggregatedListIterator(), tableLXS, aFacade, cx);
  }
  
  private void deleteAuxiliaryTables(Iterator<TsdAggregatedList> aListsIterator, TsaTableLXS tableLXS, TsaAccessToDatabase aFacade, Connection cx) throws SQLException
  {
    for (Iterator<TsdAggregatedList> ite = aListsIterator; ite.hasNext();)
    {
      TsdAggregatedList ls = ite.next();
      TsdTable auxTable = ls.getAuxTable();
      // The recursion also walks the auxiliary table's own aggregated lists, so nested auxiliary
      // tables are removed depth first.
      this.deleteTableMetadata_core_cx(auxTable, true, aFacade, cx);
      // The LXS entry that links the list to its auxiliary table is deleted only after that
      // table's metadata is gone.
      tableLXS.deleteEntryFromLXS(auxTable, cx);
    }
  }

  // For metadata remnants. 
  
  private void purgeMetadataUnusedRows()
  {
    // Requires a non-null purge context, so this method runs only from purgeMetadataRemnants.
    DbmDatabase db = this.purgeContext.getDatabase();
    TsaAccessToDatabase facade = db.getFacadeToTsaTables();
    Connection  cx = null;
     
    try
    {
      cx = db.getConnection(purgeContext);
      
      // Each table is cleaned and then committed on its own, so work finished before a failure
      // stays committed. LXS is cleaned first and CTP last.
      facade.getTableLXS().deleteUnusedRows(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
      
      facade.getTableCXS().deleteUnusedRows(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
      
      facade.getTableFCT().deleteUnusedRows(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
      
      facade.getTableICX().deleteUnusedRows(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
      
      facade.getTableIDX().deleteUnusedRows(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
      
      facade.getTableCTP().deleteUnusedRowsForMetadataRemnants(this.purgeContext, cx);
      db.commit(cx, this.purgeContext);
    }
    catch (Exception ex)
    {
      // Any failure from any step is passed to ExceptionUtils.rethrowException; the finally block
      // still releases the connection.
      ExceptionUtils.rethrowException(ex);
    }
    finally
    {
      db.closeConnection(cx);
    }
  }
}
