/*
 * Compares the revisions stored in the new tables with the legacy table vectors handed in one by
 * one, merge-style. The query returns each revision that has a DTR row joined to a TAR row, in
 * ascending trv_id order, and check moves forward through it in step with the caller. The caller
 * must therefore pass legacy ids in ascending order. Missing revisions, non-empty extra ones and
 * mismatched values are recorded by Mig56CheckCtv, and hasError reports whether any were found.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.ctv.CtvDecoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.Mig56CheckCtv;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.ResultSet;
import java.sql.SQLException;

final class Mig56CheckNewTableVectors extends Mig56ResultSetReader<Mig56MigrateAbstract, Void> {
  private final CtvDecoder decoder = new CtvDecoder();
  private final Mig56CheckCtv checker = new Mig56CheckCtv();

  Mig56CheckNewTableVectors(Mig56MigrateStructures aMigration) {
    super(aMigration);
  }

  @Override
  DbrPreparedStatementController getStatement() {
    Mig56GrsAccess migFacade = getMig56Access();
    String trv = migFacade.getGrsAccess().getTableTRV().getTableName();
    String shr = migFacade.getGrsAccess().getTableSHR().getTableName();
    String dtr = migFacade.getGrsAccess().getTableDTR().getTableName();
    String tar = migFacade.getTarTableName();
    String sql = "SELECT trv.trv_id, trv.loc, shr.revisions FROM "
        + trv
        + " trv LEFT OUTER JOIN "
        + shr
        + " shr ON trv.shr_id= shr.shr_id WHERE  EXISTS (SELECT 1 FROM "
        + dtr
        + " dtr INNER JOIN "
        + tar
        + " tar ON tar.TAR_ID= dtr.trv_id WHERE dtr.trv_id=trv.trv_id) ORDER BY trv.trv_id";
    return new DbrPreparedStatementController(sql);
  }

  @Override
  boolean advanceOnInit() {
    return true;
  }

  /**
   * Example with rows 1, 3 and 5: legacy id 3 decodes row 1, checks it is empty, moves to 3,
   * compares, then leaves the cursor on 5. Legacy id 4 would then report 4 as missing and leave
   * row 5 for the next call.
   */
  void check(int aLegacyTarId, CtvTableVector aLegacyTableVector) throws SQLException {
    ResultSet rst = getResult();
    if (rst.isAfterLast()) {
      checker.missingTableRevision(aLegacyTarId, -1);
      return;
    }
    int trvId;
    CtvTableVector newTableVector;
    while (true) {
      trvId = rst.getInt("trv_id");
      if (aLegacyTarId < trvId) {
        checker.missingTableRevision(aLegacyTarId, trvId);
        return;
      }
      newTableVector = decodeTableVector(rst);
      // The earlier test already rules out a legacy id below trvId, so reaching this test with
      // true means the two ids are equal.
      if (aLegacyTarId <= trvId) {
        break;
      }
      checker.checkEmpty(newTableVector, trvId, aLegacyTarId);
      if (!rst.next()) {
        checker.missingTableRevision(aLegacyTarId, -1);
        return;
      }
    }
    assert (aLegacyTarId == trvId);
    checker.checkEquals(trvId, aLegacyTableVector, newTableVector);
    // The return value is ignored; a later call sees the end of the rows through isAfterLast.
    rst.next();
  }

  private CtvTableVector decodeTableVector(ResultSet rst) throws SQLException {
    byte[] shr = rst.getBytes("revisions");
    byte[] loc = rst.getBytes("loc");
    return decoder.decode(shr, loc);
  }

  boolean hasError() {
    return checker.hasErrors();
  }
}
