/*
 * Serves as the base cursor over the rows a Request selects, with subclasses supplying
 * nextOccurrence and reset. At construction it resolves the table again from the request's
 * refreshed dataset. It records that table's view count and the request's request count, so
 * isObsolete can later detect a change. Rows are consumed either by repeated nextAdaptation calls
 * or through a single iterator, not both. Both routes pass through nextAdaptation_, which reports
 * progress to the log producer, and close logs the end of processing.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.log.LogProducer;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.join.OccurrenceCursorForJoin;
import com.valbenia.cce.rm.rp.RpBridge;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.instance.RepositoryAccessException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;

import java.util.Iterator;
import java.util.NoSuchElementException;

@EBXInternalAPI
public abstract class RequestResultImpl implements RequestResult, OccurrenceCursorForJoin
{

  public static final int LOW_FETCH_SIZE = 10;

  // ======== Attributes

  private final Request request;
  private final LogProducer logProducer;
  private final TblTable table;
  private final int viewCount;
  private final int requestCount;

  /**
   * Set by iterator(); once non-null, nextAdaptation() and any further iterator() call throw
   * IllegalStateException.
   */
  private Iterator<Adaptation> activeIterator = null;
  /**
   * Set by the first nextAdaptation() call, after which iterator() throws.
   */
  private boolean nextAdaptationCalled = false;

  // ======== Constructors

  protected RequestResultImpl(Request aRequest)
  {
    this(aRequest, null);
  }

  @SuppressWarnings("resource")
  protected RequestResultImpl(Request aRequest, LogProducer aLogProducerOrNull)
  {
    this.request = aRequest;
    // Without an explicit producer, falls back to a snapshot of the request's own log producer.
    this.logProducer = aLogProducerOrNull != null ? aLogProducerOrNull : aRequest.getLogProducer().snapshot(null);
    // The table must be resolved before its view count is read; both counts become the baseline
    // that isObsolete compares against.
    this.table = this.refreshTable();
    this.viewCount = this.table.getViewCount();
    this.requestCount = this.request.getRequestCount();
  }

  protected abstract void reset();

  /**
   * Builds the table this result reads. It throws UnavailableContentError when the refreshed
   * dataset has no root node for the content type. It throws IncompatibleChangeError when the path
   * no longer resolves, resolves to something that is not a table, or yields null.
   */
  private TblTable refreshTable()
  {
    final CfContentType contentType = this.request.getTable().getContentType();
    final DstDataset freshDataset = this.request.refreshDataset();
    if (freshDataset.getRootNode(contentType) == null)
    {
      final AdaptationReference dstRef = freshDataset.getReference();
      final DspDataspace dsp = freshDataset.getDataspace();
      final Schema sch = freshDataset.getSchema(contentType);
      throw new UnavailableContentError(dstRef, dsp, sch);
    }
    Path tablePath = this.request.getTablePath();
    TblTable refreshedTable;
	try
	{
		/* On Replication, the request's own table is used
		 */
		if(!contentType.isReplication())
		{
			refreshedTable = freshDataset.getTable(tablePath, contentType).getAdaptationTable();
		}
		else
		{
			// Replication content keeps the request's own table instead of resolving the path in
			// the refreshed dataset.
			refreshedTable = this.request.getTable();
		}
	}
	catch (PathAccessException ex)
	{
      throw new IncompatibleChangeError(
        "Cannot retrieve table at " + tablePath.format() + ". Generally this situation comes from a schema change.");
	}
	catch (ClassCastException ex)
	{
      throw new IncompatibleChangeError(
        "Apparently, element at " + tablePath.format() + " is no longer a table. Generally this situation comes from a schema change.");
	}

    if (refreshedTable == null)
    {
      throw new IncompatibleChangeError(
        "Apparently, element at " + tablePath.format() + " is no longer a table. Generally this situation comes from a schema change.");
    }
	// The refresh policy is read from the request's original table; when one exists, the replica
	// of the freshly resolved table is returned instead.
	TblTableInTransaction tableImpl = this.request.getTable().getTableImpl();
    final RpRefreshPolicy replicationRefreshPolicy = RpBridge.getRefreshPolicy(tableImpl);
    if (replicationRefreshPolicy != null)
    {
      return RpBridge.getReplica(replicationRefreshPolicy, refreshedTable);
    }
    return refreshedTable;
  }

  // ======== Read methods

  @Override
  public final Request getRequest()
  {
    return this.request;
  }

  @Override
  public final TblTable getTable()
  {
    return this.table;
  }

  public final TblTableInTransaction getTableImpl()
  {
    return this.getTable().getTableImpl();
  }

  @Override
  public final boolean isObsolete()
  {
    // A result counts as obsolete when the table's view count or the request's request count has
    // moved since construction, e.g. if the request count was 4 when built and is now 5.
    if (this.viewCount != this.table.getViewCount())
    {
      return true;
    }
    if (this.requestCount != this.request.getRequestCount())
    {
      return true;
    }
    return false;
  }

  @Override
  @Deprecated
  public final synchronized void refresh() throws IncompatibleChangeError
  {
    // Kept only for the interface; it does nothing, and refreshIfNeeded below always reports
    // false.
    return;
  }

  @Override
  @Deprecated
  public final boolean refreshIfNeeded() throws IncompatibleChangeError
  {
    return false;
  }

  @Override
  public final boolean contains(Adaptation anOccurrence)
  {
    // Membership is decided by the request itself, with both flags passed as false.
    return this.request.containsRow(false, false, anOccurrence);
  }

  /**
   * Looks up the occurrence with the given key through the underlying request.
   *
   * @param aKey
   *          the identifier of an occurrence.
   *
   * @param skipFilter
   *          passed as is to the request lookup.
   *
   * @return the occurrence found by the request lookup.
   */
  protected final CfOccurrence lookupOccurrence(PrimaryKey aKey, boolean skipFilter)
  {
    return this.request.lookupOccurrence(aKey, skipFilter);
  }

  @Override
  public final boolean isEmpty()
  {
    return !this.isSizeGreaterOrEqual(1);
  }

  @Override
  public boolean isSizeEqual(int aSize)
  {
    // Zero is answered by isEmpty; otherwise it checks both bounds, e.g. for 3 it is true only
    // when at least 3 rows exist but not 4.
    if (aSize == 0)
    {
      return this.isEmpty();
    }
    return this.isSizeGreaterOrEqual(aSize) && !this.isSizeGreaterOrEqual(aSize + 1);
  }

  @Override
  public final CfOccurrence nextAdaptation()
  {
    if (this.activeIterator != null)
      throw new IllegalStateException(
        "The method nextAdaptation() cannot be called after an iterator has been created for the current RequestResult");
    this.nextAdaptationCalled = true;
    return this.nextAdaptation_();
  }

  private CfOccurrence nextAdaptation_()
  {
    CfOccurrence result = this.nextOccurrence();
    // Runs after every fetched row, so threshold logging covers both nextAdaptation calls and
    // iterator steps.
    if (this.logProducer != null)
    {
      this.logProducer.logIfBeyondThreshold();
    }
    return result;
  }

  @Override
  @SuppressWarnings("unused")
  public void close() throws RepositoryAccessException
  {
    // Only logs the end of processing; subclasses override this to release their own resources.
    if (this.logProducer != null)
    {
      this.logProducer.logEndOfProcessing();
    }
  }

  @SuppressWarnings("hiding")
  @Override
  public abstract CfOccurrence nextOccurrence();

  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(this.request.toStringInfo()).finishWithHashCode();
  }

  @Override
  public final Iterator<Adaptation> iterator()
  {
    // An iterator is refused if one already exists or if rows were already pulled with
    // nextAdaptation().
    if (this.activeIterator != null)
      throw new IllegalStateException("An iterator has already been created for the current RequestResult");
    if (this.nextAdaptationCalled)
      throw new IllegalStateException(
        "An iterator cannot be created if the nextAdaptation() method has already been called");
    this.activeIterator = new AdaptationIterator();
    return this.activeIterator;
  }

  /**
   * Prefetches one row ahead, including in its constructor, so creating the iterator already
   * consumes the first row. A null from nextOccurrence marks the end, which makes hasNext a plain
   * null check.
   */
  private final class AdaptationIterator implements Iterator<Adaptation>
  {
    private Adaptation next;

    private AdaptationIterator()
    {
      this.next = nextAdaptation_();
    }

    @Override
    public boolean hasNext()
    {
      return this.next != null;
    }

    @Override
    public Adaptation next()
    {
      if (this.next == null)
      {
        throw new NoSuchElementException();
      }
      Adaptation current = this.next;
      this.next = nextAdaptation_();
      return current;
    }
  }

}
