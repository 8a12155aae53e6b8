/*
 * Gives read-only access to one revision of a table, identified by a fixed revision number. Key
 * lookups search this table's local index first, then walk up the parent chain, so a record found
 * higher up comes back as an inherited view seen from the starting table. Each call fetches the
 * revision data again through getRevision, and a missing revision counts as an empty table.
 * Visitors run over the revision's vector to collect children, serialize the table and compare it
 * with another table. Size estimates and integer maxima come from the index, and the maximum falls
 * back to a relational query.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfxSerializerInternalValues;
import com.daldador.adaptation.CfxStack;
import com.daldador.adaptation.DcsDiffInstance;
import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.adaptation.OcrReference;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.validation.VcvValueContextForValidation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.ConversionException;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.ctv.CtvVisitingAllBlocs;
import com.valbenia.cce.cache.ctv.CtvVisitor;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.cce.join.OccurrenceCursorForJoin;
import com.valbenia.cce.lucene.index.LxiIndex;
import com.valbenia.cce.lucene.index.LxiUtils;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;

import java.util.function.Consumer;

public final class CfTableCache extends TableImpl implements DBPersistent<TblTable>
{
  /**
   * Revision number this instance is bound to; it is also returned as the index id and the
   * persistent id, and zero short-circuits local size estimation to an accurate zero.
   */
  private final long revision;
  
  CfTableCache(TblTable aTable, long aRevision)
  {
    super(aTable);
    this.revision = aRevision;
  }
  
  CfTableCache(TableImpl aTableCache, long aRevision)
  {
    super(aTableCache);
    this.revision = aRevision;
  }
  
  @Override
  public RequestExecutor createRequestExecutor(Request aRequest)
  {
    return CteQuery.createRequestExecutor(aRequest);
  }
  
  @Override
  public final void getChildren_collect(CtvVisitingAllBlocs aCollector,
                                        boolean lookInThisTable)
  {
    // When lookInThisTable is false only descendants are visited; the collector must be a
    // CtvChildrenCollector or the cast throws ClassCastException.
    if (lookInThisTable)
    {
      ((CtvChildrenCollector) aCollector).setTable(this);
      visitTableVector(aCollector);
    }
    // For the children, we just call a recursive function
    for (TblTableInTransaction child : getTableChildren(true))
    {
      // Each child is asked to include itself, so every descendant at any depth contributes its
      // own vector through this recursion.
      child.getChildren_collect(aCollector, true);
    }
  }
  
  void visitTableVector(CtvVisitor aVisitor)
  {
    getVector().accept(aVisitor);
  }
  
  private final CfTableCache getParentTableCache()
  {
    TblTableInTransaction parent = getParentTableImpl();
    if (null == parent)
    {
      return null;
    }
    // The unwrapped parent is cast to CfTableCache, so the parent chain walked by key lookups and
    // size sums is made of instances of this class.
    return (CfTableCache) parent.unwrap();
  }
  
  @Override
  protected final boolean isRecordDefinedForIccRecordKey(Object anIccRecordKey)
  {
    // A null container and no occulting records: the answer is true when the key is found here or
    // in any ancestor, and false for absent, unconvertible or occulting keys.
    return null != lookupRecordByIccRecordKey(
        anIccRecordKey,
        /* isInherit : */false,
        /* includeOcculting: */false,
        /* container: */null);
  }
  
  @Override
  public CfOccurrence lookupRecordByReference(OcrReference aRef,
                                              boolean includeOcculting)
  {
    // Defined references in a root container are resolved against this table's revision and
    // wrapped in a view; every other reference resolves itself with the includeOcculting flag.
    if (aRef instanceof OcRDefined && getContainer().isRoot())
    {
      OcRDefined ocr = (OcRDefined) aRef;
      CfrOccurrence rev = ocr.lookupOccurrence(this);
      if (null == rev)
      {
        return null;
      }
      return ocr.createView(rev, this);
    }
    else
    {
      return aRef.lookupOccurrence(this, includeOcculting);
    }
  }
  
  @Override
  public final CfOccurrence lookupRecordByIccContentKey(IccContent aContent,
                                                        boolean includeOcculting)
  {
    if (aContent instanceof VcvValueContextForValidation)
    {
      /*
       * During a validation on a snapshot, the content currently being validated is returned directly when it belongs to this table,
       * without building and looking up its record key.
       */
      VcvValueContextForValidation vcvContext = (VcvValueContextForValidation) aContent;
      if (vcvContext.isOnSnapshot())
      {
        CfContent currentContent = vcvContext.getCurrentContent();
        if (currentContent != null && currentContent.getTableImpl() == this)
        {
          return AdaptationBridge.toCfOccurrence(currentContent);
        }
      }
    }
    // Content outside the validation shortcut is turned into a record key and looked up with this
    // table as container, so parent fallback applies.
    Object recordKey = getTableFunction().buildIccRecordKeyFromKeyHolder(aContent);
    return lookupRecordByIccRecordKey(recordKey, includeOcculting);
  }
  
  @Override
  public final CfOccurrence lookupRecordByIccRecordKey(Object anIccRecordKey,
                                                       boolean includeOcculting)
  {
    return lookupRecordByIccRecordKey(
        anIccRecordKey,
        /* isInherit : */false,
        includeOcculting,
        this);
  }
  
  /**
   * @param aIncludeOcculting
   *          if false, returns null if we found an occulting record
   */
  private CfOccurrence lookupRecordByIccRecordKey(Object aIccRecordKey,
                                                  boolean aIsInherit,
                                                  boolean aIncludeOcculting,
                                                  CfTableCache aContainer)
  {
    if (null == aIccRecordKey)
    {
      return null;
    }
    // A key that fails conversion is reported as not found instead of propagating the exception.
    String strPk = convertIccRecordKeyToString(aIccRecordKey);
    if (null == strPk)
    {
      return null;
    }
    return lookupRecordByKeyString(strPk, aIsInherit, aIncludeOcculting, aContainer);
  }
  
  public String convertIccRecordKeyToString(Object aIccRecordKey)
  {
    IccRecordKey adapter = getTableFunction().getIccRecordKeyAdapter();
    try
    {
      return adapter.convertToExternalPrimaryKeyString(aIccRecordKey);
    }
    catch (ConversionException e)
    {
      return null;
    }
  }
  
  public CfOccurrence lookupRecordByKeyString(String aStrPk)
  {
    return lookupRecordByKeyString(
        /* str pk: */aStrPk,
        /* isInherit : */false,
        /* includeOcculting: */false,
        /* container: */this);
  }
  
  /**
   * Searches the local index first; on a miss it recurses into the parent with isInherit set and
   * the original container kept. For example, a key absent from child C but present in parent P
   * yields CfOccurrenceInherited(rev, P, C). A local occulting record ends the search, so a
   * parent's copy of that key is never reached, and null is returned unless includeOcculting is
   * set.
   */
  private CfOccurrence lookupRecordByKeyString(String aStrPk,
                                               boolean isInherit,
                                               boolean includeOcculting,
                                               CfTableCache aContainer)
  {
    CfrOccurrence rev = lookupLocalRecordRevision(aStrPk);
    if (null != rev)
    {
      if (!includeOcculting && rev.isOcculting())
      {
        return null;
      }
      if (isInherit)
      {
        return new CfOccurrenceInherited(rev, this, aContainer);
      }
      else
      {
        return new CfOccurrenceDefinedLocally(rev, aContainer);
      }
    }
    CfTableCache tableParent = getParentTableCache();
    if (null == tableParent)
    {
      return null;
    }
    return tableParent.lookupRecordByKeyString(
        aStrPk,
        /* isInherit : */true,
        includeOcculting,
        aContainer);
  }
  
  private CfrOccurrence lookupLocalRecordRevision(String aKey)
  {
    TblRevision tableRevision = getRevision();
    // No loaded revision means no local records, so the caller moves on to the parent.
    if (null == tableRevision)
    {
      return null;
    }
    long ref = LxiUtils.lookupByKeyString(getAdaptationTable(), aKey);
    // A reference of -1 from the index lookup means the key is absent.
    if (-1L == ref)
    {
      return null;
    }
    return lookupRecordRevision(ref);
  }
  
  private CfrOccurrence lookupRecordRevision(long ref)
  {
    return OcRDefinedBridge.lookupRecordRevision(getCache().getTransactionContext(), this, ref);
  }
  
  /**
   * Resolves an index reference directly within this table, with no parent fallback, and always
   * wraps the result as locally defined with this table as container.
   */
  public CfOccurrence getAdaptation(long aRef)
  {
    TblRevision trev = getRevision();
    if (null == trev)
    {
      return null;
    }
    CfrOccurrence rev = lookupRecordRevision(aRef);
    return new CfOccurrenceDefinedLocally(rev, this);
  }
  
  public final CtvTableVector getVector()
  {
    TblRevision tableRevision = getRevision();
    if (null == tableRevision)
    {
      // The shared EMPTY vector lets visitors run over a revision-less table without a null check.
      return CtvTableVector.EMPTY;
    }
    return tableRevision.getTableVector();
  }
  
  @Override
  public final boolean hasEmptyVector()
  {
    CtvTableVector vector = getVector();
    if (null == vector)
    {
      return true;
    }
    return vector.isEmpty();
  }
  
  @Override
  public RmDatabaseTable getDatabaseDelegate()
  {
    return null;
  }
  
  @Override
  public void writeTable(CfxSerializerInternalValues aSerializer, CfxStack notWrittenNodes)
  {
    visitTableVector(new CtvWriteTable(this, aSerializer, notWrittenNodes));
  }
  
  /**
   * Returns the indexed point-field maximum when a revision exists and the index yields a value.
   * Otherwise it runs a scan over the table path with an empty group key, which aggregates all
   * rows into a single row. A null maximum, such as one from an empty table, becomes
   * Integer.MIN_VALUE.
   */
  @Override
  public final int getMaxIntegerValue(TNode aNode)
  {
    TblRevision tableRevision = getRevision();
    if (null != tableRevision)
    {
      Integer r = LxiUtils.getMaxPointFieldValue(getAdaptationTable(), aNode);
      if (null != r)
      {
        return r;
      }
    }
    DstDatasetWithContentType dst = DstDatasetWithContentType.forTable(getAdaptationTable());
    CteQueryBuilder qBuilder = new CteQueryBuilder().addDefaultDataset(dst);
    Consumer<CteRelBuilder> consumer = b -> {
      b.scan(getTablePath().format());
      b.aggregate(b.groupKey(), b.max(b.field(aNode.getPathInAdaptation())));
    };
    Query<Tuple> query = qBuilder.buildFromLogicalPlan(consumer);
    Integer max;
    // Try-with-resources closes the query result once the single aggregated row has been read.
    try (QueryResult<Tuple> result = query.getResult())
    {
      max = result.iterator().next().get(0, Integer.class);
    }
    if (null == max)
    {
      return Integer.MIN_VALUE;
    }
    return max;
  }
  
  @Override
  public void computeDifferenceInUnresolvedMode(DcsDiffInstance aDiff,
                                                TblTableInTransaction aRightTable)
  {
    CfTableCache rightTC = aRightTable.toTableCache();
    // The visitor walks only this table's vector and compares each entry against the right-hand
    // table cache.
    CtvVisitor visitor = new CtvCompareUnresolved(aDiff, this, rightTC);
    visitTableVector(visitor);
  }
  
  @Override
  protected TableSizeEstimation computeSizeEstimation()
  {
    // A root container counts only its own documents; a non-root table adds the counts of its
    // ancestors, so a child with 3 and a parent with 10 estimates 13.
    if (getContainer().isRoot())
    {
      return computeLocalSizeEstimation();
    }
    int sumOfSizes = computeSumOfSizesWithInheritance();
    return TableSizeEstimation.newSumOfSizesWithInheritance(sumOfSizes);
  }
  
  public TableSizeEstimation computeLocalSizeEstimation()
  {
    // Revision zero is reported as an accurate empty size without loading any revision.
    if (0L == revision)
    {
      return TableSizeEstimation.newAccurate(true, 0L, 0L);
    }
    TblRevision rev = getRevision();
    LxiIndex index = rev.getIndex();
    int size = computeLocalSizeEstimation(index);
    return TableSizeEstimation.newAccurate(true, 0L, size);
  }
  
  /**
   * The index only decides whether there is anything to count; the count itself comes from the
   * document total of the adaptation table.
   */
  private int computeLocalSizeEstimation(LxiIndex aIndex)
  {
    if (null == aIndex)
    {
      return 0;
    }
    return LxiUtils.numDoc(getAdaptationTable());
  }
  
  private int computeSumOfSizesWithInheritance()
  {
    int sum = 0;
    TblRevision tableRevision = getRevision();
    if (null != tableRevision)
    {
      // A missing revision contributes zero, but the ancestors are still added.
      sum = computeLocalSizeEstimation(tableRevision.getIndex());
    }
    CfTableCache parentTable = getParentTableCache();
    if (parentTable != null)
    {
      sum += parentTable.computeSumOfSizesWithInheritance();
    }
    return sum;
  }
  
  @Override
  public OccurrenceCursorForJoin fullScan(TxTransactionContext aTxContext)
  {
    // The cursor is bound to the same revision number, so a scan sees the records served by this
    // view.
    return new FullScanCursor(this, revision, aTxContext);
  }
  
  @Override
  public long getIndexId()
  {
    return revision;
  }
  
  @Override
  public TblRevision getRevision()
  {
    // The revision is fetched on every call from the shared table cache by number and header, and
    // it may be null; callers here check for that.
    return getCache().getTblCache().getOrLoadTableRevision(revision, getTableHeader());
  }
  
  @Override
  public TblTable get()
  {
    return getAdaptationTable();
  }
  
  @Override
  public long getId()
  {
    return revision;
  }
  
  @Override
  public TblTableForWrite getForWrite()
  {
    // Instances are read-only, matching isForWrite returning false; a writable table must be
    // obtained elsewhere before writing.
    throw new IllegalStateException("Table must be prepared for write");
  }
  
  @Override
  public boolean isForWrite()
  {
    return false;
  }
  
  @Override
  public TableImpl unwrap()
  {
    return this;
  }
  
  public boolean mustReadLastRecord()
  {
    // The Long.MIN_VALUE running-transaction value forces reading the last record; otherwise it is
    // read when there is no table function or record versioning is disabled.
    if (Long.MIN_VALUE == getRunningTransaction())
    {
      return true;
    }
    CfTableFunction tableFunction = getTableFunction();
    return null == tableFunction || tableFunction.isDisableRecordVersioning();
  }
  
}
