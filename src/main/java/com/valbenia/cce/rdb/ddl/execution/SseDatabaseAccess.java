package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Repository for database access.
 */
public final class SseDatabaseAccess
{
	// PRIVATE

	private final DbrCommonServices db;

	private final SseDatabaseTableDDS tableDDS;
	private final SseDatabaseTableDDO tableDDO;
	private final SseDatabaseTableDDX tableDDX;
	private final SseDatabaseTableDDT tableDDT;
	private final SseDatabaseJoinDDSandDDO joinTablesDDSandDDO;
	private final SseDatabaseJoinDDSandDDT joinTablesDDSandDDT;

	// --------------------------------------------------------------------------------------------
	// ACCESSORS
	// --------------------------------------------------------------------------------------------

	protected SseDatabaseTableDDS getTableDDS()
	{
		return tableDDS;
	}

	protected SseDatabaseTableDDO getTableDDO()
	{
		return tableDDO;
	}

	protected SseDatabaseTableDDX getTableDDX()
	{
		return tableDDX;
	}

	protected SseDatabaseTableDDT getTableDDT()
	{
		return tableDDT;
	}

	protected SseDatabaseJoinDDSandDDO getJoinTablesDDSandDDO()
	{
		return joinTablesDDSandDDO;
	}

	private SseDatabaseJoinDDSandDDT getJoinTablesDDSandDDT()
	{
		return joinTablesDDSandDDT;
	}

	protected DbrCommonServices getDbServices()
	{
		return db;
	}

	// --------------------------------------------------------------------------------------------
	// INTERNAL SERVICES
	// --------------------------------------------------------------------------------------------

	public SseDatabaseAccess(CfpRdbStore aStore)
	{
		super();
		this.db = aStore.getDbServices();

		this.tableDDS = new SseDatabaseTableDDS(db);
		this.tableDDO = new SseDatabaseTableDDO(db);
		this.tableDDX = new SseDatabaseTableDDX(db);
		this.tableDDT = new SseDatabaseTableDDT(db);

		// The join helpers read the table objects back through this instance in their
		// constructors. The four tables must therefore be assigned first, or the helpers would
		// receive null tables.
		this.joinTablesDDSandDDO = new SseDatabaseJoinDDSandDDO(this);
		this.joinTablesDDSandDDT = new SseDatabaseJoinDDSandDDT(this);
	}

	/**
	 * Verify if the database contains all the SSS required tables.
	 *
	 * @return <code>true</code> if all the SSS required tables are present in the database.
	 */
	boolean containsRequiredTables()
	{
		// DDT is not listed here. It is created by a separate installation script, which checks
		// for it on its own.
		String[] dbTables = new String[] {
				this.tableDDS.getTableName(),
				this.tableDDO.getTableName(),
				this.tableDDX.getTableName()};

		return this.getDbServices().checkAllTablesDefined(dbTables);
	}

	// --------------------------------------------------------------------------------------------
	// DATABASE SERVICES
	// --------------------------------------------------------------------------------------------

	/**
	 * Insert script head in table DDS and returns its id.
	 * If the script is a repository patch, the patch is registered,
	 * otherwise the script is linked to its mapped table in table DDT.
	 *
	 * @param aScript
	 * 		Script to insert.
	 * @param cx
	 * 		Database connection (auto-committed).
	 *
	 * @return The corresponding script id.
	 * @throws SQLException
	 */
	protected int insertScript(DdlScript aScript, Connection cx) throws SQLException
	{
		// feed DDS
		final int scriptId = this.getTableDDS().insert(aScript, cx);

		// The DDS row is inserted first because DDT rows reference its script_id through a foreign
		// key, and the generated id is needed for the link.
		if (aScript.getRepositoryPatchId() == null)
		{
			// mapped table script
			this.getTableDDT().insertLinkedMappedTableForScript(scriptId, aScript, cx);
		}
		else
		{
			// upgrade script
			this.insertPatch(aScript, cx);
		}

		return scriptId;
	}

	/**
	 * Registers the given upgrade script as a repository patch.
	 *
	 * @param aScript
	 * @param cx
	 */
	protected void insertPatch(DdlScript aScript, Connection cx) throws SQLException
	{
		// aScript must be a DbuProductUpgradeScript, or the cast below throws ClassCastException.
		final DbuDatabaseAccess dbuDelegate = this.db.getStore().getDbuDelegate();
		dbuDelegate.insertPatch((DbuProductUpgradeScript)aScript, cx);
	}

