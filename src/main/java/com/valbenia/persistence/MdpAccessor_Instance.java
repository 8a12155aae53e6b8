/*
 * Accessor specialization for a dataset-level Adaptation, adding the underlying instance and a
 * modify step run inside a procedure.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
abstract class MdpAccessor_Instance extends MdpAccessor
{

  protected MdpAccessor_Instance()
  {
    super();
  }
  
  protected abstract Adaptation getInstance();
  
  /**
   * Read-only variants throw here. The update variant commits pending values and returns the
   * resulting instance.
   */
  protected abstract Adaptation doModify(ProcedureContext aProcedureContext) throws OperationException;
  

}
