/*
 * Renames the history (HV) database table of an auxiliary (list) table and stores the new name in
 * that table's TXS metadata row. doMappingUpdate_withLockAcquired checks that the selection is
 * current, that the new name is a valid table identifier and that the table has a master. Then, on
 * a connection, it requires a cleanly compiled schema. It queues an ALTER TABLE rename after
 * confirming the old table exists, queues the TXS update, executes the script and recompiles the
 * schema. Checker exceptions raised inside the try are rethrown unchanged; any other exception is
 * wrapped in an OperationException.
 */
package com.valbenia.cce.rdb.dms;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsaBridge;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingHelper;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.sql.Connection;

final class DmsRenameAuxiliaryTableForHV extends DmsMappingUpdate
{
    /**
     * Target name for the HV table; it is used both in the ALTER TABLE and, quoted, in the TXS
     * update.
     */
    private final String newNameForAuxiliaryTable;    

    /**
     * Current HV table name and HV state, checked against the repository by
     * checkTxsSelectionUpToDate before anything is changed.
     */
    private final String auxTableNameForHV;
    private final int stateHV;
    
    DmsRenameAuxiliaryTableForHV(int aTxsId, String anAuxTableNameForHV, int aState, int aStateHV, String aNewName, Repository aRepository)
    {
        super(aTxsId, aRepository);
        this.auxTableNameForHV=anAuxTableNameForHV;
        this.stateHV=aStateHV;
        this.newNameForAuxiliaryTable=aNewName;
    }
    
    @Override
    public void doMappingUpdate_withLockAcquired()  throws OperationException, DataMappingOperationCheckerException
    {
        DbmDatabase database=RepositoryBridge.getDatabase(repository);
        
        DataMappingHelper.checkTxsSelectionUpToDate(txsId, auxTableNameForHV, stateHV, repository);

        TsdTable tsdTable=TsaBridge.loadTable(txsId, repository);

        Path listPath=tsdTable.getTablePath();
        
        // A non-null message means the name was rejected; it becomes the exception content
        // directly.
        UserMessage errMsg=DataMappingHelper.isValidIdentifierForTable(newNameForAuxiliaryTable, DmsUpdateMode.RENAME_AUX_TABLE_FOR_HV, -1, repository);
        if (errMsg!=null)
            throw new DataMappingOperationCheckerException(errMsg);        
            
        int masterTxsId=TsaBridge.getMasterTableIfAny(txsId, database);
        // -1 means the table has no master, so it is not a list, and the rename is refused.
        if (masterTxsId==-1)
            throw new DataMappingOperationCheckerException(AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotAList(listPath.format()));
            
        VM.log.persistenceInfo("Start: renaming history auxiliary table ["+listPath.format()+"] in the database from "+this.auxTableNameForHV+" to "+this.newNameForAuxiliaryTable+".");

        int xsId=tsdTable.getXsId();
        Connection cx=null;
        try
        {
            cx=database.getConnection();
                
            SchemaName schemaName=getSchemaInCleanCompilationStateOrThrow(xsId, database, cx);
            
            // The script is keyed by the master table's id, not by this auxiliary table's txsId.
            DmsMappingUpdateScript script=new DmsMappingUpdateScript(database.getStore(), masterTxsId);
            
            renameAuxiliaryTableForHV(script, database, cx);
            
            updateTXSRow(script, database);      
                        
            script.executeDDLScripts();

            recompileSchema(schemaName, repository);

            VM.log.persistenceInfo("End: renaming of history auxiliary table ["+listPath.format()+"].");
        }
        catch (DataMappingOperationCheckerException ex)
        {
            throw ex;
        }        
        catch (Exception ex)
        {
            String msg="Unexpected error when renaming list ["+listPath.format()+"].";
            throw OperationException.createError(msg, ex);
        }
        finally
        {
            database.closeConnection(cx);
        }            
    }

    /**
     * checkTableDefined is given cx and runs before the rename is queued; any
     * DataMappingOperationCheckerException it throws propagates to the caller's rethrow.
     */
    private void renameAuxiliaryTableForHV(DmsMappingUpdateScript script, DbmDatabase database, Connection cx) throws DataMappingOperationCheckerException
    {
        checkTableDefined(auxTableNameForHV, database, cx);
        script.addAlterTable_renameTable(auxTableNameForHV, newNameForAuxiliaryTable);
    }
    
    /**
     * Example: a new name H_LIST and txsId 42 queue SET table_name_in_db_for_HV='H_LIST' WHERE
     * txs_id=42.
     */
    private void updateTXSRow(DmsMappingUpdateScript aScript, DbmDatabase aDatabase)
    {
        String txsTableName=aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TXS();
        aScript.addSqlUpdateTable(txsTableName, "table_name_in_db_for_HV='"+newNameForAuxiliaryTable+"'", "txs_id="+txsId); 
    }
}
