/*
 * Callback contract: run one pass over a repository, failing with OperationException.
 */
package com.valbenia.workflow;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;

public interface Migrate_V570_WorkflowHistoryRunnable {
  void run(Repository repository) throws OperationException;
}
