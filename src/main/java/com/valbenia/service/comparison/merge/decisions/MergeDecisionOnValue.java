package com.valbenia.service.comparison.merge.decisions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The implementation of merge decision on the node.
 *
 */
@EBXInternalAPI
public class MergeDecisionOnValue extends MergeDecision
{
  /**
   * Key under which MergeInstance and MergeOccurrence store this decision. The same path replaces
   * an earlier one.
   */
  private final Path path;
  
  public MergeDecisionOnValue(Path path)
  {
    this.path = path;
  }

  final Path getPath()
  {
    return this.path;
  }

}
