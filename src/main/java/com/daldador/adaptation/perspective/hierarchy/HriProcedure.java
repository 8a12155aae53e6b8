/*
 * Holds a Procedure together with an AdaptationHome given as its execution home and returns both
 * through getters, without checking or changing either.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.service.Procedure;

public final class HriProcedure
  {
    private final Procedure procedure;
    private final AdaptationHome executionHome;
    
    
    public HriProcedure(Procedure procedure, AdaptationHome executionHome) 
      { 
        this.procedure=procedure; 
        this.executionHome=executionHome; 
      }
    
    public Procedure getProcedure() { return procedure; }
    
    public AdaptationHome getExecutionHome() { return executionHome; }
  }
