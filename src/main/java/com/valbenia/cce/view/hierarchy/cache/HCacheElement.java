package com.valbenia.cce.view.hierarchy.cache;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.selection.TrsSelectionOnHierarchy;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeTree;
import com.valbenia.cce.view.hierarchy.state.State;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.schema.Path;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The cache for one view.
 * <p> If this hierarchy is not accessed for more than the UNUSED_THRESHOLD duration (see below),
 * it is considered unused and can be removed from memory.
 */
public final class HCacheElement {
  // 50 minutes
  private static final int UNUSED_THRESHOLD = 50*60*1_000;

  private final State state = new State();
  /**
   * This starts at 0, so an element never read through getState counts as unused at the next clean
   * pass.
   */
  private long lastAccess;

  private TrsSelectionOnHierarchy selection;

  private String timeDimensionExpression;
  private TimeTree timeTree;

  private CyclePredicateElement cyclePredicateElement;
  private final Map<Path, ObsolescenceElement> obsolescenceElements = new HashMap<>();

  public synchronized State getState() {
    // Only this method refreshes the access time. Reading the selection, time tree or cycle
    // predicate does not keep the element alive.
    lastAccess = Calendar.getInstance().getTimeInMillis();
    return state;
  }

  /**
   * Stores the new expression and returns true only when a different one was stored before. The
   * first call returns false.
   */
  public boolean needRefresh(String timeDimensionExpression) {
    boolean needRefresh = (this.timeDimensionExpression != null) && (!this.timeDimensionExpression.equals(timeDimensionExpression));
    this.timeDimensionExpression = timeDimensionExpression;
    return needRefresh;
  }

  /**
   * Built lazily. The hierarchy argument is used only on the first call; later calls return the
   * same tree whatever is passed.
   */
  public TimeTree getTimeTree(Hierarchy hierarchy) {
    if (timeTree==null) {
      timeTree = new TimeTree(hierarchy);
    }
    return timeTree;
  }
  public void setTimeTree(TimeTree timeTree) {
    this.timeTree = timeTree;
  }

  /**
   * Returns the hierarchy selection object.
   * @param hierarchy The hierarchy involved in the selection.
   * @return The hierarchy selection object.
   */
  public TrsSelectionOnHierarchy getSelection(Hierarchy hierarchy) {
    // Same lazy rule as the time tree: later calls ignore the hierarchy argument.
    if (selection==null) {
      selection = new TrsSelectionOnHierarchy(hierarchy);
    }
    return selection;
  }
  
  /**
   * Sets the new value for the hierarchy selection.
   * @param selection the new selection to store.
   */
  public void setSelection(TrsSelectionOnHierarchy selection) {
    this.selection = selection;
  }

  /**
   * Indicates if this hierarchy is used or not, depending on the last access time.
   * @return <code>true</code> if the hierarchy hasn't been used for more than UNUSED_THRESHOLD.
   */
  public boolean unused() {
    long currentAccess = Calendar.getInstance().getTimeInMillis();
    // The threshold is 50*60*1_000 = 3,000,000 ms. An element last read at t is dropped by the
    // first pass after t + 3,000,000.
    if (currentAccess - lastAccess > UNUSED_THRESHOLD) {
      return true;
    }
    return false;
  }

  /**
   * Replaces the whole predicate element, so a predicate cached for another context value or
   * table is dropped. The table's current view count becomes the baseline for later staleness checks.
   */
  public void setCachedCyclePredicate(String cyclePredicate, AdaptationTable table, Object contextValueIfAny) {
    // a null context value means the predicate is not contextual
    this.cyclePredicateElement = new CyclePredicateElement(cyclePredicate, contextValueIfAny);
    ObsolescenceElement obsolescence = new ObsolescenceElement(table);
    obsolescenceElements.clear();
    obsolescenceElements.put(table.getTablePath(), obsolescence);
  }

  public String getCachedCyclePredicate(AdaptationTable table, Object contextValueIfAny) {
    ObsolescenceElement obsolescence = obsolescenceElements.get(table.getTablePath());
    // Null tells the caller to recompute. This happens when no baseline exists for the table or
    // the table counts as changed.
    if ((obsolescence == null) || obsolescence.isObsoleteAndUpdate()) {
      return null;
    }
    return this.cyclePredicateElement.getCyclePredicate(contextValueIfAny);
  }

  private static final class CyclePredicateElement {
    private final boolean isContextual;
    private String cyclePredicate;
    private final Map<Object, String> cyclePredicates = new HashMap<>();

    CyclePredicateElement(String cyclePredicate, Object contextValueIfAny) {
      // The mode is fixed here. In contextual mode a lookup with another context value, including
      // null, returns null.
      this.isContextual = contextValueIfAny != null;
      if (this.isContextual) {
        this.cyclePredicates.put(contextValueIfAny, cyclePredicate);
      } else {
        this.cyclePredicate = cyclePredicate;
      }
    }

    String getCyclePredicate(Object contextValueIfAny) {
      return this.isContextual ? cyclePredicates.get(contextValueIfAny) : this.cyclePredicate;
    }
  }


  private static final class ObsolescenceElement {
    private final AdaptationTable table;
    private int viewCount;

    private ObsolescenceElement(AdaptationTable table) {
      this.table = table;
      this.update();
    }

    private void update() {
      this.viewCount = AdaptationTableBridge.getViewCount(this.table);
    }

    private boolean isObsoleteAndUpdate() {
      // Relational tables always count as obsolete, so their predicates are never served from this
      // cache.
      if (AdaptationTableBridge.isRelationalTable(this.table)) {
        return true;
      }
      // Any difference from the recorded view count counts as a change, and the new count becomes
      // the baseline.
      if (this.viewCount!=AdaptationTableBridge.getViewCount(this.table)) {
        this.update();
        return true;
      }
      return false;
    }
  }


}
