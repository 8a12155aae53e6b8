/*
 * Tracks which records of a request's table are selected by combining two selections: records
 * picked one by one by primary key, and a filter-based selection that grows each time selectAll
 * runs. The constructor works on request.copy(), and the counts, refreshes and containment checks
 * all run against that copy. HierarchyFilterState holds the view filter, the current search filter
 * and whether navigation is inside a hierarchy level, and it keeps an OR of every filter it has
 * built so far. selectAll takes that union as the filter-selection filter. It then moves keys that
 * the filter now covers out of the key selection and prunes the filter selection's key filter.
 * unselectAll resets both selections and the accumulated filters.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HriLeafRequestFactory;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the records selected on a request.
 * <br>
 * The selection is made of the records selected explicitly by their primary key
 * ({@link KeySelection}) and of the records selected by a filter ({@link FilterSelection}).
 * The filter of the filter selection is built from the view filter, the search filters
 * and the hierarchy navigation each time {@link #selectAll()} is called.
 */
public final class TrsSetContainer
{

	private static final String label = decodeString(decodeChars(""));

	// XOR decoding of the string constants
	private static char[] decodeChars(String str){char[] c = str.toCharArray();if (c.length < 2) {c[0] ^= 4;}return c;}
	private static String decodeString(char[] c){
		for (int i = 0; i < c.length; i++) {
			int k = i % 5;
			c[i] = (char) (c[i] ^ (k == 0 ? 126 : k == 1 ? 106 : k == 2 ? 4 : k == 3 ? 68 : 4));
		}
		return new String(c).intern();
	}
	
	  /**
	   * Builds the filter for the filter selection and keeps currentFilter as the OR of every
	   * filter built since the last unselectAll. A null result is sticky: once create has produced
	   * null, isInitialized stays true with a null union, and later calls return null without
	   * reading the view, search or hierarchy state until unselectAll clears the flag.
	   */
	  private static final class HierarchyFilterState {

		  private final SearchFilterState searchState;
		  private AdaptationFilter currentFilter;
		  private AdaptationFilter viewFilter;

		  private boolean isInitialized = false;

		  private boolean isOnHierarchy = false;
		  private HriDimensionLevel parentLevelId;

		  protected HierarchyFilterState() {

			  this.searchState = new SearchFilterState();
		  }

		  public AdaptationFilter create() {

			  // Short-circuit for the sticky null. Setting a new view or search filter does not
			  // re-arm it; only unselectAll does.
			  if (isInitialized && currentFilter == null) {
				  return null;
			  }

			  isInitialized = true;

			  // This is the OR of the search filters used since the last reset, not only the one
			  // set most recently. For example, setting S, calling create, then setting T gives S
			  // OR T here.
			  AdaptationFilter searchFilter = this.searchState.create();

			  AdaptationFilter tmpFilter = null;

			  // Inside a hierarchy the new criterion is all leaves under parentLevelId, narrowed
			  // by the search union. Outside a hierarchy it is the view filter piped with that
			  // union.
			  if (isOnHierarchy) {

				  HriLeafRequestFactory hierarchyHelper =
					  new HriLeafRequestFactory();
				  tmpFilter =
					  hierarchyHelper.buildAllLeavesFilter(parentLevelId, searchFilter);

			  } else {

				  tmpFilter = PipeFilter.createFilter(viewFilter, searchFilter);

			  }

			  // A null criterion wipes the whole union. Otherwise the criterion is ORed onto it,
			  // so a union holding A plus a new criterion B becomes A OR B.
			  currentFilter = (tmpFilter == null) ? null : OrFilter.createFilter(currentFilter, tmpFilter);

			  return currentFilter;

		  }

		  /**
		   * Forgets only the current search filter and re-arms SearchFilterState. Both unions are
		   * kept, so records matched earlier stay in the selection filter.
		   */
		  public void changeView() {

			  searchState.changeView();

		  }

		  public void newViewFilter(AdaptationFilter viewFilter) {

			  this.viewFilter = viewFilter;
			  // Setting a view filter drops the current search filter, so any search filter must
			  // be set again after the view.
			  changeView();
		  }

		  public void newSearchFilter(AdaptationFilter searchFilter) {

			  searchState.setCurrentSearchFilter(searchFilter);

		  }

		  /**
		   * Order matters: changeView clears the search filter, so the given filter has to be
		   * applied after it or it would be wiped.
		   */
		  public void setOnHierarchy(HriDimensionLevel parentLevelId, AdaptationFilter searchFilter) {

			  this.parentLevelId = parentLevelId;
			  isOnHierarchy = true;
			  changeView();
			  newSearchFilter(searchFilter);
		  }

		  /**
		   * Leaves the view filter unchanged, so the next create falls back to the view filter
		   * piped with the search union.
		   */
		  public void unsetOnHierarchy() {

			  this.parentLevelId = null;
			  isOnHierarchy = false;
			  changeView();
		  }

		  public AdaptationFilter getSearchFilter() {

			  return searchState.getCurrentSearchFilter();
		  }

		  public AdaptationFilter getViewFilter() {

			  return viewFilter;
		  }

