/*
 * Deletes every record of one table that matches a predicate string, within a procedure context,
 * and counts the deletions. execute applies the privilege flag, looks up the table under the
 * stored path in the stored adaptation, runs the predicate as a request, and deletes each returned
 * record by name while iterating; getNbDeletedRecords returns that count once execute completes.
 */
package com.valbenia.persistence;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

@EBXInternalAPI
public final class MdpDeleteRecordsEntityForPredicate implements Procedure
{
  private final Adaptation adaptation;
  private final Path tablePath;
  private final String predicate;
  private final boolean allPrivileges;
  private int nbDeletedRecords;

  public MdpDeleteRecordsEntityForPredicate(Adaptation adaptation, Path tablePath, String predicate,
    boolean allPrivileges)
  {
    this.adaptation = adaptation;
    this.tablePath = tablePath;
    this.predicate = predicate;
    this.allPrivileges = allPrivileges;
  }

  @Override
  public void execute(ProcedureContext context) throws Exception
  {
    context.setAllPrivileges(this.allPrivileges);

    AdaptationTable table = this.adaptation.getTable(this.tablePath);
    RequestResult result = table.createRequestResult(this.predicate);
    Adaptation record;

    int nbDeleted = 0;
    try
    {
      while ((record = result.nextAdaptation()) != null)
      {
        context.doDelete(record.getAdaptationName(), true);
        nbDeleted++;
      }
    }
    finally
    {
      // Closing in finally releases the request result even when a delete throws; in that case the
      // count is never stored.
      result.close();
    }

    this.nbDeletedRecords = nbDeleted;
  }

  public int getNbDeletedRecords()
  {
    return this.nbDeletedRecords;
  }
}