	/**
	 * Returns the id of the uncommitted script corresponding to the given patch identifier
	 * or, if none, to its mapped table.
	 *
	 * @param aScript
	 *	The script whose id to return.
	 * @param cx
	 *	Current non-autocommitted connection.
	 *
	 * @return The id of the uncommitted script,
	 * 	otherwise '-1'.
	 *
	 * @throws SQLException
	 */
	protected int searchUncommittedScriptId(DdlScript aScript, Connection cx)
		throws SQLException
	{
		// A patch id takes precedence: upgrade scripts are found by patch id, and all other
		// scripts by their mapped table.
		final String patchId = aScript.getRepositoryPatchId();
		if (patchId != null)
		{
			// 1/ upgrade script
			return this.getTableDDS().searchUncommittedScriptForRepositoryPatchId(patchId, cx);
		}

		// 2/ mapped table script
		final int mappedTableId = aScript.getMappedTableId();
		// -1 marks a script with no mapped table. Such a script cannot be looked up here, so this
		// is treated as a programming error rather than as "not found".
		if (mappedTableId == -1)
		{
			throw new IllegalStateException();
			// this SSE implementation shouldn't be asked for the creation of
			// a database table whose name is not mapped on a tableId
		}

		// Returns -1 when no started script without an end time is linked to this id.
		return this.getJoinTablesDDSandDDT().searchUncommittedScriptForTableId(
				mappedTableId,
				cx);
	}

	/**
	 * Insert a new statement in table DDO for the given operation.
	 *
	 * @param anOperation
	 * 		Operation to insert.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	 *
	 * @throws SQLException
	 */
	protected void insertScriptOperation(SseDdlOperation anOperation, Connection cx)
		throws SQLException
	{
		getTableDDO().insert(anOperation, cx);
	}

	/**
	 * Returns All the operations corresponding to this script, even the committed ones.
	 *
	 * @param aScriptId
	 * 		Script to be scanned.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	 *
	 * @return All the operations corresponding to this script, even the committed ones.
	 * @throws SQLException
	 * 		Unexpected SQL error on the operation table ...
	 */
	protected List<SseDdlOperation> readAllScriptOperations(int aScriptId, Connection cx)
		throws SQLException
	{
		return this.getTableDDO().readOperationsByScriptId(aScriptId, cx);
	}

	/**
	 * Insert operation execution into table with error if any.
	 *
	 * @param anOperation
	 * 		Operation that was executed.
	 * 		The <code>index</code> and <code>error</code> must be set.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	 *
	 * @throws SQLException
	 */
	protected void insertOperationExecution(SseDdlOperation anOperation, Connection cx)
		throws SQLException
	{
		getTableDDX().insert(anOperation, cx);
	}

	/**
	 * Update the execution of the operation with error returned.
	 *
	 * @param anError
	 * 		Execution error.
	 * @param anOperation
	 * 		Operation that as failed.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	 *
	 * @throws SQLException
	 */
	protected void registerOperationExecutionError(
			String anError,
			SseDdlOperation anOperation,
			Connection cx)
		throws SQLException
	{
		getTableDDX().registerError(anError, anOperation, cx);
	}

	/**
	 * Update the end time of the script corresponding to this script id.
	 *
	 * @param aScriptId
	 * 		ID of the script for which the end time is to be registered.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	 *
	 * @throws SQLException
	 */
	protected void updateScriptEndTime(int aScriptId, Connection cx) throws SQLException
	{
		// A null end time is what the uncommitted-script lookups match on, so setting it takes the
		// script out of those results.
		getTableDDS().updateEndTime(aScriptId, cx);
	}

	/**
	 * Delete script ids from DDT corresponding to the given transaction id.
	 *
	 * @param aTxs_id The transaction id.
	 * @param aPurgeContext The purge context.
	 * @param cx The connection.
	 */
	public void deleteScriptIds(int aTxs_id,
		CfRepositoryPurgeContext aPurgeContext,
		Connection cx)
	{
		this.getTableDDT().deleteScriptIds(aTxs_id, aPurgeContext, cx);
	}

	/**
	 * Update operation end time.
	 *
	 * @param anOperation
	 * 		Operation that was executed.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	*
	 * @throws SQLException
	 */
	protected void updateOperationEndTime(SseDdlOperation anOperation, Connection cx)
		throws SQLException
	{
		// Once set, the operation drops out of the uncommitted-operations join, which keeps only
		// rows with a null end time.
		getTableDDO().updateEndTime(anOperation, cx);
	}

	/**
	 * Update operation execution end time.
	 *
	 * @param anOperation
	 * 		Operation that was executed.
	 * @param cx
	 * 		Database connection, non-autocommitted.
	*
	 * @throws SQLException
	 */
	protected void updateOperationExecutionEndTime(
		SseDdlOperation anOperation,
		Connection cx)
		throws SQLException
	{
		getTableDDX().updateEndTime(anOperation, cx);
	}

}
