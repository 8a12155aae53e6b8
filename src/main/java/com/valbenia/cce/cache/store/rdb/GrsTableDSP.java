/*
 * Persists dataspaces as rows of the G_DSP table and rebuilds the dataspace and dataset caches
 * from the database. Inserts and the termination-date update go through the base table handler.
 * Loading bypasses readFromDb: one outer-joined query walks every dataspace with its root-table
 * datasets, ordered by dataspace id then dataset id, and doLoadCache turns each run of consecutive
 * rows into one dataspace followed by its datasets. Datasets of closed dataspaces are skipped
 * there and fetched later, one dataspace at a time, by loadDatasetsForClosedDataspace, which
 * reuses the same join chain with an extra dataspace filter.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCache;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableHandler;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeKeyBridge;
import com.valbenia.instance.Repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The insert type and the persistent type are both the dataspace cache entry. The column-name
 * constants are package visible because the query built by GrsTableDTR.selectInOpenDsp also uses
 * DSP_ID and TERMINATION_DATE.
 */
final class GrsTableDSP extends DbrTableHandler<GrsDatabaseAccess, DspDataspaceCache, DspDataspaceCache> {
  final static String DSP_ID = "dsp_id";
  final static String PARENT_ID = "prt_id";  
  final static String NAME = "dsname";
  final static String TYPE = "dstype";
  final static String CREATION_DATE = "creation_date";
  final static String TERMINATION_DATE = "termination_date";

  
  GrsTableDSP(GrsDatabaseAccess aGrsAccess) {
    super(aGrsAccess, GrsTableNames.DSP, true);
  }

  @Override
  protected String[] getUpdateColumns() {
    return new String[] {TERMINATION_DATE};
  }
  
  /**
   * Position 1 carries the new termination date and position 2 the dataspace id, matching the
   * single column of getUpdateColumns and the single column of getLookupColumns.
   */
  @Override
  protected void feedForUpdate(DbrPreparedStatement aPst, DspDataspaceCache aPersistent) throws SQLException {
    aPst.setLong(1, aPersistent.getTerminationDate());
    aPst.setLong(2, aPersistent.getId());  
  }

  /**
   * The aId argument is not used: the row takes the id already held by the cached dataspace, and
   * the parent id comes from the dataspace's parent, so the parent must not be null here.
   */
  @Override
  protected void feedForInsert(DbrPreparedStatement aPst, long aId, DspDataspaceCache aNotPersistent) throws SQLException {
    long id     = aNotPersistent.getId();  
    DspDataspace dsp = aNotPersistent.getAdaptationHome();
    long parent = dsp.getParent().getId();    
    long creation = aNotPersistent.getCreationDateAslong();
    HomeKey key = dsp.getKey();
    feedInsertInternal(aPst, id, parent, creation, key);
  }

  /**
   * Positions 1 to 6 follow the order of getAllColumns: id, parent id, name, formatted home type,
   * creation time, then termination date.
   */
  private void feedInsertInternal(DbrPreparedStatement aPst, long id, long parent, long creation, HomeKey key)
      throws SQLException {
    aPst.setLong(1, id);  
    aPst.setLong(2, parent);  
    aPst.setString(3, key.getName()); 
    aPst.setString(4, HomeKeyBridge.homeType_format(key)); 
    aPst.setLong(5, creation);  
    // -1 marks a dataspace that is still open
    aPst.setLong(6, -1L);
  }

  /**
   * Writes the reference dataspace row with id 0, parent id 0 and the current time as creation
   * date. The statement is released in a finally block, so the connection manager gets it back
   * even when binding throws.
   */
  void insertReference() {
    DbrConnectionManager cxm = ensureConnectionManagerNotNull(null);
    execute(cxm, cx -> doInsertReference(cxm, cx));
  }

  private Void doInsertReference(DbrConnectionManager aCxMgr, Connection aCx) throws SQLException {
    DbrPreparedStatement pst = aCxMgr.registerStatementForWrite(getPstInsert(), aCx);
    try {
      feedInsertInternal(pst, 0, 0, System.currentTimeMillis(), Repository.REFERENCE);
    } finally {
      aCxMgr.releaseStatementForWrite(pst);
    }
    return null;
  }

  @Override
  protected void feedForLookup(DbrPreparedStatement aPst, DspDataspaceCache aNotPersistent) throws SQLException {
    aPst.setLong(1, aNotPersistent.getId());
  }

  /**
   * Dataspaces are never built one row at a time; they are created by dspCache.loadDataspace
   * inside doLoadCache, so the generic read path must not be reached.
   */
  @Override
  protected DspDataspaceCache readFromDb(ResultSet aRst, DspDataspaceCache aNotPersistent) throws SQLException {
    throw new ShouldNotBeCalledException("A dedicated factory is required to load dataspaces");
  }

  @Override
  protected String[] getAllColumns() {
    return new String[] {DSP_ID, PARENT_ID, NAME, TYPE, CREATION_DATE, TERMINATION_DATE};
  }

  @Override
  protected String[] getLookupColumns() {
    return new String[] {DSP_ID};
  }

