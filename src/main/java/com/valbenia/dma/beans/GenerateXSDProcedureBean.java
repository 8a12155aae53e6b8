package com.valbenia.dma.beans;

import com.valbenia.service.ProcedureResult;

/**
 * Pairs the schema generation information with the procedure result. Both fields stay null until
 * their setters run.
 */
public final class GenerateXSDProcedureBean
{
  private SchemaGenerationInformationBean schemaGenerationInformationBean;
  private ProcedureResult procedureResult;
  
  public ProcedureResult getProcedureResult() 
  {
    return this.procedureResult;
  }
  
  public SchemaGenerationInformationBean getSchemaGenerationInformationBean() 
  {
    return this.schemaGenerationInformationBean;
  }
  
  public void setProcedureResult(ProcedureResult procedureResult) 
  {
    this.procedureResult=procedureResult;
  }
  
  public void setSchemaGenerationInformationBean(SchemaGenerationInformationBean schemaLocation) 
  {
    this.schemaGenerationInformationBean=schemaLocation; 
  }
  

}
