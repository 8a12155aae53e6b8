/*
 * Compares labels through a single field comparator. Equality goes to that comparator's null-aware
 * check, and ordering goes to its defined-value comparison, with the sign multiplied by this
 * label's direction.
 */
package com.daldador.adaptation;

final class RCpComparatorOnLabel_primaryKeyFieldOnly
extends RCpComparatorOnLabel
{
  private final RCpNodeAtomic comparator;

  protected RCpComparatorOnLabel_primaryKeyFieldOnly(RCpOrderingSpec anOrderingSpec,RCpNodeAtomic aFieldComparator)
  {
    super(anOrderingSpec);
    this.comparator=aFieldComparator;
  }

  @Override
  public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
  {
    final boolean equal=this.comparator.isEqualForBasicValues(v1,v2);
    if (!equal)
    {
      return false;
    }
    return true;
  }

  @Override
  protected int compareBasicDefinedValues(Object v1,Object v2)
  {
    final RCpNodeAtomic fastComparator=this.comparator;
    final int result=fastComparator.compareBasicDefinedValues(v1,v2);
    // In descending order, multiplying by -1 reverses the field's result.
    return result*getGreaterReturnCode();
  }

}
