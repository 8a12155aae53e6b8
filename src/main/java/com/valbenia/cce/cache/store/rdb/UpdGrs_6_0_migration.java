/*
 * Moves data from legacy V5 tables (HOM, HTA, BLK, ATB) into the 6.0 tables. A replayable specific
 * script is always registered. When the environment reports no legacy V5 tables, the script stops
 * there, which canBeEmpty permits. Otherwise it copies open, non-add-on dataspaces into G_DSP and
 * their revision links into G_DTR. It then fills a temporary MIG table with per-revision bloc
 * counts, runs a second specific script and drops MIG. The order matters: the G_DTR filter reads
 * G_DSP, and MIG exists only between its creation and the final drop.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

/**
 * Migrates data from a pre-6.0 database into 6.0 database
 */
final class UpdGrs_6_0_migration extends DbuProductUpgradeScript_standard
{
  static final String PATCH_ID = "GRS.6.0.0.migration";
  static final String SSE_DECLARATION_EBX6_SPECIFIC_KEY = "EBX_SSE_SPECIFIC_GRS.6.0.0.declaration.specific";
  static final String SSE_MIG56_SPECIFIC_KEY = "EBX_SSE_SPECIFIC_GRS.6.0.0.mig.specific";
  
  /**
   * Field initializers run after the superclass constructor returns, so getFullPrefix is called on
   * a fully constructed base.
   */
  private final String dspFullName = getFullPrefix() + "G_DSP";
  private final String homFullName = getFullPrefix() + "HOM";
  private final String htaFullName = getFullPrefix() + "HTA";
   
  /*
   * Add-on dataspaces that are not migrated.
   */
  private static final List<String> ADDONS_DATASPACES_NAMES =
    Collections.unmodifiableList(Arrays.asList(
      "ebx-addon-rpfl",
      "ebx-addon-rpfl-publication",
      "ebx-addon-rpfl-trans-logging",
      "ebx-addon-rpfl-audit-logging",
      "IGov",
      "IGovExport",
      "ebx-addon-igov-configuration",
      "ebx-addon-daqa",
      "ebx-addon-daqa-reporting",
      "ebx-addon-daqa-crosswalk-result",
      "ebx-addon-gram-configuration",
      "ebx-addon-mtrn-configuration",
      "ebx-addon-mtrn-auditing",
      "ebx-addon-hmfh",
      "ebx-addon-hmfh-configuration",
      "ebx-addon-hmfh-logging",
      "ebx-addon-tese",
      "ebx-uiPreferences"
    ));
  
  /**
   * @see com.valbenia.cce.rdb.installation.DbuScriptEnvironment
   */
  protected UpdGrs_6_0_migration(DbuScriptEnvironment aScriptEnvironment)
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
  public boolean canBeEmpty()
  {
    // Returning true allows the script to register only the specific script when there is nothing
    // to migrate.
    return true;
  }
  
  @Override
  protected void feedSpecsContent()
  {
    // Registered before the legacy-table check, so it runs on fresh installations as well as on
    // migrations.
    addSpecificReplayableScript(SSE_DECLARATION_EBX6_SPECIFIC_KEY);
    
    if (!this.getScriptEnvironment().hasLegacyV5Tables())
      return;  // No legacyV5 table so no data to migrate
    //
    copyHomToDsp();
    copyHtaToDtr();
    //
    addAndFeedTableMIG();
    //
    addSpecificReplayableScript(SSE_MIG56_SPECIFIC_KEY);
    //
    addSqlDrop("MIG");
  }
  
  private void addAndFeedTableMIG()
  {
    // temporary table, dropped at the end of feedSpecsContent
    //
    DdlTable mig = addTable("MIG");
    // All three MIG columns are nullable; only revision_id is in the primary key.
    mig.addColumn("revision_id", DbmType.getInt());
    mig.addColumn("bloc_id", DbmType.getInt());
    mig.addColumn("shr_cnt", DbmType.getInt());
    //
    DdlTableConstraintPrimaryKey pk = mig.addPKConstraint("MIG");
    pk.addColumn("revision_id");
    //
    String blk = getFullPrefix() + "BLK";
    String atb = getFullPrefix() + "ATB";
    //
    addSqlInsertSelect(mig.getName()
      ,"SELECT blk.revision_id, blk.bloc_id, count(1) "
     +" FROM " + blk + " blk INNER JOIN " + atb + " atb "
     +" ON blk.revision_id=atb.revision_id"
     +" GROUP BY blk.revision_id, blk.bloc_id");
  }
  
  /*
   * Copy all open dataspaces except for the ones in ADDONS_DATASPACES_NAMES and their children.
   */
  private void copyHomToDsp()
  {
    StringJoiner joiner = new StringJoiner("','", "'", "'");
    for(CharSequence cs : ADDONS_DATASPACES_NAMES){
      joiner.add(cs);
    }
    String dataspacesToDelete = "(" + joiner.toString() + ")";
    
    // The columns are listed in the same order as G_DSP's columns: dsp_id, prt_id, dsname, dstype,
    // creation_date, termination_date.
    String sqlFieldsList = new StringJoiner(", ")
      .add("home_id")
      .add("parent_home_id")
      .add("home_name")
      .add("home_type")
      .add("creation_date")
      .add("termination_date")
      .toString();
    
    // termination_date = -1 selects open dataspaces; closed ones are not copied.
    addSqlInsertSelect("G_DSP"
      ,"SELECT " + sqlFieldsList +" FROM "+homFullName
       +" WHERE termination_date = -1 AND home_name NOT IN " + dataspacesToDelete
       +" AND parent_home_id NOT IN (SELECT home_id FROM " + homFullName + " WHERE home_name IN " + dataspacesToDelete + ")"
       );
    // A test probe placed after the insert is queued, so tests can make migration fail at this
    // point.
    Mig56ProbeForTests.HOM_COPY.throwExceptionIfSpecifiedForTest();
  }
  
  /*
   * Copy dataspace/table revision links for the copied dataspaces.
   */
  private void copyHtaToDtr()
  {
    // The EXISTS check against G_DSP keeps only links whose HOM_ID was copied, so copyHomToDsp
    // must run first. HOM_ID maps to dsp_id and TAR_ID to trv_id.
    addSqlInsertSelect("G_DTR",
      "SELECT HOM_ID, TAR_ID FROM "+ htaFullName+" hta "
      +" WHERE  EXISTS (SELECT 1 FROM " + dspFullName + " dsp "
      +" WHERE hta.HOM_ID=dsp.dsp_id)");
  }
}
