/*
 * Represents an instance found only on the right, which reconciliation treats as an addition in
 * the source change set. It pairs that addition with the target change set's add, remove or
 * modification of the same instance name.
 */
package com.daldador.adaptation;

import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnRight;

final class DcsExtraInstanceOnRight extends DcsExtraInstance implements ExtraInstanceOnRight {
  DcsExtraInstanceOnRight(final Adaptation aExtraInstance) {
    super(aExtraInstance);
  }

  @Override
  public Adaptation getExtraAdaptationOnRight() {
    return getExtraInstance();
  }

  @Override
  public boolean isOnRight() {
    return true; 
  }
  
  @Override
  public DcsReconciliationStatement reconciliateWithTargetChangeSet(final DifferenceBetweenHomes targetChangeSet)
  {    
    // Without a target change set, the addition is reconciled alone.
    if (targetChangeSet == null)
    {
      return new DcsReconciliation_Add_Void(this);
    }
    final AdaptationName addedOnSource = this.getExtraInstanceName();

    // Target: add here; source: add here
    final DcsExtraInstanceOnRight extraOnRight = (DcsExtraInstanceOnRight)targetChangeSet.getExtraInstanceOnRight(addedOnSource);
    if (extraOnRight != null)
    {
      return new DcsReconciliation_Add_Add(this,extraOnRight);
    }
    
    // target: remove here; source: add here
    final ExtraInstanceOnLeft extraOnLeft = targetChangeSet.getExtraInstanceOnLeft(addedOnSource);
    if (extraOnLeft != null)
    {
      return new DcsReconciliation_Add_Remove(this, extraOnLeft);
    }
    // target: modification here; source: add here
    final DifferenceBetweenInstances delta = targetChangeSet.getDeltaInstance(addedOnSource);
    // When none of the add, remove or modify cases match in the target, the method falls through
    // to Add_Void.
    if (delta != null)
    {
      return new DcsReconciliation_Add_Modify(this, delta);
    }
    // target: no modification; source: add here
    return new DcsReconciliation_Add_Void(this);    
  }
}
