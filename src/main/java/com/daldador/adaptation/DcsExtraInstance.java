/*
 * Base for an instance that exists on only one side of a comparison. It holds the adaptation and
 * exposes its name, while subclasses give the side and match this difference against a target
 * change set to produce a reconciliation statement.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.ExtraInstance;

abstract class DcsExtraInstance implements ExtraInstance
{
  private final Adaptation extraInstance;  
  
  DcsExtraInstance(final Adaptation aExtraInstance)
  {
    this.extraInstance = aExtraInstance;
  }
  
  @Override 
  public final String toString()
  {
    // Shows the instance name along with the hash code.
    return new OToString(this).appendItem(this.extraInstance.getAdaptationName().getStringName()).finishWithHashCode();
  }

  @Override
  public final Adaptation getExtraInstance()
  {
    return this.extraInstance;
  }

  @Override
  public final AdaptationName getExtraInstanceName()
  {
    return this.extraInstance.getAdaptationName();
  }
  
  @Override
  public abstract boolean isOnRight();
  
  public abstract DcsReconciliationStatement reconciliateWithTargetChangeSet(final DifferenceBetweenHomes targetChangeSet);

}
