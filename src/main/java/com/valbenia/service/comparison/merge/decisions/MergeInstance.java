package com.valbenia.service.comparison.merge.decisions;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The implementation of some aggregated merges instances.
 * <p>
 * The container consists of such merges' as:
 * <ul>
 * <li><b>Values</b> - a map of objects of class {@link MergeDecisionOnValue}</li>
 * <li><b>Modified</b> tables' - the set of objects of class {@link MergeTable}</li>
 * </ul>
 * </p>
 */
@EBXInternalAPI
public final class MergeInstance extends MergeDecisionOnInstance
{
  /** <b>Values</b> map. */
  private final Map<Path, MergeDecisionOnValue> values = new LinkedHashMap<>();
  
  /** <b>Modified</b> tables' map. */
  private final Map<Path, MergeTable> tablesModified = new LinkedHashMap<>();

  public MergeInstance(AdaptationName aName)
  {
    super(aName);
  }

  /**
   * Adds a value for a path.
   *
   * @param mergeDecision decision to be taken on the path {@link Path}
   */
  public void addValue(MergeDecisionOnValue mergeDecision)
  {
    // A decision for an existing path replaces the previous one but keeps its position. The same
    // rule applies to modified tables.
    this.values.put(mergeDecision.getPath(), mergeDecision);
  }

  /**
   * Adds a table modified for a path.
   *
   * @param mergeDecision decision to be taken on the path {@link Path}
   */
  public void addModifiedTable(MergeTable mergeDecision)
  {
    this.tablesModified.put(mergeDecision.getPath(), mergeDecision);
  }

  /**
   * Checks whether the value exists for the path.
   *
   * @param path path to be checked for the existence of value at the path {@link Path}.
   *
   * @return <code>true</code> if a value exists for this path; <code>false</code> otherwise.
   */
  public boolean valueExists(Path path)
  {
    return this.values.containsKey(path);
  }

  /**
   * @param path a path for which to look for modified table.
   *
   * @return modified table for a path.
   */
  public MergeTable getModifiedTable(Path path)
  {
    return this.tablesModified.get(path);
  }

  /** Returns an iterator for all the tables modified. */
  public Iterator<MergeTable> getModifiedTablesIterator()
  {
    return this.tablesModified.values().iterator();
  }

  /**
   * @param path a path for which to return value.
   *
   * @return value for a path.
   */
  public MergeDecisionOnValue getValue(Path path)
  {
    return this.values.get(path);
  }

  /**
   * @param path a path for which to check existence of merge table.
   *
   * @return {@code true} if a merged table exists; {@code false} otherwise.
   */
  public boolean isTableModified(Path path)
  {
    return this.tablesModified.containsKey(path);
  }

  @Override
  public String toString()
  {
    return
    "{ values = " + this.values.toString() + ", " +
    "modified = " + this.tablesModified +
    " }";
  }

  /**
   * Changes the current state for the all dependents.
   *
   * @param state a state to be applied.
   */
  public void changeStateOverridesDescendants(MergeDecisionState state)
  {
    // Applying to the instance.
    changeState(state);
    // The instance's own state is always updated. A user decision on the instance leaves its
    // values and tables unchanged.
    if (hasUserDecided())
      return;
    // Applying to the values.
    for (MergeDecision mergeDecision : this.values.values())
    {
      // Values are set directly, so a user decision on a single value does not protect it here.
      mergeDecision.changeState(state);
    }
    // Applying to the modified tables.
    for (MergeTable mergeDecision : this.tablesModified.values())
    {
      // Tables receive the state through their own cascade.
      mergeDecision.changeStateOverridesDescendants(state);
    }
  }

  /**
   * Returns all the values records for this instance.
   *
   * @return decisions on node.
   */
  public Map<Path, MergeDecisionOnValue> getValues()
  {
    // Returns the live internal map, so changes through it alter this instance.
    return this.values;
  }
  
  /**
   * @param userDecision whether the decision has been made by the user.
   */
  public void setUserDecisionOverridesDescendants(boolean userDecision)
  {
    // Applying to the instance.
    setUserDecision(userDecision);
    // Applying to the values.
    for (MergeDecision mergeDecision : this.values.values())
    {
      // Unlike the state cascade, this overwrites every descendant regardless of an existing user
      // decision.
      mergeDecision.setUserDecision(userDecision);
    }
    // Applying to the modified tables.
    for (MergeTable mergeDecision : this.tablesModified.values())
    {
      mergeDecision.setUserDecisionOverridesDescendants(userDecision);
    }
  }
  
  /**
   * Propagate user decision from the graph leaves to the root.
   *
   */
  public void propagateUserDecisionBackward()
  {
    // An instance already decided is left as is. A true flag is never cleared by this method.
    if (hasUserDecided())
      return;
    boolean flag = true;
    // Checking the values.
    for (Iterator<MergeDecisionOnValue> iteratorDecisions = this.values.values().iterator(); iteratorDecisions.hasNext();)
    {
      MergeDecision mergeDecision = iteratorDecisions.next();
      if (!mergeDecision.hasUserDecided())
      {
        // The early break only skips the remaining values. Tables below are still propagated.
        flag = false;
        break;
      }
    }
    // Applying to the modified tables.
    for (MergeTable mergeDecision : this.tablesModified.values())
    {
      // Each table is propagated first, so its updated flag counts in this decision.
      mergeDecision.propagateUserDecisionBackward();
      {
        if (!mergeDecision.hasUserDecided())
          flag = false;
      }
    }
    // With no values and no tables the flag stays true, so an empty instance becomes user-decided.
    if (flag)
      setUserDecision(true);
  }
  
}
