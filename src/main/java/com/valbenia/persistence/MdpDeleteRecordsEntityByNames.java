/*
 * Deletes records named in a list through a procedure context and keeps a count for the caller.
 * execute sets the privilege flag on the context before any delete, then deletes each name in list
 * order; getNbDeletedRecords stays 0 until execute finishes.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.List;

@EBXInternalAPI
public final class MdpDeleteRecordsEntityByNames implements Procedure
{
  private final List<AdaptationName> names;
  private final boolean allPrivileges;
  private int nbDeletedRecords;

  public MdpDeleteRecordsEntityByNames(List<AdaptationName> names, boolean allPrivileges)
  {
    this.names = names;
    this.allPrivileges = allPrivileges;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception
  {
    context.setAllPrivileges(this.allPrivileges);
    int nbDeleted = 0;
    for (AdaptationName name : this.names)
    {
      context.doDelete(name, true);
      nbDeleted++;
    }

    // Stored only after the loop ends, so an exception from doDelete leaves the previous count in
    // place.
    this.nbDeletedRecords = nbDeleted;
  }

  public int getNbDeletedRecords()
  {
    return this.nbDeletedRecords;
  }
}
