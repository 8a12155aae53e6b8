/*
 * The final override casts the context and delegates, so a context of any other type fails with
 * ClassCastException.
 */
package com.valbenia.service;

import com.daldador.adaptation.ProcedureContextImpl;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class ProcedureImpl implements Procedure
{

  @Override
  public final void execute(ProcedureContext aContext) throws Exception
  {
    execute((ProcedureContextImpl)aContext);
  }

  protected abstract void execute(ProcedureContextImpl aContext)
    throws Exception;
}
