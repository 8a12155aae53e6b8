package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * Conflict: the source instance adds a new occurrence,
 * the target instance removes the same occurrence.
 */
@EBXInternalAPI
final class DcsReconciliation_Add_Remove extends DcsReconciliationSourceAddition
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Add_Remove(ExtraAdaptationOnRight sourceAddition,
      ExtraAdaptationOnLeft targetRemoval)
  {
    // The superclass keeps the source addition; this class only adds the conflict flag.
    super(sourceAddition);
  }

  /**
   * Conflict.
   */
  @Override
  public boolean isConflict()
  {
    // Always a conflict, because the two instances disagree on whether the occurrence exists.
    return true;
  }
}
