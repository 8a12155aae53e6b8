/*
 * Renames the database table recorded under the HV column of one mapped-table declaration,
 * identified by txsId. It first checks that the declaration still matches stateHV, that the new
 * name is a valid identifier and that the table has no master table. It then opens one connection
 * and checks that the schema is in a clean compilation state. It queues the rename and the
 * matching update of the TXS row in one DmsMappingUpdateScript, runs that script, and recompiles
 * the schema. Start and end are logged, and the connection is closed on every path.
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

final class DmsRenameHGTable extends DmsMappingUpdate
	{
	
	/**
	 * Target name for the table, written both to the database and to the table_name_in_db_for_HV
	 * column of the TXS row.
	 */
	private final String newNameForHGTable;
	private final String tableNameForHV;
	/**
	 * State the caller saw for the HV table; the up-to-date check compares against it so that a
	 * stale request is rejected.
	 */
	private final int stateHV;
	
	
	/**
	 * Only the HV table name, the HV state and the new name are kept here; the transaction id and
	 * repository go to the parent.
	 */
	DmsRenameHGTable(int aTxsId,String aTableNameForRM,String aTableNameForHV,int aState,int aStateHV,String aNewName,Repository aRepository)
		{
		super(aTxsId,aRepository);
		tableNameForHV=aTableNameForHV;
		stateHV=aStateHV;
		newNameForHGTable=aNewName;
		}
	



	@Override
	public void doMappingUpdate_withLockAcquired() throws OperationException, DataMappingOperationCheckerException
		{
		// The old name is taken from the stored HV name, not from the RM name.
		final String anOldName=tableNameForHV;
		final String aNewName=newNameForHGTable;
		doRenameMasterTable(anOldName,aNewName);
		}





	private void doRenameMasterTable(String anOldName, String aNewName) throws DataMappingOperationCheckerException, OperationException {
	    final DbmDatabase database = RepositoryBridge.getDatabase(repository);
	    // Runs before any connection is opened, so a stale selection fails without touching the
	    // database.
	    DataMappingHelper.checkTxsSelectionUpToDate(txsId, anOldName, stateHV, repository);
	    final TsdTable tsdTable = TsaBridge.loadTable(txsId, repository);
	    final Path tablePath = tsdTable.getTablePath();

	    // A null message means the name is acceptable; any message is raised as a checker
	    // exception so the user sees it unchanged.
	    UserMessage errMsgOrNull = DataMappingHelper.isValidIdentifierForTable(aNewName, DmsUpdateMode.RENAME_HG_TABLE, -1, repository);
	    if (errMsgOrNull != null) {
	        throw new DataMappingOperationCheckerException(errMsgOrNull);
	    }
	    // A result other than -1 means this table has a master, so it is not a master itself and
	    // the rename is refused.
	    if (TsaBridge.getMasterTableIfAny(txsId, database) != -1) {
	        throw new DataMappingOperationCheckerException(
	                AdminMessages.get_Admin_MappingDefinition_UpdateTable_Error_NotAMaster(tablePath.format()));
	    }

	    VM.log.persistenceInfo("Start: renaming table [" + tablePath.format() + "] in the database from " + anOldName + " to " + aNewName + ".");
	    final int xsId = tsdTable.getXsId();

	    Connection cx = null;
	    try {
	        cx = database.getConnection();
	        // Done before the script is built, so a schema that is not cleanly compiled stops the
	        // operation before any DDL is queued.
	        final SchemaName schemaName = getSchemaInCleanCompilationStateOrThrow(xsId, database, cx);

	        final DmsMappingUpdateScript script = new DmsMappingUpdateScript(database.getStore(), txsId);

	        // The rename and the TXS update go into the same script and run together in
	        // executeDDLScripts, after both are queued.
	        renameMappedTable(anOldName, aNewName, script, database, cx);

	        updateTXSRow(script, database);

	        script.executeDDLScripts();

	        // Recompiled only after the DDL succeeds, so the schema is rebuilt against the new
	        // table name.
	        recompileSchema(schemaName, repository);
	        VM.log.persistenceInfo("End: renaming of table [" + tablePath.format() + "] from " + anOldName + " to " + aNewName + ".");
	    } catch (DataMappingOperationCheckerException ex) {
	        throw ex;
	    } catch (Exception ex) {
	        final String msg = "Unexpected error when renaming table [" + tablePath.format() + "].";
	        throw OperationException.createError(msg, ex);
	    } finally {
	        database.closeConnection(cx);
	    }
	}




	/**
	 * Builds the SET and WHERE clauses as text; for example, new name T_NEW and txsId 12 give
	 * table_name_in_db_for_HV='T_NEW' and txs_id=12 on the TXS table, whose name carries the full
	 * prefix.
	 */
	private void updateTXSRow(final DmsMappingUpdateScript aScript, final DbmDatabase aDatabase) {
		final String txsTableName = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TXS();
		aScript.addSqlUpdateTable(
	    		txsTableName,
	        "table_name_in_db_for_HV='" + newNameForHGTable + "'",
	        "txs_id=" + txsId);
	    }


	}
