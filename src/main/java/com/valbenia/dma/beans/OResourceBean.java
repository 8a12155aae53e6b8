/*
 * Points to a resource through its type and a relative path; the module name always comes from the
 * current web application.
 */
package com.valbenia.dma.beans;

import com.daldador.base.repository.ModuleAlias;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class OResourceBean 
{
  private String resourceType;  
  private String relativePath;
  
  /**
   * Ignores any stored value and always reports the current web application's name, which is why
   * setModuleName stores nothing.
   */
  public String getModuleName() 
  {
    return ModuleAlias.CurrentWebApp.getStringName();
  }
  
  public String getRelativePath() 
  {
    return this.relativePath;
  }
  
  public String getResourceType() 
  {
    return this.resourceType;
  }
    
  public void setModuleName(String moduleName)
  {
    // Nothing to do
  }
  
  public void setRelativePath(String relativePath) 
  {
    this.relativePath=relativePath;
  }
  
  public void setResourceType(String resourceType)
  {
    this.resourceType=resourceType;
  }
  
  /**
   * Compares the relative path and the resource type with equals; the module name is not part of
   * the comparison.
   */
  public boolean equalsToResource(OResourceBean otherResource)
  {
    if (otherResource==null) return false;
    
    if (!this.relativePath.equals(otherResource.relativePath)) return false;
    if (!this.resourceType.equals(otherResource.resourceType)) return false;
    
    return true;   
  }

}
