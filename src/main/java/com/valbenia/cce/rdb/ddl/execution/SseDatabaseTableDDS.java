/*
 * Records DDL script runs in the DDS table. Each row holds a script id, a repository patch label,
 * a product label, a start timestamp and an end timestamp that stays NULL on insert. insert
 * derives the next id from the current maximum and writes the start row, and updateEndTime later
 * stamps the end time for that id. searchUncommittedScriptForRepositoryPatchId finds a patch row
 * that started but has no end time. Each statement lives in a controller field, and every method
 * closes what it opened through the inherited mapper in a finally block.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.daldador.boot._ProductInfo;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

final class SseDatabaseTableDDS extends DbrTableStatements_AbstractNoDbmDatabase {
	protected static final String TABLE_NAME = "DDS";
	protected static final String SCRIPT_ID = "script_id";
	protected static final String REPOSITORY_PATCH = "repository_patch";
	protected static final String PRODUCT_INFO = "product_info";
	protected static final String START_TIME = "start_time";
	protected static final String END_TIME = "end_time";

	protected SseDatabaseTableDDS(DbrCommonServices dbServices) {
		super(TABLE_NAME, dbServices);
	}

	/**
	 * The positional VALUES list follows the table's column order: script id, patch, product info,
	 * start time, end time. The end time stays NULL until updateEndTime runs.
	 */
	private final DbrPreparedStatementController pstINSERT
			= new DbrPreparedStatementController("INSERT INTO " + getTableName() + " VALUES (?,?,?,?, NULL )");

	protected int insert(DdlScript aDdlScript, Connection aConnection) throws SQLException {
		// Example: with ids 1 to 4 stored, MAX gives 4 and the new row gets 5.
		int newScriptId = 1 + readLastScriptId(aConnection);

		DbrPreparedStatement pst = null;
		try {
			pst = pstINSERT.getPreparedStatement(aConnection);
			pst.setInt(1, newScriptId);
			// A null patch id is stored as the literal "no patch", so this path never writes SQL
			// NULL into column 2.
			if (aDdlScript.getRepositoryPatchId() == null) {
				pst.setString(2, "no patch");
			} else {
				pst.setString(2, aDdlScript.getRepositoryPatchId());
			}
			// Builds flagged by isEbxBuild store "manual install" instead of the product full
			// version.
			if (aDdlScript.isEbxBuild()) {
				pst.setString(3, "manual install");
			} else {
				pst.setString(3, _ProductInfo.getProductFullVersion());
			}
			pst.setTimestampAsNow(4);
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
		// The returned id is the key that updateEndTime matches on for this row.
		return newScriptId;
	}

	private final DbrPreparedStatementController pstSELECT_MAX
			= new DbrPreparedStatementController("SELECT MAX(" + SCRIPT_ID + ") FROM " + getTableName());

	/**
	 * On an empty table MAX still yields one row holding SQL NULL, which getInt reads as 0, so
	 * insert's first id is 1. The branch where no row comes back at all returns 1.
	 */
	private int readLastScriptId(Connection cx) throws SQLException {
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst = pstSELECT_MAX.getPreparedStatement(cx);
			rs = pst.executeQuery();
			if (!rs.next()) {
				return 1;
			}
			return rs.getInt(1);
		} finally {
			mapper.closeResultSetAndStatement(rs, pst);
		}
	}

	private final DbrPreparedStatementController pstSEARCH_UNCOMMITTED_SCRIPT_FOR_REPOSITORY_PATCH_ID
			= new DbrPreparedStatementController(
			"SELECT " + SCRIPT_ID + " FROM " + getTableName()
					+ " WHERE " + REPOSITORY_PATCH + "=? "
					+ " AND " + START_TIME + " IS NOT NULL "
					+ " AND " + END_TIME + " IS NULL ");

	/**
	 * Returns the script id of a started but unfinished run for the patch, or -1 when there is
	 * none. If several rows match, only the first row the database returns is used.
	 */
	protected int searchUncommittedScriptForRepositoryPatchId(String patchId, Connection cx)
			throws SQLException {
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst = pstSEARCH_UNCOMMITTED_SCRIPT_FOR_REPOSITORY_PATCH_ID.getPreparedStatement(cx);
			pst.setString(1, patchId);
			rs = pst.executeQuery();
			if (!rs.next()) {
				return -1;
			}
			return rs.getInt(1);
		} finally {
			mapper.closeResultSetAndStatement(rs, pst);
		}
	}

	private final DbrPreparedStatementController pst_UPDATE_END_TIME
			= new DbrPreparedStatementController(
			"UPDATE " + getTableName() + " SET " + END_TIME + "=? "
					+ " WHERE " + SCRIPT_ID + "=? ");

	/**
	 * Sets end_time to now on every row with that script id. An unknown id updates nothing and
	 * raises no error.
	 */
	protected void updateEndTime(int aScriptId, Connection aConnection) throws SQLException {
		DbrPreparedStatement pst = null;
		try {
			pst = pst_UPDATE_END_TIME.getPreparedStatement(aConnection);
			pst.setTimestampAsNow(1);
			pst.setInt(2, aScriptId);
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

}
