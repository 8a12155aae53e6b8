package com.valbenia.service.comparison.merge.decisions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The implementation of some aggregated merges occurrences.
 * <p>
 * The container consists of such merges:
 * <ul>
 * <li><b>deleted</b> values' - a map of objects of class {@link MergeDecisionOnValue}</li>
 * <li><b>added</b> values' - a map of objects of class {@link MergeDecisionOnValue}</li>
 * <li><b>modified values'</b> - a map of objects of class {@link MergeDecisionOnValue}</li>
 * </ul>
 * </p>
 */
@EBXInternalAPI
public final class MergeOccurrence extends MergeDecisionOnOccurrence
{

  /** <b>Deleted</b> values' map. */
  private final Map<Path, MergeDecisionOnValue> valuesDeleted = new LinkedHashMap<>();
  /** <b>Added</b> values' map. */
  private final Map<Path, MergeDecisionOnValue> valuesAdded = new LinkedHashMap<>();
  /** <b>Modified</b> values' map. */
  private final Map<Path, MergeDecisionOnValue> valuesModified = new LinkedHashMap<>();

  public MergeOccurrence(String predicate)
  {
    super(predicate);
  }

  /**
   * Keyed by path. A decision with an existing path replaces the earlier one.
   */
  private static void putInMap(MergeDecisionOnValue aMergeDecision, Map<Path, MergeDecisionOnValue> aDecisionMap)
  {
    aDecisionMap.put(aMergeDecision.getPath(), aMergeDecision);
  }

  private static MergeDecisionOnValue getFromMap(Path aPath, Map<Path, MergeDecisionOnValue> aDecisionMap)
  {
    return aDecisionMap.get(aPath);
  }
  
  /**
   * Adds a modified value for a path.
   *
   * @param mergeDecision decision to be taken on the path {@link Path}
   */
  public void addModifiedValue(MergeDecisionOnValue mergeDecision)
  {
    putInMap(mergeDecision, this.valuesModified);
  }

  /** Returns a merge decision for added value. */
  public MergeDecisionOnValue getAddedValue(Path path)
  {
    return getFromMap(path, this.valuesAdded);
  }

  /** Returns a merge decision for removed value. */
  public MergeDecisionOnValue getRemovedValue(Path path)
  {
    return getFromMap(path, this.valuesDeleted);
  }

  /** Returns a merge decision for modified value. */
  public MergeDecisionOnValue getModifiedValue(Path path)
  {
    return getFromMap(path, this.valuesModified);
  }
  
  /**
   * Changes the current state for the all dependants.
   *
   * @param state a state to be applied.
   */
  public void changeStateOverridesDescendants(MergeDecisionState state)
  {
    // Applying to the occurrence.
    changeState(state);
    // Same rule as MergeInstance: the occurrence state always changes, its values only when it has
    // no user decision.
    if (hasUserDecided())
      return;
    // Applying to the values added/modified/deleted.
    changeState(state, this.valuesAdded);
    changeState(state, this.valuesModified);
    changeState(state, this.valuesDeleted);
  }

  /**
   * Sets each value directly, regardless of that value's own user decision.
   */
  private static void changeState(MergeDecisionState aNewState, Map<?, MergeDecisionOnValue> aMergeDecisionMap)
  {
    for (MergeDecision mergeDecision : aMergeDecisionMap.values())
    {
      mergeDecision.changeState(aNewState);
    }
  }
  
  /**
   * Returns all the values records for this occurrence.
   *
   * @return decisions on node.
   */
  public Map<Path, MergeDecisionOnValue> getValues()
  {
    // Returns only the modified values, as the live map; added and deleted decisions are not
    // included.
    return this.valuesModified;
  }

  /**
   * Sets decision on an occurrence.
   *
   * @param userDecision whether the decision has been made by the user.
   */
  public void setUserDecisionOverridesDescendants(boolean userDecision)
  {
    // Applying to the occurrence.
    setUserDecision(userDecision);
    // Applying to the values added/modified/deleted.
    setUserDecisionOverridesDescendants(userDecision, this.valuesAdded);
    setUserDecisionOverridesDescendants(userDecision, this.valuesModified);
    setUserDecisionOverridesDescendants(userDecision, this.valuesDeleted);
  }

  /**
   * Overwrites the flag on every value, whatever it was before.
   */
  private static void setUserDecisionOverridesDescendants(boolean aUserDecision, Map<?, MergeDecisionOnValue> aMergeDecisionMap)
  {
    for (MergeDecision mergeDecision : aMergeDecisionMap.values())
    {
      mergeDecision.setUserDecision(aUserDecision);
    }
  }

  /** Returns an iterator for all the simple values modified. */
  public Iterator<MergeDecisionOnValue> getModifiedValuesIterator()
  {
    return this.valuesModified.values().iterator();
  }
  
  boolean isAllDifferenceApply()
  {
    // The occurrence and every value must be exactly APPLY. APPLIED, IGNORE or UNDECIDED anywhere
    // returns false.
    if (!getState().equals(MergeDecisionState.APPLY))
      return false;
    if (!isAllDifferenceApply(this.valuesAdded))
      return false;
    if (!isAllDifferenceApply(this.valuesDeleted))
      return false;
    if (!isAllDifferenceApply(this.valuesModified))
      return false;
    return true;
  }

  /**
   * An empty map counts as all applied, so an occurrence with no values depends only on its own
   * state.
   */
  private static boolean isAllDifferenceApply(Map<?, MergeDecisionOnValue> aMergeDecisionMap)
  {
    for (MergeDecision mergeDecision : aMergeDecisionMap.values())
    {
      if (!mergeDecision.getState().equals(MergeDecisionState.APPLY))
        return false;
    }
    return true;
  }
  
  @Override
  public String toString()
  {
    return
    "{ deleted = " + this.valuesDeleted.toString() + ", " +
    "added = " + this.valuesAdded + ", " +
    "modified = " + this.valuesModified +
    " }";
  }
}
