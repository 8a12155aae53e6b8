/*
 * Keeps a paged window over the rows returned by a request and builds each page lazily. Navigation
 * methods only record a position spec and drop the current page. The next reader, through getPage,
 * turns that spec into a page via the navigator, resets the page change detector, feeds the cost
 * statistics and drops the focused key if the new page lacks it. Exactly one of page and
 * positionSpec is non-null at any time, and page state is guarded by the instance monitor. The
 * full result size is cached in a volatile field shared across sessions and is counted only when
 * the cost statistics suggest that counting is affordable.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.validation.ContainsValidationMessageFilter;
import com.daldador.adaptation.validation.HasValidationItemFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TableSizeEstimation;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.rm.XtbTableImpl;
import com.valbenia.tools.WithReason;

@EBXInternalAPI
public final class TablePagedView
{
  /**
   * Every size computation, row lookup and change detector works on this request.
   */
  private final Request wholeRequest;
  /**
   * Created with this view so that position specs can navigate it when updatePage_synched calls
   * getNewPage.
   */
  private final TablePageNavigator navigator = new TablePageNavigator(this);

  /**
   * Once set, the value is strictly positive, and any change to it makes the next getPage rebuild
   * the page.
   */
  private int pageMaxSize;
  private TablePage page; // does not need to be thread-safe
  private TablePagePositionSpec positionSpec; // does not need to be thread-safe
  /**
   * Forces getPage to rebuild the current page through a refresh spec;
   * setPageAndPositionSpec_synched clears it again.
   */
  private boolean mustRefreshPage = false;
  /**
   * Set by refreshIfNeeded; getPage consumes it once and then asks isRefreshNeeded(pg) whether a
   * rebuild is due.
   */
  private boolean checkRefreshIsNeeded;

  private PrimaryKey focusedPrimaryKey; // in general, unknown when we enter a page

  // can be concurrently accessed by several sessions...
  private volatile long fullSizeOrUnknown = UNKNOWN;

  // updated at the end of each page retrieval
  private final TablePagedView_CostStatistics costStatistics = new TablePagedView_CostStatistics();

  /**
   * Sentinel for an unknown full size and an unknown position, and the initial value of
   * fullSizeOrUnknown.
   */
  public static final int UNKNOWN = -1;

  /**
   * Reset after every page retrieval and tested by isRefreshNeeded to decide whether the current
   * page is stale.
   */
  private final RequestChangeDetector changeDetectorForPage;
  /**
   * Reset whenever the full size is computed or set, so that setFullSizeAsUnknownIfObsolete can
   * later detect a change to the request result.
   */
  private final RequestChangeDetector changeDetectorForFullSize;
  /**
   * Not used by this class itself; it is only handed out through getChangeDetectorForPosition.
   */
  private final RequestChangeDetector changeDetectorForPosition;

  public static TablePagedView create(Request aRequest, int pageSize)
  {
    return new TablePagedView(null, pageSize, aRequest);
  }

  public static TablePagedView create(Adaptation firstRowInPage, int pageSize, Request aRequest)
  {
    // The Adaptation must actually be a CfOccurrence, otherwise the cast throws
    // ClassCastException.
    return new TablePagedView((CfOccurrence) firstRowInPage, pageSize, aRequest);
  }

  private TablePagedView(CfOccurrence firstRowInPage, int pageSize, Request aRequest)
  {
    this.wholeRequest = aRequest;
    this.changeDetectorForPage = new RequestChangeDetector_page(aRequest);
    this.changeDetectorForFullSize = new RequestChangeDetector_fullSize(aRequest);
    this.changeDetectorForPosition = new RequestChangeDetector_position(aRequest);

    // Positioning runs before the page size is set, which is harmless because the position spec
    // only holds a base page and no rows are fetched until the first read.
    if (firstRowInPage == null)
    {
      positionToFirstPage();
    }
    else
    {
      positionPageOnRow(firstRowInPage);
    }

    setPageMaxSize(pageSize);
  }

  public final Request getRequest()
  {
    return wholeRequest;
  }

  /**
   * When the column's labels are unpredictable for the session locale, sorting is disabled only
   * above the configured table size threshold; otherwise it is disabled only for large
   * XtbTableImpl tables.
   */
  public boolean isColumnSortDisabled(TNode aNode, SessionImpl aSession)
  {
    TblTableInTransaction table = this.getRequest().getTable().getTableImpl();
    RCpOrderingSpec orderingSpec = new RCpOrderingSpec(true, aNode, aSession.getLocale(), table);

    if (orderingSpec.isUnpredictibleLabeling())
    {
      int threshold = VM.getSettingsForDataViews().getSortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan();
      return table.isTableSizeBeyondThreshold(threshold);
    }

    return table instanceof XtbTableImpl && table.isLargeTable();
  }

  public boolean isComboBoxIncrementalSearchDisabled()
  {
    int threshold = VM.getSettingsForDataViews().getComboBox_disableIncrementalSearchIfTableSizeGreaterThan();
    return this.getRequest().getTable().getTableImpl().isTableSizeBeyondThreshold(threshold);
  }

  /**
   * Record lookups by name in lookupRecord depend on this home.
   */
  private AdaptationHome getHome()
  {
    return this.getRequest().getTable().getTableHome(); // may be null, but must not
  }

  // ++++++++++++++++++++++++++++++++++++++++++++++++++
  // public methods
  // ++++++++++++++++++++++++++++++++++++++++++++++++++

  // ---------------------------------
  // navigation within the whole result
  // ---------------------------------

  public synchronized int getPageMaxSize()
  {
    return pageMaxSize;
  }

  public synchronized void setPageMaxSize(int maxSize)
  {
    // An equal value returns at once, so no refresh is flagged and the range checks below are
    // skipped.
    if (getPageMaxSize() == maxSize)
      return;

    if (maxSize < 0)
      throw new IllegalArgumentException("A negative page max size " + maxSize + " is not allowed.");

    if (maxSize == 0)
      throw new IllegalArgumentException("A page max size of zero is not allowed.");

    this.pageMaxSize = maxSize;
    this.mustRefreshPage = true;
  }

  /**
   * May trigger a page retrieval through getPage.
   */
  public final boolean isEmptyPage()
  {
    TablePage pg = this.getPage();
    return pg.isEmpty();
  }

  public final TableSizeEstimation getFullSizeEstimation()
  {
    // A size that has already been counted is reported as accurate without touching the table.
    if (fullSizeOrUnknown != UNKNOWN)
      return TableSizeEstimation.newAccurate(true, 0, fullSizeOrUnknown);

    TblTableInTransaction tableImpl = this.getRequest().getTable().getTableImpl();

    TableSizeEstimation tableSize = tableImpl.getSizeEstimation();
    if (tableSize.isUnknown())
      return tableSize;

    // Without filtering, an accurate and synchronised table estimate is also the result size, so
    // no counting is needed.
    boolean noFiltering = !this.getRequest().isFilteringTableContent();
    if (noFiltering && tableSize.isAccurateAndSynched())
      return tableSize;

    Request request = this.getRequest();
    // The pipe may contain a validation filter, either directly or nested; in that case the size
    // is reported as unknown and no counting is attempted.
    if (hasValidationFilter(request.getSpecificFilter()))
      return TableSizeEstimation.newUnknown();

    // Example: with the default average of 1000 µs per row and an estimate of 5000 rows, this
    // gives 5000 ms. If the threshold is 2000 ms and no optimized count is possible, counting is
    // skipped.
    long worstEstimateInMs = costStatistics.getWorstEstimateInMsForAccessing(tableSize.getEstimation());
    long threshold = VM.getSettingsForDataViews().getTablePagedViewThresholdInMsForAutomaticallyComputingFullSize();
    boolean computationOfFullSizeCouldBeTooExpensive = worstEstimateInMs > threshold && !CteQuery.isOptimizedCountPossible(this.getRequest());

    if (computationOfFullSizeCouldBeTooExpensive)
    {
      // When counting is too costly, an approximate or probably accurate table estimate is still
      // returned, but only when the request does not filter the table.
      if (noFiltering && (tableSize.isApproximate() || tableSize.isProbablyAccurate()))
        return tableSize;
      else
        return TableSizeEstimation.newUnknown();
    }

    // The count runs synchronously, and its result is cached for later calls and for other
    // sessions.
    this.computeFullSize();
    if (fullSizeOrUnknown == UNKNOWN)
      return TableSizeEstimation.newUnknown();

    return TableSizeEstimation.newAccurate(true, 0, fullSizeOrUnknown);
  }

  /**
   * Searches both sides of every PipeFilter recursively, so validation filters at any depth are
   * found; a null filter yields false.
   */
  private boolean hasValidationFilter(AdaptationFilter aFilter)
  {
    if (aFilter instanceof PipeFilter)
    {
      if (hasValidationFilter(((PipeFilter) aFilter).getLeftFilter()))
        return true;

      if (hasValidationFilter(((PipeFilter) aFilter).getRightFilter()))
        return true;
    }

    if (aFilter instanceof HasValidationItemFilter || aFilter instanceof ContainsValidationMessageFilter)
      return true;

    return false;
  }

  /**
   * Executes the whole request just to count its rows, then resets the full-size detector so that
   * later obsolescence is measured from this count.
   */
  public final void computeFullSize()
  {
    PerformanceEntry perfEntry = initPerfEntry("computeTotalSize");

    // this may take a while...
    fullSizeOrUnknown = computeRequestSize();
    this.changeDetectorForFullSize.updateState();

    perfEntry.endMeasureAndLog();
  }

  private int computeRequestSize()
  {
    // Try-with-resources closes the result even when reading its size fails.
    try (RequestResult result = this.getRequest().execute())
    {
      return result.getSize();
    }
  }

  /**
   * Adds the row's index in the current page to the position of the page's first row. For example,
   * a first row at position 40 and the row at index 2 give 42. The result is UNKNOWN when either
   * part is unknown.
   */
  public final long getRowPositionOrUnknown(CfOccurrence aRow)
  {
    long positionOfFirstRow = getPositionOfFirstRowOrUnknown(); // refresh when necessary
    if (positionOfFirstRow == UNKNOWN)
      return UNKNOWN;

    TablePage pg = getPage(); // refresh when necessary
    int rowPosition = pg.getPositionInPage(aRow.getPrimaryKey());
    if (rowPosition == -1)
      return UNKNOWN;

    return positionOfFirstRow + rowPosition;
  }

  // -----------------------------
  // navigation within a page
  // -----------------------------

  public final long getPositionOfFirstRowOrUnknown()
  {
    TablePage pg = getPage(); // refresh when necessary
    return pg.getPositionOfFirstRowOrUnknown();
  }

  public final CfOccurrence[] getRowsPage()
  {
    TablePage pg = getPage(); // refresh when necessary

    return getRowsPage(pg);
  }

  /**
   * The copy is shallow: callers may rearrange the returned array without affecting the page, but
   * they share the row objects with it.
   */
  private CfOccurrence[] getRowsPage(TablePage pg)
  {
    // returns a copy of the row list to make it thread-proof
    CfOccurrence[] rows = pg.getRowsPage();
    CfOccurrence[] rowsCopy = new CfOccurrence[rows.length];
    System.arraycopy(rows, 0, rowsCopy, 0, rows.length);

    return rowsCopy;
  }

  public final int getRowsSize()
  {
    TablePage pg = getPage(); // refresh when necessary
    return pg.getRowsSize();
  }

  /**
   * The filter description is only computed when performance logging is active; when there is no
   * specific filter it is logged as an empty string.
   */
  private PerformanceEntry initPerfEntry(String operationName)
  {
    PerformanceEntry perfEntry = PerformanceLogHelper.startTablePagedView();
    if (perfEntry.isActivated())
    {
      perfEntry.setInfo1(operationName);
      AdaptationFilter specificFilter = this.getRequest().getSpecificFilter();
      perfEntry.setInfo2(specificFilter != null ? specificFilter.toString() : "");
    }

    return perfEntry;
  }

  /**
   * Returns the base page for a new position spec: the current page, or else the page the pending
   * spec reports as current, or else null. Callers must hold the monitor.
   */
  private TablePage retrievePage_synched()
  {
    TablePage pg = page;
    if (pg != null) // simply use the current page, even if it has been modified
      return pg;

    TablePagePositionSpec spec = positionSpec;
    if (spec != null)
      return spec.getCurrentPage();

    return null;
  }

  // ---------------------------------
  // page navigation within the whole returned results
  // ---------------------------------

  public synchronized void positionToFirstPage()
  {
    // Like the other positioning methods below, this only replaces the state with a spec based on
    // the current page; the rows are fetched on the next getPage.
    TablePagePositionSpec_firstPage spec = new TablePagePositionSpec_firstPage(retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  public synchronized void positionToLastPage()
  {
    TablePagePositionSpec_lastPage spec = new TablePagePositionSpec_lastPage(retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  public synchronized void positionToNextPage()
  {
    TablePagePositionSpec_nextPage spec = new TablePagePositionSpec_nextPage(retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  public synchronized void positionToPreviousPage()
  {
    TablePagePositionSpec_previousPage spec = new TablePagePositionSpec_previousPage(retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  public synchronized void positionPageOnRow(CfOccurrence aRow)
  {
    // The first constructor argument is false here and true in positionPageOnRowAtFirstPosition,
    // which is the only difference between the two methods.
    TablePagePositionSpec_onRow spec = new TablePagePositionSpec_onRow(false, aRow, retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  public synchronized void positionPageOnRowAtFirstPosition(CfOccurrence aRow)
  {
    TablePagePositionSpec_onRow spec = new TablePagePositionSpec_onRow(true, aRow, retrievePage_synched());
    setPageAndPositionSpec_synched(null, spec);
  }

  // ---------------------------------
  // navigation within the page
  // ---------------------------------

  // can impact position, but never in a structural manner...
  public final boolean hasPreviousPage()
  {
    // A pending first-page spec answers false without retrieving any rows.
    if (getPositionSpec() instanceof TablePagePositionSpec_firstPage)
      return false;

    TablePage pg = getPage(); // refresh when necessary
    return pg.hasPreviousPage();
  }

  // can impact position, but never in a structural manner...
  public final boolean hasNextPage()
  {
    // A pending last-page spec answers false without retrieving any rows.
    if (getPositionSpec() instanceof TablePagePositionSpec_lastPage)
      return false;

    TablePage pg = getPage(); // refresh when necessary
    return pg.hasNextPage();
  }

  // can impact position, but never in a structural manner...
  public final CfOccurrence getRow_firstInPage()
  {
    // Works on a copy, so the returned row stays stable even if the page is replaced meanwhile.
    CfOccurrence[] rowsPage = getRowsPage();

    if (rowsPage.length == 0)
      return null;

    return rowsPage[0];
  }

  // can impact position, but never in a structural manner...
  public final CfOccurrence getRow_lastInPage()
  {
    CfOccurrence[] rowsPage = getRowsPage();

    if (rowsPage.length == 0)
      return null;

    return rowsPage[rowsPage.length - 1];
  }

  // -----------------------------
  // focused row
  // -----------------------------

  public synchronized PrimaryKey getFocusedPrimaryKey()
  {
    return this.focusedPrimaryKey;
  }

  public synchronized void setFocusedPrimaryKey(PrimaryKey aKey)
  {
    this.focusedPrimaryKey = aKey;
  }

  public final CfOccurrence getFocusedRow()
  {
    if (this.getFocusedPrimaryKey() == null)
      return null;

    // Looks the key up in the table rather than in the page, so the returned row may lie outside
    // the current page.
    return getRequest().getTable().lookupContentByPrimaryKey(this.getFocusedPrimaryKey(), false);
  }

  public final CfOccurrence getRowBeforeFocused()
  {
    TablePage pg = getPage(); // refresh when necessary

    // Returns null when the focused key is not found in the current page; the row at the
    // neighbouring index is resolved by the page itself.
    int focusedPositionInPage = pg.getPositionInPage(this.getFocusedPrimaryKey());
    if (focusedPositionInPage == -1)
      return null;

    return pg.getRowAtPositionInPage(focusedPositionInPage - 1);
  }

  public final CfOccurrence getRowAfterFocused()
  {
    TablePage pg = getPage(); // refresh when necessary

    int focusedPositionInPage = pg.getPositionInPage(this.getFocusedPrimaryKey());
    if (focusedPositionInPage == -1)
      return null;

    return pg.getRowAtPositionInPage(focusedPositionInPage + 1);
  }

  // ---------------------------------
  // refresh
  // ---------------------------------

  public final boolean isRefreshNeeded()
  {
    // Three signs of a stale page are checked in turn: the request changed, the focused key is
    // missing from the page, or the table function reports the view as obsolete. This public
    // version fetches the page through getPage, which may itself retrieve it.
    if (changeDetectorForPage.isProbablyObsolete())
      return true;

    // even if the page is up to date we might possess enough information to detect obsolescence

    PrimaryKey pk = getFocusedPrimaryKey();
    if (pk != null)
    {
      TablePage aPage = this.getPage();
      int pos = aPage.getPositionInPage(pk);
      if (pos == -1)
        return true;
    }

    if (AdaptationTableBridge.getTableFunction(this.wholeRequest.getTable()).isViewProbablyObsolete())
      return true;

    return false; // supposedly, refreshing is not needed
  }

  /**
   * Same tests as the public version, but on a page passed in, so that getPage can call it without
   * re-entering itself.
   */
  private boolean isRefreshNeeded(TablePage aPage)
  {
    if (changeDetectorForPage.isProbablyObsolete())
      return true;

    // even if the page is up to date we might possess enough information to detect obsolescence

    PrimaryKey pk = getFocusedPrimaryKey();
    if (pk != null)
    {
      int pos = aPage.getPositionInPage(pk);
      if (pos == -1)
        return true;
    }

    if (AdaptationTableBridge.getTableFunction(this.wholeRequest.getTable()).isViewProbablyObsolete())
      return true;

    return false; // supposedly, refreshing is not needed
  }

  /**
   * Only sets a flag; the actual check happens on the next getPage, so repeated calls cost
   * nothing.
   */
  public synchronized void refreshIfNeeded() throws IncompatibleChangeError
  {
    // a call to getPage() is postponed until it is really used
    this.checkRefreshIsNeeded = true;
  }

  /**
   * Forces getPage to run now, applying any pending spec, pending size change or flagged refresh
   * check.
   */
  public final void refreshNow() throws IncompatibleChangeError
  {
    this.getPage();
  }

  // ---------------------------------
  // access to the current page
  // ---------------------------------

  private synchronized TablePage getPage()
  {
    TablePage pg = page;
    TablePagePositionSpec spec = positionSpec;

    if (spec != null)
      return updatePage_synched(spec);

    if (pg == null || mustRefreshPage)
      return updatePage_synched(new TablePagePositionSpec_refresh(pg));

    if (!checkRefreshIsNeeded)
      return pg;

    checkRefreshIsNeeded = false;

    if (isRefreshNeeded(pg))
      return updatePage_synched(new TablePagePositionSpec_refresh(pg));

    return pg;
  }

  /**
   * Runs with the monitor held by getPage. The new page is installed before the page detector is
   * reset, so the detector's state matches the page that is now kept.
   */
  private TablePage updatePage_synched(TablePagePositionSpec aPositionSpec)
  {
    PerformanceEntry perfEntry = initPerfEntry(aPositionSpec.getPerfEntryName());

    TablePage newPage = aPositionSpec.getNewPage(navigator);

    setPageAndPositionSpec_synched(newPage, null);
    this.changeDetectorForPage.updateState();

    // The cost is measured from the perf entry's start, so it includes the time spent in
    // getNewPage.
    costStatistics.updateForPage(perfEntry.getStartTime(), newPage);
    newPage.inferOtherInformation(this);
    perfEntry.endMeasureAndLog();

    // after a refresh or a navigation, maintain the focused row precisely when on "onRow"
    if (aPositionSpec instanceof TablePagePositionSpec_onRow)
      this.setFocusedPrimaryKey(((TablePagePositionSpec_onRow) aPositionSpec).getRow().getPrimaryKey());

    // Runs after the onRow update, so a focused key that is not in the new page is cleared in
    // every case.
    if (newPage.getPositionInPage(this.getFocusedPrimaryKey()) == -1)
      this.setFocusedPrimaryKey(null);

    return newPage;
  }

  private void setPageAndPositionSpec_synched(TablePage aPage, TablePagePositionSpec aNavigationSpec)
  {
    // Enforces that exactly one of the page and the pending spec is set. Each call also cancels a
    // pending size-change refresh.
    if (aPage != null && aNavigationSpec != null)
      throw new IllegalStateException("Both fields cannot be defined at the same time.");

    if (aPage == null && aNavigationSpec == null)
      throw new IllegalStateException("Both fields cannot be null at the same time.");

    this.page = aPage;
    this.positionSpec = aNavigationSpec;
    this.mustRefreshPage = false;
  }

  private synchronized TablePagePositionSpec getPositionSpec()
  {
    return positionSpec;
  }

  protected RequestChangeDetector getChangeDetectorForPosition()
  {
    return changeDetectorForPosition;
  }

  /**
   * Drops the cached size when the request has changed since it was counted, so the next
   * getFullSizeEstimation evaluates the size again.
   */
  protected void setFullSizeAsUnknownIfObsolete()
  {
    if (this.fullSizeOrUnknown == UNKNOWN)
      return;

    if (this.changeDetectorForFullSize.isProbablyObsolete())
      this.setFullSize(UNKNOWN);
  }

  protected void setFullSize(long aSizeOrUnknown)
  {
    // The detector is reset even when UNKNOWN is stored, which makes this value the new baseline.
    this.fullSizeOrUnknown = aSizeOrUnknown;
    this.changeDetectorForFullSize.updateState();
  }

  // ---------------------------------
  // miscellaneous
  // ---------------------------------

  public boolean containsRow(boolean skipFilter, boolean skipPermissions, Adaptation aRow)
  {
    return this.getRequest().containsRow(skipFilter, skipPermissions, aRow);
  }

  public WithReason<Boolean> containsRowWithReason(boolean skipFilter, boolean skipPermissions, Adaptation aRow)
  {
    return this.getRequest().containsRowWithReason(skipFilter, skipPermissions, aRow);
  }

  // ---------------------------------
  // implementation of 'Object'
  // ---------------------------------

  @Override
  public final String toString()
  {
    // Building this text may fetch a page, because both the first-row position and the page
    // content go through getPage.
    OToString oto = new OToString(this);
    oto.appendKeyValue("pageMaxSize", this.getPageMaxSize());
    oto.appendKeyValue("positionInWholeResult", this.getPositionOfFirstRowOrUnknown());
    PrimaryKey pkey = this.getFocusedPrimaryKey();
    oto.appendKeyValue("focusedPrimaryKey", pkey == null ? "null" : pkey.format());
    oto.appendItem(this.getPage().toDisplayContent());
    return oto.finishWithHashCode();
  }

  public final CfOccurrence lookupRecord(AdaptationName name)
  {
    // Returns null when the home has no adaptation with this name; otherwise the row is resolved
    // through the request by its occurrence primary key.
    Adaptation content = getHome().findAdaptationOrNull(name);
    if (content == null)
      return null;

    return getRequest().lookupOccurrence(content.getOccurrencePrimaryKey(), false);
  }

}
