/*
 * Implements hierarchy selection on top of TrsHierarchySelection: HSelectionHelper turns the
 * recorded branches, explicit leaves and exclusions into a CtePlan, the plan becomes a Request,
 * and running that request yields the selected rows and their record keys. These derived values
 * are cached, and every mutating call ends with needRefresh, which drops them so the next read
 * rebuilds from the current selection. Before a change, a changed search filter makes the current
 * result be rewritten as explicit leaves.
 */
package com.daldador.adaptation.selection;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.request.bottomup.HMemberExtractor;
import com.valbenia.cce.view.hierarchy.selection.HSelectionHelper;
import com.valbenia.hierarchy.Dimension;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.view.hierarchy.HierarchyFacade;
import com.valbenia.view.hierarchy.HierarchySelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * {@link TrsSelectionOnHierarchy} is the delegate implementation of {@link HierarchySelection} interface.
 * </p>
 * <ul>
 * <li>Implementation of {@link Selection} interface is required when
 * hierarchical tree IS NOT defined,</li>
 * <li>whereas Implementation of {@link HierarchySelection} interface is required at further adaptations or references
 * when hierarchical tree IS defined.</li>
 * </ul>
 */
public final class TrsSelectionOnHierarchy implements HierarchySelection {

  private final Hierarchy hierarchy;
  private final AdaptationTable targetTable;
  private final HSelectionHelper helper;
  private final TrsHierarchySelection selection;
  private final TrsSelectionObsolescence obsolescence;

  /**
   * Cache chain: the plan feeds the request, whose execution fills selectedRows and selectedKeys
   * together, and selectedMembers is built from selectedRows; null means not yet computed.
   */
  private CtePlan selectionPlan;
  private Request selectionRequest;
  private List<CfOccurrence> selectedRows;
  private List<MemberPath> selectedMembers = null;
  private Set<Object> selectedKeys = null;
  /**
   * Search filter seen at the last comparison, captured at construction so the first change check
   * has a baseline.
   */
  private String currentSearchFilter;

  /**
   * The hierarchy must be a HierarchyFacade, since it is cast to register this instance as its
   * selection.
   */
  public TrsSelectionOnHierarchy(Hierarchy hierarchy) {
    this.hierarchy = hierarchy;
    this.selection = new TrsHierarchySelection(hierarchy);
    Dimension dimension = this.hierarchy.getConfiguration().getDimension();
    this.targetTable = dimension.getTargetLevel().getTable();
    {
      ((HierarchyFacade) this.hierarchy).setSelection(this);
    }

    this.helper = new HSelectionHelper(hierarchy);
    this.currentSearchFilter = this.helper.getCurrentSearchFilter();

    this.obsolescence = new TrsSelectionObsolescence(this.hierarchy);

    this.needRefresh();
  }

  @Override
  public void selectLeaves(MemberPath memberPath) {
    if (memberPath.isRoot()) {
      this.clear();
    }
    // Must run before the delegate changes, because the conversion reads the selection as it
    // stands and replaces it with explicit leaves.
    if (this.hasSearchFilterChanged()) {
      this.convertToSelectedLeaves();
    }
    this.selection.selectLeaves(memberPath);
    this.needRefresh();
  }

  @Override
  public void unselectLeaves(MemberPath memberPath) {
    this.selection.unselectLeaves(memberPath);
    this.needRefresh();
  }

  @Override
  public boolean select(CfOccurrence row) {
    if (this.hasSearchFilterChanged()) {
      this.convertToSelectedLeaves();
    }
    boolean b;
    b = this.selection.select(row);
    this.needRefresh();
    return b;
  }

  @Override
  public boolean unselect(CfOccurrence row) {
    if (this.hasSearchFilterChanged()) {
      this.convertToSelectedLeaves();
    }
    boolean b;
    b = this.selection.unselect(row);
    this.needRefresh();
    return b;
  }

  @Override
  public void selectAll() {
    this.clear();
    if (this.hasSearchFilterChanged()) {
      this.convertToSelectedLeaves();
    }
    this.selection.selectAll();
    this.needRefresh();
  }

  @Override
  public void unselectAll() {
    this.clear();
    this.selection.unselectAll();
    this.needRefresh();
  }

  /**
   * Runs the selection request at most once per refresh and collects every member path
   * HMemberExtractor derives from each selected row.
   */
  @Override
  public List<MemberPath> getSelectedMembers() {
    if (this.selectedMembers != null) {
      return this.selectedMembers;
    }
    this.selectedMembers = new ArrayList<MemberPath>();
    this.computeSelectedKeys();
    for (CfOccurrence row : this.selectedRows) {
      this.selectedMembers.addAll(new HMemberExtractor(this.hierarchy).getMemberPaths(row));
    }
    return this.selectedMembers;
  }

