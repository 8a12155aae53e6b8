/*
 * Keeps table implementations keyed by table cache id and table revisions keyed by revision id,
 * each in a tree guarded by its own monitor, plus a header registry that copies made by the copy
 * constructor share by reference. resolveTable and getTable(DstDataset, CfKey) check the table
 * tree first. On a miss they build a canonical header and a TblTable, then use an XTB
 * implementation, a table from storage, or a fresh CfTableCache with revision id 0.
 * getTableForWrite makes a table writable by creating, copying or snapshotting its revision,
 * overwriting the cached entries and recording TblChange entries. Bulk removal and sharing walk
 * ranges of table cache ids derived from dataspace or dataset ids with bit masks, and loads from
 * storage are also registered, without override, in the last committed cache when that is another
 * instance.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCache_StoreWrapper;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.adaptation.UowCfCreateInstance;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.transactions.CacheAbstract;
import com.valbenia.cce.cache.trie.CompressedPositionTree;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiIndexable;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.cce.lucene.index.LxiTransaction;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.cce.rm.rp.RpBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.Collection;
import java.util.function.Consumer;

public class TblCache extends CacheAbstract {

  /**
   * Low 32 bits of a table cache id; the dataspace id sits in the high 32 bits, so dataspace 3
   * covers ids 0x300000000 through 0x3FFFFFFFF.
   */
  private static final long ALL_IN_DATASPACE_MASK = 0xFFFFFFFFL;
  /**
   * Low 17 bits below a dataset's cache id: Long.numberOfTrailingZeros(0x1FFFF + 1) gives a shift
   * of 17, so dataset cache id 5 covers ids 655360 (5 << 17) through 786431.
   */
  private static final long ALL_IN_DATASET_MASK = 0x1FFFFL;
  /**
   * Upper bound for shareAllTables: HEADER's ordinal shifted to bit 14 with the low 14 bits all
   * set, so ids in the dataset block whose bits from 14 upward exceed that ordinal are not
   * visited.
   */
  private static final long ALL_GRS_IN_DATASET_MASK =
      ( CfContentType.HEADER.ordinal() << 14 )
          | 0x3FFF;

  /**
   * Built with TblRevisionReference entries when the repository supports bloc loading; every
   * access synchronizes on this tree.
   */
  private final CompressedPositionTree<TblRevision> tableRevisionsCache;
  /**
   * Every read and write synchronizes on this tree; storing null through putTable is how an entry
   * is dropped.
   */
  private final CompressedPositionTree<TblTableInTransaction> tables;
  /**
   * Same instance in copies made by the copy constructor, so header registrations through either
   * cache reach one registry.
   */
  private final TblHeaderCache allHeaders;

  public TblCache(CfCache aCache) {
    super(aCache);
    if ( RepositoryBridge.supportsBlocLoading(aCache.getRepository()) )
      this.tableRevisionsCache = CompressedPositionTree.newReferenceCache(TblRevisionReference::new);
    else
      this.tableRevisionsCache = CompressedPositionTree.newCache();

    this.tables = CompressedPositionTree.newCache();
    CfCache_StoreWrapper storage = getCache().getStorage();
    this.allHeaders = storage.newCacheForTblHeader();
  }

  /**
   * Both trees come from snapshot() of the source, while allHeaders is the same object.
   */
  public TblCache(TblCache aCacheTables) {
    super(aCacheTables);
    this.tableRevisionsCache = aCacheTables.tableRevisionsCache.snapshot();
    this.tables = aCacheTables.tables.snapshot();
    this.allHeaders = aCacheTables.allHeaders;
  }

  /**
   * Passes every table recorded under TblChange.ALL; the new cache narrows them to
   * aInvolvedTablesOrNull unless it is null.
   */
  public final TblCache forRequestResult(Collection<TblTable> aInvolvedTablesOrNull) {
    return new TblCacheForRequestResult(this, collectChanges(TblChange.ALL), aInvolvedTablesOrNull);
  }

  /**
   * Revision id -1 is rejected by assertion because removeTable reads -1 as a table without an
   * index.
   */
  public final void registerTableRevision(TblRevision aRevision, boolean override) {
    synchronized (tableRevisionsCache) {
      long revId = aRevision.getId();
      assert -1 != revId;
      putTableRevision(revId, aRevision, override);
    }
  }

  public final TblRevision getTableRevision(long aRevId) {
    synchronized (tableRevisionsCache) {
      return tableRevisionsCache.get(aRevId);
    }
  }

  /**
   * Re-enters the lock when called from registerTableRevision. With override false an existing
   * non-null entry wins and nothing changes; with override true a null aRevision drops the entry.
   */
  private void putTableRevision(long aRevId, TblRevision aRevision, boolean override) {
    synchronized (tableRevisionsCache) {
      if (!override )
        if (null != tableRevisionsCache.get(aRevId))
          return;
      tableRevisionsCache.put(aRevId, aRevision);
    }
  }

  void clearRevisionCacheForTest() {
    synchronized (tableRevisionsCache) {
      tableRevisionsCache.clear();
    }
  }

  TblTableInTransaction getTable(long aCacheId) {
    synchronized (tables) {
      return tables.get(aCacheId);
    }
  }

  /**
   * With override false an existing non-null table is kept; with override true a null aTable drops
   * the entry.
   */
  private void putTable(long aCacheId, TblTableInTransaction aTable, boolean override) {
    synchronized (tables) {
      if (!override )
        if (null != tables.get(aCacheId))
          return;
      tables.put(aCacheId, aTable);
    }
  }

  /**
   * Holds the tables lock for the whole walk; visitors such as removeTable call putTable, which
   * re-enters the same monitor.
   */
  public void visitTables(long aMin, long aMax, Consumer<TblTableInTransaction> aVisitor) {
    synchronized (tables) {
      tables.visitRange(aMin, aMax, aVisitor);
    }
  }

  /**
   * Prefers this cache's entry, which may be the writable wrapper registered by getTableForWrite,
   * and otherwise asks the dataset to resolve the table by path and content type.
   */
  public final TblTableInTransaction getTableImpl(TblTable aTable) {
    TblTableInTransaction tableImpl = getTable(aTable.getCacheId());
    if ( null != tableImpl )
      return tableImpl;

    DstDataset dataset = aTable.getDataset();
    return dataset.getTable(aTable.getTablePath(), aTable.getContentType());
  }

  /**
   * The index is closed and the revision dropped only when the revision is missing, unshared, or
   * aForceCloseIndex is set, so an unforced removal leaves shared revisions and their index in
   * place. The table entry and its recorded changes are cleared in every case.
   */
  private void removeTable(TblTableInTransaction table, boolean aForceCloseIndex) {

    long revId = table.getIndexId();
    if ( revId != -1 ) {
      TblRevision rev = getTableRevision(revId);
      if ( null == rev || !rev.isShared() || aForceCloseIndex ) {
        LxiIndex index = getCache().getLuceneRepository().getOrCreateIndex(revId);
        if ( null != index )
          index.close();
        putTableRevision(revId, null, true);
      }
    }

    TblTable adaptationTable = table.getAdaptationTable();
    putTable(adaptationTable.getCacheId(), null, true);

    removeChanges(TblChange.ALL, adaptationTable);
  }

  /**
   * Unforced removal, so revisions marked shared by shareAllTables keep their index.
   */
  public final void removeAllTables(DspDataspace aHome) {
    long min = aHome.getId() << 32;
    long max = min | ALL_IN_DATASPACE_MASK;
    visitTables(min, max,t -> removeTable(t, false));
  }

  public final void removeAllTables(DstDataset aDst) {
    long min = aDst.getCacheId() << Long.numberOfTrailingZeros(ALL_IN_DATASET_MASK + 1);
    long max = min | ALL_IN_DATASET_MASK;
    visitTables(min, max, t -> removeTable(t, false));
  }

  /**
   * Closes indexes even for shared revisions of the schema's tables, then drops the schema's
   * headers; they are collected by filter first and removed afterwards.
   */
  public final void removeAllTables(SchemaName schemaName) {
    visitTables(0, Long.MAX_VALUE, t -> removeTableInResetStructure(t, schemaName));

    Collection<TblHeader> collector = allHeaders.filter(t -> t.isFromSchema(schemaName));
    for (TblHeader h : collector)
      allHeaders.remove(h);
  }

  private void removeTableInResetStructure(TblTableInTransaction aTable, SchemaName aSchemaName) {
    if ( !aTable.getContainer().getSchemaName().equals(aSchemaName) )
      return;

    removeTable(aTable, true);
  }

  public final TblTableInTransaction resolveTable(DstDataset aDataset, TNodeRoot aRootNode, CfContentType aContentType) {
    return resolveTable(aDataset, aRootNode, aContentType, null);
  }

  /**
   * Builds the root VALUES header on Path.ROOT, registers a CfTableCache under a newly allocated
   * revision id with override, then makes it writable at once.
   */
  @SuppressWarnings("deprecation")
  public final void registerCreationOfRootTableforValueWithSchemaError(DstDataset aDataset, SchemaName aSchemaName, UowCfCreateInstance aUnitOfWork)
  {
    SchCache schCache = getCache().getSchCache();
    SchPersistentLocation schLoc = schCache.getPersistentSchema(aSchemaName);
    TblHeader header = new TblHeaderOnPath(schLoc, Path.ROOT, CfContentType.VALUES);
    header = allHeaders.getPersistent(header);
    TblTable table = new TblTable(aDataset, header);

    long revId = getCache().getStorage().w_allocateNewTableRevisionId();
    CfTableCache tableImpl = registerRevisionForTable(table, revId, false);

    getTableForWrite(tableImpl, aUnitOfWork);
  }

  /**
   * A null root node gives null for history content, throws PathAccessException when the dataset
   * has no severe error, and otherwise continues with a header on Path.ROOT.
   */
  public final TblTableInTransaction resolveTable(DstDataset aDataset, TNodeRoot aRootNode, CfContentType aContentType, RmDatabaseTable aRpDelegateOrNull) {
    if ( null == aRootNode ) {
      if ( aContentType.isHistory() )
        return null;

      if ( !aDataset.hasSevereError() )
        throw new PathAccessException("Unknown table: root node cannot be null for dataset: " + aDataset);
    }
    long tableId = TblTable.getCacheId(aDataset, aContentType, aRootNode);
    TblTableInTransaction tableImplFromCache = getTable(tableId);
    if ( null != tableImplFromCache )
      return tableImplFromCache;

    // Cache miss: the header is built against the persistent location of the dataset's schema for
    // this content type.
    SchCache schCache = getCache().getSchCache();
    SchemaName schName = aDataset.getSchema(aContentType).getSchemaName();
    SchPersistentLocation pLoc = schCache.getPersistentSchema(schName);
    TblHeader header;
    if ( null == aRootNode )
      header = new TblHeaderOnPath(pLoc, Path.ROOT, aContentType);
    else
      header = new TblHeaderOnRootNode(pLoc, aRootNode, aContentType);
    // Persistent-header content types must resolve to the registered header; for the others the
    // first header seen for a key is registered and becomes canonical.
    TblHeader pheader;
    if ( aContentType.isPersistentHeader() )
      pheader = allHeaders.getPersistent(header);
    else {
      pheader = allHeaders.getPersistentOrNull(header);
      if ( null == pheader ) {
        pheader = header;
        allHeaders.put(header);
      }
    }
    // Identity check: when the canonical header holds another root node object, a copy of the new
    // header keeps the canonical id and replaces the registry entry, so the table binds to the
    // caller's root node.
    if ( pheader.getRootOrNullNode() != aRootNode ) {
      pheader = header.withId(pheader.getId());
      allHeaders.put(pheader);
    }
    TblTable table = new TblTable(aDataset, pheader);

    // XTB tables bypass the revision path; replication ones get a delegate from RpBridge when none
    // was passed and are never cached, the others overwrite any cached entry.
    if ( isXtbTable(table) ) {
      if ( null == aRpDelegateOrNull && aContentType.isReplication() )
        aRpDelegateOrNull = RpBridge.getDatabaseDelegate(table);

      TblTableInTransaction tableImpl = new XtbTableImpl(table, aRpDelegateOrNull);
      if ( !aContentType.isReplication() )
        putTable(table.getCacheId(), tableImpl, true);
      return tableImpl;
    }

    // Check the cache again while holding the header lock before resolving
    synchronized (pheader) {

      // Threads holding the same header object are serialized here, so only the first to miss
      // registers a CfTableCache and the others return it.
      tableImplFromCache = getTable(tableId);
      if ( null != tableImplFromCache ) {
        return tableImplFromCache;
      }

      return resolveTableCache(table);
    }
  }

  /**
   * Uses the root node's own schema location rather than a dataset's schema.
   */
  public final TblHeader getPersistentHeader(TNodeRoot aRootNode, CfContentType aContentType) {
    SchCache schCache = getCache().getSchCache();
    SchemaName schName = aRootNode.getSchemaLocation();
    SchPersistentLocation pLoc = schCache.getPersistentSchema(schName);

    TblHeader header = new TblHeaderOnRootNode(pLoc, aRootNode, aContentType);
    return allHeaders.getPersistent(header);
  }

  /**
   * Checks run in order: root-path tables never count as XTB, replication tables always do,
   * archive-source repositories never do, and otherwise only relational tables whose
   * externalization spec is not RMS.
   */
  private boolean isXtbTable(TblTable aTable) {
    if ( Path.ROOT == aTable.getTablePath() )
      return false;

    if ( aTable.getContentType().isReplication() )
      return true;

    if ( getCache().getRepository().isArchiveSource() )
      return false;

    CfTableFunction tFunction = aTable.getTableFunction();
    if ( null == tFunction )
      return false;

    boolean isMappedTable = tFunction.isRelationalTable();
    return isMappedTable && !tFunction.getMapping().getExternalizationSpec().isRMS();
  }

  /**
   * Returns null for a deleted dataset. Storage is asked unless the dataset was created in the
   * local transaction; without a stored table, a CfTableCache with revision id 0 is registered,
   * and getOrLoadTableRevision treats 0 as having no revision.
   */
  private TableImpl resolveTableCache(TblTable aTable) {
    TableImpl tableImpl = null;

    DstDataset dataset = aTable.getDataset();
    DstCache cacheDataSet = getCache().getDstCache();
    if ( cacheDataSet.isDeleted(dataset) )
      return null;

    // Storage is only consulted for datasets without severe errors (or for header tables)
    // that were not created by the local transaction
    if ( !dataset.hasSevereError() || aTable.getContentType().isHeader() ) {
      if ( !cacheDataSet.isCreatedByLocalTransaction(dataset) )
        tableImpl = getCache().getStorage().lookupTableImpl(aTable);
    }

    if ( null != tableImpl )
      return tableImpl;

    return registerRevisionForTable(aTable, 0, false);
  }

  /**
   * A non-load registration overwrites the cached entry. A load keeps any existing entry and also
   * fills the last committed cache, so tables read from storage do not replace newer entries.
   */
  public final CfTableCache registerRevisionForTable(TblTable aTable, long aRevisionId, boolean isLoad) {
    CfTableCache tc = new CfTableCache(aTable, aRevisionId);
    registerTable(tc, !isLoad);
    if ( isLoad ) {
      TblCache lastCommitted = getCache().getLastCommittedCacheTables();
      if ( lastCommitted != this )
        lastCommitted.registerTable(tc, false);
    }
    
    return tc;
  }

  /**
   * Key table id 0 selects the dataset's own root node; any other id is 1-based into
   * getTableRoots, so id 3 reads index 2. The fresh dataset is fetched before resolving.
   */
  public final TblTableInTransaction getTable(DstDataset aDataset, CfKey aKey) {
    long cacheId = TblTable.getCacheId(aDataset, aKey);
    TblTableInTransaction tableImpl = getTable(cacheId);
    if ( null != tableImpl )
      return tableImpl;

    aDataset = aDataset.getFreshDataset(false);
    CfContentType ct = aKey.getContentType();
    TNodeRootForInstance rn = aDataset.getRootNode();
    int tableId = aKey.getTableId();
    if ( 0 == tableId )
      return resolveTable(aDataset, rn, ct);

    return resolveTable(aDataset, (TNodeRoot) rn.getTableRoots().get(tableId - 1), ct);
  }

  public final TblTableForWrite getTableForWrite(TblTableInTransaction aTable, UnitOfWork aUnitOfWork) {
    UnitOfWorkRun run = aUnitOfWork.getRun();
    run.checkNotReadOnlyMode();

    TblTable adaptationTable = aTable.getAdaptationTable();
    // A table already writable or already changed in this transaction returns its cached for-write
    // form, so one transaction never makes two writable revisions for a table.
    if ( aTable.isForWrite() || isChanged(TblChange.ALL, adaptationTable) )
      return getTableImpl(adaptationTable).getForWrite();

    LxiTransaction transaction = new LxiTransaction(getCache().getTransactionContext().getTransactionTime());

    TblRevision rev = aTable.getRevision();
    // No revision yet: parent id and last committed value are both 0. NEW_REVISION is recorded
    // before the wrapper is registered and CREATE after it.
    if ( null == rev ) {
      long revId = allocateNewTableRevisionId();
      rev = initRevisionForTable(revId, 0, adaptationTable, transaction.getTransactionId());
      registerChange(TblChange.NEW_REVISION, adaptationTable);
      CfTableCacheWrapperForWrite forWrite = wrapTableForWrite(aTable, rev, 0);
      registerChange(TblChange.CREATE, adaptationTable);
      return forWrite;
    }

    // Last modifying transaction of the revision being replaced, handed to the wrapper as its last
    // committed value.
    long lastCommitted = rev.getLastModifyTx();
    if ( rev.isShared() ) {
      CfTableCacheWrapperForWrite forWrite;
      // Locked on the revision so concurrent writers copying the same shared revision see its bloc
      // vector and shared id in step.
      synchronized (rev) {
        CtvTableVector vector = rev.getTableVector();
        // With local blocs present, the snapshot copy, storage and the original all mark every
        // bloc shared and the original takes the copy's shared id, all before the unshared copy is
        // made under a new revision id.
        if ( 0 != vector.getLocalCount()) {
          TblRevision revCopy = rev.snapshot(transaction);
          CtvTableVector vectorCopy = revCopy.getTableVector();
          vectorCopy.setAllBlocsAsShared();
          getCache().getStorage().immediatelyMarkAllBlocsAsShared(revCopy);
          vector.setAllBlocsAsShared();
          rev.setShrId(revCopy.getShrId());
        }
        long revId = allocateNewTableRevisionId();
        rev = rev.newUnsharedCopy(revId, transaction, aTable);
        forWrite = wrapTableForWrite(aTable, rev, lastCommitted);
        registerTableRevision(rev, true);
        registerChange(TblChange.NEW_REVISION, adaptationTable);
        registerChange(TblChange.UPDATE, adaptationTable);
      }
      return forWrite;
    }

    // Unshared revision: a snapshot for this transaction replaces the entry under the same
    // revision id, recorded as UPDATE_REVISION.
    rev = rev.snapshot(transaction);
    registerTableRevision(rev, true);
    registerChange(TblChange.UPDATE_REVISION, adaptationTable);
    return wrapTableForWrite(aTable, rev, lastCommitted);
  }

  /**
   * Without a root node the revision gets no Lucene index and parent id 0, whatever aParentId is.
   * Creation and last-modify transaction are both aTransaction, and the entry overrides any cached
   * one.
   */
  public final TblRevision initRevisionForTable(long revId, long aParentId, TblTable adaptationTable, long aTransaction) {
    TblRevision rev;
    TblHeader header = adaptationTable.getHeader();
    TNodeRoot rootNode = header.getRootOrNullNode();
    if ( null == rootNode )
      rev = new TblRevision(revId, 0L, aTransaction, aTransaction, false, header, CtvTableVector.newTableVector(), null);
    else {
      LxiRepository lxi = getCache().getLuceneRepository();
      LxiIndex lixHolder = lxi.getOrCreateIndex(revId);
      rev = new TblRevision(revId, aParentId, aTransaction, aTransaction, false, header, CtvTableVector.newTableVector(), lixHolder);
    }
    registerTableRevision(rev, true);
    return rev;
  }

  /**
   * Steps run in order: truncate the index, drop the changes and both cache entries, then resolve
   * the table again. When the new table has a revision, a new one with that revision as parent
   * becomes the writable revision.
   */
  final void truncateInCache(TblTableInTransaction aTable, LxiTransaction tx) {
    VM.log.persistenceInfo("Truncating " + aTable);
    TblTable table = aTable.getAdaptationTable();

    TblRevision revision = aTable.getRevision();
    if ( null == revision )
      return;

    revision.getIndex().truncate();
    removeChanges(TblChange.ALL, table);
    // Remove tables & revision from cache
    putTable(table.getCacheId(), null, true);
    putTableRevision(revision.getId(), null, true);
    // then retrieve table & revision again
    aTable = table.getTableImpl();
    revision = aTable.getRevision();
    if ( null == revision )
      return;
    // Create a new revision for the empty table
    long revId = allocateNewTableRevisionId();
    long txId = tx.getTransactionId();
    TblRevision rev = initRevisionForTable(revId, revision.getId(), table, txId);
    registerChange(TblChange.NEW_REVISION, table);
    // Register the new revision in the transaction
    wrapTableForWrite(aTable, rev, 0);
    registerChange(TblChange.UPDATE, table);
    VM.log.persistenceInfo("Truncated " + aTable + " old revision:" + revision.getId() + " new revision id:" + revId);
  }

  /**
   * Overwrites the cache entry with the wrapper, so later lookups by cache id find the writable
   * form.
   */
  private CfTableCacheWrapperForWrite wrapTableForWrite(TblTableInTransaction tableImpl, TblRevision aWritableRevision,long aLastCommitted) {
    long revId = aWritableRevision.getId();
    CfTableCache wrapped = new CfTableCache(tableImpl.unwrap(), revId);
    CfTableCacheWrapperForWrite forWrite = new CfTableCacheWrapperForWrite(wrapped, aWritableRevision, aLastCommitted);
    registerTable(forWrite, true);
    return forWrite;
  }

  private long allocateNewTableRevisionId() {
    return getCache().getStorage().w_allocateNewTableRevisionId();
  }

  /**
   * Visits the source dataset's id block only up to the ALL_GRS_IN_DATASET_MASK bound.
   */
  public final void shareAllTables(DstDataset aSrc, DstDataset aTrg) {
    long min = aSrc.getCacheId() << Long.numberOfTrailingZeros(ALL_IN_DATASET_MASK + 1);
    long max = min | ALL_GRS_IN_DATASET_MASK;
    visitTables(min, max, t -> shareTable(t, aTrg));
  }

  /**
   * Skips tables with revision id 0 or no stored revision. The shared flag makes removeTable keep
   * the index and getTableForWrite copy the revision before writing; the target table points at
   * the same revision id.
   */
  private void shareTable(TblTableInTransaction aTable, DstDataset aTarget) {
    assert aTable instanceof CfTableCache;

    TblRevision revision = getOrLoadTableRevision(aTable.getIndexId(), aTable.getTableHeader());
    if ( null == revision )
      return;

    revision.setShared(true);

    TblTable tbl = new TblTable(aTarget, aTable.getTableHeader());
    TblTableInTransaction newTable = new CfTableCache(tbl, revision.getId());
    registerTable(newTable, true);
  }

  public final void registerTable(TblTableInTransaction aTable, boolean aOverride) {
    TblTable tbl = aTable.getAdaptationTable();
    putTable(tbl.getCacheId(), aTable, aOverride);
  }

  /**
   * Id 0 returns null without asking storage; a cache miss asks storage, passing this cache.
   */
  public final TblRevision getOrLoadTableRevision(long aRevId, TblHeader aHeader) {
    if ( 0 == aRevId )
      return null;

    TblRevision rev = getTableRevision(aRevId);
    if ( null != rev )
      return rev;

    return getCache().getStorage().lookupTableRevision(aRevId, aHeader, this);
  }

  /**
   * An already registered header is returned as is, its id asserted to match; otherwise a copy
   * carrying aId is registered and returned.
   */
  public TblHeader loadHeaderIfAbsent(long aId, TblHeader aTableHeader) {
    TblHeader ph = allHeaders.getPersistentOrNull(aTableHeader);
    if ( null != ph ) {
      assert ph.getId() == aId;
      return ph;
    }

    aTableHeader = aTableHeader.withId(aId);
    allHeaders.put(aTableHeader);
    return aTableHeader;
  }

  public void loadTable(DstDataset aDataset, TblHeader aHeader, long aRevisionId) {
    TblTable table = new TblTable(aDataset, aHeader);
    registerRevisionForTable(table, aRevisionId, true);
  }

  /**
   * The revision gets an index only when a Lucene repository exists. It is registered without
   * override here and in the last committed cache when that is another instance, so revisions
   * already cached stay in place.
   */
  public final TblRevision loadTableRevision(long revId, long aParentRevId, long aShrId, long aCreationTx, long aLastModify, boolean aShared, TblHeader aHeader, CtvTableVector aCtv) {
    TblRevision rev;
    LxiRepository lxiRep = getCache().getLuceneRepository();
    LxiIndex indexHolder = null;
    // without a Lucene repository, the revision has no index
    if ( lxiRep != null )
      indexHolder = lxiRep.getOrCreateIndex(revId);
    rev = new TblRevision(revId, aParentRevId, aCreationTx, aLastModify, aShared, aHeader, aCtv, indexHolder);
    rev.setShrId(aShrId);
    registerTableRevision(rev, false);
    TblCache lastCommitted = getCache().getLastCommittedCacheTables();
    if ( lastCommitted != this )
      lastCommitted.registerTableRevision(rev, false);

    return rev;
  }

  /**
   * Leaves a non-null entry in place; otherwise writes null for the id under the revisions lock.
   */
  final void onTableRevisionReferenceCleared(long aTrvId) {
    synchronized (tableRevisionsCache) {
      if (null != tableRevisionsCache.get(aTrvId))
        return;
      
      tableRevisionsCache.put(aTrvId, null);
    }
  }

  /**
   * Searches the revision's own index; TblCacheForRequestResult overrides this to serve retained
   * searchers first.
   */
  public IndexSearcher getSearcher(LxiIndexable aTableInTransaction) {
    return aTableInTransaction.getRevision().getIndex().getSearcher(aTableInTransaction);
  }
}
