/*
 * Maps table revisions to and from the G_TRV table. It binds a revision's ids, transactions,
 * shared-vector id and encoded local vector into insert and update statements, and it rebuilds
 * TblRevision objects from query rows through TblCache. Every select built with a clause aliases
 * the table as trv, left-joins G_SHR for the shared vector bytes and adds a CNT count of DTR rows
 * pointing at each revision; loadTableRevision and readTableVector then read these by column name.
 * Beyond the inherited row handling, it updates shr_id and loc in place, hands orphan revisions to
 * a purge, and walks revisions of a branch's open child dataspaces to extend a revision chain.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.ctv.CtvDecoder;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

/**
 * DB accessor for table TRV (global data).
 * No need from outside of cache.store.rdb.
 */
@EBXInternalAPI
final class GrsTableTRV extends DbrTableHandler<GrsDatabaseAccess, GrsDtrTrvRow, TblRevision>
{

  static final String TRV_ID = "trv_id";
  static final String DSTREF = "dstref";
  static final String PARENT_REF = "prtref";
  static final String PARENT_ID = "prt_id";
  static final String TLR_ID = "tlr_id";
  static final String TX_CREATION = "txc_id";
  static final String TX_ID = "tx_id";
  static final String SHR_ID = "shr_id";
  static final String LOC = "loc";

  /**
   * Prepared once in the constructor; its placeholders are, in order, shr_id, loc and trv_id,
   * which doUpdateShr binds as 1, 2 and 3.
   */
  private final DbrPreparedStatementController pstUpdateShr;

  GrsTableTRV(GrsDatabaseAccess aMapper)
  {
    super(aMapper, "G_TRV", true);

    String sql = "UPDATE " + getTableName();
    sql += " SET shr_id=? ";
    sql += ", loc=? ";
    sql += " WHERE trv_id=? ";
    pstUpdateShr = new DbrPreparedStatementController(sql, getPriority());
  }

  @Override
  protected int getPriority()
  {
    return 2;
  }

  /**
   * Parameters are bound by position in the same order that getAllColumns lists the columns.
   * Positions 6 and 7 (tx_id and txc_id) both take the last-modify transaction, so a newly
   * inserted revision records the same creation and last-modify transaction.
   */
  @Override
  protected void feedForInsert(DbrPreparedStatement aPst, long aRowIndex, GrsDtrTrvRow aDtrTrv)
          throws SQLException
  {
    GrsCtvHolder rev = aDtrTrv.getRevision();
    aPst.setLong(1, rev.getId());
    aPst.setLong(2, aDtrTrv.getDatasetReferenceId());
    DstReference parentRef = aDtrTrv.getParentDatasetReference();
    if(null == parentRef)
    {
      aPst.setNull(3, Types.INTEGER);
    }
    else
    {
      aPst.setLong(3, parentRef.getId());
    }
    long parentRevId = rev.getParentId();
    // A parent revision id of 0 means no parent and is written as NULL, like a missing parent
    // dataset reference; loadTableRevision turns a NULL prt_id back into 0.
    if(parentRevId == 0L)
    {
      aPst.setNull(4, Types.INTEGER);
    }
    else
    {
      aPst.setLong(4, parentRevId);
    }
    aPst.setLong(5, aDtrTrv.getHeader().getId());
    aPst.setLong(6, rev.getLastModifyTx());
    aPst.setLong(7, rev.getLastModifyTx());
    feedShr(aPst, 8, rev);
    feedLoc(aPst, 9, rev);
  }

  @Override
  protected void feedForLookup(DbrPreparedStatement aPst, GrsDtrTrvRow aNotPersistent)
          throws SQLException
  {
    // Only the revision id is bound, matching the single lookup column trv_id, so lookup keys such
    // as GrsTrvLookup need not support the other accessors.
    aPst.setLong(1, aNotPersistent.getRevisionId());
  }

  @Override
  protected TblRevision readFromDb(ResultSet aRst, GrsDtrTrvRow aNotPersistent)
          throws SQLException
  {
    // The header and cache come from the lookup key, since the row holds only the header's id in
    // tlr_id.
    TblCache tblCache = aNotPersistent.getTblCache();
    TblHeader header = aNotPersistent.getHeader();
    return loadTableRevision(aRst, tblCache, header);
  }

