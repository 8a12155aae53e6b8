/*
 * Contract for one binding: produce its output for a given generation action, possibly failing
 * with IOException.
 */
package com.daldador.base.schema.binding;

import com.daldador.adaptation.UowXsBindingGenerate;

import java.io.IOException;

public interface XsBinding
  { 
  
  public void executeGeneration(
    UowXsBindingGenerate anAction)
    throws IOException ; 
    
  } // end of interface -----------------------------------------------------------