  /**
   * Selection with leaves will be computed from a cached request result
   * and a use of primary key list
   * of selected records.
   *
   * @return The plan for the {@link Request} returned by
   * the method {@link #getRequestOnSelectedRecords()}.
   */
  private CtePlan getSelectionPlan() {
    if (this.selectionPlan != null) {
      return this.selectionPlan;
    }
    this.selectionPlan = null;
    // Branches are combined as a union of their leaf plans; e.g. branches [A] and [B] with
    // exclusion k1 and explicit leaf k2 give the union of both leaf plans, minus k1, plus k2.
    for (MemberPath memberPath : selection.getSelectedBranches()) {
      if (this.selectionPlan == null)
        this.selectionPlan = this.helper.buildLeafPlan(memberPath);
      else
        this.selectionPlan =
            this.helper.union(this.selectionPlan, this.helper.buildLeafPlan(memberPath), true);
    }
    Set<Object> unselectedRecords = this.buildUnselectedLeaveKeys();
    Set<Object> selectedRecords = this.buildSelectedLeaveKeys();

    // Exclusions only apply when some branch produced a plan; with no branch there is nothing to
    // subtract from.
    if (this.selectionPlan != null && !unselectedRecords.isEmpty()) {
      this.selectionPlan = this.helper.removeUnselected(this.selectionPlan, unselectedRecords);
    }
    if (!selectedRecords.isEmpty()) {
      if (this.selectionPlan == null)
        this.selectionPlan = this.helper.getInitialPlan();
      this.selectionPlan = this.helper.addSelected(this.selectionPlan, selectedRecords);
    }
    if (this.selectionPlan == null)
      this.selectionPlan = this.helper.buildEmptyPlan();
    return this.selectionPlan;
  }


  /**
   * Maps each explicit leaf path to its member value, which serves as the record key in the
   * helper's key set.
   */
  private Set<Object> buildSelectedLeaveKeys() {
    Set<Object> iccKeys = helper.buildRecordKeySet();
    for (MemberPath mp : selection.getSelectedLeaves()) {
      iccKeys.add(this.hierarchy.getMember(mp).getMemberValue().getValue());
    }
    return iccKeys;
  }

  private Set<Object> buildUnselectedLeaveKeys() {
    Set<Object> iccKeys = helper.buildRecordKeySet();
    for (MemberPath mp : selection.getUnselectedLeaves()) {
      iccKeys.add(this.hierarchy.getMember(mp).getMemberValue().getValue());
    }
    return iccKeys;
  }


  @Override
  public Request getRequestOnSelectedRecords() {
    // The request is built once per refresh; each call returns what RequestBridge.cloneRequest
    // gives for the cached one.
    if (this.selectionRequest == null) {
      this.selectionRequest = this.helper.buildRequestForPlan(this.getSelectionPlan());
    }
    return RequestBridge.cloneRequest(this.selectionRequest);
  }

  @Override
  public PrimaryKeyFilter getPrimaryKeyFilter() {
    final Set<Object> unselectedLeaveKeys = this.buildUnselectedLeaveKeys();
    // When exclusions exist, the filter is built from their keys with the flag true and explicit
    // leaves are ignored; otherwise it is built from the explicit leaf keys with the flag false.
    if (unselectedLeaveKeys != null && !unselectedLeaveKeys.isEmpty()) {
      return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(unselectedLeaveKeys, true)
          .buildWithoutCopy();
    }
    return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(this.buildSelectedLeaveKeys(), false)
        .buildWithoutCopy();
  }

  @Override
  public void refresh(Request tableRequest) {
    this.needRefresh();
  }

  @Override
  public int getCount() {
    if (this.selectedRows != null) {
      return this.selectedRows.size();
    }
    // Without branches the count needs no query, e.g. 5 explicit leaves and 2 exclusions give 3;
    // with branches the request is executed and its rows are cached.
    if (!this.selection.hasBranchSelected()) {
      return this.selection.getSelectedLeaves().size() - this.selection.getUnselectedLeaves().size();
    }
    this.computeSelectedKeys();
    return this.selectedRows.size();
  }

  @Override
  public boolean isOneRecordSelected() {
    if (this.selectedRows != null) {
      return this.selectedRows.size() == 1;
    }
    // Without cached rows the request is executed only to test the size, and the rows are not
    // kept.
    Request request = this.getRequestOnSelectedRecords();
    try (RequestResult result = request.execute()) {
      return result.isSizeEqual(1);
    }
  }

  @Override
  public boolean isSelected(CfOccurrence row) {
    Object iccRecordKey = row.getIccRecordKey();
    if (this.selectedKeys != null)
      return this.selectedKeys.contains(iccRecordKey);

    // Explicit leaves are checked first without a query; the full key set is computed and cached
    // only when branches exist.
    Set<Object> selectedLeaves = this.buildSelectedLeaveKeys();
    if (selectedLeaves.contains(iccRecordKey))
      return true;

    if (this.selection.hasBranchSelected()) {
      this.selectedKeys = this.computeSelectedKeys();
      return this.selectedKeys.contains(iccRecordKey);
    }
    return false;
  }

