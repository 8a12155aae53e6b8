/*
 * Records the new repository version in the REP table within a single transaction, using a
 * connection that it opens and always closes.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ExceptionUtils;
import com.valbenia.cce.cache.store.CfpConnectionException;

import java.sql.Connection;
import java.sql.SQLException;

final class Mig56DeclareV6 implements AutoCloseable {
  private final GrsDatabaseAccess grsAccess;
  private final Connection connection;

  /**
   * try-with-resources releases the connection even when the insert or the commit fails. The
   * caught checked exceptions are then rethrown through ExceptionUtils, so callers need not
   * declare them.
   */
  static void performDeclaration(GrsDatabaseAccess aGrsAccess) {
    try (Mig56DeclareV6 process = new Mig56DeclareV6(aGrsAccess)) {
      process.declare();
    } catch (Exception ex) {
      ExceptionUtils.rethrowException(ex);
    }
  }

  private Mig56DeclareV6(GrsDatabaseAccess aGrsAccess) throws SQLException {
    grsAccess = aGrsAccess;
    connection = aGrsAccess.getConnection();
  }

  private void declare() throws CfpConnectionException, SQLException {
    GrsTableREP tableREP = grsAccess.getTableREP();
    tableREP.insertV6(connection);
    // Without this commit, the insert would be lost when the connection is closed.
    connection.commit();
  }

  @Override
  public final void close() {
    grsAccess.closeConnection(connection);
  }
}