  /**
   * The DSP table is joined to itself so that the parent dataspace name comes back as parentDsp.
   * The dataset and parent-dataset references come back as dstref and parentDst. The ORDER BY on
   * dataspace id then dataset id keeps all rows of one dataspace consecutive, which doLoadCache
   * depends on.
   */
  private DbrPreparedStatementController getAllDspAndDstQuery() {
    GrsDatabaseAccess access = getDbAccess();
    String tableDSP = getTableName();
    String aliasedDsp = " dsp1";
    String aliasedDspCol = aliasedDsp + ".";

    String tableDTR = access.getTableDTR().getTableName();
    String selectAll =
                     "SELECT "
                         + aliasedDspCol
                         + DSP_ID
                         + ", "
                         + aliasedDspCol
                         + NAME
                         + ", dsp2."
                         + NAME + " AS parentDsp"
                         + ", "
                         + aliasedDspCol
                         + TYPE
                         + ", "
                         + aliasedDspCol
                         + CREATION_DATE
                         + ", "
                         + aliasedDspCol
                         + TERMINATION_DATE
                         + ", dst."
                         + GrsTableDST.DSTREF
                         + ", par."
                         + GrsTableDST.DSTREF + " AS parentDst, sch."
                         + "schloc"
                         + " FROM "
                         + tableDSP
                         + aliasedDsp
                         + " LEFT OUTER JOIN "
                         + tableDSP
                         + " dsp2 "
                         + " ON " + aliasedDspCol + PARENT_ID + "=dsp2." + DSP_ID
                         + " LEFT OUTER JOIN "
                         + tableDTR
                         + " dtr ON "
                         + aliasedDspCol
                         + DSP_ID
                         + "=dtr."
                         + DSP_ID
                         + joinAdditionalTableToDtr()
                         + " ORDER BY " + aliasedDspCol + DSP_ID 
                         + ", dst." + GrsTableDST.DST_ID;
    return new DbrPreparedStatementController(selectAll);
  }

  /**
   * Chains the joins from a link row to its revision, its dataset, its parent dataset, its table
   * and that table's schema. The clause ends with the WHERE condition, so callers may append
   * further conditions that start with AND. COALESCE lets rows with no matching table through: a
   * dataspace without any link still yields one row, with a null dstref.
   */
  private String joinAdditionalTableToDtr() {
    GrsDatabaseAccess access = getDbAccess();
    String tableTRV = access.getTableTRV().getTableName();
    String equalsTrvCol = "=trv.";
    String tableDST = access.getTableDST().getTableName();
    String tableTLR = access.getTableTLR().getTableName();
    String tableSCH = access.getSchTableName();
    return " LEFT OUTER JOIN " + tableTRV + " trv" + " ON dtr." + GrsTableDTR.TRV_ID
                + equalsTrvCol + "trv_id"
                + " LEFT OUTER JOIN "
                + tableDST
                + " dst ON dst." + GrsTableDST.DST_ID + equalsTrvCol + "dstref"
                + " LEFT OUTER JOIN "
                + tableDST
                + " par ON par." + GrsTableDST.DST_ID + equalsTrvCol + "prtref"
                + " LEFT OUTER JOIN "
                + tableTLR
                + " tlr ON tlr." + "tlr_id" + equalsTrvCol + "tlr_id"
                + " LEFT OUTER JOIN "
                + tableSCH
                + " sch ON sch." + "sch_id" + "=tlr." + "sch_id" 
                // Only fill the newly loaded dataspace with root tables
                + " WHERE COALESCE(tlr." + "cnt_tp" + ", 'V')='V'"
                + " AND COALESCE(tlr." + "xs_pth" + ", '/')='/'";
  }

  void loadAllDataspacesAndTheirDatasets(CfCache aCache) {
    // Dataspaces and datasets are loaded in the order they are stored in the database.
    //
    // The SQL query joins each dataspace with its datasets, so a dataspace spans
    // several records of the result set.
    // @see doLoadCache
    execute(null, c -> doLoadCache(c, aCache));
  }