  @Override
  public int getViewCount() {
    return AdaptationTableBridge.getViewCount(this.targetTable);
  }

  @Override
  public int performRefresh() {
    if (!this.isObsolete())
      return this.getCount();

    Set<MemberPath> selectedLeaves = this.selection.getSelectedLeaves();

    final int countBefore = selectedLeaves.size();
    // Without explicit leaves only the caches are dropped, and branches are evaluated again on the
    // next read.
    if (countBefore == 0) {
      this.needRefresh();
      return this.getCount();
    }

    // firstly, remove leaves that don't exist anymore
    selectedLeaves.removeIf(mp -> !exist(mp));
    
    // secondly, select records still existing
    List<CfOccurrence> rows = new ArrayList<CfOccurrence>();
    // The last step of each leaf path holds the formatted record key, which is parsed back and
    // looked up in the target table; a lookup that returns null drops that leaf.
    for (MemberPath p : selectedLeaves) {
      String formattedRecordKey = ((HMemberPath) p).lastStep().getValue();
      Object iccRecordKey =
          AdaptationTableBridge.buildIccRecordKeyFromString(formattedRecordKey, this.targetTable);
      CfOccurrence row =
          AdaptationTableBridge.lookupOccurrenceByIccRecordKey(iccRecordKey, false, this.targetTable);
      if (row != null) {
        rows.add(row);
      }
    }
    // This set is the delegate's live collection; emptying it and selecting the found rows again
    // derives their member paths afresh, while branches and exclusions stay as they were.
    selectedLeaves.clear();
    
    rows.forEach(selection::select);
    this.needRefresh();
    return this.getCount();
  }

  @Override
  public boolean underlyingRequestContainsRow(CfOccurrence aRecord) {
    return true;
  }

  /**
   * Executes the selection request once per refresh and fills selectedRows and selectedKeys
   * together; try-with-resources closes the result even if reading fails.
   */
  private Set<Object> computeSelectedKeys() {
    if (this.selectedKeys != null) {
      return this.selectedKeys;
    }
    Request request = this.getRequestOnSelectedRecords();

    this.selectedRows = new ArrayList<CfOccurrence>();
    this.selectedKeys = helper.buildRecordKeySet();
    try (RequestResult result = request.execute();) {
      Adaptation row;
      while ((row = result.nextAdaptation()) != null) {
        this.selectedRows.add((CfOccurrence) row);
        this.selectedKeys.add(AdaptationBridge.getIccRecordKey(row));
      }
    }
    return this.selectedKeys;
  }

  /**
   * Called after every change to the selection and from the constructor; it clears all five
   * derived fields.
   */
  private void needRefresh() {
    this.selectionRequest = null;
    this.selectionPlan = null;
    this.selectedRows = null;
    this.selectedMembers = null;
    this.selectedKeys = null;
  }

  private boolean exist(MemberPath mp) {
    Object iccRecordKey = this.hierarchy.getMember(mp).getMemberValue().getValue();
    return AdaptationTableBridge.isRecordDefinedForIccRecordKey(iccRecordKey, this.targetTable);
  }

  /**
   * Freezes the current result as explicit leaves: the rows of the current request become leaf
   * paths, and all branches and exclusions are dropped.
   */
  private void convertToSelectedLeaves() {
    List<MemberPath> selectedMembers = this.getSelectedMembers();
    this.selection.clear();
    this.selection.getSelectedLeaves().addAll(selectedMembers);
    this.needRefresh();
  }

  /**
   * Implementation:
   * <blockquote>
   * String searchFilter is the current search filter as a SQL WHERE clause.
   * We track changes on it because if the search has changed, all leaves in
   * unselection
   * must be erased.
   * </blockquote>
   *
   * @return true if search filter has changed.
   */
  public boolean hasSearchFilterChanged() {
    // Updates the stored filter, so a change is reported only once; e.g. a then b gives true, and
    // a second check on b gives false. Two nulls count as unchanged, while null against a value
    // counts as changed.
    String newSearchFilter = this.helper.getCurrentSearchFilter();
    if (newSearchFilter == null && this.currentSearchFilter == null)
      return false;
    if (newSearchFilter != null && this.currentSearchFilter != null) {
      boolean changed = !newSearchFilter.equals(this.currentSearchFilter);
      this.currentSearchFilter = newSearchFilter;
      return changed;
    }
    this.currentSearchFilter = newSearchFilter;
    return true;
  }

  /**
   * Drops the derived caches only; the selection recorded in TrsHierarchySelection is untouched.
   */
  private void clear() {
    this.selectionPlan = null;
    this.selectionRequest = null;
    this.needRefresh();
  }

  /**
   * Follow obsolescence on table
   *
   * @return true if one on the levels or the hierarchy is obsolete.
   */
  private boolean isObsolete() {
    return this.obsolescence.isObsolete();
  }

}
