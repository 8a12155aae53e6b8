/*
 * Purges one mapped column. After checks, it queues into one DDL script the deletion of the
 * column's mapping rows and the drop of the column from whichever history, replica and main tables
 * apply, runs the script and resets compilation of the data model. Whether the table has a master
 * table decides which drops are queued. Every table check runs before the script executes, so a
 * missing table stops the purge with none of the queued statements executed.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_dropColumns;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingError;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.util.Iterator;

final class DmsPurgeColumn
  extends DmsMappingUpdate_Column
  {
  DmsPurgeColumn(
    Adaptation aCxsRow, 
    Repository aRepository)
    {
    super(aCxsRow, aRepository);
    }

  @Override
  public void doMappingUpdate_withLockAcquired()
    throws OperationException, DataMappingOperationCheckerException
    {
    VM.log.persistenceInfo("Start: purge of column ["+this.columnPath.format()+"].");
    
    final DbmDatabase database = RepositoryBridge.getDatabase(repository);

    // Both checks run before any connection is opened. A purge error found by
    // checkColumnCanBePurged becomes a checker exception carrying its cause.
    DataMappingHelper.checkCxsSelectionUpToDate(cxsId, txsId, columnNameInDB, columnPath, columnStateId, repository);
    
    DataMappingError err = DataMappingHelper.checkColumnCanBePurged(txsId, columnStateId, repository);
    if (err!=null)
      throw new DataMappingOperationCheckerException(err.getCause());  
    
    final TsdTable tsdTable = TsaBridge.loadTable(txsId, this.repository);
    final int xsId = tsdTable.getXsId();
        
    // -1 is the no-master value that every purge step below tests; any other id sends those steps
    // down the slave path.
    final int masterTxsId = TsaBridge.getMasterTableIfAny(txsId, database);
        
    Connection cx = null;
    try
      {
      cx = database.getConnection();        
      
      final SchemaName schemaName = getSchemaInCleanCompilationStateOrThrow(xsId, database, cx);
                
      // A slave's script is filed under its master: master 12 gives table id 12, while -1 keeps
      // this table's own txsId.
      final int tableIdForScript = (masterTxsId!=-1) ? masterTxsId: txsId;
        
      final DmsMappingUpdateScript script = new DmsMappingUpdateScript(database.getStore(), tableIdForScript);

      // 1. CXS row of the column
      
      purgeCXSRow(script, database);
      
      // 2. FCT rows of the column
      
      purgeFCTRows(script, database);
      
      // 3. CTP rows no longer referenced by a CXS row
      
      purgeCTPRows(script, database);
      
      // 4.A Hierarchy Graph if ever
      
      purgeHgObjects(tsdTable, masterTxsId, script, database, cx);
           
      // 4.B RP Auxiliary table if ever

      purgeRPAuxObjects(tsdTable, masterTxsId, script, database, cx);
        
      // 5. Purge the column in table (if not slave table)   
      
      purgeColumnInRmTable(tsdTable, masterTxsId, script, database, cx);
          
      // 6. Execute the script.
        
      script.executeDDLScripts();
    
      // 7. Recompile the data model.          
  
      recompileSchema(schemaName, this.repository);
      
      VM.log.persistenceInfo("End: purge of column ["+this.columnPath.format()+"].");
      }
    catch (DataMappingOperationCheckerException ex)
      {
      // Checker exceptions pass through unchanged so callers see the validation message; any other
      // failure is logged and wrapped in an OperationException.
      throw ex;
      }
    catch (Exception ex)
      {      
      String msg = "Unexpected error when purging column ["+this.columnPath.format()+"].";
      VM.log.kernelError(msg,ex);
      throw OperationException.createError(msg, ex);
      }
    finally
      {
      // The connection is closed on every exit, including when getConnection itself failed and cx
      // is still null.
      database.closeConnection(cx);
      }
    }

  private void purgeRPAuxObjects(
    TsdTable             aTsdTable, 
    int                  aMasterTxsId,
    DmsMappingUpdateScript       aScript,
    DbmDatabase          aDatabase,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    // Replica tables are handled only for slave tables; a master returns at once.
    if (aMasterTxsId==-1)
      return;
   
    final Iterator<String> replicaTableNames = aTsdTable.getTableReplications().getReplicaTableNames();
    if (!replicaTableNames.hasNext())
      return;
    
    while (replicaTableNames.hasNext())
      {
      final String auxTableNameForRP = replicaTableNames.next();
      checkTableDefined(auxTableNameForRP, aDatabase, cx);
    
      // When the RM state is living, the method returns right after the first replica's existence
      // check and queues no drop for that replica or any later one.
      if (aTsdTable.getStateRM().isStateLiving())
        return;
      
      DdlTable_Alter_dropColumns dropColumn =  aScript.addAlterTable_dropColumn(auxTableNameForRP);
      dropColumn.addColumnToDrop(this.columnNameInDB);
      }
    }

  private void purgeHgObjects(
    TsdTable             aTsdTable, 
    int                  aMasterTxsId,
    DmsMappingUpdateScript       aScript,
    DbmDatabase          aDatabase,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    final String tableNameInDBforHV = aTsdTable.getTableNameInDBforHV();      
    if (tableNameInDBforHV==null) // Not a HV table
      return;
    
    if (aMasterTxsId==-1)
      { // this table is a master table
      // Graph and Hierarchy Graph tables case. 
      checkTableDefined(tableNameInDBforHV, aDatabase, cx);
      
      DdlTable_Alter_dropColumns dropColumn = aScript.addAlterTable_dropColumn(tableNameInDBforHV);
      dropColumn.addColumnToDrop(this.columnNameInDB);
     
      DdlTable_Alter_dropColumns dropOColumn = aScript.addAlterTable_dropColumn(tableNameInDBforHV);
      // For a master, a second drop targets the name with an "O" prefix, so column C5 queues drops
      // of C5 and OC5, each in its own ALTER statement.
      dropOColumn.addColumnToDrop("O"+this.columnNameInDB);
      
      return;      
      }
    
    // A slave's history table loses only the column itself.
    checkTableDefined(tableNameInDBforHV, aDatabase, cx);
      
    DdlTable_Alter_dropColumns dropColumn = aScript.addAlterTable_dropColumn(tableNameInDBforHV);
    dropColumn.addColumnToDrop(this.columnNameInDB);
    }

  private void purgeColumnInRmTable(
    TsdTable             tsdTable, 
    int                  aMasterTxsId, 
    DmsMappingUpdateScript       script,
    DbmDatabase          database,
    Connection cx)
    throws DataMappingOperationCheckerException
    {
    if (aMasterTxsId!=-1)
      return; // this table is slave of aMasterTxsId
    
    String tableNameInDB = tsdTable.getTableNameInDB();
    if (tableNameInDB==null) // No RM table
      return;
    
    // Only a master with a main table reaches this point, and that table must exist before its
    // column drop is queued.
    checkTableDefined(tableNameInDB, database, cx);
    
    DdlTable_Alter_dropColumns dropColumn = script.addAlterTable_dropColumn(tableNameInDB);
    dropColumn.addColumnToDrop(this.columnNameInDB);
    }
  
  private void purgeCXSRow(
    DmsMappingUpdateScript aScript, 
    DbmDatabase            aDatabase)
    {
    String cxsTableName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_CXS();
    // Deletes the column row by both ids, so txsId 7 and cxsId 3 give the condition txs_id=7 AND
    // cxs_id=3.
    aScript.addSqlDeleteFromTable(cxsTableName, "txs_id="+this.txsId+" AND cxs_id="+this.cxsId);
    }
  
  private void purgeFCTRows(
    DmsMappingUpdateScript aScript,
    DbmDatabase           aDatabase)
    {
    String fctTableName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_FCT();
    // The same condition applied to the FCT table removes every FCT row of this column.
    aScript.addSqlDeleteFromTable(fctTableName, "txs_id="+this.txsId+" AND cxs_id="+this.cxsId);
    }
  
  private void purgeCTPRows(
    DmsMappingUpdateScript aScript,
    DbmDatabase            aDatabase)
    { 
    String cxsTableName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_CXS();
    String ctpTableName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_CTP();
    
    // Deletes every CTP row whose ctp_id no CXS row holds, across all tables and not only this
    // one. It is queued after the CXS delete so that, with statements run in the order added, the
    // row just removed no longer keeps its CTP row alive.
    aScript.addSqlDeleteFromTable(ctpTableName, " NOT "+SqlHelper.existsEquals(ctpTableName, "ctp_id", cxsTableName, "ctp_id"));
    }
  }
