/*
 * Wraps one table, located by a dataset and a header that gives its schema path and content type.
 * It answers record lookups, queries, primary-key work and validation by handing them to a
 * per-transaction table implementation. Most reads go through getTableImpl, which asks the
 * dataspace table cache for the implementation tied to this wrapper and, on a miss, loads it from
 * a fresh copy of the dataset. Identity rests on a packed cache id built from the dataset cache
 * id, the content type ordinal and the table number, and equals and hashCode both use it. The
 * validation manager is created on first use under the cache read lock and this object's monitor,
 * then kept.
 */
package com.valbenia.cce.cache.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.IncompatibleChangeError;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeySpec;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestResultImpl;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.TableValidationManager;
import com.daldador.adaptation.validation.ValidationManagerFactory;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.rdb.GrsDtrTrvRow;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EBXInternalAPI
public final class TblTable
  implements AdaptationTable,
             DstDatasetWithContentType,
             GrsDtrTrvRow
{
  private final DstDataset dataset;
  private final TblHeader header;
  /**
   * Null until the first getValidationManager call, then reused; it is written only inside a block
   * synchronized on this object.
   */
  private TableValidationManager vfrValidation;

  /**
   * Package-private, so only code in this package can build a wrapper from a dataset and a header.
   */
  TblTable(DstDataset aDataset, TblHeader aHeader)
  {
    this.dataset = aDataset;
    this.header = aHeader;
  }

  /**
   * Joins the dataset reference name and the formatted table path with a colon: dataset name "D"
   * and path "P" give "D:P".
   */
  public String toPublicReference()
  {
    String datasetReference = this.getDataset().getReference().getStringName();
    String tablePath = this.getTablePath().format();
    return datasetReference + ":" + tablePath;
  }

  /*******************/
  /**** To String ****/
  /*******************/
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.toFullLocationInRepository());
    oto.appendItem("schema=" + this.getHeader().getSchemaLocation().toStringId());
    return oto.finishWithHashCode();
  }

  /**
   * For a replication type this yields "replica of P of content type=C in dataset D". The prefix
   * is added after the content-type part, so it still leads the message.
   */
  public String toFullLocationInRepository()
  {
    String msg = this.getTablePath().format();
    CfContentType contentType = this.getContentType();
    msg = msg + " of content type=" + contentType;
    if (contentType.isReplication()) msg = "replica of " + msg;
    DstDataset instance = this.getDataset();
    msg = msg + " in dataset " + instance.toStringId();
    return msg;
  }

  /*********************************/
  /* Interface AdaptationTable */
  /*********************************/

  public Adaptation lookupAdaptationByPrimaryKey(ValueContext aContext)
  {
    return this.lookupAdaptationByPrimaryKey(aContext, false);
  }

  /**
   * The flag is passed on unchanged; the overloads without it pass false.
   */
  public Adaptation lookupAdaptationByPrimaryKey(ValueContext aContext, boolean includeOcculting)
  {
    return this.lookupContentByPrimaryKey(aContext, includeOcculting);
  }

  /**
   * The context is cast to ValueContextAbstract, so any other ValueContext kind fails with
   * ClassCastException.
   */
  public CfOccurrence lookupContentByPrimaryKey(ValueContext aContext, boolean includeOcculting)
  {
    return this.getTableImpl().lookupRecordByIccContentKey((ValueContextAbstract)aContext, includeOcculting);
  }

  public Adaptation lookupAdaptationByPrimaryKey(PrimaryKey aKey)
  {
    return this.lookupAdaptationByPrimaryKey(aKey, false);
  }

  public Adaptation lookupAdaptationByPrimaryKey(PrimaryKey aKey, boolean includeOcculting)
  {
    return this.lookupContentByPrimaryKey(aKey, includeOcculting);
  }

  public Adaptation lookupFirstRecordMatchingPredicate(String aPredicateExpression)
  {
    return this.lookupFirstRecordMatchingPredicate(false, aPredicateExpression, false);
  }

  public Adaptation lookupFirstRecordMatchingPredicate(boolean checkActualPrimaryKey, String aPredicateExpression)
  {
    return this.lookupFirstRecordMatchingPredicate(checkActualPrimaryKey, aPredicateExpression, false);
  }

  /**
   * First tries a direct key lookup: if the predicate reduces to a record key, the record is
   * fetched by that key. Otherwise it runs a request filtered by the predicate and returns its
   * first record, or null when none matches. With checkActualPrimaryKey true, a predicate that is
   * not a key expression throws instead of scanning.
   */
  public Adaptation lookupFirstRecordMatchingPredicate(boolean checkActualPrimaryKey, String aPredicateExpression, boolean includeOcculting)
  {
    TNode tableNode = this.getTableNode();
    XPathPredicateFilter predicate = XPathPredicateFactory.create(aPredicateExpression, tableNode);
    Object iccRecordKey = predicate.buildIccRecordKeyIfAny(tableNode);
    if ((iccRecordKey == null) && (checkActualPrimaryKey))
    {
      throw new IllegalArgumentException("The specified XPath expression is not a primary key expression.");
    }
    if (iccRecordKey != null) {
      return this.getTableImpl().lookupRecordByIccRecordKey(iccRecordKey, includeOcculting);
    }
    Request request = this.createRequest();
    request.setSpecificFilter(predicate);
    request.setIncludeOcculting(includeOcculting);
    // A fetch size and a row cap of one stop the scan after the first match.
    request.setFetchSize(1);
    RequestBridge.setMaxRows(request, 1);
    // The try-with-resources block closes the result even though only one record is read.
    try (RequestResult rr = request.execute()) {
      return rr.nextAdaptation();
    }
  }

  public CfOccurrence lookupContentByPrimaryKey(PrimaryKey aKey, boolean includeOcculting)
  {
    return this.getTableImpl().lookupRecordByPrimaryKey(aKey, includeOcculting);
  }

  public PrimaryKey computePrimaryKey(Adaptation anOccurrence)
  {
    return anOccurrence.getOccurrencePrimaryKey();
  }

  public PrimaryKey computePrimaryKey(ValueContext aContext)
  {
    return new PrimaryKey_IccRecordKey((ValueContextAbstract)aContext, this.getTableFunction());
  }

  /**
   * Goes through the string form: the values are formatted against the table's primary-key nodes,
   * in the order given, then parsed back into a PrimaryKey.
   */
  public PrimaryKey computePrimaryKey(Object[] primaryKeyValues)
  {
    String pkeyString = PrimaryKey.parseObjects(primaryKeyValues, getTableFunction().getPrimaryKeyNodes());
    return PrimaryKey.parseString(pkeyString);
  }

  public boolean isPrimaryKeyComplete(ValueContext aContext)
  {
    // Path.ROOT is compared by reference. For the dataset root, every context counts as complete,
    // the spec is an empty array and the spec object is null.
    if (Path.ROOT == this.getTablePath()) {
      return true;
    }
    return this.getPrimaryKeySpecObject().isPrimaryKeyComplete((ValueContextAbstract)aContext);
  }

  public Path[] getPrimaryKeySpec()
  {
    if (Path.ROOT == this.getTablePath()) {
      return new Path[0];
    }
    return this.getPrimaryKeySpecObject().getPaths();
  }

  public PrimaryKeySpec getPrimaryKeySpecObject()
  {
    if (Path.ROOT == this.getTablePath()) {
      return null;
    }

    return this.getTableFunction().getPrimaryKeySpec();
  }

  public TNodeRoot getTableOccurrenceRootNode()
  {
    return this.header.getRootOrNullNode();
  }

  /**
   * Unlike getTableOccurrenceRootNode, for the root path this returns the dataset's root node for
   * this content type rather than the header's node.
   */
  public TNodeRoot getTableOccurrenceRootTNode() 
  {
    if (Path.ROOT == this.getTablePath()) {
      return this.getDataset().getRootNode(this.getContentType());
    }
    return this.header.getRootOrNullNode();
  }

  public TNode getTableNode()
  {
    return this.getTableOccurrenceRootNode().getTableNode();
  }

  /**
   * A replica table's container is the dataset's VALUES content; other content types look up their
   * own content.
   */
  public CfContent getContainerAdaptation()
  {
    CfContentType ct = this.getContentType();
    if (ct.isReplication()) {
      ct = CfContentType.VALUES;
    }
    return this.getDataset().getAdaptation(ct);
  }

  public AdaptationReference getDatasetReference()
  {
    return this.dataset.getReference();
  }

  public DspDataspace getDataspace()
  {
    return this.dataset.getDataspace();
  }

  public TblTable getHistory()
  {
    Path tablePath = getTablePath();
    // Returns null when the dataset has no history table at this path.
    TblTableInTransaction historyTable = getDataset().getTable(tablePath, CfContentType.HISTORY);
    if (null == historyTable) {
      return null;
    }

    return historyTable.getAdaptationTable();
  }

  public DstDataset getDataset()
  {
    return this.dataset;
  }

  /**
   * Prefers the implementation held in the dataspace table cache for this wrapper. On a miss it
   * falls back to a freshly loaded dataset, which throws IncompatibleChangeError if the table no
   * longer exists there.
   */
  public TblTableInTransaction getTableImpl()
  {
    TblTableInTransaction tableImpl = this.getTblCache().getTableImpl(this);
    if (null == tableImpl) {
      tableImpl = getFreshTableImpl();
    }
    return tableImpl;
  }

  private TblTableInTransaction getFreshTableImpl()
  {
    DstDataset freshDst = this.getDataset().getFreshDataset(false);
    TblTableInTransaction tableImpl = freshDst.getTable(this.getTablePath(), this.getContentType());
    if (null == tableImpl) {
      throw new IncompatibleChangeError(
          "Apparently, the table ["+this.getTablePath()+"] has been deleted from dataset [" + freshDst.toStringId()+ ""
              +"]. Generally, this situation comes from a schema change.");
    }
    return tableImpl;
  }

  public TblCache getTblCache()
  {
    CfCache repo = this.dataset.getDataspace().getCache();
    return repo.getTblCache();
  }

  /**
   * The cast assumes the implementation unwraps to a CfTableCache; any other type fails with
   * ClassCastException.
   */
  public CfTableCache getTableCache_onlyInFullJava()
  {
    return (CfTableCache)this.getTableImpl().unwrap();
  }

  public TblTable getParentTable()
  {
    DstDataset parent = this.getDataset().getParent();
    // Returns null for a dataset with no parent; otherwise it returns the parent dataset's table
    // at the same path and content type.
    if (parent == null) {
      return null;
    }
    return parent.getTable(getTablePath(), this.getContentType()).getAdaptationTable();
  }

  public Path getTablePath()
  {
    return this.header.getPathInSchema();
  }

  public long getDataspaceId()
  {
    return this.getDataset().getDataspace().getId();
  }

  public long getDatasetReferenceId()
  {
    return this.getDataset().getHeader().getReference().getId();
  }

  public DstReference getParentDatasetReference() 
  {
    return this.getDataset().getHeader().getParentReference();
  }

  /**
   * Both revision accessors read from the unwrapped table cache, so they share getTableImpl's
   * fallback path.
   */
  public long getRevisionId()
  {
    return this.getTableCache_onlyInFullJava().getId();
  }

  public TblRevision getRevision()
  {
    return this.getTableCache_onlyInFullJava().getRevision();
  }
  
  public TblHeader getHeader()
  {
    return this.header;
  }

  public CfContentType getContentType()
  {
    return this.header.getContentType();
  }

  public AdaptationName getRootKey()
  {
    return this.getTableImpl().getVirtualRootRecord().getKey();
  }

  public int getViewCount()
  {
    return this.getTableImpl().getViewCount();
  }

  public DspDataspace getTableHome()
  {
    return this.getDataset().getDataspace();
  }

  public Adaptation lookupAdaptationByName(AdaptationName aName)
  {
    return getTableHome().findAdaptationOrNull(aName);
  }

  public CfTableFunction getTableFunction()
  {
    return this.header.getRootOrNullNode().getTableFunction();
  }

  public Request createRequest() 
  {
    TblTableInTransaction tableImpl = this.getTableImpl();
    return tableImpl.createRequest();
  }

  /**
   * A null predicate leaves the request unfiltered, and null sort criteria leave it unsorted. The
   * returned result is closeable and is left open for the caller.
   */
  public RequestResultImpl createRequestResult(String aPredicate, RequestSortCriteria sortCriteria)
  {
    Request request = this.createRequest();
    if (aPredicate != null) {
      request.setXPathFilter(aPredicate);
    }
    if (sortCriteria != null) {
      request.setSortCriteria(sortCriteria);
    }
    return (RequestResultImpl)request.execute();
  }

  public RequestResultImpl createRequestResult(String aPredicate)
  {
    return this.createRequestResult(aPredicate, null);
  }

  /**
   * Drains the result into a list until nextAdaptation returns null. The finally block closes the
   * result even if reading throws.
   */
  public List<Adaptation> selectOccurrences(String aPredicate, RequestSortCriteria sortCriteria)
  {
    RequestResult result = this.createRequestResult(aPredicate, sortCriteria);
    List<Adaptation> records = new ArrayList<>();
    try {
      while (true) {
        Adaptation record = result.nextAdaptation();
        if (record == null) {
          return records;
        }
        records.add(record);
      }

    }
    finally
    {
      result.close();
    }
  }

  public List<Adaptation> selectOccurrences(String aPredicateExpression)
  {
    return this.selectOccurrences(aPredicateExpression, null);
  }

  @Override
  public ValidationReport getValidationReport()
  {
    return getValidationReport(true);
  }

  public ValidationReport getValidationReport(ValidationSpec aSpec)
  {
    return getValidationManager().getValidationReport(aSpec);
  }

  public ValidationReport getValidationReport(boolean ensureActivation)
  {
    return getValidationReport(ensureActivation, true);
  }

  /**
   * True asks for an up-to-date report (UP_TO_DATE); false takes the stored report as it is
   * (AS_IS). The no-argument form passes true for both flags.
   */
  public ValidationReport getValidationReport(boolean ensureActivation, boolean updateValidationReport)
  {
    final ValidationSpec spec = new ValidationSpec();
    spec.setActivationEnsured(ensureActivation);

    if (updateValidationReport)
      spec.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
    else
      spec.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);

    return getValidationReport(spec);
  }

  public void resetValidationReport()
  {
    getValidationManager().resetValidationReportForTable();
  }

  @Override
  public Date getLastModificationDate()
  {
    // The revision's last modifying transaction id becomes a timestamp through the transaction
    // clock; with no revision, the dataspace creation date is used instead.
    final TblRevision currentRevision = getRevision();
    if (currentRevision != null)
      return new Date(TxmTransactionManager.getClock().idToTimeStamp(currentRevision.getLastModifyTx()));
    else
      return getDataspace().getCreationDate();
  }

  protected boolean hasBeenValidated()
  {
    return this.getValidationManager().hasTableBeenValidated();
  }

  protected TableValidationManager getValidationManager()
  {
    // The cache read lock is taken before this object's monitor and released in finally. Creation
    // happens under the monitor, so concurrent first calls get the same manager.
    CfCache cache = this.getDataspace().getCache();
    cache.ccy_acquireReadLock();
    try {
      synchronized(this){
        if ((this.vfrValidation == null) && (
            this.vfrValidation == null)) {
          this.vfrValidation = ValidationManagerFactory.newValidationManagerForTable(this);
        }
      }
      return this.vfrValidation;
    } finally {
      cache.ccy_releaseReadLock();
    }
  }

  static long getCacheId(DstDataset aDst, CfContentType aContentType, TNodeRoot aRNode) 
  {
    // A null root node maps to table number 0.
    int tblNum = (null == aRNode) ? 0 : aRNode.getTableNumber();
    return getCacheId(aDst, aContentType, tblNum);
  }

  static long getCacheId(DstDataset aDst, CfKey aKey) {
    return getCacheId(aDst, aKey.getContentType(), aKey.getTableId());
  }

  /**
   * Packs the id: the dataset cache id shifted left 17 bits, the content type ordinal in bits 14
   * to 16 and the table number in the low 14 bits. For example, dataset id 3, ordinal 2 and table
   * 5 give 393216 + 32768 + 5 = 425989. The fields stay apart only while table numbers are below
   * 16384 and ordinals below 8.
   */
  private static long getCacheId(DstDataset aDst, CfContentType aContentType, int aTableNumber)
  {
    long cacheId = aDst.getCacheId();
    cacheId <<= 17;
    cacheId |= (aContentType.ordinal() << 14);
    cacheId |= aTableNumber;
    return cacheId;
  }

  public long getCacheId()
  {
    return getCacheId(this.dataset, this.getContentType(), this.getTableOccurrenceRootNode());
  }

  @Override
  public int hashCode()
  {
    // Keeps only the low 32 bits of the cache id, so tables differing only in the high dataset
    // bits can share a hash code; equals still compares the full long.
    return (int)(this.getCacheId());
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact class match; since the class is final, this only rejects objects of other
    // types.
    if (this.getClass() != obj.getClass()) {
      return false;
    }
    TblTable other = (TblTable)obj;
    return (this.getCacheId() == other.getCacheId());
  }

}
