package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.ctv.CtvTableVector;

import java.sql.SQLException;

/**
 * Once all table vectors have been inserted in the new tables, this class is in charge of checking
 * that there are no difference in the decoded values between the old and the new repository.
 *
 */
final class Mig56CheckLegacyTableVectors extends Mig56ProcessTableVectorFromATB<Void> {
  /**
   * Created lazily on first use, so closeExtraResource only closes a checker that was actually
   * opened.
   */
  private Mig56CheckNewTableVectors checker;

  Mig56CheckLegacyTableVectors(Mig56MigrateStructures aMigration) {
    super(aMigration);
  }

  private Mig56CheckNewTableVectors getChecker() {
    if (null == checker) {
      checker = new Mig56CheckNewTableVectors(getMigration());
    }
    return checker;
  }

  @Override
  String purposeForLog() {
    return "consistency check";
  }

  @Override
  void processTableVector(int tarId, CtvTableVector ctv) throws SQLException {
    getChecker().check(tarId, ctv);
  }

  @Override
  Void getProcessedResult() {
    // Fails only after every table vector has been processed, so all inconsistencies are reported
    // before the migration stops.
    if (getChecker().hasError()) {
      throw new IllegalStateException("Inconsistencies detected after table revision migration.");
    }
    return null;
  }

  @Override
  void closeExtraResource() {
    if (null != checker) {
      checker.close();
    }
  }
}