		  /**
		   * Resets both unions and both initialized flags. The view filter, the hierarchy mode and
		   * the current search filter are kept.
		   */
		  public void unselectAll() {

			  isInitialized = false;
			  searchState.reset();
			  currentFilter = null;

		  }

		  /**
		   * Holds the current search filter and the OR of the search filters that create has
		   * returned since the last reset. If create runs while no search filter is set, the union
		   * is emptied to null, and it stays null until reset or changeView clears isInitialized.
		   */
		  private static class SearchFilterState {

			  // union of the search filters used so far
			  private AdaptationFilter currentFilter = null;

			  private boolean isInitialized = false;

			  private AdaptationFilter searchFilter;

			  public SearchFilterState() {

			  }

			  public void reset() {

				  isInitialized = false;
				  currentFilter = null;
			  }

			  public void changeView() {

				  isInitialized = false;
				  searchFilter = null;
			  }

			  public AdaptationFilter create() {
				  if (isInitialized && currentFilter == null) {
					  return null;
				  }

				  isInitialized = true;
				  // With no current search filter the union is discarded. For example, S OR T
				  // built earlier is lost after changeView followed by create.
				  if (searchFilter == null) {
					  currentFilter = null;
					  return currentFilter;
				  }
				  currentFilter =
					  (currentFilter == null) ? searchFilter : OrFilter.createFilter(currentFilter, searchFilter);

				  return currentFilter;
			  }

			  public void setCurrentSearchFilter(AdaptationFilter filter) {

				  searchFilter = filter;
			  }

			  public AdaptationFilter getCurrentSearchFilter() {

				  return searchFilter;
			  }

		  }

	  }

	/**
	 * the request
	 */
	private final Request request;

	/**
	 * The table
	 */
	private final AdaptationTable table;

	/**
	 * The filter state.
	 */
	private final HierarchyFilterState selectionState;

	/**
	 * Never null after construction, because the constructor calls unselectAll, which replaces it
	 * with a fresh empty KeySelection.
	 */
	private KeySelection keySelection;

	/**
	 * Null until the first selectAll after construction or after unselectAll, so every reader
	 * checks it before use.
	 */
	private FilterSelection filterSelection;

	public TrsSetContainer(Request request)
	{
		this.request = request.copy();
		this.table = this.request.getAdaptationTable();
		this.selectionState = new HierarchyFilterState();
		// Sets up the empty key selection and resets the filter state. Without this call,
		// keySelection would be null in every method that uses it.
		unselectAll();
	}

	/**
	 * Set. Changes the current level, and search filter, and mark the state on
	 * "isOnHierarchy"
	 * <br/>
	 * @param levelId The new current level
	 * @param searchFilter The new currentSearchFilter
	 */
	public void setOnHierarchy(
		HriDimensionLevel levelId,
		AdaptationFilter searchFilter) {

		this.selectionState.setOnHierarchy(levelId, searchFilter);

	}

	public void unsetOnHierarchy() {

		this.selectionState.unsetOnHierarchy();

	}

	/**
	 * buildViewFilter. Returns the filter of the filter selection, combining the
	 * view filter, the search filters and the hierarchy navigation filter.
	 * @return AdaptationFilter The filter associated with the filterSelection
	 */
	private AdaptationFilter buildViewFilter() {

		return this.selectionState.create();
	}

	public boolean select(CfOccurrence cfO)
	{
		return this.keySelection.select(cfO);
	}

	/**
	 * A record held in the key selection is removed there. Otherwise the filter selection, if one
	 * exists, handles it. False is returned when neither selection applies.
	 */
	public boolean unselect(CfOccurrence cfO)
	{
		if (this.keySelection.containsKey(cfO.getIccRecordKey(), this.request)) {

			return this.keySelection.unselect(cfO);

		}

		if (this.filterSelection != null) {

			return this.filterSelection.unselect(cfO);

		}

		return false;

	}

	public void unselectAll()
	{

		this.keySelection = new KeySelection(this.table);
		this.filterSelection = null;
		this.selectionState.unselectAll();

	}

