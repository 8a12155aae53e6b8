package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Container for Script Operations.
 */
/*package-protected*/ final class SseDatabaseTableDDO
	extends DbrTableStatements_AbstractNoDbmDatabase
{
	/**
	 * The installation script builds DDO from these same constants, which keeps its DDL and these
	 * statements aligned.
	 */
	protected static final String TABLE_NAME = "DDO";

	/**
	 * Int
	 * Foreign Key to the script id of table DDS.
	 */
	protected static final String SCRIPT_ID = "script_id";

	/**
	 * Int
	 * Index of operation in the script.
	 */
	protected static final String OPERATION_ID = "operation_id";

	/**
	 * Long text
	 * Operation statement (should be only one).
	 */
	protected static final String STATEMENT = "statement";

	/**
	 * Timestamp
	 * 'not null'
	 * Time this statement is started to be executed.
	 */
	protected static final String START_TIME = "start_time";

	/**
	 * Timestamp
	 * Time the operation ended, null while not committed.
	 */
	protected static final String END_TIME = "end_time";

	// -----------------------------------------------------------------------

	private final DbrPreparedStatementController pstINSERT;
	private final DbrPreparedStatementController pst_UPDATE_END_TIME;
	private final DbrPreparedStatementController pst_READ_OPERATIONS;

	protected SseDatabaseTableDDO(final DbrCommonServices aServices)
	{
		// The INSERT below lists no columns, so it relies on DDO's column order from the
		// installation script: script_id, operation_id, statement, start_time, end_time.
		// Reordering that definition breaks it.
		super(TABLE_NAME, aServices);

		// insert
		pstINSERT = new DbrPreparedStatementController(
				"INSERT INTO "
				+ getTableName()
				+ " VALUES (?,?,?,?, NULL "
				+ ")");

		// updateEndTime
		pst_UPDATE_END_TIME = new DbrPreparedStatementController(
				"UPDATE "
				+ getTableName()
				+ " SET "
				+ END_TIME + "=? "
				+ " WHERE " + SCRIPT_ID + "=? "
				+	" AND " + OPERATION_ID + "=? ");

		//readOperationsByScriptId
		pst_READ_OPERATIONS = new DbrPreparedStatementController(
				"SELECT "
				+ SCRIPT_ID
				+ ","
				+ OPERATION_ID
				+ ","
				+ STATEMENT
				+ " FROM "
				+ getTableName()
				+ " WHERE " + SCRIPT_ID + "=? "
				+ " ORDER BY " + OPERATION_ID);
	}

	// -----------------------------------------------------------------------
	// SERVICES
	// -----------------------------------------------------------------------

	/**
	 * Insert new statement into table DDO, does not commit.
	 *
	 * @param anOperation
	 * 		Script operation to insert.
	 * @param aConnection
	 * 		Database connection.
	 *
	 * @throws SQLException
	 */
	protected void insert(SseDdlOperation anOperation, Connection aConnection)
		throws SQLException
	{
		DbrPreparedStatement pst = null;

		try
		{
			pst = this.pstINSERT.getPreparedStatement(aConnection);
			pst.setInt(1, anOperation.getScriptId());
			pst.setInt(2, anOperation.getOperationId());
			pst.setString(3, anOperation.getStatement());
			// The start time is taken at insert. end_time is written as NULL, so the operation
			// counts as uncommitted until updateEndTime runs.
			pst.setTimestampAsNow(4);

			pst.executeUpdate();
		}
		finally
		{
			// Released in finally, so the statement is closed even when executeUpdate throws.
			this.mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * @param aScriptId
	 * 		The script id.
	 * @param aConnection
	 * 		Database connection.
	 *
	 * @return The list of operations of the script by order of operationId.
	 * @throws SQLException
	 */
	protected List<SseDdlOperation> readOperationsByScriptId(
			int aScriptId,
			Connection aConnection) throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		final List<SseDdlOperation> allOperations = new ArrayList<SseDdlOperation>();

		try
		{
			// Returns every operation of the script, finished or not, ordered by operation id. An
			// unknown id yields an empty list.
			pst = this.pst_READ_OPERATIONS.getPreparedStatement(aConnection);
			pst.setInt(1, aScriptId);
			result = pst.executeQuery();

			while (result.next())
			{
				int scriptId = result.getInt(1);
				int operationId = result.getInt(2);
				String statement = result.getString(3);

				SseDdlOperation operation = new SseDdlOperation(statement, scriptId, operationId);
				allOperations.add(operation);
			}
			return allOperations;
		}
		finally
		{
			this.mapper.closeResultSetAndStatement(result, pst);
		}
	}


	/**
	 * Update the end date of this 'not committed' operation.
	 *
	 * @param anOperation
	 * 		Operation for which the end time is to be registered.
	 * @param aConnection
	 * 		Database connection.
	 *
	 * @throws SQLException
	 */
	protected void updateEndTime(
			SseDdlOperation anOperation,
			Connection aConnection)
		throws SQLException
	{
		DbrPreparedStatement pst = null;

		try
		{
			pst = this.pst_UPDATE_END_TIME.getPreparedStatement(aConnection);
			// Parameter indexes follow the SQL: 1 is the SET value, 2 and 3 are the WHERE script
			// and operation ids.
			pst.setTimestampAsNow(1);
			pst.setInt(2, anOperation.getScriptId());
			pst.setInt(3, anOperation.getOperationId());

			// Updates at most one row, since (script_id, operation_id) is the primary key. An
			// unknown pair updates nothing and raises no error.
			pst.executeUpdate();
		}
		finally
		{
			this.mapper.closePreparedStatement(pst);
		}
	}

}
