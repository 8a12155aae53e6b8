package com.valbenia.workflow;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * Used to purge main workflow history
 */
public interface WfiHistoryPurgeRemoveMain
{
  /**
   * This key is the WfiHistoryPurge key followed by ".main". It identifies the main-history
   * removal extension separately from the general history purge.
   */
  public static final String KEY ="ebx.workflow.history.main";
  /**
   * Removes the main workflow history.
   * 
   * @param repository the repository
   * @param session the current session context 
   * @param lastDate the date of purge execution point in time
   * @throws OperationException when a technical error occurs 
   */
  public void executeHistoryRemoveMain( Repository repository, Session session, Date lastDate) throws OperationException;
}
