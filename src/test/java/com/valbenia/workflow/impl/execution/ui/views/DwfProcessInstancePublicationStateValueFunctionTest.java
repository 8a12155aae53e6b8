/*
 * Checks that the publication state shown for a workflow process instance is null once that
 * process's publication record is deleted and removed from the publication cache. The work runs in
 * a programmatic service procedure that always ends by throwing, so the procedure fails and its
 * deletion is not kept. The value read inside the procedure is carried out through a one-slot
 * array.
 */
package com.valbenia.workflow.impl.execution.ui.views;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.boot.TestRepository;
import com.daldador.test.module.ModelData;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;

import org.junit.jupiter.api.Test;

class DwfProcessInstancePublicationStateValueFunctionTest
{
  @Test
  void aProcessWhosePublicationIsGoneShowsNoState() throws Exception
  {
    final Repository repository = TestRepository.get();
    final WorkflowRepository workflows = WorkflowRepository.getRepository(repository);
    // Takes the first process instance of the model's B_PUBLICATION; get(0) needs at least one to
    // exist in the test repository.
    final int id = WorkflowEngine.getFromRepository(repository, null).getProcessInstanceKeys(ModelData.B_PUBLICATION).get(0).getId();
    final AdaptationTable processes = workflows.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process.getPathInSchema());
    final AdaptationTable publications = workflows.getWorkflowExecutionsAdaptation().getTable(WfiPaths._ProcessPublished.getPathInSchema());
    // Starts at "not run", so if the procedure fails before getValue is reached, the assertNull
    // below fails instead of passing.
    final Object[] state = { "not run" };

    final ProcedureResult result = ProgrammaticService.createForSession(repository.createSessionFromLoginPassword("admin", "admin"),
      workflows.getWorkflowExecutionsHome()).execute(aContext -> {
        // The publication of the start-up's process is deleted, and is not cached, as after a restart.
        final Adaptation process = processes.lookupFirstRecordMatchingPredicate("./id = " + id);
        final Adaptation publication = publications.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(process.getString(WfiPaths._Execution_Process._Publication)));
        aContext.doDelete(publication.getAdaptationName(), false);
        workflows.getPublicationCache().removePublication(publication.getOccurrencePrimaryKey());

        state[0] = new DwfProcessInstancePublicationStateValueFunction().getValue(process);
        // Cancels the procedure, so the publication is left as the start-up made it.
        throw new IllegalStateException("cancelled");
      });

    assertTrue(result.hasFailed());
    // The failure message is the procedure's exception, so a failed run shows whether it was the
    // deliberate cancellation or an earlier error.
    assertNull(state[0], String.valueOf(result.getException()));
  }
}
