/*
 * Tracks each execution attempt of a DDL operation in the DDX table, keyed by script id, operation
 * id and execution id. insert numbers a new attempt one above the highest for that script and
 * operation, stores that number on the SseDdlOperation, and writes the start time. updateEndTime
 * and registerError find the same row through the execution id kept on the operation, so insert
 * must run first. hasLastExecutionError reports whether the newest attempt for an operation
 * recorded an error.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_AbstractNoDbmDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

final class SseDatabaseTableDDX extends DbrTableStatements_AbstractNoDbmDatabase {
	protected static final String TABLE_NAME = "DDX";
	protected static final String SCRIPT_ID = "script_id";
	protected static final String OPERATION_ID = "operation_id";
	protected static final String EXECUTION_ID = "execution_id";
	protected static final String START_TIME = "start_time";
	protected static final String END_TIME = "end_time";
	protected static final String ERROR = "error";

	protected SseDatabaseTableDDX(DbrCommonServices dbServices) {
		super(TABLE_NAME, dbServices);
	}

	private final DbrPreparedStatementController pstREAD_LAST_EXECUTION_ID
			= new DbrPreparedStatementController(
			"SELECT MAX(" + EXECUTION_ID + ") FROM " + this.getTableName()
					+ " WHERE " + SCRIPT_ID + "=? "
					+ " AND " + OPERATION_ID + "=? ");

	/**
	 * Columns in table order: script id, operation id, execution id and start time, with end time
	 * and error left NULL.
	 */
	private final DbrPreparedStatementController pstINSERT
			= new DbrPreparedStatementController("INSERT  INTO " + getTableName() + " VALUES (?,?,?,?, NULL ,  NULL )");

	protected void insert(SseDdlOperation anOperation, Connection aConnection)
			throws SQLException {
		DbrPreparedStatement pst = null;
		try {
			pst = pstINSERT.getPreparedStatement(aConnection);
			pst.setInt(1, anOperation.getScriptId());
			pst.setInt(2, anOperation.getOperationId());
			// Example: with attempts 1 and 2 recorded, the new attempt is 3; with none, MAX yields
			// NULL, read as 0, giving 1. The id is set on the operation before the row is written
			// so that later updates can find it.
			int executionId = 1 + readLastExecutionId(anOperation, aConnection);
			anOperation.setExecutionId(executionId);
			pst.setInt(3, executionId);
			pst.setTimestampAsNow(4);
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * Returns the highest execution id for the operation's script and operation. It gives 0 when
	 * no row comes back or when MAX is NULL, because getInt reads NULL as 0.
	 */
	private int readLastExecutionId(SseDdlOperation anOperation, Connection aConnection)
			throws SQLException {
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst = pstREAD_LAST_EXECUTION_ID.getPreparedStatement(aConnection);
			pst.setInt(1, anOperation.getScriptId());
			pst.setInt(2, anOperation.getOperationId());
			rs = pst.executeQuery();
			int result = 0;
			if (rs.next()) {
				result = rs.getInt(1);
			}
			return result;
		} finally {
			mapper.closeResultSetAndStatement(rs, pst);
		}
	}

	private final DbrPreparedStatementController pst_UPDATE_END_TIME
			= new DbrPreparedStatementController(
			"UPDATE " + getTableName() + " SET " + END_TIME + "=? "
					+ " WHERE " + SCRIPT_ID + "=? "
					+ " AND " + OPERATION_ID + "=? "
					+ " AND " + EXECUTION_ID + "=? ");

	/**
	 * Depends on the execution id that insert set. Before that it holds the int default 0, which
	 * matches only a row stored with 0.
	 */
	protected void updateEndTime(SseDdlOperation anOperation, Connection aConnection) throws SQLException {
		DbrPreparedStatement pst = null;
		try {
			pst = pst_UPDATE_END_TIME.getPreparedStatement(aConnection);
			pst.setTimestampAsNow(1);
			pst.setInt(2, anOperation.getScriptId());
			pst.setInt(3, anOperation.getOperationId());
			pst.setInt(4, anOperation.getExecutionId());
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

	private final DbrPreparedStatementController pst_UPDATE_ERROR_INFO
			= new DbrPreparedStatementController(
			"UPDATE " + getTableName() + " SET " + ERROR + "=? "
					+ " WHERE " + SCRIPT_ID + "=? "
					+ " AND " + OPERATION_ID + "=? "
					+ " AND " + EXECUTION_ID + "=? ");

	/**
	 * Stores the error text on the attempt row named by the three ids; the end time is left as it
	 * is.
	 */
	protected void registerError(String errorInfo, SseDdlOperation anOperation, Connection cx) throws SQLException {
		DbrPreparedStatement pst = null;
		try {
			pst = pst_UPDATE_ERROR_INFO.getPreparedStatement(cx);
			pst.setString(1, errorInfo);
			pst.setInt(2, anOperation.getScriptId());
			pst.setInt(3, anOperation.getOperationId());
			pst.setInt(4, anOperation.getExecutionId());
			pst.executeUpdate();
		} finally {
			mapper.closePreparedStatement(pst);
		}
	}

	/**
	 * These are the codes the CASE expression returns, and the Java side compares against
	 * HAS_ERROR, so the SQL and Java must share these values.
	 */
	private final static int HAS_ERROR = 1;
	private final static int HAS_NO_ERROR = 0;
	private final static String ddxAlias1 = " ddx1";
	private final static String ddxAlias2 = " ddx2";

	/**
	 * Selects the error flag of the attempt for which no larger execution id exists for the same
	 * script and operation, that is, the latest attempt. Example: attempts 1 (error) and 2 (no
	 * error) give 0, meaning no error.
	 */
	private final DbrPreparedStatementController pst_HAS_LAST_EXECUTION_ERROR
		= new DbrPreparedStatementController(
			"SELECT "
			+ " CASE "
			+ " WHEN error IS NULL "
			+ " THEN " + HAS_NO_ERROR
			+ " ELSE " + HAS_ERROR
			+ " END "
			+ " FROM " + getTableName() + ddxAlias1
			+ " WHERE " + " ddx1." + SCRIPT_ID + "=? "
			+ " AND " + " ddx1." + OPERATION_ID + "=? "
			+ " AND " + " NOT " + " EXISTS (SELECT 1 FROM " + getTableName() + ddxAlias2
			+ " WHERE " + " ddx2." + SCRIPT_ID + "= ddx1." + SCRIPT_ID
			+ " AND " + " ddx2." + OPERATION_ID + "= ddx1." + OPERATION_ID
			+ " AND " + " ddx2." + EXECUTION_ID + " >  ddx1." + EXECUTION_ID
			+ ")");

	/**
	 * Returns false when the operation has never been executed, because the query then returns no
	 * row.
	 */
	protected boolean hasLastExecutionError(SseDdlOperation anOperation, Connection cx) throws SQLException {
		DbrPreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst = pst_HAS_LAST_EXECUTION_ERROR.getPreparedStatement(cx);
			pst.setInt(1, anOperation.getScriptId());
			pst.setInt(2, anOperation.getOperationId());
			rs = pst.executeQuery();
			if (!rs.next()) {
				return false;
			}
			return rs.getInt(1) == HAS_ERROR;
		} finally {
			mapper.closeResultSetAndStatement(rs, pst);
		}
	}

}
