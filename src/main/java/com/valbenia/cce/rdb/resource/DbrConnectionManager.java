package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.ExceptionUtils;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base type for implementations of specific strategies for SQL-execution.
 */
public abstract class DbrConnectionManager {
    /**
     * Implements the commands of a specific strategy.
     */
    public interface SQLCommand<R> {
        /**
         * The action to execute with the given connection.
         */
        public R execute(Connection aConnection) throws SQLException;
    }

    /**
     * Execute the given command with a connection acquired from this instance.
     */
    final <R> R executeWithConnection(SQLCommand<R> aFunction) {
        // Checked SQLExceptions go through ExceptionUtils.rethrowException, since this method
        // declares none.
        try {
            return executeThrowing(aFunction);
        } catch (SQLException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    /**
     * The connection is released even when the command throws; an exception from releaseConnection
     * replaces the command's own.
     */
    private <R> R executeThrowing(SQLCommand<R> aFunction) throws SQLException {
        Connection cx = acquireConnection();
        try {
            return aFunction.execute(cx);
        } finally {
            releaseConnection(cx);
        }
    }
    /**
     * Needed before any use of a statement for writing.
     */
    public abstract DbrPreparedStatement registerStatementForWrite(DbrPreparedStatementController aPstCtlr,
            Connection aCx) throws SQLException;

    /**
     * Called at the end of writing through a registered statement.
     */
    public abstract void releaseStatementForWrite(DbrPreparedStatement aPst) throws SQLException;

    /**
     * Connections should be released after use.
     *
     * @throws SQLException
     *             if no connection can be acquired.
     */
    abstract Connection acquireConnection() throws SQLException;

    /**
     * Call this to release a connection acquired from this.
     * 
     * @throws SQLException
     *             if no connection can be released.
     */
    abstract void releaseConnection(Connection aCx) throws SQLException;
}
