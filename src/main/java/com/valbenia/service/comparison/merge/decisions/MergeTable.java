/*
 * Keeps the merge decisions of one table, keyed by occurrence predicate, in three
 * insertion-ordered maps: deleted, added and modified occurrences. Callers register decisions with
 * the add methods, and the is and get methods look a predicate up in one map only.
 * changeStateOverridesDescendants and setUserDecisionOverridesDescendants push a state or a
 * user-decision flag from the table down to every held occurrence; modified occurrences forward it
 * to their own descendants. propagateUserDecisionBackward goes the other way and marks the table
 * as decided once every occurrence is. isAllDifferenceApply checks that the table and all its
 * occurrences are in the APPLY state.
 */
package com.valbenia.service.comparison.merge.decisions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table merge decision, tracking the deleted, added and modified occurrences of a table.
 */
@EBXInternalAPI
public final class MergeTable extends MergeDecisionOnValue
{
  /**
   * LinkedHashMap keeps registration order, so the loops below and toString visit occurrences in
   * the order they were added.
   */
  private final Map<String, MergeDecisionOnOccurrence> occurrencesDeleted = new LinkedHashMap<String, MergeDecisionOnOccurrence>();
  private final Map<String, MergeDecisionOnOccurrence> occurrencesAdded = new LinkedHashMap<String, MergeDecisionOnOccurrence>();
  private final Map<String, MergeOccurrence> occurrencesModified = new LinkedHashMap<String, MergeOccurrence>();

  public MergeTable(final Path path)
  {
    super(path);
  }

  public void addDeletedOccurrence(final MergeDecisionOnOccurrence mergeItem)
  {
    // The key comes from the decision's predicate, so a second decision with the same predicate
    // replaces the first in this map; the same predicate may still also be present in the other
    // two maps.
    occurrencesDeleted.put(mergeItem.getPredicate(), mergeItem);
  }

  public void addAddedOccurrence(final MergeDecisionOnOccurrence mergeItem)
  {
    occurrencesAdded.put(mergeItem.getPredicate(), mergeItem);
  }

  public void addModifiedOccurrence(final MergeOccurrence mergeItem)
  {
    occurrencesModified.put(mergeItem.getPredicate(), mergeItem);
  }

  public boolean isAddedOccurrence(final String predicate)
  {
    return occurrencesAdded.containsKey(predicate);
  }

  public boolean isDeletedOccurrence(final String predicate)
  {
    return occurrencesDeleted.containsKey(predicate);
  }

  public boolean isModifiedOccurrence(final String predicate)
  {
    return occurrencesModified.containsKey(predicate);
  }

  @Override
  public String toString()
  {
    return "{ deleted = " + occurrencesDeleted.toString() + ", added = " + occurrencesAdded + ", modified = " + occurrencesModified + " }";
  }

  public MergeDecisionOnOccurrence getAddedOccurrence(final String predicate)
  {
    return occurrencesAdded.get(predicate);
  }

  public MergeDecisionOnOccurrence getDeletedOccurence(final String predicate)
  {
    return occurrencesDeleted.get(predicate);
  }

  public MergeOccurrence getModifiedOccurrence(final String predicate)
  {
    return occurrencesModified.get(predicate);
  }

  public void changeStateOverridesDescendants(
    final MergeDecisionState state)
  {
    // The table's own state changes first; if the table then reports a user decision, its
    // occurrences keep whatever state they already had.
    changeState(state);

    if (hasUserDecided())
    {
      return;
    }

    // Occurrences are updated in the order added, modified, deleted; modified ones use the
    // overriding variant so the state reaches their nested decisions too.
    for (final MergeDecision mergeDecision : occurrencesAdded.values())
    {
      mergeDecision.changeState(state);
    }
    for (final MergeOccurrence mergeDecision : occurrencesModified.values())
    {
      mergeDecision.changeStateOverridesDescendants(state);
    }
    for (final MergeDecision mergeDecision : occurrencesDeleted.values())
    {
      mergeDecision.changeState(state);
    }
  }

  public void setUserDecisionOverridesDescendants(
    final boolean userDecision)
  {
    // Unlike changeStateOverridesDescendants there is no early return here: the flag is always
    // written to the table and to every occurrence, whether it is set or cleared.
    setUserDecision(userDecision);

    for (final MergeDecision mergeDecision : occurrencesAdded.values())
    {
      mergeDecision.setUserDecision(userDecision);
    }
    for (final MergeOccurrence mergeDecision : occurrencesModified.values())
    {
      mergeDecision.setUserDecisionOverridesDescendants(userDecision);
    }
    for (final MergeDecision mergeDecision : occurrencesDeleted.values())
    {
      mergeDecision.setUserDecision(userDecision);
    }
  }

  /* package */ void propagateUserDecisionBackward()
  {
    // A table that is already decided is left unchanged.
    if (hasUserDecided())
    {
      return;
    }

    // Any occurrence without a user decision stops the propagation. With all three maps empty no
    // loop runs, so an empty table is marked as decided.
    for (final MergeDecision mergeDecision : occurrencesAdded.values())
    {
      if (!mergeDecision.hasUserDecided())
      {
        return;
      }
    }
    for (final MergeOccurrence mergeDecision : occurrencesModified.values())
    {
      if (!mergeDecision.hasUserDecided())
      {
        return;
      }
    }
    for (final MergeDecision mergeDecision : occurrencesDeleted.values())
    {
      if (!mergeDecision.hasUserDecided())
      {
        return;
      }
    }

    // Reached only when every added, modified and deleted occurrence has a user decision.
    setUserDecision(true);
  }

  public boolean isAllDifferenceApply()
  {
    // Returns false at the first decision not in APPLY, starting with the table itself. Modified
    // occurrences are checked through their own isAllDifferenceApply, so one nested difference
    // that is not applied makes the whole table report false.
    if (!getState().equals(MergeDecisionState.APPLY))
    {
      return false;
    }
    for (final MergeDecision mergeDecision : occurrencesAdded.values())
    {
      if (!mergeDecision.getState().equals(MergeDecisionState.APPLY))
      {
        return false;
      }
    }
    for (final MergeDecision mergeDecision : occurrencesDeleted.values())
    {
      if (!mergeDecision.getState().equals(MergeDecisionState.APPLY))
      {
        return false;
      }
    }
    for (final MergeOccurrence mergeDecision : occurrencesModified.values())
    {
      if (!mergeDecision.isAllDifferenceApply())
      {
        return false;
      }
    }
    return true;
  }
}
