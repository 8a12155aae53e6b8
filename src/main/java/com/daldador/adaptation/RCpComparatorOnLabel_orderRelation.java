/*
 * Orders labels by an explicit rank. Each value is looked up in a position map taken from the
 * order relation, and the ranks decide both equality and order. Values absent from the map get a
 * null rank. A null rank matches another null rank, sorts before any ranked value in ascending
 * order, and sorts after it in descending order.
 */
package com.daldador.adaptation;

import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.Map;

final class RCpComparatorOnLabel_orderRelation
extends RCpComparatorOnLabel
{
  private final Map<Object,Integer> positionByValueMap;

  RCpComparatorOnLabel_orderRelation(RCpOrderingSpec anOrderingSpec,RCpOrderRelationByExplicitPosition anOrderRelation)
  {
    super(anOrderingSpec);
    // The rank map is obtained once, here, from the order relation's unwrap(), and both methods
    // below read it.
    this.positionByValueMap=anOrderRelation.unwrap();
  }

  @SuppressFBWarnings(value="RC_REF_COMPARISON",justification="Integers identity check is sufficient: both come from the same Map and this Map guarantees int values uniqueness. See #33896.")
  @Override
  public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
  {
    final Integer i1=this.positionByValueMap.get(v1);
    final Integer i2=this.positionByValueMap.get(v2);
    return i1==i2;
  }

  @SuppressFBWarnings(value="RC_REF_COMPARISON",justification="Integers identity check is sufficient: both come from the same Map and this Map guarantees int values uniqueness. See #33896.")
  @Override
  protected final int compareBasicDefinedValues(Object v1,Object v2)
  {
    final Integer i1=this.positionByValueMap.get(v1);
    final Integer i2=this.positionByValueMap.get(v2);
    if (i1==i2)
    {
      return 0;
    }
    // For example, in ascending order with v1 unknown and v2 ranked 3, i1 is null, so -1 is
    // returned and v1 sorts first.
    if (i1==null)
    {
      return -getGreaterReturnCode();
    }
    if (i2==null)
    {
      return getGreaterReturnCode();
    }
    int b1=i1.intValue();
    int b2=i2.intValue();
    // A lower rank sorts first in ascending order: ranks 2 and 5 give -1, and in descending order
    // they give +1.
    if (b1<b2)
    {
      return -getGreaterReturnCode();
    }
    return getGreaterReturnCode();
  }

}