  /**
   * Expects a row shaped by getAllColumnsForSelect, because it reads the revisions and CNT columns
   * that only that column list provides.
   */
  static TblRevision loadTableRevision(ResultSet aRst, TblCache aTblCache, TblHeader aHeader)
          throws SQLException
  {
    long revId = aRst.getLong(TRV_ID);
    long parentId = aRst.getLong(PARENT_ID);
    // wasNull must be checked right after each getLong, because getLong returns 0 for SQL NULL. A
    // NULL parent becomes 0 and a NULL shr_id becomes -1, the same sentinels the insert path
    // writes back as NULL.
    if(aRst.wasNull())
    {
      parentId = 0L;
    }
    long creationTx = aRst.getLong(TX_CREATION);
    long lastModifyTx = aRst.getLong(TX_ID);
    long shrId = aRst.getLong(SHR_ID);
    if(aRst.wasNull())
    {
      shrId = -1L;
    }
    CtvTableVector ctv = readTableVector(aRst);

    // CNT counts the DTR rows referencing this revision. With more than one, for example two DTR
    // rows sharing the revision, the boolean argument passed to the cache is true.
    int cnt = aRst.getInt("CNT"); // never null
    return aTblCache.loadTableRevision(revId, parentId, shrId, creationTx, lastModifyTx,
            cnt > 1, aHeader, ctv);
  }

  private  static CtvTableVector readTableVector(ResultSet aRst) throws SQLException
  {
    // revisions comes from the left-joined G_SHR row, so it is null when the revision has no
    // shr_id; both arrays are passed to CtvDecoder as they are.
    byte[] shr = aRst.getBytes("revisions");
    byte[] loc = aRst.getBytes(LOC);
    return new CtvDecoder().decode(shr, loc);
  }

  @Override
  protected DbrPreparedStatementController newControllerForSelect(String aOptionalClause, String... aColumns)
  {
    // When a clause is given, the caller's columns are replaced by getAllColumnsForSelect, and the
    // clause is prefixed with the trv alias and the G_SHR join, so every clause may refer to trv.
    // and shr. columns. A null clause passes through untouched.
    if(null != aOptionalClause)
    {
      aColumns = getAllColumnsForSelect();
      aOptionalClause = " trv " + joinShr() + aOptionalClause;
    }
    return super.newControllerForSelect(aOptionalClause, aColumns);
  }

  DbrPreparedStatementController newControllerForLoad()
  {
    // Selects revisions referenced by at least one DTR row from selectInOpenDsp, in ascending
    // trv_id order; the columns passed here are replaced in newControllerForSelect.
    String where = " WHERE  EXISTS (";
    where += getDbAccess().getTableDTR().selectInOpenDsp("1");
    where += " AND dtr.trv_id=trv.trv_id";
    where += ")";
    String order = " ORDER BY trv.trv_id";
    return newControllerForSelect(where + order, getAllColumns());
  }

  String joinShr()
  {
    GrsDatabaseAccess access = getDbAccess();
    String join = " LEFT OUTER JOIN ";
    join += access.getStore().getDatabaseObjectNameWithFullPrefix("G_SHR") + " shr";
    join += " ON trv.shr_id=shr.shr_id";
    return join;
  }

  @Override
  protected String[] getAllColumns()
  {
    return new String[]
    { TRV_ID, DSTREF, PARENT_REF, PARENT_ID, TLR_ID, TX_ID, TX_CREATION, SHR_ID, LOC };
  }

  String[] getAllColumnsForSelect()
  {
    // getAllColumns returns a fresh array on each call, so prefixing it in place affects no other
    // caller. The result has 11 entries: the 9 prefixed columns, shr.revisions and the CNT
    // subquery.
    String[] aColumns = getAllColumns();
    for(int i=0;i<aColumns.length;i++)
    {
      aColumns[i] = "trv." + aColumns[i];
    }
    aColumns = Arrays.copyOf(aColumns, aColumns.length+2);
    aColumns[aColumns.length-2] = "shr.revisions";
    String dtr = getDbAccess().getStore().getDatabaseObjectNameWithFullPrefix("G_DTR");
    // A correlated count of DTR rows with the same trv_id, read by loadTableRevision as CNT.
    aColumns[aColumns.length-1] = "(SELECT count(1) FROM "+dtr+" dtrInner WHERE dtrInner."+TRV_ID+"= trv."+TRV_ID+") as CNT";
    return aColumns;
  }

