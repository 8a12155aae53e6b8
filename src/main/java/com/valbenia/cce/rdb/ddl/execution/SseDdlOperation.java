/*
 * Holds one stored DDL statement with its script id and its number within that script, plus an
 * execution id that is filled in once an attempt row has been written.
 */
package com.valbenia.cce.rdb.ddl.execution;

import com.daldador.base.misc.OToString;

final class SseDdlOperation {

	private final String statement;
	private final int scriptId;
	private final int operationId;
	/**
	 * The only mutable field, 0 until setExecutionId is called. The DDX updates use it to find the
	 * current attempt row.
	 */
	private int executionId;

	private SseDdlOperation(
			String statement,
			int scriptId,
			int operationId,
			boolean mustContinueOnError) {
		this.statement = statement;
		this.scriptId = scriptId;
		this.operationId = operationId;
	}

	protected SseDdlOperation(String statement, int scriptId, int operationId) {
		this(statement, scriptId, operationId, false);
	}
	
	protected void setExecutionId(int anExecutionId) {
		executionId = anExecutionId;
	}

	protected int getExecutionId() {
		return executionId;
	}
	
	protected int getScriptId() {
		return scriptId;
	}

	protected int getOperationId() {
		return operationId;
	}

	protected String getStatement() {
		return statement;
	}

	@Override
	public String toString() {
		// The text shows only the statement and the hash code.
		return new OToString(this).appendItem(statement).finishWithHashCode();
	}

}
