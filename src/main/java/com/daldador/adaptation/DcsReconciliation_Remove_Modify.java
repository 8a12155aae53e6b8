package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.DifferenceBetweenContents;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;

/**
 * Conflict: the source instance removes an existing occurrence,
 * the target instance modifies the same occurrence.
 */
@EBXInternalAPI
public final class DcsReconciliation_Remove_Modify extends DcsReconciliationSourceRemoval
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Remove_Modify(ExtraAdaptationOnLeft sourceRemoval,
      DifferenceBetweenContents targetModification)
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
    // Always a conflict, because the target edits an occurrence that the source deletes.
    return true;
  }
}
