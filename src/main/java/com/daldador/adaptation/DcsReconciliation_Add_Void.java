package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.comparison.ExtraAdaptationOnRight;

/**
 * Source ExtraOccurrenceOnRight against a non-added target occurrence.
 * Either the target instance is not reconciled (null), or
 * no added target occurrence corresponds to the source added occurrence.
 */
@EBXInternalAPI
public final class DcsReconciliation_Add_Void extends DcsReconciliationSourceAddition
{
  /**
   * Constructor. Protected to prevent external instantiation.
   */
  protected DcsReconciliation_Add_Void(ExtraAdaptationOnRight sourceAddition)
  {
    // Only the source addition is kept, since no target change was matched against it.
    super(sourceAddition);
  }

  /**
   * Not a conflict.
   */
  @Override
  public boolean isConflict()
  {
    // Nothing on the target side competes with the source addition, so this pair is never a
    // conflict.
    return false;
  }
}
