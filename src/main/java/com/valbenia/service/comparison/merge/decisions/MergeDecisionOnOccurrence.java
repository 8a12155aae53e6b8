/*
 * Merge decision tied to a predicate string, which is fixed at construction and readable only
 * within this package.
 */
package com.valbenia.service.comparison.merge.decisions;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class MergeDecisionOnOccurrence extends MergeDecision
{
  
  private final String predicate;
  
  public MergeDecisionOnOccurrence(String predicate)
  {
    this.predicate = predicate;
  }
  
  final String getPredicate()
  {
    return this.predicate;
  }

}
