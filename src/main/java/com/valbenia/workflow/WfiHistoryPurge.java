package com.valbenia.workflow;

import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.service.OperationException;

/**
 * Used to externalize workflow history
 */
public interface WfiHistoryPurge
{
  /**
   * This is the identifying key string for this extension. The main-history variant uses this key
   * followed by ".main".
   */
  public static final String KEY ="ebx.workflow.history";
  /**
   * Executes the workflow history purge.
   * 
   * @param context allows you to know which dataspace was purged
   * @throws OperationException when a technical error occurs 
   */
  public void executeHistoryPurge(CfRepositoryPurgeContext context) throws OperationException;
}
