/*
 * Adapts an atomic node to a Comparator for sorted collections by delegating to its null-aware
 * comparison. Null elements sort first in ascending order and last in descending order.
 */
package com.daldador.adaptation;

import java.util.Comparator;

final class RCpIccInternalValue
implements Comparator<Object>
{
  private final RCpNodeAtomic rcpNode;

  protected RCpIccInternalValue(RCpNodeAtomic rcpNode)
  {
    this.rcpNode=rcpNode;
  }

  @Override
  public int compare(Object o1,Object o2)
  {
    return this.rcpNode.compareBasicValuesOrNull(o1,o2);
  }

}
