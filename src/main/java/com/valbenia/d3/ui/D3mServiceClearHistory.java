/*
 * Deletes records from three master history tables (broadcast history, slave registration log and
 * history) whose UUID is found in neither the broadcast queue nor the acknowledgement queue, then
 * reports, per table, how many records were deleted out of how many were read. handleResponseBody
 * fills historyTables, runs this object as a Procedure through a ProgrammaticService bound to the
 * session and the master's home, and only then builds the messages. The D3mHistoryTable objects
 * carry their counters from the procedure phase to the message phase, so the messages must be
 * built after ps.execute.
 */
package com.valbenia.d3.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.d3.D3Repository;
import com.valbenia.d3.master.AckQueue;
import com.valbenia.d3.master.BroadcastQueueBridge;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.d3.master.MasterRepository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProgrammaticService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

final class D3mServiceClearHistory extends D3mUIService implements Procedure
{
  /**
   * Filled once per response; its order is the order in which tables are processed and reported.
   */
  final List<D3mHistoryTable> historyTables = new ArrayList<>();

  
  static final class D3mHistoryTable
  {
    private final Adaptation master;
    private final Path       tablePath;
    private final Path       uuidField;
    /**
     * count is the number of records read and deleted the number removed; both grow only inside
     * execute.
     */
    private       int        count   = 0;
    private       int        deleted = 0;

    D3mHistoryTable(final Adaptation aMasterAdaptation, final Path aTablePath, final Path aUuidField)
    {
      master = aMasterAdaptation;
      tablePath = aTablePath;
      uuidField = aUuidField;
    }

    /**
     * Returns true if the UUID is referenced neither by the broadcast queue nor by the
     * acknowledgement queue.
     *
     * @param anUUID
     * @return
     */
    private boolean canDelete(final String anUUID)
    {
      if (BroadcastQueueBridge.contains(anUUID))
        return false;
      if (AckQueue.contains(anUUID))
        return false;
      return true;
    }

    /**
     * Example: 40 records read and 12 deleted gives "12 / 40" together with the table's label in
     * the given locale.
     */
    final UserMessage getMessage(final Locale aLocale)
    {
      final StringBuilder result = new StringBuilder();
      result.append(deleted);
      result.append(" / ");
      result.append(count);
      final String tableLabel = master.getSchemaNode().getNode(tablePath).getLabel(aLocale);
      return CoreMessages.get_D3_Services_Master_ClearHistory_Result_TableHistory(result.toString(), tableLabel);
    }

    final void execute(final ProcedureContext aContext) throws Exception
    {
      final AdaptationTable hTable = master.getTable(this.tablePath);
      // A missing table is skipped, leaving both counters at 0, so its message reads "0 / 0".
      if (hTable == null)
        return;
      // Try-with-resources closes the request result even when a deletion throws.
      try (RequestResult result = hTable.createRequest().execute())
      {
        Adaptation record = null;
        String uuid = null;
        while ((record = result.nextAdaptation()) != null)
        {
          this.count++;
          uuid = record.getString(this.uuidField);
          // determine if history can be deleted
          if (canDelete(uuid))
          {
            this.deleted++;
            aContext.doDelete(record.getAdaptationName(), false);
          }
        }
      }
    }
  }
  
  static final String SERVICE_NAME = "Clear history service.";

  protected D3mServiceClearHistory(final HttpServletRequest aRequest)
  {
    super(aRequest);
  }

  @Override
  protected void handleResponseBody()
  {
    final D3Repository d3Repository = D3Repository.getD3Repository();
    final MasterRepository masterRepository = d3Repository.getMasterRepository();
    Adaptation masterInstance = masterRepository.getMasterAdaptation();
    
    // prepare access to tables
    this.historyTables.add(new D3mHistoryTable(masterInstance, MasterPaths._BroadcastHistory.getPathInSchema(), MasterPaths._BroadcastHistory._Uuid));
    this.historyTables.add(new D3mHistoryTable(masterInstance, MasterPaths._SlaveRegistrationLog.getPathInSchema(), MasterPaths._SlaveRegistrationLog._Uuid));
    this.historyTables.add(new D3mHistoryTable(masterInstance, MasterPaths._History.getPathInSchema(), MasterPaths._History._Uuid));
    
    // ps.execute calls back execute(ProcedureContext) below with a context able to delete records.
    ProgrammaticService ps = ProgrammaticService.createForSession(getContext().getSession(), masterInstance.getHome());
    ps.execute(this);
    
    writer.addSubSubtitle(CoreMessages.get_D3_Services_Master_ClearHistory_Result());
    for (D3mHistoryTable clearHistory : this.historyTables)
      addLine(clearHistory.getMessage(getContext().getLocale()), Severity.INFO);
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception
  {
    // All privileges are granted so that the deletions are not limited by the permissions of the
    // session's user.
    aContext.setAllPrivileges(true);    
    aContext.setExecutionInformation(SERVICE_NAME);
    for (D3mHistoryTable clearHistory : this.historyTables)
    {
      clearHistory.execute(aContext);
    }
  }

}
