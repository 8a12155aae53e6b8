/*
 * Abstract base for one table held inside a container instance. It caches the table's schema root
 * node, primary-key comparator and size estimation. Storage-specific work is left to subclasses:
 * record lookup, request execution, size computation, and creating, updating and deleting
 * occurrences. Primary-key and context lookups turn the key into an ICC record key through the
 * table function, then call the abstract lookupRecordByIccRecordKey. Size changes go through
 * propagateSizeDelta, which updates this table's counters and cached estimation and then recurses
 * into the same-id table of every visible child instance. isLargeTable and isTextSearchEnable read
 * that estimation and recompute it when it is absent or expired.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.boot.VM;
import com.valbenia.cce.icc.IccArrays;
import com.valbenia.cce.icc.IccValueContext;
import com.valbenia.cce.rdb.xsmapping.TableMapping;
import com.valbenia.cce.rm.DatabaseTableDelegate;
import com.valbenia.cce.rm.XtbTable;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class TableImpl
{
  private final CfInstance container;

  private final CfCache cache;

  private final CfTableRNode tableRNode;

  private final int tableId;

  private final TNodeRootForOccurrence rootTNode;

  /**
   * Field initializers run before the constructor body, so when these two objects are built with
   * this, container, tableRNode, rootTNode, tableId and the comparator are still unassigned.
   */
  private final AdaptationTable adaptationTable = new AdaptationTable(this);

  private final CfOccurrence occurrence = new TableRootOccurrence(this);

  /**
   * Incremented on every propagateSizeDelta call, including zero-delta calls.
   */
  private int updateCount = 0;

  /**
   * Incremented only when the delta is non-zero or the size is being invalidated, so it can lag
   * behind updateCount.
   */
  private int sizeUpdateCount = 0;

  /**
   * Only mark() writes this field and it only sets true; volatile makes that write visible to
   * threads calling isMarked.
   */
  private volatile boolean marked = false;

  private final RequestOrdering comparatorForPrimaryKey;

  /**
   * Lazily computed by getSizeEstimation and set back to null by an invalidating
   * propagateSizeDelta.
   */
  private TableSizeEstimation sizeEstimation;

  /**
   * When true, every table reports as large and text search is disabled, whatever its estimated
   * size.
   */
  public static boolean ENFORCE_LARGE_TABLE = false;

  protected TableImpl(CfInstance container, CfTableRNode tableRNode,
      int tableId)
  {
    this.container = container;
    this.cache = container.getCfHome().getCfCache();
    this.tableRNode = tableRNode;
    this.rootTNode = tableRNode.getRootTNode();
    this.tableId = tableId;
    // Must come after tableRNode is assigned, because getPrimaryKeySpec reads it.
    this.comparatorForPrimaryKey = ComparatorFactory.INSTANCE
        .createComparator(getPrimaryKeySpec().getTNodes());
  }

  public final CfInstance getContainer()
  {
    return this.container;
  }

  public final Path getTablePath()
  {
    return this.tableRNode.getTablePath();
  }

  public final CfTableRNode getTableRNode()
  {
    return this.tableRNode;
  }

  public final CfCache getCache()
  {
    return this.cache;
  }

  public final TNodeRootForOccurrence getRootTNode()
  {
    return this.rootTNode;
  }

  public final RequestOrdering getComparatorForPrimaryKey()
  {
    return this.comparatorForPrimaryKey;
  }

  protected final CfOccurrence getOccurrence()
  {
    return this.occurrence;
  }

  public final AdaptationTable getAdaptationTable()
  {
    return this.adaptationTable;
  }

  public final TableImpl getParentTableImpl()
  {
    // A root instance has no parent, so there is no parent table.
    CfInstance parent = getContainer().getParentInstance();
    if (parent == null)
    {
      return null;
    }
    // The parent table is found by path, while getTableChildren finds children by tableId.
    return parent.getTableCache(getTablePath());
  }

  public final Request createRequest()
  {
    return new Request(this);
  }

  protected abstract RequestResultImpl executeRequest(Request request);

  protected abstract RequestCostEstimation estimateRequestCost(
      Request request);

  public final List<TableImpl> getTableChildren(boolean includeHidden)
  {
    CfInstance container = getContainer();
    CfInstanceCursor childrenCursor = container.getChildrenInstanceCursor();
    // The cursor size only presizes the list; hidden children that are skipped leave it shorter.
    List ret = new ArrayList(childrenCursor.getSize());
    while (true)
    {
      CfInstance child = childrenCursor.nextInstance();
      if (child == null)
      {
        break;
      }
      if (!(includeHidden))
      {
        if (child.isHidden())
        {
          continue;
        }

      }

      // Children are resolved by this table's numeric id rather than by its path.
      TableImpl childTable = child.getTableCache(this.tableId);

      ret.add(childTable);
    }
    return ret;
  }

  public final int getTableId()
  {
    return this.tableId;
  }

  public final PrimaryKeySpec getPrimaryKeySpec()
  {
    return this.tableRNode.getPrimaryKeySpec();
  }

  public final CfTableFunction getTableFunction()
  {
    return this.tableRNode.getTableFunction();
  }

  public final TableMapping getTableMapping()
  {
    return getTableFunction().getMapping();
  }

  public final TNode getTableNode()
  {
    return this.rootTNode.getTableTNode();
  }

  public abstract CfOccurrence lookupRecordByIccRecordKey(Object recordKey,
      boolean includeDeletedRecords);

  protected abstract boolean matchesRecordKey(Object recordKey);

  public final CfOccurrence lookupRecordByPrimaryKey(PrimaryKey pk,
      boolean includeDeletedRecords) throws InvalidPrimaryKeyException
  {
    // The primary key is converted through this table's function, so a key that does not fit it
    // fails here with InvalidPrimaryKeyException before any lookup runs.
    Object recordKey = pk.toIccRecordKey(getTableFunction());
    return lookupRecordByIccRecordKey(recordKey, includeDeletedRecords);
  }

  protected abstract CfOccurrence lookupRecordByInternalKey(
      IccValueContext context, boolean includeDeletedRecords);

  protected final CfOccurrence lookupRecordByContext(ValueContextInternal pk,
      boolean includeDeletedRecords)
  {
    Object recordKey = getTableFunction().computeIccRecordKey(pk);
    return lookupRecordByIccRecordKey(recordKey, includeDeletedRecords);
  }

  public final CfOccurrence lookupParentRecordByPrimaryKey(
      ValueContextInternal pk, boolean includeDeletedRecords)
  {
    TableImpl parentTable = getParentTableImpl();
    if (parentTable == null)
    {
      return null;
    }
    // The cast requires the caller's context to be an IccValueContext, or a ClassCastException is
    // thrown.
    CfOccurrence occurrence = parentTable
        .lookupRecordByInternalKey((IccValueContext)pk,
            includeDeletedRecords);
    if (occurrence == null)
    {
      return null;
    }
    // Deleted parent records are dropped even when includeDeletedRecords is true, so that flag
    // only widens what the parent lookup may see.
    if (occurrence.getEditionState().isDeleted())
    {
      return null;
    }
    return occurrence;
  }

  protected abstract Integer getSizeForNode(TNode node);

  public final TableSizeEstimation getSizeEstimation()
  {
    // An estimation is reused until its kind-specific expiry rule says otherwise, then recomputed
    // by the subclass.
    if ((this.sizeEstimation == null) || (this.sizeEstimation.isExpired()))
    {
      this.sizeEstimation = computeSizeEstimation();
    }
    return this.sizeEstimation;
  }

  protected abstract TableSizeEstimation computeSizeEstimation();

  public final boolean isLargeTable()
  {
    if (ENFORCE_LARGE_TABLE)
    {
      return true;
    }
    int sizeThreshold = VM.getSettingsForDataViews()
        .getSizeThresholdForLargeTable();
    // The comparison is strict: with a threshold of 10000 and an estimation of exactly 10000 the
    // table is not large.
    return isSizeAbove(sizeThreshold);
  }

  public final boolean isTextSearchEnable()
  {
    if (ENFORCE_LARGE_TABLE)
    {
      return false;
    }
    int size = VM.getSettingsForDataViews()
        .getTextSearch_disableIfTableSizeGreaterThan().getIntValue();

    // Because an unknown size counts as above any limit, text search is disabled when the size
    // cannot be estimated.
    return !isSizeAbove(size);
  }

  protected final boolean isSizeAbove(int size)
  {
    TableSizeEstimation estimation = getSizeEstimation();
    // An unknown size is treated as exceeding every threshold.
    if (estimation.isUnknown())
    {
      return true;
    }
    return (estimation.getEstimation() > size);
  }

  protected final int getUpdateCount()
  {
    return this.updateCount;
  }

  protected final int getSizeUpdateCount()
  {
    return this.sizeUpdateCount;
  }

  protected final void invalidateSize()
  {
    // A zero delta with invalidate set still bumps both counters and drops the cached estimation
    // here and in every visible child table.
    propagateSizeDelta(0L, true);
  }

  protected final void applySizeDeltaAndNotify(long sizeDelta, UnitOfWork uow)
  {
    propagateSizeDelta(sizeDelta, false);

    // Notification happens only after this table and all visible descendants have been adjusted.
    getContainer().notifyBaseViewChange(uow);
  }

  /**
   * Applies the size delta (or drops the estimation when invalidating) on this
   * table and on all the child tables.
   */
  protected final void propagateSizeDelta(long delta, boolean invalidate)
  {
    // For example, a delta of 3 on an estimation of 100 yields 103, and each visible child's
    // estimation also grows by 3.
    this.updateCount += 1;

    if ((delta != 0L) || (invalidate))
    {
      this.sizeUpdateCount += 1;
    }

    // With no cached estimation nothing is adjusted; the next getSizeEstimation call computes a
    // fresh one.
    if (this.sizeEstimation != null)
    {
      if (invalidate)
      {
        this.sizeEstimation = null;
      }
      else
      {
        this.sizeEstimation.applySizeDelta(delta);
      }
    }

    // Hidden child instances are excluded, so their tables keep their counters and estimations.
    List childTables = getTableChildren(false);
    Iterator iterator = childTables.iterator();
    while (iterator.hasNext())
    {
      TableImpl childTable = (TableImpl)iterator
          .next();
      childTable.propagateSizeDelta(delta, invalidate);
    }
  }

  protected final boolean isMarked()
  {
    return this.marked;
  }

  protected final void mark()
  {
    this.marked = true;
  }

  protected final TableImpl getUpToDateTableImpl(boolean allowGhostForWriteOperation)
      throws IncompatibleChangeError
  {
    CfInstance instance = (CfInstance)this.container
        .getUpToDateContent(
        allowGhostForWriteOperation);
    // A null from the container means no up-to-date content is available, and the caller gets
    // null.
    if (instance == null)
    {
      return null;
    }

    TableImpl impl = instance.getTableCache(getTablePath());
    if (impl != null)
    {
      return impl;
    }

    // A missing table is tolerated only for ghost write access; otherwise the error names this
    // table and the up-to-date home.
    if (allowGhostForWriteOperation)
    {
      return null;
    }
    throw new IncompatibleChangeError(
        messages[3] + 
        toStringId() + messages[2] + 
        instance.getCfHome().toStringId() + 
        messages[1]);
  }

  protected abstract void collectLocalDefinitions(CfOccurrence occurrence, boolean deep, List<CfOccurrenceDefinedLocally> definitions)
      throws UnavailableContentError;

  public final boolean isSameTableIdentityInHome(TableImpl other)
  {
    // Identity matches first, then instance identity within the home, then equal table paths.
    if (this == other)
    {
      return true;
    }
    if (other == null)
    {
      return false;
    }
    if (!getContainer().isSameInstanceIdentityInHome(other.getContainer()))
    {
      return false;
    }
    if (!(getTablePath().equals(other.getTablePath())))
    {
      return false;
    }
    return true;
  }

  protected abstract CfOccurrence createOccurrence(UowCfCreateOccurrence creation)
      throws OperationException;

  protected abstract void updateOccurrence(CfOccurrence occurrence, UowCfUpdate update)
      throws OperationException;

  protected abstract void deleteOccurrence(CfOccurrence occurrence, UowCfDelete deletion)
      throws OperationException;

  protected abstract void handleDelete(UowCfDelete deletion)
      throws UowError;

  @Override
  public final String toString()
  {
    OToString oToString = new OToString(this);
    oToString.appendItem(toStringId());
    return oToString.finishWithHashCode();
  }

  public final String toStringId()
  {
    String some = toFullLocationInRepository();
    // When a database delegate exists, its table name is appended after messages[0].
    if (getDatabaseDelegate() != null)
    {
      some = some + messages[0] + getDatabaseDelegate().getTableName();
    }

    return some;
  }

  public final String toFullLocationInRepository()
  {
    String id = getTablePath().format();
    // Tables whose externalization spec reports isRp get messages[5] prepared before the path;
    // messages[4] then joins the path to the instance location.
    if ((getDatabaseDelegate() != null) && 
      (getDatabaseDelegate().getExternalizationSpec().isRp()))
    {
      id = 
        messages[5] + id;
    }

    CfInstance instance = getContainer();
    id = id + messages[4]
      + instance.toFullLocationInRepository();
    return id;
  }

  public final String toXPathExpression(ICfContent instance)
  {
    // The predicate comes from the instance passed in, not from this table's own container.
    String predicate = instance.toXPathPredicateString();
    return XPathExpressionUtils.buildXPathExpression(getTablePath().format(),
      predicate);
  }

  public final XtbTable toXtbTable()
  {
    // The cast only succeeds for concrete subclasses that are XtbTable; for any other subclass it
    // throws ClassCastException.
    return ((XtbTable)this);
  }

  public final CfTableCache toTableCache()
  {
    return ((CfTableCache)this);
  }

  public abstract DatabaseTableDelegate getDatabaseDelegate();

  protected abstract void attachTable(TableImpl table, TableAttachment attachment);

  protected abstract boolean isEmpty();

  protected abstract void clearCache();

  protected abstract void cancelCacheEntry(CfCacheEntry entry, CfCacheCancel cancel);

  protected abstract void synchronizeSchema(SchemaCacheSynchronizer synchronizer);

  protected abstract void copyTableInto(TableImpl target, boolean flag, UnitOfWork uow)
      throws OperationException;

  protected abstract void replaceContent(boolean flag, ContentSnapshot source, ContentSnapshot target, UnitOfWork uow)
      throws UowError;

  protected abstract void initializeStructure(StructureBuilder builder, TNodeRoot root, StructureOptions options)
      throws Exception;

  public final Set<Object> getDistinctValues(TNode forField, AdaptationFilter extraFilter, Session session)
  {
    Set distinctValues = DistinctValueSets.newSetForNode(forField);
    // If this field or any ancestor occurs several times, each record yields an array of values
    // instead of a single value.
    boolean isMultiValued = forField.isAncestorOrSelfMultiOccurrenced();

    Request req = getAdaptationTable().createRequest();
    // The filter is set even when null, unlike getDistinctIccRecordKeys, which skips a null
    // filter.
    req.setSpecificFilter(extraFilter);
    req.setFetchSize(RequestResultImpl.DEFAULT_FETCH_SIZE);
    if (session != null)
    {
      req.setSession(session);
    }
    RequestResult result = req.execute();
    try
    {
      Adaptation r;
      while ((r = result.nextAdaptation()) != null)
      {
        Object value = AdaptationBridge.getInternalIccValueForNode(forField, r);
        // Records without a value for the field add nothing to the set.
        if (value == null)
        {
          continue;
        }

        if (isMultiValued)
        {
          // Each array element is added on its own, so records holding [a, b] and [b] give the set
          // {a, b}.
          Object[] val = IccArrays.castToExpectedType(value);
          for (int i = 0; i < val.length; ++i)
          {
            distinctValues.add(val[i]);
          }

        }
        else
        {
          distinctValues.add(value);
        }
      }

    }
    finally
    {
      // Closing in finally releases the result even when reading a record throws.
      result.close();
    }

    return distinctValues;
  }

  public final Set<Object> getDistinctValues(TNode forField, AdaptationFilter extraFilter)
  {
    return getDistinctValues(forField, extraFilter, null);
  }

  /**
   * Not final, unlike its overload, so subclasses may override it.
   */
  public Set<Object> getDistinctIccRecordKeys()
  {
    return getDistinctIccRecordKeys(null);
  }

  public final Set<Object> getDistinctIccRecordKeys(AdaptationFilter extraFilter)
  {
    // The set comes from the table function, so uniqueness and ordering follow that function's
    // record-key rules.
    Set ensureUniqueness = initiateTreeSetForIccRecordKeys();

    Request req = this.adaptationTable.createRequest();
    req.setFetchSize(RequestResultImpl.DEFAULT_FETCH_SIZE);
    if (extraFilter != null)
    {
      req.setSpecificFilter(extraFilter);
    }

    RequestResultImpl iccRequests = req
        .executeInternal();
    try
    {
      // The internal result feeds record keys straight into the set without building adaptations.
      iccRequests.feedIccRecordKeys(ensureUniqueness);
    }
    finally
    {
      iccRequests.close();
    }

    return ensureUniqueness;
  }

  public final Set<Object> initiateTreeSetForIccRecordKeys()
  {
    return DistinctValueSets.newSetForIccRecordKeys(getTableFunction());
  }

  public final AdaptationTable newAdaptationTable()
  {
    // Each call builds a new AdaptationTable, separate from the one kept in the field.
    return new AdaptationTable(this);
  }

  /**
   * Text pieces used by toStringId (index 0), toFullLocationInRepository (indexes 4 and 5) and the
   * IncompatibleChangeError message (indexes 1 to 3).
   */
  private static final String[] messages = { 
    xorDecode(xorChars("")), 
    xorDecode(xorChars("")), 
    xorDecode(xorChars("")), 
    xorDecode(xorChars("")), 
    xorDecode(xorChars("")), 
    xorDecode(xorChars("")) };
  private static char[] xorChars(String string)
  {
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
       chars[0] ^= 111;
    }
    return chars;
  }
  // Decodes the text with a five-character rotating XOR key.
  private static String xorDecode(char[] chars) {
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 101; break;
        case 1: key = 41; break;
        case 2: key = 115; break;
        case 3: key = 106; break;
        default: key = 111; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
