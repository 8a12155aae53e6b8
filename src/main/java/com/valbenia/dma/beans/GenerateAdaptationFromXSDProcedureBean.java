package com.valbenia.dma.beans;

import com.daldador.adaptation.Adaptation;
import com.valbenia.service.ProcedureResult;

/**
 * Holds the adaptation created from an XSD together with the procedure result. Both stay null
 * until they are set.
 */
public final class GenerateAdaptationFromXSDProcedureBean
{
  private Adaptation adaptationCreated;
  private ProcedureResult procedureResult;
 
  public Adaptation getAdaptationCreated() 
  {
    return this.adaptationCreated;
  }
  
  public ProcedureResult getProcedureResult() 
  {
    return this.procedureResult;
  }
  
  public void setAdaptationCreated(Adaptation adaptation) 
  {
    this.adaptationCreated=adaptation; 
  }
  
  public void setProcedureResult(ProcedureResult procedureResult) 
  {
    this.procedureResult=procedureResult;
  }
}
