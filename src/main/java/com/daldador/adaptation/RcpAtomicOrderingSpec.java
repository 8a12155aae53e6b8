package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;

/**
 * Ordering of two atomic values within ICC.
 */ 

final 
class RcpAtomicOrderingSpec
{
  /**
   * Null for RAW_ASCENDING, which orders values ascending without reference to a field.
   */
  private final TNode tnode;
  private final boolean isAscending;
  
  /**
   * Ascending ordering. 
   */
  
  protected static final RcpAtomicOrderingSpec RAW_ASCENDING = 
    new RcpAtomicOrderingSpec(true, null);

  
  /**
   * aNode may be null. getTNode then returns null, and the factory receives a spec with no field.
   */
  protected 
  RcpAtomicOrderingSpec(boolean isAscending, TNode aNode)
  { 
    this.tnode = aNode;
    this.isAscending = isAscending;
  }
  

  /**
   * @return the node which this criterion applies to, 
   *     or null if none is specified. 
   */
  
  protected final
  TNode getTNode()
  {
    return this.tnode;
  }

  
  protected final
  boolean isAscending()
  {
    return this.isAscending;
  }

  
  // --------------------------------------------------------------------------
  // Build the comparator of this spec
  // --------------------------------------------------------------------------
    
  /**
   * Create a comparator of ICC values matching this order spec.
   */
  
  protected
  RCpNodeAtomic createComparator()
  {
    return RCpNodeAtomicFactory.createComparator(this);
  }
    
}
