/*
 * Gives the migration one place to get the resolved names of the tables it reads and writes. Some
 * names come from raw identifiers or the naming policy with the store's full prefix added. Others
 * come from the three migration table helpers, which are built once per instance on the same
 * database access.
 */
package com.valbenia.cce.cache.store.rdb;

import java.sql.Connection;
import java.sql.SQLException;

final class Mig56GrsAccess {
  private final GrsDatabaseAccess grsAccess;
  private final Mig56TableIRV tableIrv;
  private final Mig56TableBLK tableBlk;
  private final Mig56TableTAR tableTar;

  Mig56GrsAccess(GrsDatabaseAccess aGrsAccess) {
    grsAccess = aGrsAccess;
    tableIrv = new Mig56TableIRV(aGrsAccess);
    tableBlk = new Mig56TableBLK(aGrsAccess);
    tableTar = new Mig56TableTAR(aGrsAccess);
  }

  GrsDatabaseAccess getGrsAccess() {
    return grsAccess;
  }

  /**
   * Adds the store's full prefix to a raw table identifier to give the physical database object
   * name.
   */
  private String getActualTableName(String aRawTableName) {
    return grsAccess.getStore().getDatabaseObjectNameWithFullPrefix(aRawTableName);
  }

  String getAtbTableName() {
    return getActualTableName("ATB");
  }

  String getMigTableName() {
    return getActualTableName("MIG");
  }

  String getIrvTableName() {
    return tableIrv.getTableName();
  }

  String getIlrTableName() {
    return getActualTableName(getNamingPolicy().getNameForTableILR());
  }


  private GrsNamingPolicy getNamingPolicy() {
    return grsAccess.getNamingPolicy();
  }

  String getHtiTableName() {
    return getActualTableName(getNamingPolicy().getNameForTableHTI());
  }

  String getTarTableName() {
    return tableTar.getTableName();
  }

  String getTlrTableName() {
    return getActualTableName(getNamingPolicy().getNameForTableTLR());
  }

  String getLegacyBlkTableName() {
    return tableBlk.getTableName();
  }

  /**
   * Seeds the sequence of each migration table from a column of its matching legacy table. The
   * bloc sequence uses revision_id from BLK, and the TAR sequence uses TAR_ID from TRV.
   */
  void initSequencesFromLegacyTables(Connection aCx) throws SQLException {
    tableBlk.initSequenceWithMaxFromThisTable(grsAccess.getTableBLK(), aCx, "revision_id");
    tableTar.initSequenceWithMaxFromThisTable(grsAccess.getTableTRV(), aCx, "TAR_ID");
  }
}
