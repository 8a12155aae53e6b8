/*
 * Compares composite table-reference values position by position. IccComplexHelper turns each
 * value into an Object array, and entry i is handed to children[i]. Two values are equal only if
 * every child finds its pair equal. Ordering is lexicographic: the first child that finds a
 * difference decides.
 */
package com.daldador.adaptation;

import com.valbenia.cce.icc.IccComplexHelper;

final
class RCpNodeTableRef_Composite extends RCpNodeAtomic
{
  private final RCpNodeAtomic[] children;
    
  /**
   * Builds an ICC comparator for table references. 
   */

  protected
  RCpNodeTableRef_Composite(
    RCpNodeAtomic[] children, 
    RcpAtomicOrderingSpec orderingSpec)
  {
    super(orderingSpec); 
    
    this.children = children;
  }

  // --------------------------------------------------------------------------
  // Comparison of basic types
  // --------------------------------------------------------------------------

  @Override
  public final boolean isEqualForBasicDefinedValues(
    final Object value1, 
    final Object value2)
  {
    final Object[] array1 = IccComplexHelper.castToExpectedType(value1);
    final Object[] array2 = IccComplexHelper.castToExpectedType(value2);
    
    final RCpNodeAtomic[] fastChildren = this.children;
    // The loop is bounded by the number of children, so each array needs at least that many
    // entries or indexing throws.
    for (int i = 0; i < fastChildren.length; i++)
    {
      final RCpNodeAtomic comparator = fastChildren[i];
      final Object c1 = array1[i];
      final Object c2 = array2[i];
      
      boolean equal = comparator.isEqualForBasicValues(c1, c2);
      if (!equal) return false;
    }
    
    return true;
  }
  
  
  
  @Override
  protected
  int compareBasicDefinedValues(Object value1, Object value2) 
  {
    if (value1 == value2) return 0;
    
    Object[] array1 = IccComplexHelper.castToExpectedType(value1);
    Object[] array2 = IccComplexHelper.castToExpectedType(value2);
    
    RCpNodeAtomic[] fastChildren = this.children;

    for (int i = 0; i < fastChildren.length; i++)
    {
      RCpNodeAtomic rcnode = fastChildren[i];
      Object c1 = array1[i];
      Object c2 = array2[i];

      // For example, ("FR", 2) against ("FR", 5): the first child returns 0 and the second returns
      // a negative value when ascending. The sign comes from each child's own direction.
      int result = rcnode.compareBasicDefinedValues(c1, c2);
      if (result != 0) return result;
    }

    return 0;
  }
}
