package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.info.SchemaNodeInformation;

/**
 * Mutable holder. getInformation returns null until setInformation is called, and the last value
 * set wins.
 */
public final class SchemaNodeInformationImpl implements SchemaNodeInformation
{
  private String information; 
  
  /* (non-Javadoc)
   * @see com.valbenia.schema.info.SchemaNodeInformation#getInformation()
   */
  @Override
  public String getInformation()
  {
    return information;
  }  
  
  /**
   * Sets the information to be displayed
   * @param info the information for this node
   */
  @EBXInternalAPI
  public void setInformation(String info)
  {
    this.information = info;
  }    
}
