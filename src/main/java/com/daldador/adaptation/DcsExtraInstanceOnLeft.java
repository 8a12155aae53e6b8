/*
 * Represents an instance found only on the left, which reconciliation treats as a removal in the
 * source change set. It pairs that removal with what the target change set did to the same
 * instance name.
 */
package com.daldador.adaptation;

import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnRight;

final class DcsExtraInstanceOnLeft extends DcsExtraInstance implements ExtraInstanceOnLeft {

  DcsExtraInstanceOnLeft(final Adaptation aExtraInstance) {
    super(aExtraInstance);
  }

  @Override
  public Adaptation getExtraAdaptationOnLeft() {
    return this.getExtraInstance();
  }

  @Override
  public boolean isOnRight() {
    return false; 
  }
  
  @Override
  public DcsReconciliationStatement reconciliateWithTargetChangeSet(final DifferenceBetweenHomes targetChangeSet)
  {    
    // Without a target change set, nothing can conflict, so the removal stands alone.
    if (targetChangeSet == null)
    {
      return new DcsReconciliation_Remove_Void(this);
    }
    final AdaptationName removed = this.getExtraInstanceName();

    // target: add here; source: remove here
    final ExtraInstanceOnRight extraOnRight = targetChangeSet.getExtraInstanceOnRight(removed);
    // Cases are checked in a fixed order: target add, target remove, target modify, and otherwise
    // nothing. For example, if instance X is removed in the source and modified in the target, the
    // first two lookups return null and Remove_Modify is returned.
    if (extraOnRight != null)
    {
      return new DcsReconciliation_Remove_Add(this,extraOnRight);
    }
    // target: remove here; source: remove here
    final DcsExtraInstanceOnLeft extraOnLeft = (DcsExtraInstanceOnLeft)targetChangeSet.getExtraInstanceOnLeft(removed);
    if (extraOnLeft != null)
    {
      return new DcsReconciliation_Remove_Remove(this, extraOnLeft);
    }
    // target: modification here; source: remove here
    final DifferenceBetweenInstances delta = targetChangeSet.getDeltaInstance(removed);
    if (delta != null)
    {
      return new DcsReconciliation_Remove_Modify(this, delta);
    }
    // target: no modification; source: remove here
    return new DcsReconciliation_Remove_Void(this);
  }
  
}
