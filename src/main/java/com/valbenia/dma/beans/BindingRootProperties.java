/*
 * Describes a binding root: a root string, a prefix and whether paths are relative to that root.
 */
package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class BindingRootProperties
{
  private String root;
  private String prefix;
  private boolean relativeToRoot;
  
  public String getPrefix() 
  {
    return prefix;
  }
  public String getRoot() 
  {
    return root;
  }
  public boolean isRelativeToRoot() 
  {
    return relativeToRoot;
  }
  
  public void setPrefix(String prefix)
  {
    this.prefix=prefix;
  }
  
  public void setRelativeToRoot(boolean relativeToRoot)
  {
    this.relativeToRoot=relativeToRoot;
  }  
  
  public void setRoot(String root)
  {
    this.root=root;
  }  
  
  /**
   * Compares value by value: root and prefix must both be empty per StringUtils.isEmpty or equal
   * by equals, and relativeToRoot must match; null input gives false.
   */
  public boolean equalsToProperty(BindingRootProperties otherProperty)
  {
    if (otherProperty==null) return false;
    
    // An empty root on this side only matches an empty root on the other side, so null and an
    // empty string count as the same.
    if (!StringUtils.isEmpty(root))
    {
      if (!root.equals(otherProperty.root)) return false;
    }
    else
    {
      if (!StringUtils.isEmpty(otherProperty.root)) return false;
    }

    if (!StringUtils.isEmpty(prefix))
    {
      if (!prefix.equals(otherProperty.prefix)) return false;
    }
    else
    {
      if (!StringUtils.isEmpty(otherProperty.prefix)) return false;
    }
 
    if (relativeToRoot!=otherProperty.isRelativeToRoot()) return false;
 
    return true;    
  }  
}
