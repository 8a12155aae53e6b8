package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class InheritanceBean 
{
  /**
   * Both values are stored exactly as given, with no checks. Either may be null.
   */
  private String sourceRecord;
  private String sourceNode;
  
  public String getSourceNode() 
  {
    return sourceNode;
  }
  public void setSourceNode(String aPath) 
  {
    this.sourceNode=aPath;
  }  
  
  
  public String getSourceRecord() 
  {
    return sourceRecord;
  }
  public void setSourceRecord(String anExpression)
  {
    this.sourceRecord=anExpression;
  }
}
