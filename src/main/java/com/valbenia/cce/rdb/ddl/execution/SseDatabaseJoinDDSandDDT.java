package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The join tables DDS and DDT allow to store, for each uncommitted script, the id of the
 * mapped table it updates.
 */
/*package protected*/ final class SseDatabaseJoinDDSandDDT
{
	// PRIVATE

	private final SseDatabaseAccess dbAccess;

	private final DbrPreparedStatementController pst_SEARCH_UNCOMMITTED_SCRIPT_FOR_TABLE_ID;

	protected SseDatabaseJoinDDSandDDT(SseDatabaseAccess dbAccess)
	{
		this.dbAccess = dbAccess;
		final SseDatabaseTableDDS tableDDS = this.dbAccess.getTableDDS();
		final SseDatabaseTableDDT tableDDT = this.dbAccess.getTableDDT();

		// Columns are qualified because both tables have a script_id column. A row matches only if
		// its script has started and not yet ended.
		final String DDS = tableDDS.getTableName() + ".";
		final String DDT = tableDDT.getTableName() + ".";

		// searchUncommittedScriptForTableId /// JOIN
		pst_SEARCH_UNCOMMITTED_SCRIPT_FOR_TABLE_ID = new DbrPreparedStatementController(
			"SELECT "
			+ DDS + "script_id"
			+ " FROM "
			+ tableDDS.getTableName()
			+ ", "
			+ tableDDT.getTableName()
			+ " WHERE " + DDS + "script_id"
				+ "=" + DDT + "script_id"
			+	" AND " + DDT + "txs_id" + "=? "
			+ " AND " + DDS + "start_time" + " IS NOT NULL "
			+	" AND " + DDS + "end_time" + " IS NULL ");
	}

	// -----------------------------------------------------------------------
	// COMMON
	// -----------------------------------------------------------------------

	protected int searchUncommittedScriptForTableId(
			int mappedTableId,
			Connection cx)
		throws SQLException
	{
		DbrPreparedStatement pst = null;
		ResultSet rs = null;

		try
		{
			pst = pst_SEARCH_UNCOMMITTED_SCRIPT_FOR_TABLE_ID.getPreparedStatement(cx);
			pst.setInt(1, mappedTableId);

			rs = pst.executeQuery();
			// -1 is the "none" value passed back through searchUncommittedScriptId. The query has
			// no ORDER BY, so with several matches whichever row comes first is returned.
			if (rs.next() == false)
			{
				return -1; // no uncommitted script for this table
			}
			// one found, don't care if others
			return rs.getInt(1);
		}
		finally
		{
			// Closes both even when the query throws.
			this.dbAccess.getDbServices().closeResultSetAndStatement(rs, pst);
		}
	}
}
