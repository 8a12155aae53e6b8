/*
 * Describes one boundary of a range: a facet value and whether the bound is exclusive.
 * equalsToBoundary compares two bounds.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class BoundaryBean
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
   * The exclusive flags must match first; then the values are compared through
   * FacetBean.equalsToProperty, and two null values count as equal.
   */
  public boolean equalsToBoundary(BoundaryBean otherBound)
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