  @Override
  protected String[] getLookupColumns()
  {
    return new String[]
    { TRV_ID };
  }

  @Override
  protected String[] getUpdateColumns()
  {
    return new String[]
    { TX_ID, LOC };
  }

  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst, TblRevision aPersistent)
          throws SQLException
  {
    // Binds tx_id and loc from getUpdateColumns, then the trv_id lookup value as parameter 3.
    aPst.setLong(1, aPersistent.getLastModifyTx());
    feedLoc(aPst, 2, aPersistent);
    aPst.setLong(3, aPersistent.getId());
  }

  void updateLocAndShr(DbrConnectionManager aCxMgr, GrsCtvHolder aCtvHolder)
  {
    execute(aCxMgr, cx -> doUpdateShr(aCxMgr,cx,aCtvHolder));
  }

  private Void doUpdateShr(DbrConnectionManager aCxMgr, Connection aCx,
          GrsCtvHolder aCtvHolder) throws SQLException
  {
    // The statement is released in the finally block even when binding fails; the parameter
    // numbers follow the pstUpdateShr SQL.
    DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(pstUpdateShr,aCx);
    try
    {
      feedShr(pst, 1, aCtvHolder);
      feedLoc(pst, 2, aCtvHolder);
      pst.setLong(3, aCtvHolder.getId());
    }
    finally
    {
      aCxMgr.releaseStatementForWrite(pst);
    }
    return null;
  }
  
  private static void feedShr(DbrPreparedStatement pst, int aParam, GrsCtvHolder aCtvHolder) throws SQLException
  {
	    long shrId = aCtvHolder.getShrId();
	    // -1 means no shared vector and is written as NULL, matching how loadTableRevision reads a
	    // NULL shr_id.
	    if(-1L==shrId)
	    {
	      pst.setNull(aParam, Types.INTEGER);
	    }
	    else
	    {
	      pst.setLong(aParam, shrId);
	    }
  }

  private static void feedLoc(DbrPreparedStatement aPst, int aParam,
          GrsCtvHolder aCtvHolder) throws SQLException
  {
    // When encodeOrNull returns null, the column is set to NULL of type BINARY instead of
    // receiving a null array.
    byte[] loc = aCtvHolder.encodeOrNull(true);
    if(null == loc)
    {
      aPst.setNull(aParam, Types.BINARY);
    }
    else
    {
      aPst.setBytes(aParam, loc);
    }
  }

  boolean purgeOrphans(GrsPurge aPurge)
  {
    // Runs on the purge's read connection manager and returns true when at least one row was
    // handed to the purge.
    return execute(aPurge.getReadConnectionManager(), cx -> doPurge(cx,aPurge));
  }

  private Boolean doPurge(Connection aCx, GrsPurge aPurge) throws SQLException
  {
    GrsTableDTR dtr = getDbAccess().getTableDTR();
    String thisAlias = "trv";
    String orphanFromDtr = getOrphanWhereClause(thisAlias, dtr, TRV_ID);
    String orphanFromChild = getOrphanWhereClause(thisAlias, this, PARENT_ID);
    // Both orphan conditions must hold on the trv alias: one built against DTR's trv_id, the other
    // against this table's own prt_id.
    String clause = " WHERE " + orphanFromDtr +" AND "+orphanFromChild;
    boolean hasPurged = false;
    DbrPreparedStatementController pstCtlr = newControllerForSelect(clause, getAllColumnsForSelect());
    try (DbrPreparedStatement pst = pstCtlr.getPreparedStatement(aCx))
    {
      // Rows are fetched 256 at a time, and each row's trv_id and decoded vector go to
      // purgeOrphanTrv as soon as the row is read.
      pst.setFetchSize(256);
      try(ResultSet rst = pst.executeQuery())
      {
        while(rst.next())
        {
          hasPurged = true;
          long trvId = rst.getLong(TRV_ID);
          CtvTableVector ctv = readTableVector(rst);
          aPurge.purgeOrphanTrv(trvId, ctv);
        }
      }
    }
    return hasPurged;
  }

  DbrPreparedStatementController getRevisionFromBranch(boolean aWithStartSnapshot)
  {
    GrsDatabaseAccess access = getDbAccess();
    GrsTableDTR tableDTR = access.getTableDTR();
    GrsTableDSP tableDSP = access.getTableDSP();

    // Matches revisions used by an open (termination_date=-1) dataspace of type 'V' whose parent
    // is the branch, optionally capped at a snapshot's dsp_id. One trv_id is excluded, and rows
    // are limited to one header and one dataset reference. The placeholders, in order, are prt_id,
    // the optional dsp_id cap, the excluded trv_id, tlr_id and dstref.
    String where = " WHERE  EXISTS (";
    where += "SELECT 1";
    where += " FROM " + tableDSP.getTableName() + " dsp";
    where += " INNER JOIN " + tableDTR.getTableName() + " dtr ON dsp.dsp_id=dtr.dsp_id";
    where += " WHERE dtr.trv_id=trv." + TRV_ID;
    where += " AND dsp.termination_date=-1";
    where += " AND dsp.dstype='V'";
    where += " AND dsp.prt_id=? ";
    if(aWithStartSnapshot)
    {
      where += " AND dsp.dsp_id<=?";
    }
    where += ")";
    where += " AND trv." + TRV_ID + "<>?";
    where += " AND trv." + TLR_ID + "=? ";
    where += " AND trv." + DSTREF + "=? ";
    where += " ORDER BY trv." + TRV_ID + " DESC ";
    // Rows come highest trv_id first. The empty column list is replaced because the clause is not
    // null.
    return newControllerForSelect(where);
  }

  TblRevision loadRevisionFromBranch(LxiRebuildChain.LxiChainLoader aLoader)
  {
    return execute(null, c -> doLoadRevisionFromBranch(c, aLoader));
  }

  private TblRevision doLoadRevisionFromBranch(Connection aCx, LxiRebuildChain.LxiChainLoader aLoader)
          throws SQLException
  {
    DspDataspace startSnapshot = aLoader.getStartSnapshot();
    TblRevision lastInChain = aLoader.getLastInChain();
    TblHeader header = lastInChain.getHeader();
    TblCache tblCache = aLoader.getTblCache();
    try(DbrPreparedStatement pst = getRevisionFromBranch(null != startSnapshot).getPreparedStatement(aCx))
    {
      // ix advances once per bound value, so the optional snapshot shifts later positions: without
      // a snapshot the excluded id is parameter 2, with one it is parameter 3.
      int ix = 0;
      pst.setLong(++ix, aLoader.getBranchToExplore().getId());
      if(null != startSnapshot)
      {
        pst.setLong(++ix, startSnapshot.getId());
      }
      pst.setLong(++ix, lastInChain.getId()); // ignore itself
      pst.setLong(++ix, header.getId());
      pst.setLong(++ix, aLoader.getDatasetReferenceId());
      pst.setFetchSize(256);
      try(ResultSet rst = pst.executeQuery())
      {
        // Each row's revision comes from the cache or, if not cached, from the row itself. The
        // loop ends when the loader refuses a revision, returning null, or when the rows run out,
        // returning the last revision the loader accepted, or the starting revision if no row
        // matched.
        do
        {
          if(!rst.next())
          {
            return lastInChain;
          }
          // Column 1 is trv.trv_id, the first entry of getAllColumnsForSelect.
          long revId = rst.getLong(1);
          lastInChain = tblCache.getTableRevision(revId);
          if(null == lastInChain)
          {
            VM.log.persistenceDebug("revision " + revId + " not cached");
            lastInChain = loadTableRevision(rst, tblCache, header);
          }
        }
        while(aLoader.addToRevisionChain(lastInChain));
        return null;
      }// end rst
    }// end pst
  }
}
