package com.daldador.adaptation;

import com.valbenia.cce.cache.table.CfTableFunction;

import java.util.Map;

/**
 * An on demand relation order between ICC values 
 * where each value is associated to a unique position. 
 */

public
final
class RCpOrderRelationByExplicitPosition
{
  /**
   * Maps each value to its position. The map comes from RCpHelper, so key equality is whatever
   * that map uses.
   */
  private final Map<Object, Integer> positionByValueMap;
  
  static 
  RCpOrderRelationByExplicitPosition newOnIccRecordKeys(CfTableFunction aTableFunction)
  {
    Map<Object, Integer> map = 
      RCpHelper.newMapOnIccRecordKeys(aTableFunction);
    
    return new RCpOrderRelationByExplicitPosition(map);
  }
  
  public static 
  RCpOrderRelationByExplicitPosition newOnIccInternalValues(RCpNodeAtomic aComparator)
  {
    Map<Object, Integer> map = 
      RCpHelper.newMapOnIccInternalValues(aComparator);
    
    return new RCpOrderRelationByExplicitPosition(map);    
  }
  
  private
  RCpOrderRelationByExplicitPosition(Map<Object, Integer> positionByValueMap)
  {
    this.positionByValueMap = positionByValueMap;
  }
    
  /**
   * Returns the live map. Changes made through it change this relation.
   */
  Map<Object, Integer> unwrap()
  {
    return this.positionByValueMap;
  }
  
  /**
   * @param aPosition
   *          relative position between values 
   *          
   * @param anIccInternalValue
   *           some value
   */
  public
  void setPositionForValue(int aPosition, Object anIccInternalValue)
  {
    // A value given a position twice keeps only the last one.
    this.positionByValueMap.put(anIccInternalValue, aPosition);
  }
    
  
}
