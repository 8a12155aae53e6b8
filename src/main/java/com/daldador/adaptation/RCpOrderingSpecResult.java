/*
 * Holds the outcome of the label-ordering diagnosis. The four constants carry no comparator and
 * are told apart only by identity, while newForComparator wraps a built comparator. Wrapped
 * results, and SIMPLE_TABLE_REF_SORT, answer false to all three predicates.
 */
package com.daldador.adaptation;

final
class RCpOrderingSpecResult
{
  static final RCpOrderingSpecResult SORT_AS_FOR_RAW_VALUES =
    new RCpOrderingSpecResult(null);

  static final RCpOrderingSpecResult UNPREDICTIBLE_SORT =
    new RCpOrderingSpecResult(null);

  static final RCpOrderingSpecResult SIMPLE_TABLE_REF_SORT =
    new RCpOrderingSpecResult(null);
        
  static final RCpOrderingSpecResult SORT_ON_LABEL_FIELDS_INCLUDED_IN_FOREIGN_PRIMARY_KEY =
    new RCpOrderingSpecResult(null);
  
  private final RCpNodeAtomic comparator;
  
  static 
  RCpOrderingSpecResult newForComparator(RCpNodeAtomic aComparator)
  {
    return new RCpOrderingSpecResult(aComparator);
  }
  
  private 
  RCpOrderingSpecResult(RCpNodeAtomic comparator)
  {
    this.comparator = comparator;
  }
  
  /**
   * Returns null for each of the four constants.
   */
  RCpNodeAtomic getComparator()
  {
    return this.comparator;
  }

  boolean isSortAsRawValues()
  {
    return this == SORT_AS_FOR_RAW_VALUES;
  }
  
  boolean isSortOnLabelFieldsIncludedInForeignPrimaryKey()
  {
    return this == SORT_ON_LABEL_FIELDS_INCLUDED_IN_FOREIGN_PRIMARY_KEY;
  }
  
  boolean isUnpredictibleSort()
  {
    return this == UNPREDICTIBLE_SORT;
  }
}
