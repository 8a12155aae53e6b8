/*
 * Tracks which rows of a tabular view are selected by combining two key sets. One is a direct set
 * of records picked one by one. The other, after selectAll, is an inverse set: every record
 * matching a filter built by TrsLogicalFilter, except the keys it lists. Counting, membership
 * tests, the selected-records request and the primary-key filter all merge both sets. selectAll
 * and unselect move keys between the sets so that a record is held by only one of them. The
 * request is cloned on construction and refresh, and queries clone it again before setting a
 * filter on it.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.view.hierarchy.Selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrsSelectionOnTabularView implements Selection {

  /**
   * Holds the view, search and hierarchy filters from which selectAll builds the filter of the
   * inverse set.
   */
  private final TrsLogicalFilter logicalFilter;
  private AdaptationTable targetTable;
  private Request underlyingRequest;
  /**
   * Keys picked one by one; unselectAll replaces it with a new empty set rather than leaving it
   * null.
   */
  private TrsSet_direct directSelection;
  /**
   * Null until selectAll runs; afterwards it means every record passing the logical filter minus
   * the keys it lists as unselected.
   */
  private TrsSet_inverse logicalSelection;

  /**
   * @param tableRequest
   *          A request that gives access to the view to select.
   */
  public TrsSelectionOnTabularView(Request tableRequest) {
    this.underlyingRequest = RequestBridge.cloneRequest(tableRequest);
    this.targetTable = RequestBridge.getTable(this.underlyingRequest);
    this.logicalFilter = new TrsLogicalFilter();
    // Must run after targetTable and logicalFilter are assigned, because it builds the direct set
    // on the table and resets the logical filter.
    this.unselectAll();
  }

  @Override
  public void refresh(Request tableRequest) {
    // Only the request and table are replaced; the key sets stay as they are, and performRefresh
    // is what drops keys the new request no longer contains.
    this.underlyingRequest = RequestBridge.cloneRequest(tableRequest);
    this.targetTable = RequestBridge.getTable(this.underlyingRequest);
  }

  public void setOnHierarchy(DimensionLevel targetLevel, AdaptationFilter searchFilter) {
    this.logicalFilter.setOnHierarchy(targetLevel, searchFilter);
  }

  public void unsetOnHierarchy() {
    this.logicalFilter.unsetOnHierarchy();
  }

  private AdaptationFilter buildLogicalFilter() {
    return this.logicalFilter.create();
  }

  @Override
  public boolean select(CfOccurrence aRecord) {
    return this.directSelection.performRecordSelection(aRecord);
  }

  @Override
  public boolean unselect(CfOccurrence aRecord) {
    // A record picked directly is taken out of the direct set. Otherwise it can only be selected
    // through the inverse set, where unselecting adds its key to the exclusions. False is returned
    // when no inverse set exists.
    if (this.directSelection.containsRecord(aRecord.getIccRecordKey(), this.underlyingRequest)) {
      return this.directSelection.performRecordUnselection(aRecord);
    }
    if (this.logicalSelection != null) {
      return this.logicalSelection.performRecordUnselection(aRecord);
    }
    return false;
  }

  @Override
  public void unselectAll() {
    this.directSelection = new TrsSet_direct(this.targetTable);
    this.logicalSelection = null;
    this.logicalFilter.unselectAll();
  }

  @Override
  public void selectAll() {
    // refresh the logical filter used by the inverse selection
    AdaptationFilter logicalFilter = this.buildLogicalFilter();
    // An existing inverse set is reused so that keys already excluded survive a second selectAll;
    // only its filter is replaced.
    if (this.logicalSelection == null) {
      this.logicalSelection = new TrsSet_inverse(this.targetTable, logicalFilter);
    } else {
      this.logicalSelection.setLocalFilter(logicalFilter);
    }

    // clean up of the previous work
    Request request = RequestBridge.cloneRequest(this.underlyingRequest);
    // Direct keys that the inverse set now covers are dropped so getCount does not count them
    // twice; e.g. direct {a, b} with a logical filter matching only a leaves direct {b}. The
    // request carries the logical filter so the lookup tests membership in the filtered view.
    if (!this.directSelection.isEmpty()) {
      request.setSpecificFilter(logicalFilter);
      PrimaryKeyFilter.PrimaryKeyFilterBuilder directPkFilter = this.directSelection.getPrimaryKeyFilterBuilder();
      List<Object> directToRemove = new ArrayList<Object>();

      Iterator<Object> it = directPkFilter.getIccRecordKeysIterator();
      Object iccRecordKey;
      while (it.hasNext()) {
        iccRecordKey = it.next();
        if (this.logicalSelection.containsRecord(iccRecordKey, request)) {
          directToRemove.add(iccRecordKey);
        }
      }
      // Keys are collected first and removed after the loop, so the builder's key iterator is not
      // modified while it is being walked.
      for (Object o : directToRemove) {
        directPkFilter.removeIccRecordKey(o);
      }
    }

    // Excluded keys that the search filter matches are removed from the exclusions, so selectAll
    // selects those records again. Here this.logicalFilter is the field, not the local filter
    // built above.
    if (!this.logicalSelection.isEmpty()) {
      PrimaryKeyFilter.PrimaryKeyFilterBuilder logicalPkFilter = this.logicalSelection.getPrimaryKeyFilterBuilder();
      List<Object> logicalToRemove = new ArrayList<Object>();
      request.setSpecificFilter(this.logicalFilter.getSearchFilter());
      Iterator<Object> it = logicalPkFilter.getIccRecordKeysIterator();
      Object iccRecordKey;
      while (it.hasNext()) {
        iccRecordKey = it.next();
        if (RequestBridge.containsRecordWithIccRecordKey(false, true, iccRecordKey, false, request)) {
          logicalToRemove.add(iccRecordKey);
        }
      }
      for (Object o : logicalToRemove) {
        logicalPkFilter.removeIccRecordKey(o);
      }
    }

  }

  @Override
  public int getCount() {
    // The two counts are simply summed; e.g. 2 direct keys plus an inverse set of 10 filtered
    // records with 3 exclusions gives 2 + 7 = 9.
    int directCount = this.directSelection.getNumberOfSelectedRecords(this.underlyingRequest);
    int logicalCount = 0;
    if (this.logicalSelection != null) {
      logicalCount = this.logicalSelection.getNumberOfSelectedRecords(RequestBridge.cloneRequest(this.underlyingRequest));
    }
    return directCount + logicalCount;
  }

  @Override
  public boolean isOneRecordSelected() {
    // True when either set on its own holds exactly one visible record; the inverse set is
    // consulted only once selectAll has created it.
    return this.directSelection.isOneRecordSelected(this.underlyingRequest) || this.logicalSelection != null
        && this.logicalSelection.isOneRecordSelected(this.underlyingRequest);
  }

  public AdaptationFilter getViewFilter() {
    return this.logicalFilter.getViewFilter();
  }

  public AdaptationFilter getSearchFilter() {
    return this.logicalFilter.getSearchFilter();
  }

  public void newViewFilter(AdaptationFilter underlyingFilter) {
    this.logicalFilter.newViewFilter(underlyingFilter);
  }

  public void newSearchFilter(AdaptationFilter searchFilter) {
    this.logicalFilter.newSearchFilter(searchFilter);
  }

  @Override
  public int getViewCount() {
    return RequestBridge.getViewCount(this.underlyingRequest);
  }

  @Override
  public int performRefresh() {
    int countRemoved = 0;
    // Returns the total number of stale keys dropped from both sets, each set checking its keys
    // against the current request.
    if (this.directSelection != null)
      countRemoved = this.directSelection.performRefresh(this.underlyingRequest);
    if (this.logicalSelection != null)
      countRemoved += this.logicalSelection.performRefresh(this.underlyingRequest);
    return countRemoved;
  }

  @Override
  public boolean underlyingRequestContainsRow(CfOccurrence aRecord) {
    return RequestBridge.containsRow(false, false, aRecord, this.underlyingRequest);
  }

  @Override
  public boolean isSelected(CfOccurrence aRecord) {
    // The direct set is asked to accept the record only when it holds at least one key.
    if (this.directSelection != null) {
      if (!this.directSelection.isEmpty()) {
        if (this.directSelection.accept(aRecord)) {
          return true;
        }
      }

    }
    if (this.logicalSelection != null) {
      if (this.logicalSelection.accept(aRecord)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Request getRequestOnSelectedRecords() {
    Request request = RequestBridge.cloneRequest(this.underlyingRequest);
    // The request's own filter is kept and the selection filter is piped after it. The result is
    // the visible rows found in either set, and logical is null when selectAll has not run since
    // the last unselectAll.
    AdaptationFilter viewFilter = request.getSpecificFilter();
    PrimaryKeyFilter direct = this.directSelection.getPrimaryKeyFilterBuilder().build();

    PrimaryKeyFilter logical = this.logicalSelection == null ? null : this.logicalSelection.getPrimaryKeyFilterBuilder()
        .build();

    AdaptationFilter selectionFilter = OrFilter.createFilter(direct, logical);

    request.setSpecificFilter(PipeFilter.createFilter(viewFilter, selectionFilter));

    return request;
  }

  @Override
  public PrimaryKeyFilter getPrimaryKeyFilter() {

    // Once an inverse set exists, only its filter is returned and the direct keys are left out.
    if (this.logicalSelection != null) {
      return this.logicalSelection.getPrimaryKeyFilterBuilder().build();
    }
    return this.directSelection.getPrimaryKeyFilterBuilder().build();
  }

  @Override
  public String toString() {
    // Produces "TRS = {direct,inverse}", with the inverse part only when that set exists.
    String s = "TRS = {";
    s += this.directSelection;
    if (this.logicalSelection != null) {
      s += "," + this.logicalSelection;
    }
    s += "}";
    return s;
  }
}
