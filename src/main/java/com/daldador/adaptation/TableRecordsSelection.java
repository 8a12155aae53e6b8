/*
 * Tracks which records of a table view are selected. The selection itself lives in a TrsSelection
 * built from the table request, and two cached numbers sit beside it. viewCount is the selection's
 * view count, captured at the last select-all, unselect-all or refresh. countSelectedRecords is a
 * lazily computed count, where null means unknown. Selecting or unselecting a single record shifts
 * the cached count by one when it is known, while leaf operations and refresh drop it to null so
 * the next read recomputes it. Counting, select-all, per-record changes and refresh run
 * synchronized on the lock returned by ccy_getLowLevelLock, which is this instance.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.selection.TrsSelection;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberPath;
import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class TableRecordsSelection
{
  private TrsSelection selection;
  /**
   * Selection view count recorded when the selection was last reset or refreshed;
   * refreshSelectedRecords compares it with the current one to decide whether anything must be
   * recomputed.
   */
  private int viewCount;
  /**
   * Cached number of selected records; null means unknown and makes getNumberOfSelectedRecords ask
   * the selection for a fresh count.
   */
  private Integer countSelectedRecords;

  public TableRecordsSelection(Request tableRequest)
  {
    this.selection = new TrsSelection(tableRequest);
    // Starts with nothing selected, which also records the view count and sets the cached count to
    // 0.
    unselectAllRecords();
  }

  public void refresh(Request tableRequest)
  {
    this.selection.refresh(tableRequest);
  }

  public void setOnHierarchy(Hierarchy hierarchy) {
    this.selection.setOnHierarchy(hierarchy);
  }

  public void unsetOnHierarchy()
  {
    this.selection.unsetOnHierarchy();
  }

  public void selectLeaves(MemberPath leafPath)
  {
    // Selecting leaves can change many records at once, so the cached count is discarded instead
    // of adjusted.
    this.countSelectedRecords = null;
    this.selection.selectLeaves(leafPath);
  }

  public void unselectLeaves(MemberPath leafPath)
  {
    this.countSelectedRecords = null;
    this.selection.unselectLeaves(leafPath);
  }

  /**
   * Object the synchronized blocks lock on; it is this instance, so outside code synchronizing on
   * the object shares the same lock.
   */
  private Object ccy_getLowLevelLock()
  {
    return this;
  }

  public void setSelectionFilters(AdaptationFilter underlyingFilter, AdaptationFilter searchFilter)
  {
    this.selection.setSelectionFilters(underlyingFilter, searchFilter);
  }

  public void newViewFilter(AdaptationFilter underlyingFilter)
  {
    this.selection.newViewFilter(underlyingFilter);
  }

  public void newSearchFilter(AdaptationFilter searchFilter)
  {
    this.selection.newSearchFilter(searchFilter);
  }

  public Object getTable()
  {
    return getRequestOnSelectedRecords().getTable();
  }

  public int getNumberOfSelectedRecords()
  {
    synchronized (ccy_getLowLevelLock()) {
      // Example: after selectAllRecords the cache is null, so the first call asks the selection
      // for its count, say 12, stores it, and later calls return 12 until something clears the
      // cache.
      if (this.countSelectedRecords == null) {
        int count = this.selection.getCount();
        this.countSelectedRecords = Integer.valueOf(count);
      }
      return this.countSelectedRecords.intValue();
    }
  }

  public boolean isOneRecordSelected()
  {
    synchronized (ccy_getLowLevelLock())
    {
      return this.selection.isOneRecordSelected();
    }
  }

  public boolean isEmpty()
  {
    synchronized (ccy_getLowLevelLock())
    {
      // The result of the request on the selected records is closed by try-with-resources right
      // after its emptiness is read.
      try (RequestResult execute = getRequestOnSelectedRecords().execute();)
      {
        return execute.isEmpty();
      }
    }
  }

  /**
   * An unknown (null) count stays unknown; a known one is shifted, for example 5 with +1 becomes
   * 6.
   */
  private void incrementSelectedRecordsCount(int positiveOrNegativeIncrement) {
    if (this.countSelectedRecords == null)
      return;
    int next = this.countSelectedRecords.intValue() + positiveOrNegativeIncrement;
    this.countSelectedRecords = Integer.valueOf(next);
  }

  public void selectRecord(CfOccurrence aRecord)
  {
    if (aRecord == null) {
      return;
    }

    // Returning early for a record that is already selected keeps the count from being incremented
    // twice for it.
    if (this.selection.isSelected(aRecord)) {
      return;
    }

    synchronized (ccy_getLowLevelLock()) {
      // The count moves only when the selection reports a change, so two racing selects of the
      // same record add at most one.
      boolean changed = this.selection.select(aRecord);
      if (changed)
        incrementSelectedRecordsCount(1);
    }
  }

  public void unselectRecord(CfOccurrence aRecord)
  {
    if (aRecord == null) {
      return;
    }

    if (!this.selection.isSelected(aRecord)) {
      return;
    }

    synchronized (ccy_getLowLevelLock()) {
      boolean changed = this.selection.unselect(aRecord);
      if (changed)
        incrementSelectedRecordsCount(-1);
    }
  }

  public void selectAllRecords()
  {
    setSelection(true);
  }

  public void unselectAllRecords()
  {
    setSelection(false);
  }

  /**
   * true selects all and false unselects all, and the view count is captured after either.
   * Selecting all leaves the count unknown (null), while unselecting all sets it to 0 because
   * nothing remains selected.
   */
  private void setSelection(boolean inversed) {
    synchronized (ccy_getLowLevelLock()) {
      if (inversed)
        this.selection.selectAll();
      else {
        this.selection.unselectAll();
      }
      this.viewCount = this.selection.getViewCount();
      if (inversed)
        this.countSelectedRecords = null;
      else
        this.countSelectedRecords = Integer.valueOf(0);
    }
  }

  public Request getRequestOnSelectedRecords()
  {
    return this.selection.getRequestOnSelectedRecords();
  }

  /**
   * Returns 0 without work when the view count has not changed since it was last captured.
   * Otherwise it records the new view count, clears the cached count and returns the number
   * produced by the selection's performRefresh.
   */
  public int refreshSelectedRecords()
  {
    synchronized (ccy_getLowLevelLock())
    {
      if (this.viewCount == this.selection.getViewCount()) {
        return 0;
      }

      this.viewCount = this.selection.getViewCount();
      this.countSelectedRecords = null;
      int count = this.selection.performRefresh();
      return count;
    }
  }

  public void resetSelectedRecordCountCache()
  {
    this.countSelectedRecords = null;
  }

  public boolean isSelectedRecord(CfOccurrence aRecord)
  {
    if (aRecord == null) {
      return false;
    }
    // A record outside the underlying request counts as not selected, whatever the selection
    // holds.
    if (!this.selection.underlyingRequestContainsRow(aRecord)) {
      return false;
    }
    synchronized (ccy_getLowLevelLock()) {
      return this.selection.isSelected(aRecord);
    }
  }

  /**
   * Collects the selected records in request order and checks their number against
   * expectedSizeOfSelection, where -1 means no bound. Example with 2 expected: a third row throws
   * during iteration, a single row leaves index at 1 and throws after the loop, and exactly two
   * rows return a two-element array. With -1 the after-loop check never fires, since index is at
   * least 0.
   */
  public CfOccurrence[] getSelectedRecordsArrayForExpectedSize(int expectedSizeOfSelection)
    throws TableRecordsSelection_InvalidNumberOfSelectedRecords
  {
    List<CfOccurrence> records = new ArrayList<CfOccurrence>();

    int index = 0;
    Request req = getRequestOnSelectedRecords();
    RequestResult rr = req.execute();
    try {
      Adaptation record;
      while ((record = rr.nextAdaptation()) != null)
      {
        if ((expectedSizeOfSelection != -1) && (index >= expectedSizeOfSelection))
        {
          throw new TableRecordsSelection_InvalidNumberOfSelectedRecords("Only " + expectedSizeOfSelection + " rows are expected to be selected: more rows are indeed selected."); } else {
          records.add(AdaptationBridge.toCfOccurrence(record));
          index++;
        }
      }
    }
    finally
    {
      // Closes the result even when the too-many-rows exception leaves the loop.
      rr.close();
    }

    if (index < expectedSizeOfSelection) {
      throw new TableRecordsSelection_InvalidNumberOfSelectedRecords("There must be exactly " + expectedSizeOfSelection + " selected rows: less rows are indeed selected.");
    }

    return records.toArray(new CfOccurrence[records.size()]);
  }

  @Override
  public String toString()
  {
    return this.selection.toString();
  }

  public PrimaryKeyFilter getPrimaryKeyFilter()
  {
    return this.selection.getPrimaryKeyFilter();
  }
}
