/*
 * Gathers one access object per GRS table, each built with this instance as its owner, and hands
 * them out to the commit, load and cache code of the store. It also builds the schema-name and
 * table-header caches over the SCH and TLR tables, drops the migrated tables at the end of an
 * upgrade, and can unshare a table revision at once in its own short transaction on a separate
 * connection.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.rdb.rdbms.RdpPostgresql;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

/**
 * Provides low-level structure of GRS database tables and allow direct access to them.
 */
final class GrsDatabaseAccess extends DbrCommonServices {

  /** The REP table. */
  private final GrsTableREP tableREP = new GrsTableREP(this);

  /** The schema table. */
  private final GrsTableSCH tableSCH = new GrsTableSCH(this);

  /** The dst table. */
  private final GrsTableDST tableILR = new GrsTableDST(this);

  /** The table table. */
  private final GrsTableTLR tableTLR = new GrsTableTLR(this);

  /** The table revision table. */
  private final GrsTableTRV tableTRV = new GrsTableTRV(this);

  /** The shr table. */
  private final GrsTableSHR tableSHR = new GrsTableSHR(this);

  /**
   * The blk table.
   */
  private final GrsTableBLK tableBLK = new GrsTableBLK(this);

  /** The dtr table. */
  private final GrsTableDTR tableDTR = new GrsTableDTR(this);

  /** The dsp table. */
  private final GrsTableDSP tableDSP = new GrsTableDSP(this);

  /**
   * Field initializers run only after this super call returns, so each table object receives an
   * instance whose base class is already constructed.
   */
  GrsDatabaseAccess(CfpRdbStore aStore) {
    super(aStore);
  }

  GrsNamingPolicy getNamingPolicy() {
    return getStore().getGrsNamingPolicy();
  }

  GrsTableREP getTableREP() {
    return tableREP;
  }

  GrsTableDST getTableDST() {
    // The DST accessor is held in the field named tableILR.
    return tableILR;
  }

  GrsTableTLR getTableTLR() {
    return tableTLR;
  }

  GrsTableDSP getTableDSP() {
    return tableDSP;
  }

  GrsTableSHR getTableSHR() {
    return tableSHR;
  }

  GrsTableDTR getTableDTR() {
    return tableDTR;
  }

  GrsTableTRV getTableTRV() {
    return tableTRV;
  }

  GrsTableBLK getTableBLK() {
    return tableBLK;
  }

  String getSchTableName() {
    return tableSCH.getTableName();
  }

  SchemaNameCache newCacheForSchemas(DbrConnectionManager aCxManager) {
    return new SchemaNameCache(tableSCH, aCxManager);
  }

  TblHeaderCache newCacheForTblHeader() {
    return TblHeaderCache.onRootNodes(tableTLR);
  }

  /**
   * Drops the nine migrated tables through one statement and then commits; the statement is closed
   * before the commit, and because executeStatement throws on a SQL failure, a failed drop skips
   * the remaining drops and the commit.
   */
  void migrationTov6_finalizeUpgrade_dropv5GrsTables(Connection aCx) throws SQLException {
    try (Statement statement = aCx.createStatement()) {

      // drop the v5 tables
      Arrays
          .asList(new Mig56TableHTI(this), new Mig56TableATB(this),
              new Mig56TableHTA(this), new Mig56TableIRV(this), new Mig56TableTAR(this),
              new Mig56TableTLR(this), new Mig56TableHOM(this), new Mig56TableILR(this),
              new Mig56TableBLK(this))
          .forEach(t -> dropTableCascade(statement, t));
    }
    aCx.commit();
  }

  private void dropTableCascade(Statement statement, GrsTableAbstract t) {
    String tableName = t.getTableName();
    String sql = "DROP TABLE " + tableName;
    // PostgreSQL gets CASCADE so objects that depend on the table are dropped with it; other
    // databases get a plain DROP TABLE.
    if (getStore().getDatabasePolicy() instanceof RdpPostgresql) {
      sql = sql + " CASCADE";
    }
    executeStatement(sql, statement);
  }

  void immediatelyUnshareTableRevision(TblRevision aTableRevision) {
    // Uses its own connection rather than a Unit of Work's, so the unsharing is committed at once,
    // apart from any open transaction.
    Connection cx = null;
    try {
      cx = getConnection();
      // The lambda needs an effectively final copy because cx is assigned after its declaration.
      final Connection cxForLambda = cx;
      DbrExternalConnectionManager mgr = new DbrExternalConnectionManager(() -> cxForLambda);
      long shrId = getTableSHR().insert(mgr, aTableRevision, true);
      // The new SHR ID is set on the revision before the TRV update, so that update writes the new
      // SHR link.
      aTableRevision.setShrId(shrId);
      getTableTRV().updateLocAndShr(mgr, aTableRevision);
      // Queued statements are executed before the commit, otherwise the batched writes would not
      // be part of the committed transaction.
      mgr.executeBatches();
      mgr.closeAllStatements();
      cx.commit();
    } catch (SQLException ex) {
      throw ExceptionUtils.rethrowException(ex);
    } finally {
      // The connection is closed on every path, including after a failed insert or commit.
      closeConnection(cx);
    }
  }

  private void executeStatement(String sql, Statement aStatement) {
    try {
      VM.log.persistenceWarn("Executing when finalizing migration: " + sql);
      aStatement.execute(sql);
    } catch (SQLException e) {
      throw ExceptionUtils.rethrowException(e);
    }
  }

  String[] getTableNamesForStats() {
    // Only five of the nine table names are listed: DSP, DTR, TRV, SHR and BLK.
    return new String[] {tableDSP.getTableName(), tableDTR.getTableName(), tableTRV.getTableName(), tableSHR.getTableName(), tableBLK.getTableName()};
  }
}
