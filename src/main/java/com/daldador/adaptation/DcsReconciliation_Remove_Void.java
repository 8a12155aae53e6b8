package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnLeft;

/**
 * A removed source occurrence against a non-removed target occurrence.
 * Either the target instance is not reconciled (null), or
 * the target occurrence is not in the collection of reconciled target occurrences.
 */
@EBXInternalAPI
public final class DcsReconciliation_Remove_Void extends DcsReconciliationSourceRemoval
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Remove_Void(ExtraAdaptationOnLeft sourceRemoval)
  {
    // Only the source removal is kept, since no target change was matched against it.
    super(sourceRemoval);
  }

  /**
   * Not a conflict.
   */
  @Override
  public boolean isConflict()
  {
    // Nothing on the target side competes with the source removal, so this pair is never a
    // conflict.
    return false;
  }

}
