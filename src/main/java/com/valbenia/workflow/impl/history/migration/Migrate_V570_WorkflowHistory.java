/*
 * Entry point that runs the legacy history migration inside try-with-resources, so close() follows
 * migrate() even on failure. It logs any error and rethrows it as an OperationException.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.Migrate_V570_WorkflowHistoryRunnable;

/**
 * Migrate Process execution information from the Workflow dataset to the History dataset.
 */
public final class Migrate_V570_WorkflowHistory implements Migrate_V570_WorkflowHistoryRunnable {

  private static final String ERROR_MESSAGE = "Error while migrating workflows";

  @Override
  public void run(Repository aRepository) throws OperationException {
    try (Migrate_V570_LegacyHistory migration = new Migrate_V570_LegacyHistory(aRepository)) {
      migration.migrate();

    } catch (OperationException ex) {
      VM.log.kernelError(ERROR_MESSAGE, ex);
      throw ex;

    } catch (RuntimeException ex) {
      // Runtime failures are logged and wrapped, so callers only ever see OperationException.
      VM.log.kernelError(ERROR_MESSAGE, ex);
      throw OperationException.createError(ERROR_MESSAGE, ex);
    }
  }
}
