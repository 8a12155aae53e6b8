/*
 * Gives persistence code a shared toolkit around one CfpRdbStore: getting connections from the
 * store's factory, running DDL and update statements, committing, rolling back, and closing JDBC
 * resources. Close failures are logged rather than propagated. Connections from getConnection are
 * used by the execute and isTableDefined methods and must end in closeConnection, or
 * releaseStickyConnection for sticky ones; closeConnection rolls back uncommitted work before
 * closing. Every log line is prefixed with the store's hash, so messages from several stores can
 * be told apart. A static flag lets tests make commit fail, and a dedicated connection manager
 * built on this instance commits each connection it releases.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.BootException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.ddl.SseSpecificReplayableScript;
import com.valbenia.service.OperationException;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

public class DbrCommonServices {
  // ==================================
  // Test-related
  // ==================================
  private static boolean COMMIT_SHOULD_NOT_BE_CALLED = false;

  // ==================================
  // Instance-related
  // ==================================
  private final CfpRdbStore store;

  /**
   * Built with this instance, so its acquire and release go through getConnection, commit and
   * closeConnection here.
   */
  private final DbrConnectionManager immediateCommitCxMgr = new DbrDedicatedConnectionManager(this);

  public DbrCommonServices(CfpRdbStore aStore) {
    this.store = aStore;
  }

  private boolean logIsDebug() {
    return VM.log.persistenceIsDebug();
  }

  public final void logDebug(String aMessage) {
    VM.log.persistenceDebug(wrapLogMessage(aMessage));
  }

  public final void logInfo(String aMessage) {
    VM.log.persistenceInfo(wrapLogMessage(aMessage));
  }

  public final void logWarn(String aMessage) {
    VM.log.persistenceWarn(wrapLogMessage(aMessage));
  }

  private String wrapLogMessage(String aMessage) {
    // Prefixes the message with the store's hash code in hexadecimal; for example, a hash of 255
    // gives "[ff] " followed by the message.
    return "[" + Integer.toHexString(store.hashCode()) + "] " + aMessage;
  }

  /**
   * Each drop statement runs on its own connection and failures are only logged, so one failing
   * drop does not stop the ones after it.
   */
  public final void executeDDLDropStatementsForTests(List<String> dropStatements) {
    Iterator<String> ite = dropStatements.iterator();
    while (ite.hasNext()) {
      String dropStatement = ite.next();
      executeDDLDropStatementForTests(dropStatement);
    }
  }

  private void executeDDLDropStatementForTests(String dropStatement) {
    String sql = dropStatement;
    Connection cx = null;
    try {
      cx = this.getConnection();
      boolean enableLog = false;
      executeDDLStatement(enableLog, sql, cx);
      // Committed at once so the drop is kept when closeConnection rolls back in the finally
      // block.
      this.commit(cx);
    } catch (Exception ex) {
      // FB:REC_CATCH_EXCEPTION
      this.logWarn("Could not execute the database drop statement [" + sql + "], cause: " + ex + ".");
    } finally {
      this.closeConnection(cx);
    }
  }

  @SuppressFBWarnings(value = "SQL_INJECTION_JDBC", justification = "aSqlCommand is provided internally and can't come from user (or would require a physical access to the server")
  public final void executeDDLStatement(boolean enableLog, String aSqlCommand, Connection aConnection)
      throws java.sql.SQLException {
    // The command must not be null, since equals is called on it; an empty command is skipped
    // without touching the connection.
    if (aSqlCommand.equals(""))
      return; // for some targets the table suffix can be void
    if (aSqlCommand.startsWith("--"))
      return; // comments
    // Only one trailing semicolon is removed, so "DROP TABLE T;" becomes "DROP TABLE T" before the
    // specific-command check sees the text.
    if (aSqlCommand.endsWith(";")) {
      aSqlCommand = aSqlCommand.substring(0, aSqlCommand.length() - 1);
    }
    // When the command is recognized and handled as a specific script, no JDBC statement is
    // created.
    if (SseSpecificReplayableScript.executeScriptIfSpecificCommand(aSqlCommand, this)) {
      return;
    }

    if (enableLog) {
      logInfo("Executes DDL statement: " + TextUtils.LINE_SEPARATOR
          + aSqlCommand);
    }
    java.sql.Statement st = null;
    try {
      st = aConnection.createStatement();
      st.executeUpdate(aSqlCommand);
    } finally {
      // The statement is closed whether executeUpdate succeeded or threw, and the SQLException
      // still reaches the caller. Committing is left to the caller.
      this.closeStatement(st);
    }
  }

  /**
   * Returns the JDBC update count; the statement is closed in all cases, but the connection is
   * neither committed nor closed.
   */
  public final int executeUpdateStatementSafely(String _sql, Connection _cx)
      throws SQLException {
    java.sql.Statement st = null;
    try {
      st = _cx.createStatement();
      if (this.logIsDebug()) {
        logDebug(
            "Executes statement: " + TextUtils.LINE_SEPARATOR
                + _sql);
      }
      return st.executeUpdate(_sql);
    } finally {
      this.closeStatement(st);
    }
  }

  /**
   * Works like executeUpdateStatementSafely but calls execute, so statements that are not updates
   * can run; the boolean result is discarded.
   */
  public final void executeStatementSafely(String _sql, Connection _cx)
      throws SQLException {
    java.sql.Statement st = null;
    try {
      st = _cx.createStatement();
      if (this.logIsDebug()) {
        logDebug(
            "Executes statement: " + TextUtils.LINE_SEPARATOR
                + _sql);
      }
      st.execute(_sql);
    } finally {
      this.closeStatement(st);
    }
  }

  public final CfpRdbStoreFactory getFactory() {
    return store.getFactory();
  }

  public final RdpDatabasePolicy getDatabasePolicy() {
    return this.getFactory().getDatabasePolicy();
  }

  public final CfpRdbStore getStore() {
    return this.store;
  }

  public final Connection getConnection() throws CfpConnectionException {
    return getConnection(false);
  }

  private final Connection getConnection(boolean isSticky) throws CfpConnectionException {
    // A shut-down repository is refused before any connection is requested from the factory.
    if (this.store.getRepository().getCacheState().isShutdown()) {
      throw new EbxRuntimeException("Repository has been shut down.");
    }

    Connection connection = this.getFactory().getConnection(isSticky);
    DbmDatabase database = this.store.getDatabase();
    // The database policy's connection preferences are applied only when the store has a database;
    // otherwise the connection is returned as the factory gave it.
    if (database != null) {
      database.getDatabasePolicy().setConnectionPreferences(connection);
    }
    return connection;
  }

  /**
   * Returns a connection that is counted as sticky until it is released.
   */
  public final Connection getStickyConnection() throws CfpConnectionException {
    return getConnection(true);
  }

  /**
   * The client class should use this method to release a connection returned by
   * {@link #getStickyConnection()}.
   */
  public final void releaseStickyConnection(Connection aCx) {
    // The connection is closed first and the factory is told of the release afterwards, even if
    // closing logged an error.
    this.closeConnection(aCx);
    this.getFactory().stickyConnectionReleased();
  }

  public final Connection getConnection(CfRepositoryPurgeContext aPurgeContext)
      throws CfpConnectionException {
    final Connection cx = this.getConnection();
    aPurgeContext.logConnectionObtained(cx);
    return cx;
  }

  public final void commit(Connection aConnection)
      throws SQLException {
    // Checked before logging and committing, so with the flag on nothing reaches the connection.
    if (COMMIT_SHOULD_NOT_BE_CALLED) {
      // Sanity check for unit tests.
      throw new ShouldNotBeCalledException(
          "");
    }
    if (this.logIsDebug()) {
      logDebug("Attempting to commit: [" + aConnection+ "].");
    }

    aConnection.commit();
  }

  public final void commit(
      Connection aConnection,
      CfRepositoryPurgeContext aPurgeContext)
      throws SQLException, OperationException {
    this.commit(aConnection);
    // Logged in the purge context only after the commit succeeded; a failed commit throws first.
    aPurgeContext.logConnectionCommitted(aConnection);
  }

  public final void rollback(Connection aConnection)
      throws SQLException {
    // A null connection is ignored, so callers can roll back a connection that was never obtained.
    if (aConnection == null) {
      return;
    }
    aConnection.rollback();
  }

  public final void closeConnection(Connection aConnection) {
    if (aConnection == null) {
      return;
    }

    try {
      // Rolling back first discards any uncommitted work so it is not left on the connection when
      // it is closed. A failure here is logged and closing is still attempted.
      aConnection.rollback();
    } catch (Exception ex) {
      final String msg = "Error while rolling back before close. " +
          "Another error while closing connection might occur.";
      VM.log.persistenceError(msg, ex);
        // try continue
    }

    try {
      // Exceptions from close are logged and not rethrown.
      aConnection.close();
    } catch (Exception ex) {
      final String msg = "Error closing connection:";
      VM.log.persistenceError(msg, ex);
    }
  }

  public final void closeResultSetAndStatement(
      java.sql.ResultSet rs,
      DbrPreparedStatement aStatement) {
    // The result set is closed before its statement. Each close logs its own failure, so the
    // statement is still closed if closing the result set fails.
    this.closeResultSet(rs);
    this.closeStatement(aStatement);
  }

  public final void closeStatement(Statement st) {
    if (st == null) {
      return;
    }

    try {
      st.close();
    } catch (Exception ex) {
      // FB:REC_CATCH_EXCEPTION
      this.logWarn("Could not close statement: [" + st
          + "]. Exception: " + ex);
    }
  }

  public final void closeStatement(DbrPreparedStatement aStatement) {
    if (aStatement == null) {
      return;
    }

    try {
      aStatement.close();
    } catch (Exception ex) {
      // FB:REC_CATCH_EXCEPTION
      this.logWarn("Could not close statement: [" + aStatement + "]. Exception: " + ex);
    }
  }

  public final void closePreparedStatement(DbrPreparedStatement pst) {
    this.closeStatement(pst);
  }

  public final void closeResultSet(java.sql.ResultSet rs) {
    if (rs == null) {
      return;
    }
    try {
      rs.close();
    } catch (Exception ex) {
      // FB:REC_CATCH_EXCEPTION
      this.logWarn(
          "Could not close ResultSet: [" + rs + "]. Exception: " + ex);
    }
  }

  /**
   * Delegates to the database policy with this instance and the caller's connection, which stays
   * open.
   */
  public final boolean isIndexDefined(
      String aPrefixedIndexName,
      Connection cx) {
    RdpDatabasePolicy policy = this.getDatabasePolicy();
    return policy.isIndexDefinedWithSameName(aPrefixedIndexName, this, cx);
  }

  public final boolean isTableDefined(
      String aPrefixedTableName) {
    // Uses a connection of its own, closed in the finally block, and turns a failure to obtain it
    // into a BootException.
    Connection cx = null;
    try {
      cx = this.getConnection();
      return this.isTableDefined(aPrefixedTableName, cx);
    } catch (CfpConnectionException ex) {
      throw new BootException(
          "Problem while looking for delegate table "
              + aPrefixedTableName + ", tablePath: .",
          ex);
    } finally {
      this.closeConnection(cx);
    }
  }

  public final boolean isTableDefined(
      String aPrefixedTableName,
      Connection cx) {
    RdpDatabasePolicy policy = this.getDatabasePolicy();
    return policy.isTableDefined(aPrefixedTableName, this, cx);
  }

  public final boolean checkTableDefined(String aFullyPrefixedTableName) {
    String[] dbTableNames = new String[] { aFullyPrefixedTableName };
    return this.checkAllTablesDefined(dbTableNames);
  }

  /**
   * Returns true when every table exists and false when none does; a mix throws
   * IllegalStateException. For example, with ["A","B"] where only A exists, isFullyDefined and
   * isFullyVoid both end false, so it throws. An empty array returns true. Each table is checked
   * on a fresh connection that is closed in finally.
   */
  public final boolean checkAllTablesDefined(String[] dbTables) {
    boolean isFullyDefined = true;
    boolean isFullyVoid = true;
    String errMsg = "\n";
    Connection connection = null;
    for (int i = 0; i < dbTables.length; i++) {
      String tableName = dbTables[i];
      try {
        connection = this.getConnection();
        boolean isTableDefined = this.isTableDefined(tableName, connection);
        isFullyDefined = isFullyDefined && isTableDefined;
        isFullyVoid = isFullyVoid && (!isTableDefined);
      } catch (CfpConnectionException ex) {
        throw new BootException("Could not establish connection.", ex);
      } finally {
        this.closeConnection(connection);
      }
    }

    if (isFullyDefined) {
      return true;
    }
    if (isFullyVoid) {
      return false;
    }
    throw new IllegalStateException(
        "The persistence tables exist partially: "
            + " " + errMsg);
  }

  final DbrConnectionManager getImmediateCommitCxMgr() {
    return immediateCommitCxMgr;
  }

  public static boolean isCommitShouldNotBeCalled() {
    return COMMIT_SHOULD_NOT_BE_CALLED;
  }

  public static void setCommitShouldNotBeCalled(boolean commitShouldNotBeCalled) {
    COMMIT_SHOULD_NOT_BE_CALLED = commitShouldNotBeCalled;
  }
}
