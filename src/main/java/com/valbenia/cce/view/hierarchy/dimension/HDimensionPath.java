/*
 * Wraps a dimension path expression string. Equality compares the strings, and the hash is the
 * string's hash computed once at construction, so equal paths always share a hash code.
 */
package com.valbenia.cce.view.hierarchy.dimension;

import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.DimensionPath;

final class HDimensionPath
  implements    DimensionPath
  {
  private final String reference;
  private final int hash;
  
  HDimensionPath(String reference)
    { 
    this.reference = Not.Null(reference);
    this.hash = reference.hashCode();
    }
  
  @Override
  public String format()
    { return this.reference; }
  
  @Override
  public boolean equals(Object o)
    { 
    if (o==null)
      return false;
    
    if (!(o instanceof HDimensionPath))
      return false;
    
    HDimensionPath id = (HDimensionPath)o;
    return id.format().equals(format());
    }
  
  @Override
  public int hashCode() 
    { return this.hash; }
  }
