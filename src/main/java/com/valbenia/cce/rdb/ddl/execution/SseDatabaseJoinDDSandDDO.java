/*
 * Reads, through one prepared query joining DDS and DDO, the operations of a script whose DDO
 * end_time is still null. Table names come from the table helpers held by the owning
 * SseDatabaseAccess, so those helpers must exist before this object is built.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*package-protected because only used by SseDatabaseAccess*/
final class SseDatabaseJoinDDSandDDO
{
	// PRIVATE

	private final SseDatabaseAccess dbAccess;

	/**
	 * Built once in the constructor; each call obtains a statement for the connection it is given.
	 */
	private final DbrPreparedStatementController pstREAD_UNCOMMITTED_OPERATIONS_FOR_SCRIPT_ID;

	protected SseDatabaseJoinDDSandDDO(SseDatabaseAccess dbAccess)
	{
		this.dbAccess = dbAccess;
		// SseDatabaseAccess creates its DDS and DDO helpers before this join, so these getters
		// return non-null objects here.
		final SseDatabaseTableDDS tableDDS = this.dbAccess.getTableDDS();
		final SseDatabaseTableDDO tableDDO = this.dbAccess.getTableDDO();

		final String DDS = tableDDS.getTableName() + ".";
		// The query binds the script id on DDS, joins DDO on script_id, keeps DDO rows with a null
		// end_time and sorts by ascending operation id; table name plus dot qualifies script_id,
		// which both tables share.
		final String DDO = tableDDO.getTableName() + ".";

		// readOperationsNotYetCommittedForScript /// INNER JOIN
		pstREAD_UNCOMMITTED_OPERATIONS_FOR_SCRIPT_ID = new DbrPreparedStatementController(
			"SELECT "
			+ DDS + "script_id"
			+ ", " + DDO + SseDatabaseTableDDO.OPERATION_ID
			+ ", " + DDO + SseDatabaseTableDDO.STATEMENT
			+ " FROM "
			+ tableDDS.getTableName()
			+ ", "
			+ tableDDO.getTableName()
			+ " WHERE " + DDS + "script_id" + "=? "
			+	" AND " + DDS + "script_id"
				+ "=" + DDO + SseDatabaseTableDDO.SCRIPT_ID
			+ " AND " + DDO + SseDatabaseTableDDO.END_TIME + " IS NULL "
			+	" ORDER BY " + DDO + SseDatabaseTableDDO.OPERATION_ID);
	}

	// -----------------------------------------------------------------------

	/**
	 * Returns the operations of the given script that have no end time yet,
	 * ordered by operation id.
	 *
	 * @param aScriptId The script id.
	 * @param aConnection Database connection.
	 */
	protected List<SseDdlOperation> readOperationsNotYetCommittedForScript(
			int aScriptId,
			Connection aConnection)
		throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet result = null;
		final ArrayList<SseDdlOperation> ddlOperations = new ArrayList<SseDdlOperation>();

		try
		{
			pst = pstREAD_UNCOMMITTED_OPERATIONS_FOR_SCRIPT_ID.getPreparedStatement(aConnection);
			pst.setInt(1, aScriptId);

			result = pst.executeQuery();
			while (result.next())
			{
				// Positions 1 to 3 follow the SELECT list: DDS script_id, DDO operation_id, DDO
				// statement.
				int scriptId = result.getInt(1);
				int operationId = result.getInt(2);
				String statement = result.getString(3);

				SseDdlOperation operation = new SseDdlOperation(statement, scriptId, operationId);
				ddlOperations.add(operation);
			}
			// An unknown script or one whose operations all have an end_time yields an empty list,
			// not null.
			return ddlOperations;
		}
		finally
		{
			// Runs even when the query throws, closing the result set and statement; result is
			// still null if executeQuery failed.
			this.dbAccess.getDbServices().closeResultSetAndStatement(result, pst);
		}
	}
}
