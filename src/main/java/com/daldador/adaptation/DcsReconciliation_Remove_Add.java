package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * Conflict: the source instance removes an existing occurrence,
 * the target instance adds the same new occurrence. 
 */
@EBXInternalAPI
final class DcsReconciliation_Remove_Add extends DcsReconciliationSourceRemoval
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Remove_Add(ExtraAdaptationOnLeft sourceRemoval,
      ExtraAdaptationOnRight targetAddition)
  {
    // The superclass keeps the source removal; this class only adds the conflict flag.
    super(sourceRemoval);
  }

  /**
   * Conflict.
   */
  @Override
  public boolean isConflict()
  {
    // Always a conflict, because one side deletes the occurrence and the other adds it.
    return true;
  }
}
