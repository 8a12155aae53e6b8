/*
 * Renames a mapped column everywhere its database name is recorded. That covers the CXS metadata
 * row, the LXS hv_column_name of a simple list, the main table (for master tables only), the
 * history (HV) tables and any replica tables. doMappingUpdate_withLockAcquired validates the
 * request, loads the table and its master id (-1 when it has none), and opens a connection. It
 * requires a cleanly compiled schema, queues metadata updates before the ALTER TABLE statements in
 * one script, executes it and recompiles the schema. Column identity and current name come from
 * the inherited fields (cxsId, txsId, columnNameInDB, columnPath, columnStateId).
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectState;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.util.Iterator;

final class DmsRenameColumn extends DmsMappingUpdate_Column
{
    private final String newName;
    
    DmsRenameColumn(Adaptation aCxsRow, String aNewName, Repository aRepository)
    {
        super(aCxsRow, aRepository);
        this.newName=aNewName;
    }

    
    @Override
    public void doMappingUpdate_withLockAcquired() throws OperationException, DataMappingOperationCheckerException
    {
        VM.log.persistenceInfo("Start: renaming column ["+columnPath.format()+"] in the database from "+columnNameInDB+" to "+newName+".");

        DbmDatabase database=RepositoryBridge.getDatabase(repository);    
        
        // Fails if the column's metadata no longer matches the caller's selection, before any
        // validation of the new name.
        DataMappingHelper.checkCxsSelectionUpToDate(cxsId, txsId, columnNameInDB, columnPath, columnStateId, repository);
        
        UserMessage errMsg=DataMappingHelper.isValidIdentifierForColumn(newName, repository);
        if (errMsg!=null)
            throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_RenameColumn_Error_NotValid_General(newName, errMsg));   
        
        TsdTable tsdTable=TsaBridge.loadTable(txsId, repository);
         
        int masterTxsId=TsaBridge.getMasterTableIfAny(txsId, database);
        
        int xsId=tsdTable.getXsId();

        Connection cx=null;
        try
        {
            cx=database.getConnection();
                
            SchemaName schemaName=getSchemaInCleanCompilationStateOrThrow(xsId, database, cx);
            
            // Example: an auxiliary table with txsId 12 and master 7 gets a script keyed 7; a
            // master table (master id -1) gets its own txsId.
            int tableIdForScript=(masterTxsId!=-1)?masterTxsId:txsId;
            
            DmsMappingUpdateScript script=new DmsMappingUpdateScript(database.getStore(), tableIdForScript);
            
            // Metadata updates are queued before the ALTER TABLE statements; all of them execute
            // together in executeDDLScripts.
            updateCXSRow(script, database);            
            updateLXSRow(tsdTable, script, masterTxsId, database);
            
            renameColumnInRmTable(tsdTable, masterTxsId, script, database, cx);            
            renameColumnInHgTable(tsdTable, masterTxsId, script, database, cx);
            renameColumnInReplicaTables(tsdTable, script, database, cx);
                        
            script.executeDDLScripts();
            
            recompileSchema(schemaName, repository);
            
            VM.log.persistenceInfo("End: renaming of column ["+columnPath.format()+"].");
        }
        catch (DataMappingOperationCheckerException ex)
        {
            throw ex;
        }   
        catch (Exception ex)
        {
            String msg="Unexpected error when renaming column ["+columnPath.format()+"].";
            VM.log.kernelError(msg, ex);
            throw OperationException.createError(msg, ex);
        }
        finally
        {
            database.closeConnection(cx);
        }            
    }


    /**
     * Skipped entirely when the column's state is disabled in the model. Null replica names are
     * ignored, and each remaining replica table is checked for existence before its column rename
     * is queued.
     */
    private void renameColumnInReplicaTables(TsdTable tsdTable, DmsMappingUpdateScript script, DbmDatabase database, Connection cx) throws DataMappingOperationCheckerException
    {        
        if (TsdObjectState.parseId(columnStateId).isStateDisabledInModel())
            return;
        
        TsdTableReplications tableReplications=tsdTable.getTableReplications();
        
        for(Iterator<String> replicasIterator=tableReplications.getReplicaTableNames();replicasIterator.hasNext(); )
        {
            String replicaTableNameInDB=replicasIterator.next();
            if (replicaTableNameInDB!=null)
            {
                checkTableDefined(replicaTableNameInDB, database, cx);
                script.addAlterTable_renameColumn(replicaTableNameInDB, columnNameInDB, newName);
            }
        }
    }
    
    /**
     * Does nothing when the table has no HV table. The plain column is renamed in every case.
     * Example: renaming PRICE to COST renames PRICE to COST, and for a master also OPRICE to
     * OCOST. For an auxiliary table that is a simple list, the master's HV table carries an "O"
     * column named after the list's hv column name. That column is renamed to "O" plus the new
     * name. An auxiliary table that is not a simple list gets only its own column renamed.
     */
    private void renameColumnInHgTable(TsdTable tsdTable, int masterTxsId, DmsMappingUpdateScript script, DbmDatabase database, Connection cx) throws DataMappingOperationCheckerException
    {
        String tableNameInDBForHV=tsdTable.getTableNameInDBforHV();
        if (tableNameInDBForHV==null)
            return;
            
        boolean isMaster=(masterTxsId==-1);
        
        checkTableDefined(tableNameInDBForHV, database, cx);
        
        script.addAlterTable_renameColumn(tableNameInDBForHV, columnNameInDB, newName);
        
        final String hvPrefix="O";
        if (isMaster)
        {
             script.addAlterTable_renameColumn(tableNameInDBForHV, hvPrefix+columnNameInDB, hvPrefix+newName);
        }
        else
        {
            boolean isSimpleList=isSimpleList(tsdTable);
            
            if (isSimpleList)
            {
                TsdTable masterTsdTable=TsaBridge.loadTable(masterTxsId, repository);

                Path nodePath=getRelativeListPath(tsdTable, masterTsdTable);
                
                TsdAggregatedList list;
                
                // The list is searched among living aggregated lists when the auxiliary table's RM
                // state is living, and among disabled ones otherwise.
                if (tsdTable.getStateRM().isStateLiving())
                    list=masterTsdTable.findAggregatedList(false, nodePath);
                else
                    list=masterTsdTable.findDisabledAggregatedList(false, nodePath);
                    
                String hvColumnName=list.getHvColumnName();
  
                String masterTableNameforHV=masterTsdTable.getTableNameInDBforHV();                
                checkTableDefined(masterTableNameforHV, database, cx);

                script.addAlterTable_renameColumn(masterTableNameforHV, hvPrefix+hvColumnName, hvPrefix+newName);
            }
        }
    }
    
    /**
     * Gives the auxiliary table's path relative to its master, re-rooted at Path.ROOT, in the form
     * findAggregatedList expects.
     */
    private Path getRelativeListPath(TsdTable aTsdTable, TsdTable aMasterTsdTable)
    {
        Path relTablePath=PathUtils.getRelativePathBetweenPathInSchema(aMasterTsdTable.getTablePath(), aTsdTable.getTablePath());
    
        return Path.ROOT.add(relTablePath);
    }
    
    /**
     * The table counts as a simple list when its path and the column's path end in the same step.
     */
    private boolean isSimpleList(TsdTable tsdTable)
    {
        Path tablePath=tsdTable.getTablePath();
        return tablePath.getLastStep().equals(columnPath.getLastStep());
    }
    
    /**
     * Only a master table that has a main database table gets this rename; auxiliary tables and
     * unmapped tables return early.
     */
    private void renameColumnInRmTable(TsdTable tsdTable, int masterTxsId, DmsMappingUpdateScript script, DbmDatabase database, Connection cx) throws DataMappingOperationCheckerException
    {
        if (masterTxsId!=-1)
            return;  
        
        String tableNameInDB=tsdTable.getTableNameInDB();
        if (tableNameInDB==null)
            return;                
        
        checkTableDefined(tableNameInDB, database, cx);        

        script.addAlterTable_renameColumn(tableNameInDB, columnNameInDB, newName);
    }    
    
        
    /**
     * The match is on both txs_id and cxs_id; newName is placed inside quotes as an SQL literal.
     */
    private void updateCXSRow(DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        String cxsTableName=aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_CXS();
        aScript.addSqlUpdateTable(cxsTableName, "column_name_in_db='"+newName+"'", "txs_id="+txsId+" AND cxs_id="+cxsId); 
    }
    
    /**
     * Only auxiliary simple lists have an LXS row to change. Matched by the master and auxiliary
     * pair, it keeps hv_column_name in step with the "O" column rename queued in
     * renameColumnInHgTable.
     */
    private void updateLXSRow(TsdTable tsdTable, DmsMappingUpdateScript aScript, int masterTxsId, DbmDatabase aDatabase)
    {
        if (masterTxsId==-1)
            return;
        
        boolean isSimpleList=isSimpleList(tsdTable);
        if (isSimpleList)
        {
            String lxsTableName=aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_LXS();
            aScript.addSqlUpdateTable(lxsTableName, "hv_column_name='"+newName+"'", "master_txs_id="+masterTxsId+" AND aux_txs_id="+txsId);
        }
    }
}
