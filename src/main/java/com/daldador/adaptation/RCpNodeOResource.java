package com.daldador.adaptation;

/**
 * An ICC comparator for resource values.
 */

final
class RCpNodeOResource extends RCpNodeAtomic
{
  
  /** 
   * Builds an ICC comparator for resource values. 
   */

  protected
  RCpNodeOResource(RcpAtomicOrderingSpec orderingSpec)
  {
    super(orderingSpec);
  }

  // --------------------------------------------------------------------------
  // Comparison of basic valid values
  // --------------------------------------------------------------------------

  @Override
  public final boolean isEqualForBasicDefinedValues(Object value1, Object value2)
  {
    return value1.equals(value2);
  }

  @Override
  protected final int compareBasicDefinedValues(Object value1, Object value2) 
  {
    // value1 must not be null, since equals is called on it directly. Values that are not equal
    // are ordered by their toString() text, using compareStrings.
    if (value1.equals(value2)) 
    {
      return 0;
    }
    
    String sv1 = value1.toString();
    String sv2 = value2.toString();
    return compareStrings(sv1, sv2);
  } 
}
