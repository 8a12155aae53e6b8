/*
 * Procedure that creates one row in the context's join table for each JoinLinkInternalValues
 * entry, in list order, with each row's content built by the context's update value context for
 * that entry.
 */
package com.daldador.adaptation.perspective.hierarchy.action;

import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.Iterator;
import java.util.List;

public final class ActAttachProcedure_LinkTable
  implements Procedure
{
  private final JoinLinkContext linkContext;
  private final List<JoinLinkInternalValues> values;

  public ActAttachProcedure_LinkTable(JoinLinkContext paramJoinLinkContext, List<JoinLinkInternalValues> paramList)
  {
    this.linkContext = paramJoinLinkContext;
    this.values = paramList;
  }

  public final void execute(ProcedureContext paramProcedureContext)
    throws Exception
  {
    // When JoinLinkContext.exitLoop is true the do-while stops after the first entry; an empty
    // list creates no rows.
    boolean bool = JoinLinkContext.exitLoop;
    Iterator localIterator = this.values.iterator();
    do
    {
      if (!localIterator.hasNext())
        break;
      JoinLinkInternalValues localJoinLinkInternalValues = (JoinLinkInternalValues)localIterator.next();
      // An exception from one creation stops the loop, leaving later entries uncreated.
      paramProcedureContext.doCreateOccurrence(this.linkContext.getValueContextForUpdate(paramProcedureContext, localJoinLinkInternalValues), this.linkContext.getJoinTable());
    }
    while (!bool);
  }
}
