package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.cache.store.CfpConnectionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Connection manager for writing to an external DB: write statements are batched and executed explicitly.
 */
public final class DbrExternalConnectionManager extends DbrConnectionManager {
    /**
     * A strategy abstraction with the single responsibility to provide an open database connection.
     */
    public interface ConnectionSupplier {
        /**
         * Returns the open connection.
         */
        Connection getConnection() throws CfpConnectionException;
    }

    private final ConnectionSupplier connection;
    /**
     * One statement per controller, ordered by COMPARATOR, so batches always run in that order.
     */
    private final SortedMap<DbrPreparedStatementController, DbrPreparedStatement> statements;

    /**
     * This connection manager will consider aConnection to be the sole external-DB connection of the current activity.
     */
    public DbrExternalConnectionManager(ConnectionSupplier aConnection) {
        connection = aConnection;
        statements = new TreeMap<>(DbrPreparedStatementController.COMPARATOR);
    }

    @Override
    Connection acquireConnection() throws SQLException {
        return connection.getConnection();
    }

    /**
     * The connection belongs to the caller's activity; it is neither committed nor closed here.
     */
    @Override
    void releaseConnection(Connection aCx) throws SQLException {
        // nothing to do
    }

    @Override
    public DbrPreparedStatement registerStatementForWrite(DbrPreparedStatementController aPstCtlr, Connection aCx)
            throws SQLException {
        // Checked only when assertions are enabled.
        assert aCx == connection.getConnection();
        // The same controller reuses its statement, so repeated writes build up one batch.
        return statements.computeIfAbsent(aPstCtlr, this::newPreparedStatement);
    }

    /**
     * computeIfAbsent cannot pass on a checked exception, so the SQLException is rethrown
     * unchecked.
     */
    private DbrPreparedStatement newPreparedStatement(DbrPreparedStatementController aPstCtlr) {
        try {
            return aPstCtlr.getPreparedStatement(connection.getConnection());
        } catch (SQLException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    @Override
    public void releaseStatementForWrite(DbrPreparedStatement aPst) throws SQLException {
        // Only queues the current parameters; nothing is sent until executeBatches.
        aPst.addBatch();
    }

    /**
     * Call this only before committing on activity level.
     */
    public void executeBatches() throws SQLWrappingException {
        for (DbrPreparedStatement pst : statements.values()) {
            pst.executeBatch();
        }
    }

    /**
     * Call this after committing on activity level to close the registered statements.
     */
    public void closeAllStatements() {
        // Every statement gets closed even if some fail; the first failure is thrown with later
        // ones suppressed.
        SQLException cumulative = null;
        for (DbrPreparedStatement pst : statements.values()) {
            try {
                pst.close();
            } catch (SQLException ex) {
                if (null == cumulative) {
                    cumulative = ex;
                } else {
                    cumulative.addSuppressed(ex);
                }
            }
        }
        // Cleared before throwing, so later registrations always create new statements.
        statements.clear();
        if (null != cumulative) {
            throw ExceptionUtils.rethrowException(cumulative);
        }
    }
}
