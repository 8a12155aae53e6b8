/*
 * Forwards every Selection call to one of two delegates: a tabular-view selection created once
 * from the table request, or a TrsSelectionOnHierarchy created when hierarchy mode is switched on.
 * The tabular delegate lives as long as this object, so unsetOnHierarchy brings back its earlier
 * state, and the view and search filters go to it whatever mode is active. Hierarchy-only calls
 * cast the current delegate, so setOnHierarchy has to run first.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.view.hierarchy.Selection;

/**
 * <p>
 * {@link TrsSelection} is delegate for {@link Selection} and {@link HierarchySelection}
 * </p>
 * <ul>
 * <li>Implementation of {@link Selection} interface is required when
 * hierarchical tree IS NOT defined,</li>
 * <li>whereas Implementation of {@link HierarchySelection} interface is
 * required at further adaptations or reference levels when hierarchical tree
 * IS defined.</li>
 * </ul>
 */
public class TrsSelection implements Selection {


  private Selection selection;
  /**
   * Held apart from the selection field so it survives switches to and from hierarchy mode.
   */
  private final TrsSelectionOnTabularView selectionOnTabularViewOnly;


  public TrsSelection(Request tableRequest) {
    this.selectionOnTabularViewOnly = new TrsSelectionOnTabularView(tableRequest);
    this.selection = this.selectionOnTabularViewOnly;
  }


  /**
   * When a hierarchy delegate is already active it is only refreshed and the given hierarchy is
   * not used; otherwise a new delegate replaces the current one.
   */
  public void setOnHierarchy(Hierarchy hierarchy) {
    if (selection!=null && selection instanceof TrsSelectionOnHierarchy)
      this.selection.performRefresh();
    else
      this.selection = new TrsSelectionOnHierarchy(hierarchy);
  }

  public void unsetOnHierarchy() {
    this.selection = this.selectionOnTabularViewOnly;
  }

  /**
   * Throws ClassCastException while the tabular delegate is active.
   */
  public void selectLeaves(MemberPath memberPath) {
    ((TrsSelectionOnHierarchy) selection).selectLeaves(memberPath);
  }

  public void unselectLeaves(MemberPath memberPath) {
    ((TrsSelectionOnHierarchy) selection).unselectLeaves(memberPath);
  }

  /**
   * Compares by reference, so only a filter object that differs from the one held is forwarded;
   * passing the same instances again changes nothing.
   */
  public void setSelectionFilters(AdaptationFilter underlyingFilter,
      AdaptationFilter searchFilter) {
    if (this.selectionOnTabularViewOnly.getViewFilter() != underlyingFilter) {
      this.selectionOnTabularViewOnly.newViewFilter(underlyingFilter);
    }
    if (this.selectionOnTabularViewOnly.getSearchFilter() != searchFilter) {
      this.selectionOnTabularViewOnly.newSearchFilter(searchFilter);
    }
  }

  public void newViewFilter(AdaptationFilter underlyingFilter) {
    this.selectionOnTabularViewOnly.newViewFilter(underlyingFilter);
  }

  public void newSearchFilter(AdaptationFilter searchFilter) {
    this.selectionOnTabularViewOnly.newSearchFilter(searchFilter);
  }

  @Override
  public void refresh(Request tableRequest) {
    // In hierarchy mode the delegate ignores tableRequest and only drops its cached results.
    this.selection.refresh(tableRequest);
  }

  @Override
  public boolean select(CfOccurrence aRecord) {
    return this.selection.select(aRecord);
  }

  @Override
  public boolean unselect(CfOccurrence aRecord) {
    return this.selection.unselect(aRecord);
  }

  @Override
  public void unselectAll() {
    this.selection.unselectAll();
  }

  @Override
  public void selectAll() {
    this.selection.selectAll();
  }

  @Override
  public int getCount() {
    return this.selection.getCount();
  }

  @Override
  public boolean isOneRecordSelected() {
    return this.selection.isOneRecordSelected();
  }

  @Override
  public int getViewCount() {
    return this.selection.getViewCount();
  }

  @Override
  public int performRefresh() {
    return this.selection.performRefresh();
  }

  @Override
  public boolean underlyingRequestContainsRow(CfOccurrence aRecord) {
    return this.selection.underlyingRequestContainsRow(aRecord);
  }

  @Override
  public boolean isSelected(CfOccurrence aRecord) {
    return this.selection.isSelected(aRecord);
  }

  @Override
  public Request getRequestOnSelectedRecords() {
    return this.selection.getRequestOnSelectedRecords();
  }

  @Override
  public PrimaryKeyFilter getPrimaryKeyFilter() {
    return this.selection.getPrimaryKeyFilter();
  }



}