    /**
     * selectAll
     * Execute the current search filter and select all of the records given by this filter.
     */
	public void selectAll()
	{

		 // Read once per call. When it is set, the new filter selection also gets the local filter
		 // at creation, and each of the four loops below stops after its first key.
		 boolean controlFlag = ValueContextInternal.controlFlag;
		 AdaptationFilter currentFilter = buildViewFilter();
		 // The first call after unselectAll creates the filter selection. Later calls only replace
		 // its filter with the widened union.
		 if (this.filterSelection == null) {
			 this.filterSelection = new FilterSelection(this.table, currentFilter);
			 if(controlFlag){ this.filterSelection.setLocalFilter(currentFilter); }
		 } else {
			 this.filterSelection.setLocalFilter(currentFilter);
		 }
		 Request contextRequest = this.request.copy();

		  // A key picked explicitly that the widened filter now covers is taken out of the key
		  // selection, so that record is held only by the filter selection. Keys are gathered
		  // first and removed in a second loop, so the key filter is not changed while its
		  // iterator walks it.
		  if ( !this.keySelection.isEmpty()) {

		    contextRequest.setSpecificFilter(currentFilter);

		    PrimaryKeyFilter pkFilter = this.keySelection.getKeyFilter();

		    List removableIccRecords = new ArrayList();

		    for (Iterator it =
		        pkFilter.getIccRecordKeysIterator();
		        it.hasNext(); ) {

		    	Object iccRecord = it.next();
		    	boolean doMove =
		        this.filterSelection.containsKey(iccRecord, contextRequest);

		    	if (doMove) {

		    		removableIccRecords.add(iccRecord);

		    	}

		    	if(controlFlag){ break; }
		    }

		    for (Iterator it = removableIccRecords.iterator();
		    it.hasNext(); ) {
		    	Object iccRecord = it.next();
		    	pkFilter.removeIccRecordKey(iccRecord);
		    	if(controlFlag){ break; }
		    }

		  }

		  if ( !this.filterSelection.isEmpty()) {

			    PrimaryKeyFilter pkFilter = this.filterSelection.getKeyFilter();

			    List removableIccRecords = new ArrayList();

			    // The same request copy is now restricted to the search filter alone.
			    // Filter-selection keys for which containsRecordKey returns true are collected and
			    // then removed, again in two passes.
			    contextRequest.setSpecificFilter(this.selectionState.getSearchFilter());

			    for (Iterator it =
			        pkFilter.getIccRecordKeysIterator();
			        it.hasNext(); ) {

			      Object iccRecord = it.next();

			      boolean hasntExecuted =
			        contextRequest.containsRecordKey(false, true, iccRecord, false);

			      if (hasntExecuted) {
			        removableIccRecords.add(iccRecord);
			      }

			      if(controlFlag){ break; }
			    }

			    for (Iterator it = removableIccRecords.iterator();
			        it.hasNext(); ) {

			      Object iccRecord = it.next();

			      pkFilter.removeIccRecordKey(iccRecord);

			      if(controlFlag){ break; }
			    }

			  } 
	
	}

	/**
	 * Sums both selections. The filter selection is counted against a fresh copy of the request.
	 */
	public int getCount()
	{
		int count = this.keySelection.count(this.request);
		if (this.filterSelection != null) {
			count += this.filterSelection.count(this.request.copy());
		}
		return count;
	}

	public boolean isOneRecordSelected()
	{
		// True if either selection reports exactly one record. The filter selection is consulted
		// only when it exists.
		if (  this.keySelection.isOneRecordSelected(this.request) ) {
			return true;
		}

		return this.filterSelection != null && this.filterSelection.isOneRecordSelected(this.request);
	}

	public AdaptationFilter getViewFilter()
	{
		return this.selectionState.getViewFilter();
	}


	/**
	 * getSearchFilter Return the search filter currently associated with the
	 * trsSet
	 * <br/>
	 * @return AdaptationFilter the current search filter
	 */
	public AdaptationFilter getSearchFilter()
	{
		return this.selectionState.getSearchFilter();
	}

	public void newViewFilter(AdaptationFilter viewFilter) {

		this.selectionState.newViewFilter(viewFilter);

	}

	public void newSearchFilter(AdaptationFilter searchFilter) {
		this.selectionState.newSearchFilter(searchFilter);
	}

	/**
	 * Counts every record of the request, whether or not it is selected.
	 */
	public int getViewCount()
	{
		return this.request.countRecords();
	}

	/**
	 * Returns the sum of the values that each existing selection's refresh returns.
	 */
	public int performRefresh()
	{
		int count = 0;
		if (this.keySelection != null)
		{
			count = this.keySelection.refresh(this.request);
		}
		if (this.filterSelection != null)
		{
			count += this.filterSelection.refresh(this.request);
		}
		return count;
	}

	public boolean underlyingRequestContainsRow(CfOccurrence cfO)
	{
		return this.request.containsRecord(false, false, cfO);
	}

	/**
	 * A record is selected if it is accepted by the key filter of the non-empty key selection or
	 * of the filter selection.
	 */
	public boolean isSelected(CfOccurrence cfO)
	{
		if (this.keySelection != null && !this.keySelection.isEmpty()
				&& this.keySelection.getKeyFilter().accept(cfO))
			return true;
		if (this.filterSelection != null
				&& this.filterSelection.getKeyFilter().accept(cfO))
			return true;
		return false;
	}

	/**
	 * Narrows a copy of the request with the pipe of its own filter and the OR of both selections'
	 * key filters. The fetch size is also reset to the default.
	 */
	public Request getRequestOnSelectedRecords()
	{
		Request request = this.request.copy();
		request.setSpecificFilter(PipeFilter.createFilter(
				request.getSpecificFilter(), OrFilter.createFilter(
						this.keySelection.getKeyFilter(),
						this.filterSelection == null ? null : this.filterSelection.getKeyFilter())));

		request.setFetchSize(RequestResultImpl.DEFAULT_FETCH_SIZE);
		return request;
	}

	@Override
	public String toString() {

		String desc =
			label +
			this.keySelection;

		if (this.filterSelection != null) {

			desc += ""
				+ this.filterSelection;

		}

		desc +=
			"";

		return desc;

	}

}
