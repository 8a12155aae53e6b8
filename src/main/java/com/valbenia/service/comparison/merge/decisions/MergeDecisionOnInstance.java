package com.valbenia.service.comparison.merge.decisions;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXInternalAPI;

/**
 * The implementation of merge decision on the data records.
 *
 */
@EBXInternalAPI
public class MergeDecisionOnInstance extends MergeDecision
{
  /**
   * Key under which MergeDecisions stores this decision. Adding another decision with the same
   * name replaces this one.
   */
  private final AdaptationName name;

  public MergeDecisionOnInstance(AdaptationName name)
  {
    this.name = name;
  }

  public final AdaptationName getName()
  {
    return this.name;
  }

}
