/*
 * Contract for building an XsBinding from its source, reporting bad input as LoadingException.
 */
package com.daldador.base.schema.binding;

import com.daldador.base.persistence.LoadingException;

public interface XsBindingReader
  { 
  
  public XsBinding loadBinding()
    throws LoadingException ; 
    
  } // end of interface -----------------------------------------------------------
