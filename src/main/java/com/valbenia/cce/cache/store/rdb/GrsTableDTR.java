/*
 * Maintains the link rows between dataspaces and table revisions. The constructor prepares four
 * write statements: copying all links of one dataspace to another, copying only the links of one
 * dataset, and deleting links by dataset or by revision. Reads go through an overridden select
 * that joins the revision tables, and readFromDb turns each row into a revision registered for a
 * table. Callers pass an external connection manager, which receives every write statement and
 * gets it back in a finally block.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

// Links each dataspace to the table revisions it uses.
final class GrsTableDTR extends DbrTableHandler<GrsDatabaseAccess, GrsDtrTrvRow, CfTableCache> { 
  final static String DSP_ID = "dsp_id";
  final static String TRV_ID = "trv_id";
  private final DbrPreparedStatementController pstShareDataspace;
  private final DbrPreparedStatementController pstShareDataset;
  private final DbrPreparedStatementController pstDeleteDataset;
  private final DbrPreparedStatementController pstUnlinkTableRevision;

  GrsTableDTR(GrsDatabaseAccess aMapper) {
    super(aMapper, GrsTableNames.DTR, false);
    // Copies the links of a source dataspace to a target dataspace:
    // INSERT INTO dtr(dsp_id, trv_id) SELECT ?, trv_id FROM dtr WHERE dsp_id=?
    String sql = "INSERT INTO ";
    sql += getTableName() + "(";
    sql += DbrTableHandler.formatColumns(", ", getAllColumns()) + ")";
    sql += "SELECT ?, "+ TRV_ID;
    sql += " FROM " + getTableName();
    sql += " WHERE " + DSP_ID + "=? ";
    // The copy statement binds the target dataspace id first and the source dataspace id second.
    pstShareDataspace = new DbrPreparedStatementController(sql, getPriority());
    // Same copy, restricted to the revisions of a single dataset
    String tableTAR = getDbAccess().getTableTRV().getTableName();
    String dataSetFilter = " AND ";
    dataSetFilter += " EXISTS (";
    dataSetFilter += "SELECT 1 FROM " + tableTAR + " " + "trv";
    dataSetFilter += " WHERE " + getTableName() + ".";
    dataSetFilter += TRV_ID;
    dataSetFilter += "=";
    dataSetFilter += "trv" + "." + "trv_id" + " AND "+"trv"+".";
    dataSetFilter += "dstref" + "=? ";
    dataSetFilter += ")";
    // The same sql string gets the dataset filter only after pstShareDataspace has been built, so
    // the dataset copy adds a third parameter: the dataset reference id compared with trv.dstref.
    sql += dataSetFilter;
    pstShareDataset = new DbrPreparedStatementController(sql, getPriority());
    pstDeleteDataset = new DbrPreparedStatementController(pstDeleteSQL() + dataSetFilter, -getPriority());
    // Deletions use the opposite priority of the copies
    sql = pstDeleteSQL() + " AND " + GrsTableDTR.TRV_ID +"=? ";
    pstUnlinkTableRevision = new  DbrPreparedStatementController(sql, -getPriority());
  }
  
  /**
   * With a non-null clause, both the requested columns and the clause are replaced. The select
   * returns the revision columns joined on trv_id, and its three parameters are dataspace, dataset
   * reference and table id, in the order bound by feedForLookup.
   */
  @Override
  protected DbrPreparedStatementController newControllerForSelect(String aOptionalClause, String... aColumns) {
    // With a clause, select the revision columns joined to this table
    if (null != aOptionalClause) {
      GrsDatabaseAccess access = getDbAccess();
      GrsTableTRV trv = access.getTableTRV();
      aColumns = trv.getAllColumnsForSelect();
      aOptionalClause = " dtr INNER JOIN ";
      aOptionalClause += trv.getTableName() + " " + "trv";
      aOptionalClause += " ON dtr." + TRV_ID + "=" + "trv" + "." + "trv_id";
      aOptionalClause += trv.joinShr();
      aOptionalClause += whereEqualsParameter(DSP_ID, GrsTableDST.DSTREF, "tlr_id");
    }
    return super.newControllerForSelect(aOptionalClause, aColumns);
  } 
  
  /**
   * Builds an unparameterised select limited to dataspaces whose termination date is -1. The given
   * columns should be qualified with the dtr or dsp aliases.
   */
  String selectInOpenDsp(String ... aColumns) {
    String sql = "SELECT " + formatColumns(", ", aColumns);
    sql += " FROM " + getTableName() + " dtr ";
    sql += " INNER JOIN " + getDbAccess().getTableDSP().getTableName() + " dsp ";
    sql += " ON dsp." + GrsTableDSP.DSP_ID +"=dtr." + DSP_ID;
    sql += " WHERE dsp." + GrsTableDSP.TERMINATION_DATE + "=-1";
    return sql;
  }  

  /**
   * The copy statements use this value and the delete statements use its negation.
   */
  @Override
  protected int getPriority() {
    return 3;
  }
  
  @Override
  protected String[] getUpdateColumns() {
    return new String[] {TRV_ID};
  }
  
  /**
   * Binds the new revision id, then the dataspace id and the parent revision id. Positions 2 and 3
   * line up with the lookup columns dsp_id and trv_id.
   */
  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst, CfTableCache aPersistent) throws SQLException {
    TblRevision rev = aPersistent.getRevision();
    aPst.setLong(1, rev.getId());
    aPst.setLong(2, aPersistent.getContainer().getDataspace().getId());
    aPst.setLong(3, rev.getParentId());
  }

  @Override
  protected void feedForInsert(DbrPreparedStatement aPst, long aId, GrsDtrTrvRow aNotPersistent) throws SQLException {
    aPst.setLong(1, aNotPersistent.getDataspaceId());
    aPst.setLong(2, aNotPersistent.getRevision().getId());
  }

  @Override
  protected void feedForLookup(DbrPreparedStatement aPst, GrsDtrTrvRow aNotPersistent) throws SQLException {
    aPst.setLong(1, aNotPersistent.getDataspaceId());
    aPst.setLong(2, aNotPersistent.getDatasetReferenceId());
    aPst.setLong(3, aNotPersistent.getHeader().getId());
  }

  /**
   * Reuses the cached revision when its id is known. Otherwise it reads the revision from the same
   * row, which carries the revision columns selected by newControllerForSelect, before registering
   * it for the table.
   */
  @Override
  protected CfTableCache readFromDb(ResultSet aRst, GrsDtrTrvRow aNotPersistent) throws SQLException {
    TblTable tblTable = (TblTable) aNotPersistent;
    TblCache tblCache = tblTable.getDataset().getDataspace().getCache().getTblCache();
    long revId = aRst.getLong(TRV_ID);
    TblRevision rev = tblCache.getTableRevision(revId);
    if (null == rev) {
      rev = getDbAccess().getTableTRV().readFromDb(aRst, aNotPersistent);
    }
    return tblCache.registerRevisionForTable(tblTable, rev.getId(), true);
  }

  @Override
  protected String[] getAllColumns() {
    return new String[] {DSP_ID, TRV_ID};
  }

  @Override
  protected String[] getLookupColumns() {
    return getAllColumns();
  }

  /**
   * A null dataset copies every link of the source dataspace into the target. Otherwise only the
   * links of that dataset's revisions are copied.
   */
  void copyAllTables(
    DbrExternalConnectionManager aCxMgr,
    long aSrc,
    long aTrg,
    DstReference aDataset) {
  
    execute(aCxMgr, cx -> doCopyAllTables(aCxMgr, cx, aSrc, aTrg, aDataset));
  }
  
  
  private Void doCopyAllTables(DbrExternalConnectionManager aCxMgr, Connection aCx, long aSrcHomeId, long aTrgHomeId, DstReference aDataset) throws SQLException {  
    boolean all = (null == aDataset);
    DbrPreparedStatementController ctlr = all ? pstShareDataspace : pstShareDataset;
    DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(ctlr, aCx);
    try {
      pst.setLong(1, aTrgHomeId);
      pst.setLong(2, aSrcHomeId);
      if (!all) {
        pst.setLong(3, aDataset.getId());
      }
    } finally {
      aCxMgr.releaseStatementForWrite(pst);
    }
    return null;    
  }

  /**
   * The dataspace id and dataset reference id are taken before execute, so the lambda captures
   * plain values.
   */
  void deleteDataset(DbrExternalConnectionManager aCxMgr, DstDataset aDst) {
    long dspId = aDst.getDataspace().getId();
    long dstRefId = aDst.getHeader().getReference().getId();
    execute(aCxMgr, cx -> doDeleteWith2Params(aCxMgr, cx, pstDeleteDataset, dspId, dstRefId));
  }
  
  void deleteTableRevision(DbrExternalConnectionManager aCxMgr, long aDspId, long aTrvId){
    execute(aCxMgr, cx -> doDeleteWith2Params(aCxMgr, cx, pstUnlinkTableRevision, aDspId, aTrvId));
  }
  
 /**
  * Serves both delete statements: position 1 is always the dataspace id, and position 2 is the
  * dataset reference id or the revision id, depending on the statement passed in.
  */
 private Void doDeleteWith2Params(DbrExternalConnectionManager aCxMgr, Connection aCx, DbrPreparedStatementController aStatementControler, long aDspId, long aDstOrTrvId) throws SQLException {
    DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(aStatementControler, aCx);
    try {
      pst.setLong(1, aDspId);
      pst.setLong(2, aDstOrTrvId);
    } finally {
      aCxMgr.releaseStatementForWrite(pst);
    }
    return null;
  }

}