  /**
   * lastDsp and previousDatasetInDsp carry state from one row to the next. This works only because
   * the query returns the rows of each dataspace consecutively.
   */
  private Void doLoadCache(Connection aCx, CfCache aCache) throws SQLException {
    DspDataspace lastDsp = null;
    DstReference previousDatasetInDsp = null;
    boolean lastDspIsClosed = false;
    DspCache dspCache = aCache.getDspCache();
    DstCache dstCache = aCache.getDstCache();
    try (DbrPreparedStatement pst = getAllDspAndDstQuery().getPreparedStatement(aCx)) {
      pst.setFetchSize(1000);
      try (ResultSet rst = pst.executeQuery()) {
        while (rst.next()) {
          // dataspace
          long currentId = rst.getLong(GrsTableDSP.DSP_ID);
          // A new dataspace starts when the id differs from the previous row's id. For example,
          // ids 5, 5, 7 create dataspace 5 once and then dataspace 7, and the previous dataset is
          // reset for each new dataspace.
          if (null == lastDsp || lastDsp.getId() != currentId) {
            char homeType = rst.getString(GrsTableDSP.TYPE).charAt(0);
            previousDatasetInDsp = null;
            String homeName = rst.getString(GrsTableDSP.NAME);
            HomeKey homeKey = HomeKeyBridge.homeType_parse(homeType, homeName, false);
            // The parent is looked up among the dataspaces already loaded. This relies on each
            // parent row sorting before its children under ORDER BY dsp_id.
            DspDataspace parent = getParentDataspace(rst, homeName, homeType, dspCache);
            long creationTime = rst.getLong(GrsTableDSP.CREATION_DATE);
            long terminationDate = rst.getLong(GrsTableDSP.TERMINATION_DATE);
            lastDsp = dspCache.loadDataspace(currentId, homeKey, parent, creationTime, terminationDate);
            // DO NOT register any dataset for dataspaces that are already closed
            lastDspIsClosed = (terminationDate != -1L);
          }
          // Rows of a closed dataspace are skipped after the dataspace itself is created. Its
          // datasets can be loaded later through loadDatasetsForClosedDataspace.
          if (lastDspIsClosed) {
            continue;
          }
          // datasets
          DstReference newRef = loadDataset(rst, lastDsp, dstCache);
          // A null reference means the dataspace has no dataset on this row and never counts as a
          // repeat. Because of the ORDER BY, rows of the same dataset in one dataspace would be
          // adjacent, so only the previous reference is kept for the comparison.
          if (null != newRef && newRef == previousDatasetInDsp) {
            throw new IllegalStateException(String.format("Corrupted database: dataset with id #%s (%s) cannot be referenced several times in %s.", newRef.getId(), newRef.getAdaptationReference(), lastDsp._toStringId()));
          }
          previousDatasetInDsp = newRef;
        }
      }
    }
    return null;
  }

  /**
   * The reference dataspace is written with parent id 0, equal to its own id 0, so the self join
   * returns a parent name for it. That is why the test is on its own name, not on a null
   * parentDsp.
   */
  private DspDataspace getParentDataspace(ResultSet rst, String homeName, char homeType, DspCache dspCache)
      throws SQLException {
    String parentName = rst.getString("parentDsp");
    if (Repository.REFERENCE.getName().equals(homeName)) {
      return null;
    }
    HomeKey parentKey = HomeKeyBridge.homeType_parse(homeType, parentName, true);
    DspDataspace parent = dspCache.getDataspace(parentKey);
    assert null != parent;
    return parent;
  }

  /**
   * Builds a cached dataset from the joined columns of one row. Both the parent dataset and the
   * schema location may be null because of the outer joins, and the reference of the created
   * dataset header is returned.
   */
  private DstReference loadDataset(ResultSet rst, DspDataspace lastDsp, DstCache dstCache) throws SQLException {
    String nameFromGrstable = rst.getString(GrsTableDST.DSTREF);
    if (null == nameFromGrstable) {
      // no dataset to load
      return null;
    }
    AdaptationReference ref = AdaptationReference.forPersistentName(nameFromGrstable);
    String parentName = rst.getString("parentDst");
    AdaptationReference parent = null != parentName
        ? AdaptationReference.forPersistentName(parentName) : null;
    String sch = rst.getString("schloc");
    SchemaName schemaName = SchemaName.forSchemaLocation(null, sch, false);
    DstDataset dst = dstCache.loadDataset(lastDsp, ref, parent, schemaName);
    return dst.getHeader().getReference();
  }

  /**
   * Reuses the join chain but starts from the link table alone. The appended "AND dtr.dsp_id=?"
   * relies on that chain ending with its WHERE clause, and no dataspace columns or ordering are
   * selected.
   */
  private DbrPreparedStatementController getAllDstForDspQuery() {
    GrsDatabaseAccess access = getDbAccess();
    String tableDTR = access.getTableDTR().getTableName();
    String selectAll = "SELECT dst." + GrsTableDST.DSTREF + ", par." + GrsTableDST.DSTREF + " AS parentDst"
                         + ",sch." + "schloc"
                         + " FROM " + tableDTR + " dtr " 
                         + joinAdditionalTableToDtr() 
                         + " AND dtr." + GrsTableDTR.DSP_ID + "=? ";
    return new DbrPreparedStatementController(selectAll);
  }

  void loadDatasetsForClosedDataspace(DspDataspace aClosedDataspace) {
    execute(null, c -> doLoadDatasetsForClosedDataspace(c, aClosedDataspace));
  }

  /**
   * The dataset cache comes from the dataspace's own cache. Rows with a null dstref return null
   * from loadDataset and are ignored, and this path makes no check for repeated datasets.
   */
  private Void doLoadDatasetsForClosedDataspace(Connection aCx, DspDataspace aClosedDataspace) throws SQLException {
    DstCache dstCache = aClosedDataspace.getCache().getDstCache();
    try (DbrPreparedStatement pst = getAllDstForDspQuery().getPreparedStatement(aCx)) {
      pst.setFetchSize(100);
      pst.setLong(1, aClosedDataspace.getId());
      try (ResultSet rst = pst.executeQuery()) {
        while (rst.next()) {
          loadDataset(rst, aClosedDataspace, dstCache);
        }
      }
    }
    return null;
  }

}
