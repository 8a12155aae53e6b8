/*
 * Fixed set of named merge-decision states held as constants; the private constructor permits no
 * further instances.
 */
package com.valbenia.service.comparison.merge.decisions;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

/**
 * The implementation of a constant object for merge states'.
 *
 */
@EBXInternalAPI
public final class MergeDecisionState
{
  // Element states
  static final MergeDecisionState UNDECIDED = new MergeDecisionState("undecided");
  /**
   * MergeDecision.changeState() turns APPLY into APPLIED and IGNORE into IGNORED; package-visible
   * UNDECIDED is the default state.
   */
  public static final MergeDecisionState APPLY = new MergeDecisionState("apply");
  public static final MergeDecisionState APPLIED = new MergeDecisionState("applied");
  public static final MergeDecisionState IGNORE = new MergeDecisionState("ignore");
  public static final MergeDecisionState IGNORED = new MergeDecisionState("ignored");

  private final String name;

  private MergeDecisionState(String aName)
  {
    this.name = aName;
  }

  String getName()
  {
    return this.name;
  }

  /**
   * Reference equality is enough because every state is one of these constants.
   */
  public boolean isSameAs(MergeDecisionState anotherState)
  {
    return this == anotherState;
  }
  
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.name).finish();
  }

}
