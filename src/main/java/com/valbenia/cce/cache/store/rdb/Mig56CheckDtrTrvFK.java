/*
 * Before the G5.6 migration, lists every DTR row whose trv_id has no row in TRV, left-joined to
 * dataspace, legacy table, instance and history tables so each hit can be described in a log
 * message. processAll walks these rows. When a history revision exists for that dataspace and
 * instance, it logs an error and keeps the row; otherwise it logs a warning and deletes the DTR
 * row through the migration. The helper readers all take values from the current row of
 * getResult(), so they must run while the cursor sits on the row being handled.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.boot.VM;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Logs and repairs the missing foreign keys from DTR to TRV before migration to G5.6 */
final class Mig56CheckDtrTrvFK extends Mig56ResultSetReader<Mig56MigrateStructures, Void>
{
  /**
   * Alias of the computed column that is 1 when any atb row has tar_id equal to the DTR's trv_id,
   * and 0 otherwise.
   */
  private static final String IS_EMPTY = "is_empty";
  Mig56CheckDtrTrvFK(Mig56MigrateStructures aMigration)
  {
    super(aMigration);
  }

  @Override
  DbrPreparedStatementController getStatement()
  {
    Mig56GrsAccess migFacade = getMig56Access();
    String atb = migFacade.getAtbTableName();
    String tar = migFacade.getTarTableName();
    String tlr = migFacade.getTlrTableName();
    String ilr = migFacade.getIlrTableName();
    String hti = migFacade.getHtiTableName();

    GrsDatabaseAccess grsAccess = migFacade.getGrsAccess();
    String trv = grsAccess.getTableTRV().getTableName();
    String dtr = grsAccess.getTableDTR().getTableName();
    String dsp = grsAccess.getTableDSP().getTableName();

    String sql = "SELECT dsp.dsp_id,dsp.dstype,dsp.dsname,dsp.prt_id,ilr.instance_id,ilr.reference,dtr.trv_id,tlr.xs_path,hti.revision_id, ";
    sql += "CASE ";
    sql += " WHEN  EXISTS (SELECT 1 FROM " + atb + " atb ";
    sql += " WHERE atb.tar_id=dtr.trv_id";
    sql += ") THEN 1 ELSE 0 END  AS " + IS_EMPTY;
    sql += " FROM " + dtr + " dtr";
    // Outer joins keep each unmatched DTR row even when its dataspace, table or dataset is
    // unknown; the messages then show 0 for missing ints and null for missing strings.
    sql += " LEFT OUTER JOIN " + dsp + " dsp ON dsp.dsp_id=dtr.dsp_id";
    sql += " LEFT OUTER JOIN " + tar + " tar ON dtr.trv_id=tar.TAR_ID";
    sql += " LEFT OUTER JOIN " + tlr + " tlr ON tlr.table_rid=tar.TABLE_RID";
    sql += " LEFT OUTER JOIN " + ilr + " ilr ON ilr.instance_id=tlr.instance_id";
    sql += " LEFT OUTER JOIN " + hti + " hti ON hti.home_id=dtr.dsp_id";
    sql += " AND hti.instance_id=ilr.instance_id";
    // Only DTR rows pointing at a TRV row that does not exist are returned.
    sql += " WHERE  NOT  EXISTS (SELECT 1 FROM " + trv + " trv";
    sql += " WHERE trv." + GrsTableTRV.TRV_ID + "=dtr.trv_id)";
    return new DbrPreparedStatementController(sql);
  }

  @Override
  Void processAll() throws SQLException
  {
    VM.log.persistenceInfo("Checking the foreign key DTR->TRV can be enforced.");
    ResultSet rst = getResult();
    while(rst.next())
    {
      // The value is discarded and only its nullness matters: a non-null revision_id means a
      // history row exists for this dataspace and instance, which is logged as an error and not
      // deleted.
      rst.getInt("revision_id");
      if(!rst.wasNull())
      {
        logMigrationBug();
        continue;
      }
      deleteAndLogWarn();
    }
    VM.log.persistenceInfo("Check completed.");
    return null;
  }

  private void deleteAndLogWarn() throws SQLException
  {
    ResultSet rst = getResult();
    // The flag inverts the column: is_empty 0, meaning no atb rows, marks an empty revision, while
    // 1 gives the "may have content" wording.
    boolean isEmptyTrv = 0==rst.getInt(IS_EMPTY);
    VM.log.persistenceWarn(logMissingTrv(false, isEmptyTrv));

    // The row's dsp_id and trv_id identify the DTR entry that is removed through the migration.
    int dspId = rst.getInt("dsp_id");
    int trvId = rst.getInt("trv_id");
    getMigration().deleteDtr(dspId, trvId);
  }

  private void logMigrationBug() throws SQLException
  {
    VM.log.persistenceError(logMissingTrv(true, false));
  }

  private String logMissingTrv(boolean isMigrationBug, boolean isEmpty) throws SQLException
  {
    String msg = "[CP-21891] A revision of table " + readTableRevisionInfo();
    msg += " in dataset with reference " + readDatasetInfo();
    msg += " has been found in dataspace " + readDataspaceInfo() + '.';
    // The migration-bug message returns early, without the removal and emptiness text, since that
    // row is kept.
    if(isMigrationBug)
    {
      // isMigration -> legacy v5
      return msg + " This dataset exists in the v5 repository and the table revision should have been installed. The migration will fail.";
    }

    msg += " Such dataset does not  exist in this dataspace neither in V5 or V6.";
    msg += " This table revision will be removed to continue the migration.";
    msg += isEmpty ? " The table revision is empty." : " The table revision may have content.";
    msg += " Please contact support if you think that table revision has been wrongly ignored.";
    return msg;
  }

  private String readDataspaceInfo() throws SQLException
  {
    ResultSet rst = getResult();
    int dspId = rst.getInt("dsp_id");
    int dspParentId = rst.getInt("prt_id");
    String dspType = rst.getString("dstype");
    String dspName = rst.getString("dsname");
    // Type and name are joined with no separator, so type V and name x give Vx.
    return dspType + dspName + " (id=" + dspId + ", parent=" + dspParentId + ')';
  }

  private String readDatasetInfo() throws SQLException
  {
    ResultSet rst = getResult();
    int dstId = rst.getInt("instance_id");
    String dstName = rst.getString("reference");
    return dstName + " (id=" + dstId + ')';
  }

  private String readTableRevisionInfo() throws SQLException
  {
    ResultSet rst = getResult();
    int trvId = rst.getInt("trv_id");
    String trvPath = rst.getString("xs_path");
    return trvPath + " (id=" + trvId + ')';
  }



}
