/*
 * Standard upgrade script that adds constraints to existing G_ tables. feedSpecsContent queues, in
 * a fixed order, not-null settings on G_TLR and G_TRV columns, unique constraints on G_SCH and
 * G_TLR, and foreign keys tying G_TLR, G_TRV, G_DTR and G_DSP to their referenced tables. Each
 * foreign key goes through addFk, which derives the key name and can also queue an index on the
 * source column.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlIndex_create;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addForeignKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_addUniqueConstraint;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_alterNullConstraintOnEBXTableColumn;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class UpdGrs_6_0_constraints extends DbuProductUpgradeScript_standard {
  static final String PATCH_ID = "GRS.6.0.0.CONSTRAINTS";

  UpdGrs_6_0_constraints(DbuScriptEnvironment aScriptEnvironment) {
    super(aScriptEnvironment);
  }

  @Override
  protected String getFirstProductVersionAvailability() {
    return "6.0.0";
  }

  @Override
  public String getRepositoryPatchId() {
    return PATCH_ID;
  }

  @Override
  protected void feedSpecsContent() {
    addConstraintsInTLR();
    addUniqueOnSch();
    addFKInTRV();
    addFKInDTR();
    addFKInDSP();
  }

  private void addUniqueOnSch() {
    DdlTable_Alter_addUniqueConstraint uq = addUniqueConstraint("G_SCH");
    uq.addColumn("schloc", DbmType.getVarcharString(512), NOT_NULL);
  }

  /*
   * Provides fk name: "pfx_"+sourceTable+"_"+sourceColName+"_FK"
   */
  private void addFk(String aSourceTable, String aSourceColumn, String aTargetTable,
      String aTargetColumn, boolean aAddIndexOnSource) {
    DdlTable_Alter_addForeignKey alter = new DdlTable_Alter_addForeignKey(aSourceTable);
    DdlTableConstraintForeignKey fk = alter.addFKConstraint(aSourceTable, aTargetTable);
    fk.addColumnsToForeignKey(aSourceColumn, aTargetColumn);
    // The name is the full prefix, the source table, the source column and "_FK"; for G_TRV and
    // tlr_id it ends in G_TRV_tlr_id_FK.
    fk.setFkName(getFullPrefix() + aSourceTable + "_" + aSourceColumn + "_FK");
    addToDbDeclarations(alter);
    // Only the keys that pass true also get an index on their source column.
    if (aAddIndexOnSource) {
      addSimpleIndex(aSourceTable, aSourceColumn);
    }
  }

  private void addSimpleIndex(String aTableName, String aColumnName) {
    // do not use the full prefix!
    String ixName = aTableName + "_" + aColumnName + "_ix";
    // For G_TLR and sch_id the index is named G_TLR_sch_id_ix, with no prefix added.
    DdlIndex_create ix = addIndex(ixName, aTableName);
    ix.addColumn(aColumnName);
  }

  private void addConstraintsInTLR() {
    DdlTable_Alter_alterNullConstraintOnEBXTableColumn notNull;
    // Each column needs its own alter declaration, so the second call creates a new one rather
    // than reusing this object.
    notNull = addAlterTable_alterNullConstraintOnEBXTable("G_TLR");
    notNull.setNotNull("sch_id", DbmType.getInt());

    notNull = addAlterTable_alterNullConstraintOnEBXTable("G_TLR");
    notNull.setNotNull("xs_pth", DbmType.getVarcharString(255));

    addFk("G_TLR", "sch_id", "G_SCH", "sch_id",
        true);

    // The uniqueness covers all four columns together, so two rows may share sch_id and xs_pth as
    // long as cnt_tp or pk_vsn differ.
    DdlTable_Alter_addUniqueConstraint uq = addUniqueConstraint("G_TLR");
    uq.addColumn("sch_id", DbmType.getInt());
    uq.addColumn("xs_pth", DbmType.getVarcharString(255));
    uq.addColumn("cnt_tp", DbmType.getVarcharString(1));
    uq.addColumn("pk_vsn", DbmType.getInt());
  }

  private void addFKInTRV() {
    DdlTable_Alter_alterNullConstraintOnEBXTableColumn notNull;
    notNull = addAlterTable_alterNullConstraintOnEBXTable("G_TRV");
    notNull.setNotNull("dstref", DbmType.getInt());

    addFk("G_TRV", "tlr_id", "G_TLR",
        "tlr_id", true);
    addFk("G_TRV", "dstref", "G_DST",
        "dst_id", true);
    // Both dstref and prtref point at dst_id in G_DST, giving two separate keys and indexes on the
    // same target.
    addFk("G_TRV", "prtref", "G_DST",
        "dst_id", true);
    addFk("G_TRV", "shr_id", "G_SHR",
        "shr_id", true);
    // Self-reference: prt_id of a G_TRV row must match the trv_id of another G_TRV row.
    addFk("G_TRV", "prt_id", "G_TRV",
        "trv_id", true);
  }

  private void addFKInDTR() {
    // The flag is false here, so dsp_id in G_DTR gets a foreign key but no index from this script.
    addFk("G_DTR", "dsp_id", "G_DSP", "dsp_id",
        false);
    addFk("G_DTR", "trv_id", "G_TRV", "trv_id", true);
  }

  private void addFKInDSP() {
    // Self-reference within G_DSP: prt_id must match an existing dsp_id.
    addFk("G_DSP", "prt_id", "G_DSP", "dsp_id",
        true);
  }
}
