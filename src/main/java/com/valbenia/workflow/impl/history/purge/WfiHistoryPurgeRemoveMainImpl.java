package com.valbenia.workflow.impl.history.purge;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WfiHistoryPurgeRemoveMain;
import com.valbenia.workflow.WorkflowEngine;

import java.util.Date;

/**
 * Cleans the History dataset through the workflow engine.
 * 
 */
public final class WfiHistoryPurgeRemoveMainImpl implements WfiHistoryPurgeRemoveMain
{
  /**
   * Asks the workflow engine of the repository to clean the history from the given date.
   * 
   * @throws OperationException
   *           on any errors that occur during the procedure.
   */
  @Override
  public void executeHistoryRemoveMain(final Repository aRepository, final Session aSession, final Date fromDate) throws OperationException
  {
    // The engine is resolved for the caller's session, so the cleaning runs with that session,
    // whereas the orphan purge uses a system session.
    final WorkflowEngine engine = WorkflowEngine.getFromRepository(aRepository, aSession);
    engine.cleanHistory(fromDate);
  }

}
