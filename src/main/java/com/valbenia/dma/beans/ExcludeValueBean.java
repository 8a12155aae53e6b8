/*
 * Wraps a single facet value that a constraint excludes.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class ExcludeValueBean
{
  private FacetBean excludedValue;

  public FacetBean getExcludedValue()
  {
    return this.excludedValue;
  }

  public void setExcludedValue(FacetBean excludeValue)
  {
    this.excludedValue=excludeValue;
  }

}
