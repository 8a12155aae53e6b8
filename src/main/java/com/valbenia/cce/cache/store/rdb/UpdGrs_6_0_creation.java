/*
 * Declares an upgrade script that adds eight repository tables to the spec through the base
 * class's feedSpecsContent hook: G_DSP, G_DST, G_SCH, G_TLR, G_BLK, G_SHR, G_TRV and G_DTR. Each
 * private builder registers one table with addTable, adds typed columns with their nullability,
 * and then declares a primary key constraint named after the table. The class also acts as a
 * forbidden-patch checker. It refuses to proceed when the repository already carries the patch id
 * "GRS.6.0.0.BLK.PK", and otherwise raises no objection.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.TextUtils;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuForbiddenPatchesChecker;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

/**
 * Creates the RDB repository tables.
 */
final class UpdGrs_6_0_creation extends DbuProductUpgradeScript_standard implements DbuForbiddenPatchesChecker
{
  /**
   * Recorded as this script's repository patch id; it is also the prefix of the forbidden patch id
   * built in getMessageToThrowIfForbiddenPatch.
   */
  static final String PATCH_ID = "GRS.6.0.0";

  /**
   * @see com.valbenia.cce.rdb.installation.DbuScriptEnvironment
   */
  UpdGrs_6_0_creation (DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "6.0.0";
  }
  
  @Override
  public String getRepositoryPatchId()
  {
    return PATCH_ID;
  }
  
  @Override
  protected void feedSpecsContent()
  {
    // None of the builders declares a foreign key, so no builder depends on another having run
    // first.
    addTableDSP();
    addTableDST();
    addTableSCH();
    addTableTLR();
    addTableBLK();
    addTableSHR();
    addTableTRV();
    addTableDTR();
  }
  
  private void addTableDSP()
  {
    final String tableName = "G_DSP";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("dsp_id" , DbmType.getInt() , NOT_NULL);  // Primary key
    // Unlike G_TRV.prt_id, this parent column is NOT NULL, so every dataspace row must carry a
    // parent value.
    table.addColumn("prt_id", DbmType.getInt(), NOT_NULL); // parent
    table.addColumn("dsname", DbmType.getVarcharString(32), NOT_NULL);
    table.addColumn("dstype", DbmType.getVarcharString(1), NOT_NULL);
    // creation_date is an integer type of width 24, and termination_date is nullable; the
    // migration script fills both from legacy rows whose termination_date is -1.
    table.addColumn("creation_date", DbmType.getInt(24), NOT_NULL);
    table.addColumn("termination_date", DbmType.getInt(24));
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("dsp_id");
  }
  
  private void addTableDST()
  {
    final String tableName = "G_DST";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("dst_id", DbmType.getInt(), NOT_NULL);  // Primary key
    // dstref is a 64-character string here, while G_TRV.dstref is an integer column.
    table.addColumn("dstref", DbmType.getVarcharString(64), NOT_NULL);
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("dst_id");
  }
  
  private void addTableSCH()
  {
    final String tableName = "G_SCH";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("sch_id", DbmType.getInt(), NOT_NULL);  // Primary key
    table.addColumn("schloc", DbmType.getVarcharString(512), NOT_NULL);
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("sch_id");
  }
  
  private void addTableTLR()
  {
    final String tableName = "G_TLR";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("tlr_id", DbmType.getInt(), NOT_NULL);  // Primary key
    table.addColumn("sch_id", DbmType.getInt());
    table.addColumn("xs_pth", DbmType.getVarcharString(255));
    table.addColumn("cnt_tp", DbmType.getVarcharString(1), NOT_NULL);
    table.addColumn("pk_vsn", DbmType.getInt(), NOT_NULL);
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("tlr_id");
  }
  
  private void addTableBLK()
  {
    final String tableName = "G_BLK";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("blk_id", DbmType.getInt(10), NOT_NULL);  // Primary key
    table.addColumn("content", DbmType.getBlob());
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("blk_id");
  }
  
  private void addTableTRV()
  {
    final String tableName = "G_TRV";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("trv_id", DbmType.getInt(), NOT_NULL);  // Primary key
    table.addColumn("prt_id", DbmType.getInt());
    // Only tx_id and txc_id pass a fourth argument, Long.MIN_VALUE, to addColumn. A width of 20
    // holds every long, since Long.MIN_VALUE is 19 digits plus a sign.
    table.addColumn("tx_id", DbmType.getInt(20), NOT_NULL, Long.MIN_VALUE);
    table.addColumn("txc_id", DbmType.getInt(20), NOT_NULL, Long.MIN_VALUE);
    table.addColumn("dstref", DbmType.getInt());
    table.addColumn("prtref", DbmType.getInt());
    table.addColumn("tlr_id", DbmType.getInt(), NOT_NULL);
    // loc and content in G_BLK are BLOB columns and may be null; G_SHR.revisions is the only BLOB
    // declared NOT NULL.
    table.addColumn("loc", DbmType.getBlob());
    table.addColumn("shr_id", DbmType.getInt());
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("trv_id");
  }
  
  private void addTableDTR()
  {
    final String tableName = "G_DTR";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("dsp_id", DbmType.getInt(), NOT_NULL);  // dataspace
    table.addColumn("trv_id", DbmType.getInt(), NOT_NULL);  // revision
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    // Composite key: the same revision may be linked to many dataspaces, but each (dsp_id, trv_id)
    // pair may appear only once.
    pk.addColumn("dsp_id");
    pk.addColumn("trv_id");
  }
  
  private void addTableSHR()
  {
    final String tableName = "G_SHR";
    //
    DdlTable table = addTable(tableName);
    //
    table.addColumn("shr_id", DbmType.getInt(), NOT_NULL);  // Primary key
    table.addColumn("revisions", DbmType.getBlob(), NOT_NULL);
    //
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("shr_id");
  }
  
  @Override
  public String getMessageToThrowIfForbiddenPatch(DbuForbiddenPatchesChecker.Context aContext)
  {
    // Evaluates to "GRS.6.0.0.BLK.PK".
    String oldPatchId = PATCH_ID + ".BLK.PK";
    // When that patch is present, the returned two-line message, joined with the platform line
    // separator, is what the checker reports; a null return means the repository is accepted.
    if (aContext.isPatchPresent(oldPatchId))
      return "Incompatible pre 6.0.0 GA repository! You should recreate a new repository." + TextUtils.LINE_SEPARATOR +
             "If you have valuable artefacts or data in the current repository, you should restart on the pre-GA EBX version and export those artefacts and data, so that they can be reimported into the new repository.";
    //
    return null;
  }
}
