/*
 * Runs a DDL script through one connection in one of two modes. The unsecured path records the
 * patch, runs each statement in order and commits once at the end. The secured path first stores
 * the script and each non-empty statement as numbered operations. It then runs them one by one,
 * recording each attempt's start, error and end and committing after every step. An interrupted
 * run can then be found and finished by resumePendingExecutionIfAny. Empty scripts are recorded
 * only when they are allowed to be empty.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.ddl.SqlCheckerBridge;
import com.valbenia.cce.rdb.ddl.SqlOperation;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript;
import com.valbenia.cce.rdb.resource.DbrCommonServices;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public final class SseDdlScriptExecution {

	private final Connection connection;
	private final DbrCommonServices db;
	private final SseDatabaseAccess dbAccess;
	private final boolean commitEvenIfEmpty;

	public SseDdlScriptExecution(
			boolean commitEvenIfEmpty,
			Connection aConnection,
			DbrCommonServices dbServices) {
		connection = aConnection;
		db = dbServices;
		// Construction accepts null services and then leaves dbAccess null.
		if (db != null) {
			dbAccess = db.getStore().getSseDelegate();
		} else {
			dbAccess = null;
		}
		this.commitEvenIfEmpty = commitEvenIfEmpty;
	}

	protected void executeDDLScript(DdlScript aScript) throws Exception {
		List<SqlOperation> allOperations = aScript.getAllAtomicOperations();
		// Example: with an empty list and canBeEmpty true, the script row is written, the patch
		// end time is stamped and a commit follows. With canBeEmpty false nothing is written, and
		// a commit happens only if commitEvenIfEmpty is set.
		if (allOperations.isEmpty()) {
			if (aScript.canBeEmpty()) {
				saveScriptInDB(allOperations, aScript);
				updateEndTimeForPatch(aScript);
			}
			if (commitEvenIfEmpty || aScript.canBeEmpty()) {
				commitCurrentState();
			}
			return;
		}
		// When the configured check is on and rejects the script, the method returns without
		// executing, recording or committing anything.
		if (VM.properties.getSseConfiguration().isCheckActivated()
				&& !SqlCheckerBridge.checkScriptCanBeApplied(allOperations, aScript)) {
			return;
		}
		if (aScript.isSecuredScript()) {
			executeDDLScript_secured(allOperations, aScript);
		} else {
			executeDDLScript_unsecured(allOperations, aScript);
		}
	}

	/**
	 * All statements run on the same connection with a single commit at the end, and no
	 * per-operation rows are written for this path.
	 */
	private void executeDDLScript_unsecured(
			List<SqlOperation> allOperations,
			DdlScript aScript) throws SQLException {
		logStatementsForScript("Executing DDL script: ", aScript);
		dbAccess.insertPatch(aScript, connection);
		Iterator<SqlOperation> ite = allOperations.iterator();
		while (ite.hasNext()) {
			SqlOperation op = ite.next();
			String statement = aScript.buildStatementString(op);
			db.executeDDLStatement(false, statement, connection);
		}
		updateEndTimeForPatch(aScript);
		commitCurrentState();
	}

	private int searchUncommittedScriptId(DdlScript aScript)
			throws SQLException {
		return dbAccess.searchUncommittedScriptId(aScript, connection);
	}

	/**
	 * Does nothing when no unfinished run is found (-1). Otherwise it replays only the operations
	 * not yet committed, with isReplay true so the first may fail without stopping the run, then
	 * stamps the script end time and commits.
	 */
	protected void resumePendingExecutionIfAny(DdlScript aScript) throws Exception {
		int uncommittedScriptId = searchUncommittedScriptId(aScript);
		if (uncommittedScriptId == -1) {
			return;
		}
		db.logWarn("Found unfinished script: "
				+ uncommittedScriptId + ". Will try the execution of pending operations.");
		List<SseDdlOperation> pendingOperations
				= dbAccess.getJoinTablesDDSandDDO().readOperationsNotYetCommittedForScript(
				uncommittedScriptId, connection);
		executeDDLOperations_secured(true, aScript, pendingOperations);
		dbAccess.updateScriptEndTime(uncommittedScriptId, connection);
		commitCurrentState();
	}

	private void executeDDLScript_secured(
			List<SqlOperation> allOperations,
			DdlScript aScript) throws Exception {
		// A new secured run is refused while an unfinished run is found for this script;
		// resumePendingExecutionIfAny must finish that run first.
		if (searchUncommittedScriptId(aScript) != -1) {
			throw new IllegalStateException("Found unfinished execution for script ["+aScript+"]");
		}
		// The operations are read back after saving, so execution uses the stored, numbered
		// statements rather than the in-memory list.
		int scriptId = saveScriptInDB(allOperations, aScript);
		List<SseDdlOperation> targetOperations = dbAccess.readAllScriptOperations(scriptId, connection);

		executeDDLOperations_secured(false, aScript, targetOperations);
		dbAccess.updateScriptEndTime(scriptId, connection);
		updateEndTimeForPatch(aScript);
		commitCurrentState();
	}

	private void updateEndTimeForPatch(DdlScript aScript) throws SQLException {
		if (aScript.getRepositoryPatchId() == null) {
			return;
		}
		DbuDatabaseAccess dbuDelegate = db.getStore().getDbuDelegate();
		// The cast requires any script carrying a repository patch id to be a
		// DbuProductUpgradeScript; any other type throws ClassCastException here.
		dbuDelegate.updateEndTimeForPatch((DbuProductUpgradeScript) aScript, connection);
	}

	private void executeDDLOperations_secured(
			boolean isReplay,
			DdlScript aScript,
			List<SseDdlOperation> operations) throws SQLException {

		if (operations.isEmpty()) {
			return;
		}
		if (isReplay) {
			logStatementsForSavedOperations(
					"Reexecuting DDL script that has previously failed, starting at operation #"
							+ operations.get(0).getOperationId() + ": ",
					operations);
		} else {
			logStatementsForSavedOperations("Executing DDL script in secure mode: ", operations);
		}
		// Only the first operation of a replay may fail without aborting, and only if its previous
		// attempt recorded no error, as the log text says it may already have been committed. Once
		// that first operation has been handled, isFailureAllowed is false for all the rest.
		boolean isFailureAllowed = isReplay;
		SseRuntimeExceptionForTests.allocateOperationWhichWillFailIfSpecifiedForTest(operations.size());
		Iterator<SseDdlOperation> ite = operations.iterator();
		while (ite.hasNext()) {
			SseDdlOperation operation = ite.next();
			isFailureAllowed = isFailureAllowed && !dbAccess.getTableDDX().hasLastExecutionError(operation, connection);
			// The attempt row is committed before the statement runs, so a crash during the
			// statement leaves a started attempt with no end time.
			dbAccess.insertOperationExecution(operation, connection);
			commitCurrentState();
			SseRuntimeExceptionForTests.throwExceptionIfSpecifiedForTest(true, operation, aScript);
			try {
				String sqlCommand = operation.getStatement();
				db.executeDDLStatement(false, sqlCommand, connection);
				commitCurrentState();
			} catch (Throwable anyThrowable) {
				handleOperationFailure(isFailureAllowed, operation, anyThrowable);
			}
			isFailureAllowed = false;
			SseRuntimeExceptionForTests.throwExceptionIfSpecifiedForTest(false, operation, aScript);
			// Reached after a success or after an allowed failure. A disallowed failure has
			// already thrown, so its end time stays unset.
			updateEndTimeForOperationExecution(operation, connection);
			commitCurrentState();
		}
	}

	/**
	 * The error is always saved first. Then the method either logs and continues, when the failure
	 * is allowed, or throws a RuntimeException naming the script, the operation and the statement.
	 */
	private void handleOperationFailure(
			boolean isFailureAllowed,
			SseDdlOperation anOperation,
			Throwable aThrowable) throws SQLException {
		saveOperationError(isFailureAllowed, anOperation, aThrowable);
		if (isFailureAllowed) {
			VM.log.persistenceError(
					"Replay of operation  #" + anOperation.getOperationId()
							+ " in DDL script " + anOperation.getScriptId()
							+ "  has failed, but the script will continue its execution"
							+ " as it could have been committed in the previous execution."
							+ TextUtils.LINE_SEPARATOR + anOperation.getStatement(), aThrowable);
		} else {
			throw new RuntimeException("DDL script " + anOperation.getScriptId()
					+ " failed at operation #" + anOperation.getOperationId()
					+ ": " + TextUtils.LINE_SEPARATOR + anOperation.getStatement(),
					aThrowable);
		}
	}

	/**
	 * First tries to save the error on the working connection. If that throws, it repeats the save
	 * on a fresh connection from db, commits it and closes it. For an allowed failure the end time
	 * is also set, so the attempt counts as finished. Only a CfpConnectionException from the
	 * fallback is caught and logged, with the original throwable; anything else thrown by the
	 * fallback propagates.
	 */
	private void saveOperationError(
			boolean isFailureAllowed,
			SseDdlOperation anOperation,
			Throwable anyThrowable) throws SQLException {
		String errorText = ExceptionUtils.getPrintStackTrace(anyThrowable);
		try {
			dbAccess.registerOperationExecutionError(errorText, anOperation, connection);
			if (isFailureAllowed) {
				updateEndTimeForOperationExecution(anOperation, connection);
			}
			commitCurrentState();
		} catch (Exception additionalExceptionWhileSavingError) {
			Connection cx = null;
			try {
				cx = db.getConnection();
				dbAccess.registerOperationExecutionError(errorText, anOperation, cx);
				if (isFailureAllowed) {
					updateEndTimeForOperationExecution(anOperation, cx);
				}
				cx.commit();
			} catch (CfpConnectionException ex) {
				VM.log.persistenceError("Additional exception while saving the error to the database.", anyThrowable);
			} finally {
				if (cx != null) {
					cx.close();
				}
			}
		}
	}

	/**
	 * The method is used to explicitly commit the current connection.<br>
	 * 
	 * @throws SQLException
	 *             if the transaction cannot be committed.
	 */
	private void commitCurrentState() throws SQLException {
		db.commit(connection);
	}

	private int saveScriptInDB(
			List<SqlOperation> allOperations,
			DdlScript aScript) throws SQLException {

		// Operation ids start at 1 and advance only for saved statements, so skipped empty
		// statements leave no gap. Example: statements "A", "" and "B" get ids 1 and 2.
		int scriptId = dbAccess.insertScript(aScript, connection);
		int operationId = 1;

		Iterator<SqlOperation> ite = allOperations.iterator();
		while (ite.hasNext()) {
			SqlOperation op = ite.next();
			String statement = aScript.buildStatementString(op);
			if (statement == null || statement.length() == 0) {
				continue;                  // do not save empty commands
			}
			SseDdlOperation operation = new SseDdlOperation(statement, scriptId, operationId);
			dbAccess.insertScriptOperation(operation, connection);
			operationId++;
		}
		// Committed before returning so the stored script and operations survive a later failure.
		commitCurrentState();
		return scriptId;
	}

	/**
	 * Stamps the end time through dbAccess in two places: on the operation and on its current
	 * execution attempt.
	 */
	private void updateEndTimeForOperationExecution(
			SseDdlOperation anOperation,
			Connection aConnection) throws SQLException {
		dbAccess.updateOperationEndTime(anOperation, aConnection);
		dbAccess.updateOperationExecutionEndTime(anOperation, aConnection);
	}

	/**
	 * Logs the header followed by each stored statement on its own line.
	 */
	private void logStatementsForSavedOperations(String aHeader, List<SseDdlOperation> operations) {
		CharArrayWriter writer = new CharArrayWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		Iterator<SseDdlOperation> ite = operations.iterator();
		while (ite.hasNext()) {
			SseDdlOperation operation = ite.next();
			String statement = operation.getStatement();
			printWriter.println(statement);
		}
		db.logInfo(aHeader + TextUtils.LINE_SEPARATOR + writer.toString());
	}

	private void logStatementsForScript(String aHeader, DdlScript aScript) {
		CharArrayWriter writer = new CharArrayWriter();
		aScript.writeAllStatementsToPrintWriter(new PrintWriter(writer));
		db.logInfo(aHeader + TextUtils.LINE_SEPARATOR + writer.toString());
	}
}
