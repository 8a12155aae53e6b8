/*
 * Declares the first installation step for the RRO service. It gives the patch id "RRO.1" and the
 * first product version that has it, and it builds the spec for the RRO table. The table has 19
 * columns, a primary key on id and a unique constraint on rro_flag. The framework calls
 * feedSpecsContent to collect the table spec, which addTable_RRO fills in. The order in which the
 * columns are added matters: the insert statement in RroDatabaseTableRRO binds values by position,
 * with no column list.
 */
package com.valbenia.cce.rdb.rro;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintUnique;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

/**
 * First database installation script for the RRO service.
 */
final class RroDatabaseInstallationScript_v1 extends DbuProductUpgradeScript_standard {

   @Override
   public String getRepositoryPatchId() {
      // This id names the patch step, so it must stay the same once released.
      return "RRO.1";
   }

   public RroDatabaseInstallationScript_v1(DbuScriptEnvironment aScriptEnvironment) {
      super(aScriptEnvironment);
   }

   @Override
   protected String getFirstProductVersionAvailability() {
      return "5.2.7";
   }

   @Override
   protected void feedSpecsContent() {
      addTable_RRO();
   }

   private void addTable_RRO() {
      String tableName = RroDatabaseTableRRO.TABLE_NAME;
      // The table name and every column name come from RroDatabaseTableRRO, so the schema and the
      // SQL built there use the same identifiers.
      DdlTable table = addTable(tableName);

      // Table Content
      table.addColumn(RroDatabaseTableRRO.ID, DbmType.getInt(), NOT_NULL);
      table.addColumn(RroDatabaseTableRRO.MODE_KEY, DbmType.getString(50), NOT_NULL);
      table.addColumn(RroDatabaseTableRRO.HEART_BEAT_INTERVAL, DbmType.getInt(), NOT_NULL);
      // Host name and address may be null; the insert binds whatever the registration returns for
      // them.
      table.addColumn(RroDatabaseTableRRO.HOST_NAME, DbmType.getString(300));
      table.addColumn(RroDatabaseTableRRO.HOST_ADDRESS, DbmType.getString(300));
      table.addColumn(RroDatabaseTableRRO.PRODUCT_VERSION, DbmType.getString(50), NOT_NULL);
      table.addColumn(RroDatabaseTableRRO.INSERT_TIME, DbmType.getDateTime(), NOT_NULL);
      table.addColumn(RroDatabaseTableRRO.STATE, DbmType.getString(1), NOT_NULL);
      // rro_flag is NOT NULL and unique. An inserted row gets its own id here, so flags stay
      // distinct, and the holding value -1 can then sit on at most one row.
      table.addColumn(RroDatabaseTableRRO.RRO_FLAG, DbmType.getInt(), NOT_NULL);
      table.addColumn(RroDatabaseTableRRO.OWNERSHIP_REQUEST_TIME, DbmType.getDateTime());
      table.addColumn(RroDatabaseTableRRO.OWNERSHIP_HOLD_TIME, DbmType.getDateTime());
      table.addColumn(RroDatabaseTableRRO.HEART_BEAT_TIME, DbmType.getDateTime());
      table.addColumn(RroDatabaseTableRRO.HEART_BEAT_COUNT, DbmType.getInt());
      table.addColumn(RroDatabaseTableRRO.HEART_BEAT_MAX_INTERVAL, DbmType.getInt());
      table.addColumn(RroDatabaseTableRRO.PRE_COMMIT_COUNT, DbmType.getInt());
      table.addColumn(RroDatabaseTableRRO.POST_COMMIT_COUNT, DbmType.getInt());
      table.addColumn(RroDatabaseTableRRO.MARKED_DEAD_TIME, DbmType.getDateTime());
      table.addColumn(RroDatabaseTableRRO.MARKED_DEAD_ORIGIN, DbmType.getInt());
      table.addColumn(RroDatabaseTableRRO.SYSTEM_INFO, DbmType.getLongText());

      // Indexes
      DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
      // The primary key on id also rejects a second row with an id already taken, because ids are
      // computed as MAX(id)+1.
      pk.addColumn(RroDatabaseTableRRO.ID);
      DdlTableConstraintUnique u = table.addUniqueConstraint(tableName);
      // This unique index is what limits the ownership flag -1 to a single row at the database
      // level.
      u.addColumn(RroDatabaseTableRRO.RRO_FLAG);
   }
}
