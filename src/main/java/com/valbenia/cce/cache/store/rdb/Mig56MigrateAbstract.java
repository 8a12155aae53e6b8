package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.SQLWrappingException;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.blocs.BlkWriter;
import com.valbenia.cce.cache.table.CfrOccurrence;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base of a migration step that owns a single connection and a batching connection manager over
 * it. migrate runs the steps in a fixed order. It opens both resources, runs the subclass's
 * doMigration, executes all pending batches, closes the statements and commits. close closes the
 * statements, then always closes the connection. The helpers and getters depend on the resources
 * created by migrate.
 */
abstract class Mig56MigrateAbstract implements AutoCloseable {
  private final Mig56GrsAccess mig56access;
  private Connection connection;
  private DbrExternalConnectionManager connectionManager;

  Mig56MigrateAbstract(Mig56GrsAccess aMig56access) {
    mig56access = aMig56access;
  }

  /**
   * Passing false keeps the prepared statements open, so a subclass can flush and commit in the
   * middle of the work and go on batching.
   */
  final void executeManagerBatches(boolean aCloseStatements) throws SQLWrappingException {
    connectionManager.executeBatches();
    if (aCloseStatements) {
      connectionManager.closeAllStatements();
    }
  }

  final Mig56GrsAccess getMig56Access() {
    return mig56access;
  }

  final Connection getConnection() {
    return connection;
  }

  final GrsDatabaseAccess getGrsAccess() {
    return mig56access.getGrsAccess();
  }

  final DbrExternalConnectionManager getConnectionManager() {
    return connectionManager;
  }

  final void migrate() throws Exception {
    initclosableResources();
    doMigration();
    executeManagerBatches(true);
    connection.commit();
  }

  abstract void doMigration() throws Exception;

  private void initclosableResources() throws SQLException {
    GrsDatabaseAccess grsAccess = getGrsAccess();
    connection = grsAccess.getConnection();
    connectionManager = new DbrExternalConnectionManager(this::getConnection);
  }

  final long insertBloc(BlkBloc bloc, boolean aGenerateId) {
    return getGrsAccess().getTableBLK().insert(connectionManager, bloc, aGenerateId);
  }

  /**
   * Builds a new bloc with id -1 and writes the record into slot 0 with a writer. It flushes, then
   * inserts the bloc with a generated id and returns the id given by the BLK insert.
   */
  final long insertBlocWithSingleRecord(CfrOccurrence aRecord) throws IOException {
    BlkBloc bloc = new BlkBloc(-1);
    BlkWriter rw = BlkWriter.newWriter(null);
    rw.setRecord(0, bloc, aRecord.getData());
    rw.flushIfNeeded();
    return insertBloc(bloc, true);
  }

  @Override
  public final void close() {
    try {
      connectionManager.closeAllStatements();
    } finally {
      getGrsAccess().closeConnection(connection);
    }

  }
}
