/*
 * A bean with one disable property, read and written by reflection and returned exactly as set.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class ReplicationPropertiesBean 
{
  /**
   * Null means no explicit setting, which is distinct from true or false.
   */
  private Boolean disable=null;

  public Boolean getDisable() 
  {
    return disable;
  }
  
  public void setDisable(Boolean isDisabled)
  {
    this.disable=isDisabled;
  }
  
}
