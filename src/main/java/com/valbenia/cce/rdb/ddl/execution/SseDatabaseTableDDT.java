/*
 * Writes and removes rows in the DDT table, which pairs a script id with a mapped table id.
 * insertLinkedMappedTableForScript adds one row from the script's mapped table id. deleteScriptIds
 * removes every row for a transaction id and reports the count to an optional purge context.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Maps the DDT table of the database.
 */
public final class SseDatabaseTableDDT extends DbrTableStatements_AbstractNoDbmDatabase {
	protected static final String TABLE_NAME = "DDT";
	protected static final String SCRIPT_ID = "script_id";
	public static final String TXS_ID = "txs_id";

	protected SseDatabaseTableDDT(DbrCommonServices dbServices) {
		super(TABLE_NAME, dbServices);
	}

	/**
	 * Positional insert of two values in the table's column order, so the column layout must stay
	 * in step with this statement.
	 */
	private final DbrPreparedStatementController pstINSERT = new DbrPreparedStatementController(
			"INSERT INTO " + getTableName() + " VALUES (?,?)");

	void insertLinkedMappedTableForScript(int scriptId, DdlScript aScript, Connection cx)
			throws SQLException {
		DbrPreparedStatement pst = null;
		try {
			pst = pstINSERT.getPreparedStatement(cx);
			pst.setInt(1, scriptId);
			pst.setInt(2, aScript.getMappedTableId());
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

	private final DbrPreparedStatementController pstDELETE_TABLE_BY_Txs_Id
			= new DbrPreparedStatementController(
			"DELETE FROM  " + getTableName() + " WHERE  " + TXS_ID + "=?");

	/**
	 * A SQLException is wrapped in a RuntimeException, so callers need no checked-exception
	 * handling; the statement is still closed in finally. With a null purge context the deletion
	 * still happens and only the log line is skipped.
	 */
	protected void deleteScriptIds(int aTxsId, CfRepositoryPurgeContext aPurgeContext, Connection cx) {
		DbrPreparedStatement pst = null;
		try {
			pst = pstDELETE_TABLE_BY_Txs_Id.getPreparedStatement(cx);
			pst.setInt(1, aTxsId);
			int nbDeletedRows = pst.executeUpdate();
			if (aPurgeContext != null) {
				aPurgeContext.logInfo("Deleted " + nbDeletedRows + " entries from " + getTableName(), 2);
			}
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

}
