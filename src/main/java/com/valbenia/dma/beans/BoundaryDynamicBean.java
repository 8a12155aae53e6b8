/*
 * Holds the same data as BoundaryBean, a facet value plus an exclusive flag, but as a separate
 * type; its comparison follows the same rules.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class BoundaryDynamicBean
{
  private FacetBean value;
  private boolean exclusive;
  
  public FacetBean getValue() 
  {
    return value;
  }
  
  public boolean isExclusive() 
  {
    return exclusive;
  }
  
  public void setExclusive(boolean exclusive)
  {
    this.exclusive=exclusive;
  }  
  
  public void setValue(FacetBean value)
  {
    this.value=value;
  }
  
  /**
   * Returns false on null or a different exclusive flag; otherwise the value decides, through
   * FacetBean.equalsToProperty, or by both values being null.
   */
  public boolean equalsToBoundary(BoundaryDynamicBean otherBound)
  {
    if (otherBound==null) return false;
    
    if (this.exclusive!=otherBound.exclusive)
    {
      return false;
    }
    
    if (this.value!=null)
    {
      return this.value.equalsToProperty(otherBound.value);      
    }
    return otherBound.value==null;
  }  
}
