/*
 * Procedure that runs a list of procedures one after another against the same ProcedureContext, in
 * list order; an exception from one stops the rest and propagates to the caller.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class ActMassActionProcedure
  implements Procedure
{
  private final List<? extends Procedure> procedures;

  public ActMassActionProcedure(List<? extends Procedure> paramList)
  {
    this.procedures = paramList;
  }

  public void execute(ProcedureContext paramProcedureContext)
    throws Exception
  {
    // When JoinLinkContext.exitLoop is true only the first procedure runs; an empty list does
    // nothing.
    boolean bool = JoinLinkContext.exitLoop;
    Iterator localIterator = this.procedures.iterator();
    do
    {
      if (!localIterator.hasNext())
        break;
      Procedure localProcedure = (Procedure)localIterator.next();
      localProcedure.execute(paramProcedureContext);
    }
    while (!bool);
  }

}
