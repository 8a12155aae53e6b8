/*
 * Drops the history (HV) database table of a mapped table, along with the HV tables of every
 * auxiliary table reached through its living and disabled aggregated lists. It then either deletes
 * or disables the related metadata. doMappingUpdate_withLockAcquired first checks that the
 * selection is current, that the table has no master table, and that DataMappingHelper allows the
 * drop. It then opens a connection, requires the schema to be in a clean compilation state, queues
 * all SQL in one DmsMappingUpdateScript, executes it and recompiles the schema. The helper methods
 * only add statements to the script, so nothing reaches the database until executeDDLScripts runs.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingError;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.util.Iterator;

/**
 * Each instance handles one purge, for the table identified by the inherited txsId.
 */
final class DmsPurgeHGTable extends DmsMappingUpdate
{
    /**
     * The HV table name and HV state given by the caller, passed with txsId to
     * checkTxsSelectionUpToDate and checkTableCanBeDropped.
     */
    private final String tableNameForHV;
    private final int stateHV;


    DmsPurgeHGTable(int aTxsId, String aTableNameForHV, int aStateHV, Repository aRepository)
    {
        super(aTxsId, aRepository);
        this.tableNameForHV=aTableNameForHV;        
        this.stateHV=aStateHV;
    }
  
    /**
     * Queues the HV table drops first, then the TX_STAT delete, so the script carries both the DDL
     * and the statistics cleanup for this table.
     */
    private void dropMappedStructures(DmsMappingUpdateScript aScript, TsdTable aTsdTable, DbmDatabase database)
    {
        dropHGTables_recursive(aTsdTable, aScript, database);
        deleteRelatedTxStat(aScript, database);
    } 
    
    /**
     * Recursion is depth-first: each auxiliary table's HV table is queued for drop before its
     * parent's. Disabled aggregated lists are walked as well as living ones. An HV table that
     * isDefined does not report is skipped rather than queued, so an already missing table does
     * not make the script fail.
     */
    private void dropHGTables_recursive(TsdTable aTsdTable, DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        dropAuxiliaryTables(aTsdTable.getAggregatedListIterator(), aScript, aDatabase);
        dropAuxiliaryTables(aTsdTable.getDisabledAggregatedListIterator(), aScript, aDatabase);
        
        String tableNameInDBforHV=aTsdTable.getTableNameInDBforHV();     
        if (aDatabase.isTableDefined(tableNameInDBforHV))
            aScript.addSqlDropTable(tableNameInDBforHV);
    }
    
    /**
     * Each element of the given iterator is consumed once, and the recursion goes down through
     * that list's auxiliary table.
     */
    private void dropAuxiliaryTables(Iterator<TsdAggregatedList> aListsIterator, DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        for(Iterator<TsdAggregatedList> ite=aListsIterator;ite.hasNext();)
        {
            TsdAggregatedList ls=ite.next();
            TsdTable auxTable=ls.getAuxTable();            
            dropHGTables_recursive(auxTable, aScript, aDatabase);
        }
    }

    /**
     * Only rows whose txs column equals this operation's txsId are deleted; auxiliary tables' txs
     * ids are not included here.
     */
    private void deleteRelatedTxStat(DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        String txStatTableName=aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TX_STAT();
        aScript.addSqlDeleteFromTable(txStatTableName, "txs="+txsId);
    }


    private DataMappingError checkTableCanBeDropped()
    {
        return DataMappingHelper.checkTableCanBeDropped(txsId, tableNameForHV, stateHV, true, repository);
    }

    
    private String getOperationTypeForLog()
    {
        return "history";
    }

    /**
     * Produces "state_hv=<DISABLED id>, table_name_in_db_for_HV= NULL ", used as the SET clause of
     * the TXS update.
     */
    private String setClauseForDisableTableStateAndTableNameInDB()
    {
        String setStateToDisabled="state_hv="+TsdObjectState.DISABLED.getId();
        String setNameToNull="table_name_in_db_for_HV= NULL ";
        return setStateToDisabled+", "+setNameToNull; 
    }
    
