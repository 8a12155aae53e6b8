/*
 * Rebuilds the table cache of a repository from the GRS tables. Table headers are read first into
 * a position tree keyed by header ID. Then TRV rows and DTR rows are read on one connection and
 * walked together, and each table revision is loaded into every dataset whose DTR row points at
 * it. TRV rows whose header was not registered are logged and skipped.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeKeyBridge;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads all the tables and table revisions of a repository into its cache.
 */
public final class GrsLoadTablesAndRevisions {

  public static void loadAll(CfRepository aRepository) {
    try {
      new GrsLoadTablesAndRevisions(aRepository).loadAll();
    } catch (SQLException ex) {
      ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Headers by ID; registerTlr fills it during the preload and readTrv reads from it.
   */
  @SuppressWarnings("synthetic-access")
  private final CompressedPositionTree<TblHeader> tlrs = CompressedPositionTree.newCache();

  private final CfCache cache;

  private GrsLoadTablesAndRevisions(CfRepository aRepository) {
    this.cache = aRepository.getCache();
  }

  private void loadAll() throws SQLException {
    GrsDatabaseAccess grs = this.cache.getStorage().getRdbStoreOrNull().getGrsDelegate();

    // load all the table headers
    new GrsPreloadTlr(grs).readAll(null, this::registerTlr);

    // load all table revisions
    try (Connection cx = grs.getConnection();
        DbrPreparedStatement pstTrv = getTrvPst(grs).getPreparedStatement(cx);
        DbrPreparedStatement pstDtr = getDtrPst(grs).getPreparedStatement(cx)) {
      // The fetch size is a hint to the JDBC driver to bring 256 rows per round trip for these
      // full-table reads.
      pstTrv.setFetchSize(256);
      pstDtr.setFetchSize(256);
      try (ResultSet rstTrv = pstTrv.executeQuery()) {
        try (ResultSet rstDtr = pstDtr.executeQuery()) {
          // This first next() places the DTR cursor on its first row, which loadTables expects;
          // with no DTR rows at all, nothing is loaded and the TRV rows are not read.
          if (!rstDtr.next()) {
            return;
          }

          // Both cursors only move forward, and loadTables moves the DTR cursor past every row
          // whose trv_id is not above the current revision, so TRV rows must come in ascending ID
          // order or later revisions would miss rows that were already passed.
          while (rstTrv.next()) {
            TblRevision tRev = readTrv(rstTrv);
            if (null == tRev) {
              continue;
            }
            long dstRef = rstTrv.getLong("dstref");
            loadTables(rstDtr, dstRef, tRev);
          }
        }
      }
    }
  }

  private void registerTlr(TblHeader aHeader) {
    if (null == aHeader) {
      return;
    }
    this.tlrs.put(aHeader.getId(), aHeader);
  }

  private void loadTables(ResultSet aRstDtr, long aDatasetRef, TblRevision aTableRevision)
      throws SQLException {
    // Once the DTR cursor has passed its last row, no later revision can find a match.
    if (aRstDtr.isAfterLast()) {
      return;
    }
    final long trvId = aTableRevision.getId();

    // Example: for revision 5 with DTR trv_ids 3, 5, 5, 8, row 3 is skipped, both rows with 5 load
    // the revision into their datasets, and the loop returns on 8, leaving the cursor there for
    // the next revision.
    do {
      final long trvIdFromRst = aRstDtr.getLong("trv_id");
      if (trvIdFromRst >= trvId) {
        if (trvIdFromRst > trvId) {
          return; // the RST is farther. Continue reading TRV RST.
        }

        // load one DST table
        final char homeType = aRstDtr.getString("dstype").charAt(0);
        final String homeName = aRstDtr.getString("dsname");
        // The dataspace comes from the home type letter and name in the DTR row, and the dataset
        // from that dataspace plus the TRV's dataset reference.
        final HomeKey homeKey = HomeKeyBridge.homeType_parse(homeType, homeName, false);
        DspDataspace dsp = this.cache.getRepository().lookupHome(homeKey);
        DstDataset dst = this.cache.getDstCache().lookupDataset(dsp, aDatasetRef);
        this.cache.getTblCache().loadTable(dst, aTableRevision.getHeader(), trvId);
      }
    } while (aRstDtr.next());
  }

  private TblRevision readTrv(ResultSet aRstTRV) throws SQLException {
    final long thId = aRstTRV.getLong("tlr_id");
    final TblHeader tableHeader = this.tlrs.get(thId);
    if (null == tableHeader) {
      // the table header (TLR) is not loaded but is referenced by this TRV.
      StringBuilder msg = new StringBuilder();
      msg
          .append("Cannot load table revision ")
          .append(aRstTRV.getLong("trv_id"))
          .append(" because TLR row with id=")
          .append(thId)
          .append(" is not loaded. (should have been logged previously).")
          .append(" This table revision will be ignored.");
      VM.log.persistenceWarn(msg.toString());
      return null;
    }

    return GrsTableTRV.loadTableRevision(aRstTRV, this.cache.getTblCache(), tableHeader);
  }

  private static DbrPreparedStatementController getTrvPst(GrsDatabaseAccess aGrs) {
    return aGrs.getTableTRV().newControllerForLoad();
  }

  private static DbrPreparedStatementController getDtrPst(GrsDatabaseAccess aGrs) {
    GrsTableDTR dtr = aGrs.getTableDTR();
    String sql = dtr.selectInOpenDsp(//
        "dsname", //
        "dstype", //
        "trv_id");
    // Sorting by trv_id is what lets loadTables walk these rows in step with the revisions.
    sql += " ORDER BY trv_id";

    return new DbrPreparedStatementController(sql);
  }
}
