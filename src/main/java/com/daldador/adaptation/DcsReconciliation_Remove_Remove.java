package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;

/**
 * Conflict: source and target instances remove the same occurrence.
 */
@EBXInternalAPI
public final class DcsReconciliation_Remove_Remove extends DcsReconciliationSourceRemoval
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Remove_Remove(ExtraAdaptationOnLeft sourceRemoval,
      ExtraAdaptationOnLeft targetRemoval)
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
    // Reported as a conflict even though both sides agree the occurrence is gone.
    return true;
  }

}
