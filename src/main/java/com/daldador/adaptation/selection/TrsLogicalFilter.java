package com.daldador.adaptation.selection;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.xpath.filters.OrFilter;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.utils.HLeafRequestFactory;
import com.valbenia.hierarchy.DimensionLevel;

/**
 * <p>
 * {@link TrsLogicalFilter} is a state machine that accumulates filters in OR
 * boolean composition.
 * </p>
 * 
 * <p>
 * Use different request contexts:
 * <ul>
 * <li>tabular view</li>
 * <li>hierarchical view</li>
 * </ul>
 * to build the specific request selection.
 * </p>
 * 
 * <h3>Selection Strategy</h3>
 * <ul>
 * <li>master/detail => ORs(APPEND) filters with AND(PIPE) viewFilter: target
 * row must belong to selected master records</li>
 * <li>hierarchical selection: ORs(APPEND) filters with search filter : target
 * row must relate to leaf members records</li>
 * </ul>
 */
final class TrsLogicalFilter {

  /**
   * Accumulates the successive search filters in OR composition.
   */
  private final AccumulatedFilterBuilder accumulatedFilterBuilder =
      new AccumulatedFilterBuilder();
  /**
   * OR of every term produced by create since the last unselectAll. It is null when nothing has
   * accumulated.
   */
  private AdaptationFilter accumulatedFilter;
  private AdaptationFilter viewFilter;
  private boolean started = false;
  private boolean onHierarchy = false;
  private HriDimensionLevel targetLevel;


  /**
   * Once started with nothing accumulated, this returns null without consulting the builder, until
   * unselectAll clears started.
   */
  public AdaptationFilter create() {
    // shortcut
    if (started) {
      if (accumulatedFilter == null) {
        return null;
      }
    }
    started = true;
    AdaptationFilter filter;
    AdaptationFilter or;
    {
      filter = accumulatedFilterBuilder.create();
      if (this.onHierarchy) {
        // On a hierarchy, the term is all target-level leaves related to the search filter.
        // Otherwise it is the search filter piped after the view filter.
        or = new HLeafRequestFactory().buildAllLeavesFilter(this.targetLevel, filter);
      } else {
        or = PipeFilter.createFilter(this.viewFilter, filter);
      }
    }
    // A null term resets the accumulation to null, and the shortcut above then keeps it null.
    this.accumulatedFilter = (or == null) ? null : OrFilter.createFilter(this.accumulatedFilter, or);
    return this.accumulatedFilter;
  }

  /**
   * Reset composition behavior.
   */
  void changeView() {
    // Clears the builder's current search filter but keeps its accumulated terms.
    accumulatedFilterBuilder.changeView();
  }

  /**
   * Update viewFilter and reset composition behavior.
   */
  void newViewFilter(AdaptationFilter viewFilter) {
    this.viewFilter = viewFilter;
    changeView();

  }

  void newSearchFilter(AdaptationFilter searchFilter) {
    this.accumulatedFilterBuilder.setCurrentFilter(searchFilter);
  }


  void setOnHierarchy(DimensionLevel targetLevel, AdaptationFilter searchFilter) {
    this.targetLevel = ((HDimensionLevel) targetLevel).getCore();
    this.onHierarchy = true;
    changeView();
    // Must follow changeView, which clears the current filter.
    newSearchFilter(searchFilter);
  }

  void unsetOnHierarchy() {
    this.targetLevel = null;
    this.onHierarchy = false;
    changeView();
  }

  public AdaptationFilter getSearchFilter() {
    return this.accumulatedFilterBuilder.getCurrentFilter();
  }

  AdaptationFilter getViewFilter() {
    return viewFilter;
  }

  /**
   * Full reset. Unlike changeView, it also drops the accumulated OR terms.
   */
  void unselectAll() {
    this.started = false;
    this.accumulatedFilterBuilder.reset();
    this.accumulatedFilter = null;
  }


  /**
   * <p>
   * In some use cases, the view filter is the upstream of the current filter,
   * thus it is different from
   * the search filter. To build the request contexts, both filters have to be
   * taken into account:
   * <ul>
   * <li>(SearchFilter AND (ViewFilter OR ... ))</li>
   * <li>((SearchFilter OR ...) AND ViewFilter)</li>
   * </ul>
   * </p>
   */
  private static final class AccumulatedFilterBuilder {

    private boolean started = false;
    private AdaptationFilter accumulated = null, current;

    public void reset() {
      started = false;
      accumulated = null;
    }

    /**
     * Reset composition behavior.
     */
    void changeView() {
      started = false;
      current = null;
    }

    /**
     * If the current filter is null on the first call, the accumulation becomes null and stays so
     * until reset or changeView.
     */
    public AdaptationFilter create() {
      // shortcut
      if (started) {
        if (accumulated == null) {
          return null;
        }
      }
      started = true;
      if (current == null) {
        accumulated = null;
        return null;
      }
      // Filters A then B on successive calls give A, then OR(A, B).
      accumulated = accumulated == null ? current : OrFilter.createFilter(accumulated, current);
      return accumulated;
    }

    void setCurrentFilter(AdaptationFilter current) {
      this.current = current;
    }

    AdaptationFilter getCurrentFilter() {
      return this.current;
    }
  }

}