    /**
     * The decision rests on the RM state, not the HV state. Examples: DISABLED with no
     * replications gives true; LIVING with table name in DB "T1" gives false; LIVING with a null
     * table name but one replication gives false.
     */
    private boolean canPurgeRelatedMetadata(TsdTable aTsdTable, DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        TsdObjectState state=aTsdTable.getStateRM();        
        if (!(state==TsdObjectState.DISABLED || (state==TsdObjectState.LIVING && aTsdTable.getTableNameInDB()==null)))
            return false;
        
        TsdTableReplications replications=aTsdTable.getTableReplications();
        if (!replications.isEmpty())
            return false; 
  
        return true;
    }
    
    /**
     * Applied when metadata must be kept. Each TXS row, matched by that table's own txs_id, gets
     * state_hv disabled and a null HV name. The recursion follows only living aggregated lists,
     * whereas the drop and the delete paths also walk disabled ones.
     */
    private void disableTableStateAndTableNameInDB(DmsMappingUpdateScript aScript, TsdTable aTsdTable, DbmDatabase aDatabase)
    {
        DbmNamingPolicyV5 namingPolicyV5=aDatabase.getNamingPolicyV5();
        
        String txsTableName=namingPolicyV5.getTableNameWithFullPrefix_TXS();
        String setClause=setClauseForDisableTableStateAndTableNameInDB();
        String where="txs_id="+aTsdTable.getTxsId();
        
        aScript.addSqlUpdateTable(txsTableName, setClause, where);

        for(Iterator<TsdAggregatedList> ite=aTsdTable.getAggregatedListIterator();ite.hasNext();)
        {
            TsdAggregatedList ls=ite.next();
            TsdTable auxTable=ls.getAuxTable();            
            disableTableStateAndTableNameInDB(aScript, auxTable, aDatabase);
        }
    }  

    
    @Override
    public void doMappingUpdate_withLockAcquired()  throws OperationException, DataMappingOperationCheckerException
    {
        DbmDatabase database=RepositoryBridge.getDatabase(repository);    
        
        // The staleness check runs before the table is loaded, so the rest of the method works on
        // the state the caller saw.
        DataMappingHelper.checkTxsSelectionUpToDate(txsId, tableNameForHV, stateHV, repository);
        
        TsdTable tsdTable=TsaBridge.loadTable(txsId, repository);
        int xsId=tsdTable.getXsId();
        Path tablePath=tsdTable.getTablePath();

        // -1 means the table has no master; any other value marks an auxiliary table, which this
        // operation rejects.
        int masterTxsId=TsaBridge.getMasterTableIfAny(txsId, database);
        if (masterTxsId!=-1)
            throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotAMaster(tablePath.format()));
        
        DataMappingError err=this.checkTableCanBeDropped();
        if (err!=null)
            throw new DataMappingOperationCheckerException(err.getCause());
        
        VM.log.persistenceInfo("Start: dropping "+this.getOperationTypeForLog()+" table ["+tablePath.format()+"] in the database.");
        
