/*
 * Compares URI values through their string forms. Equality is exact string equality, while
 * ordering goes through compareStrings, which applies this node's direction to the shared string
 * comparison. Both methods cast their arguments, so the values must be URIs.
 */
package com.daldador.adaptation;

import java.net.URI;

final class RCpNodeAnyURI
extends RCpNodeAtomic
{
  protected RCpNodeAnyURI(RcpAtomicOrderingSpec orderingSpec)
  {
    super(orderingSpec);
  }

  @Override
  public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
  {
    final String sv1=((URI)v1).toString();
    final String sv2=((URI)v2).toString();
    return sv1.equals(sv2);
  }

  @Override
  protected final int compareBasicDefinedValues(Object v1,Object v2)
  {
    final String sv1=((URI)v1).toString();
    final String sv2=((URI)v2).toString();
    return compareStrings(sv1,sv2);
  }

}
