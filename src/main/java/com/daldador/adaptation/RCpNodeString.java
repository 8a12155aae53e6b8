/*
 * Compares string values for an atomic comparator. Equality is exact or case-insensitive string
 * equality, and ordering hands two non-null strings to compareStrings. A null value is placed
 * before or after a non-null one depending on the sort direction. useStringCompare yields a copy,
 * with the same direction and node, that orders by plain String.compareTo.
 */
package com.daldador.adaptation;

public
class RCpNodeString
  extends RCpNodeAtomic
{
  protected
  RCpNodeString(RcpAtomicOrderingSpec orderingSpec)
  {
    super(orderingSpec);
  }

  // --------------------------------------------------------------------------
  // Comparison of basic types
  // --------------------------------------------------------------------------
  
  @Override
  public final RCpNodeAtomic useStringCompare()
  {
    // The anonymous subclass overrides only compareStrings, so null handling and equality stay as
    // in this class.
    return new RCpNodeString(new RcpAtomicOrderingSpec(isAscendantOrder(), getTNode()))
    {
      @Override
      protected
      int compareStrings(String sv1, String sv2)
      {
        int resultForAscendingOrder = sv1.compareTo(sv2); 
            
        // applyOrderTo turns the ascending result into one that follows this comparator's
        // direction.
        return applyOrderTo(resultForAscendingOrder);
      } 
    };
  }

  @Override
  public final boolean isEqualForBasicDefinedValues(Object value1, Object value2)
  {
    return this.isEqualForBasicDefinedValues(value1, value2, false);
  }

  public final boolean isEqualForBasicDefinedValues(Object value1, Object value2, boolean ignoreCase)
  {
    if (value1 == value2) return true;
    if (value1 == null  ||  value2 == null) return false;
    
    // Both values must be Strings here; any other type throws ClassCastException.
    String sv1 = (String) value1;
    String sv2 = (String) value2;
    if (ignoreCase)
    {
      return sv1.equalsIgnoreCase(sv2);
    }
    else
    {
      return sv1.equals(value2);
    }
  }

  @Override
  protected final int compareBasicDefinedValues(Object value1, Object value2) 
  {
    if (value1 == value2) 
    {
      return 0;
    }
    
    if (value1 != null  &&  value2 != null)
    {
      String sv1 = (String) value1;
      String sv2 = (String) value2;
      return compareStrings(sv1, sv2);
    }
    else 
    {
      if (value1 == null)
      {
        // For example, value1 null and value2 "a" give -1 when ascending and 1 when descending.
        return (isAscendantOrder() ? -1 : 1) /* S2 est sup */;
      }
      else
      {
        return (isAscendantOrder() ? 1 : -1) /* S1 est sup */;
      }
    }
  } 
}