        Connection cx=null;
        try
        {
            cx=database.getConnection();
                
            // Throws if the schema is not cleanly compiled, before any statement is queued.
            SchemaName schemaName=getSchemaInCleanCompilationStateOrThrow(xsId, database, cx);
            
            // The script is keyed by this table's own txsId.
            DmsMappingUpdateScript script=new DmsMappingUpdateScript(database.getStore(), txsId);
            
            dropMappedStructures(script, tsdTable, database);

            // Either branch queues its statements after the drops, so both run in the same script
            // execution.
            if (canPurgeRelatedMetadata(tsdTable, script, database)) 
                deleteTableMetadata_recursive(tsdTable, false, script, database);
            else
                disableTableStateAndTableNameInDB(script, tsdTable, database);
            
            script.executeDDLScripts();
            
            // Recompiling after execution lets the schema reflect the removed tables and the
            // changed metadata.
            recompileSchema(schemaName, repository);
            
            VM.log.persistenceInfo("End: dropping "+this.getOperationTypeForLog()+" table ["+tablePath.format()+"].");
        }
        catch (Exception ex)
        {
            String msg="Unexpected error when dropping table ["+tablePath.format()+"].";
            throw OperationException.createError(msg, ex);
        }
        finally
        {
            // Runs on success and on failure; cx is still null if getConnection itself failed.
            database.closeConnection(cx);
        }            
    }

    
    /**
     * Deletes the rows for this table's txs_id from DDT, TXS, CXS and FCT. It then deletes CTP
     * rows that no longer have a matching ctp_id in CXS. IDX and ICX rows are deleted only for the
     * top-level table (isAuxTable false). Auxiliary tables from both living and disabled lists are
     * then handled recursively.
     */
    private void deleteTableMetadata_recursive(TsdTable aTsdTable, boolean isAuxTable, DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        DbmNamingPolicyV5 namingPolicy=aDatabase.getNamingPolicyV5();
        
        String ddtTableName=namingPolicy.getTableNameWithFullPrefix_DDT();
        String txsTableName=namingPolicy.getTableNameWithFullPrefix_TXS();    
        String cxsTableName=namingPolicy.getTableNameWithFullPrefix_CXS();
        String fctTableName=namingPolicy.getTableNameWithFullPrefix_FCT();
        String ctpTableName=namingPolicy.getTableNameWithFullPrefix_CTP();
        String idxTableName=namingPolicy.getTableNameWithFullPrefix_IDX();
        String icxTableName=namingPolicy.getTableNameWithFullPrefix_ICX();
        String lxsTableName=namingPolicy.getTableNameWithFullPrefix_LXS();
        
        String equalsTxsId="="+aTsdTable.getTxsId();
        
        aScript.addSqlDeleteFromTable(ddtTableName, "txs_id"+equalsTxsId);        
        aScript.addSqlDeleteFromTable(txsTableName, "txs_id"+equalsTxsId);
        aScript.addSqlDeleteFromTable(cxsTableName, "txs_id"+equalsTxsId);
        aScript.addSqlDeleteFromTable(fctTableName, "txs_id"+equalsTxsId);
        // Queued after the CXS delete, so CTP rows referenced only by the just-deleted columns
        // count as orphaned and are removed too.
        aScript.addSqlDeleteFromTable(ctpTableName," NOT "+SqlHelper.existsEquals(ctpTableName, "ctp_id", cxsTableName, "ctp_id"));

        if (isAuxTable==false)
        {
            aScript.addSqlDeleteFromTable(idxTableName, "txs_id"+equalsTxsId);
            aScript.addSqlDeleteFromTable(icxTableName,"txs_id"+equalsTxsId);                                    
        }         
        
        deleteAuxiliaryTables(aTsdTable.getAggregatedListIterator(), lxsTableName, aScript, aDatabase);    
        deleteAuxiliaryTables(aTsdTable.getDisabledAggregatedListIterator(), lxsTableName, aScript, aDatabase);
    }
    
    /**
     * For each auxiliary table, its own metadata is queued for deletion first, then the LXS row
     * linking it to its master, matched on the pair master_txs_id and aux_txs_id.
     */
    private void deleteAuxiliaryTables(Iterator<TsdAggregatedList> aListsIterator, String lxsTableName, DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        for(Iterator<TsdAggregatedList> ite=aListsIterator;ite.hasNext();)
        {
            TsdAggregatedList ls=ite.next();
            TsdTable auxTable=ls.getAuxTable();            
            deleteTableMetadata_recursive(auxTable, true, aScript, aDatabase);
        
            aScript.addSqlDeleteFromTable(lxsTableName, "master_txs_id="+auxTable.getMasterTable().getTxsId()+" AND aux_txs_id="+auxTable.getTxsId());
        }  
    }
}
