/*
 * Runs each SQL command on a fresh connection from DbrCommonServices and, on release, commits and
 * then closes it, so each command's work is committed on its own. Write statements are executed
 * immediately when released rather than batched, and are closed afterwards.
 */
package com.valbenia.cce.rdb.resource;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This instance will release (commit) changes to underlying by each released connection.
 */
final class DbrDedicatedConnectionManager extends DbrConnectionManager {
    private final DbrCommonServices dbServices;

    DbrDedicatedConnectionManager(DbrCommonServices aDb) {
        dbServices = aDb;
    }

    @Override
    Connection acquireConnection() throws SQLException {
        return dbServices.getConnection();
    }

    @Override
    void releaseConnection(Connection aCx) throws SQLException {
        // Closing in finally also covers a failed commit; closeConnection then rolls the work
        // back.
        try {
            dbServices.commit(aCx);
        } finally {
            dbServices.closeConnection(aCx);
        }
    }

    @Override
    public DbrPreparedStatement registerStatementForWrite(DbrPreparedStatementController aPstCtlr, Connection aCx)
            throws SQLException {
        return aPstCtlr.getPreparedStatement(aCx);
    }

    @Override
    public void releaseStatementForWrite(DbrPreparedStatement aPst) throws SQLException {
        try {
            aPst.executeUpdate();
        } finally {
            aPst.close();
        }
    }
}
