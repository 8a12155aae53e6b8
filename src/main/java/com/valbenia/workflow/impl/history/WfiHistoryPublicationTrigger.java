/*
 * Fills in the initial publication name on each newly created workflow history publication record.
 * After creation, the trigger reads the record's home key and queries the published-process table
 * of the workflow executions dataset for that version. It keeps the last non-empty name found and
 * writes it back into the same record with full privileges. The record must already exist when the
 * trigger runs, which is why only the after-create hook does any work.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessPublicationPredicateUtils;

/**
 * <p>
 * This trigger is used to report publication name in creation event.
 * </p>
 * 
 */
@EBXReflection
public final class WfiHistoryPublicationTrigger extends TableTrigger
{

  public WfiHistoryPublicationTrigger()
  {
  }

  @Override
  public void setup(TriggerSetupContext aContext)
  {
  }

  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
  {
    Adaptation historyPublication = aContext.getAdaptationOccurrence();
    // Creation is rejected with an OperationException when the context carries no record, because
    // the lookup below needs that record's home key.
    if (historyPublication == null)
    {
      throw OperationException
          .createError("The trigger for Publication in history has been activated but the record has not been created.");
    }

    String homeKey = historyPublication.getString(WfiHPaths._Publication._Home);
    // The Home field holds the key as a string; the parsed HomeKey is later cast to VersionKey, so
    // a key of any other kind raises a ClassCastException there.
    HomeKey versionKey = VersionKey.parse(homeKey);
    WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext.getAdaptationHome().getRepository());
    AdaptationHome executionHome = workflowRepository.getWorkflowExecutionsHome();
    Adaptation executionInstance = executionHome.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    AdaptationTable publicationTable = executionInstance.getTable(WfiPaths._ProcessPublished.getPathInSchema());
    RequestResult publicationResult = publicationTable.createRequestResult(WfiProcessPublicationPredicateUtils.forVersion((VersionKey) versionKey));
    String publicationName = null;
    try
    {
      Adaptation adaptation = publicationResult.nextAdaptation();
      // Every matching row is read, and each non-empty name overwrites the previous one. The last
      // non-empty name in result order therefore wins: rows named "A", "" and "B" give "B", and no
      // match leaves the value null.
      while (adaptation != null)
      {
        String nameFromExecution = adaptation.getString(WfiPaths._ProcessPublished._Name);
        if (!StringUtils.isEmpty(nameFromExecution))
        {
          publicationName = nameFromExecution;
        }
        adaptation = publicationResult.nextAdaptation();
      }
    }
    finally
    {
      // Closing in finally releases the request result even when reading a row throws.
      publicationResult.close();
    }

    ProcedureContext procedureContext = aContext.getProcedureContext();
    // Privileges are raised before the update because the history schema extensions declare every
    // node of this dataset read-only.
    procedureContext.setAllPrivileges(true);
    ValueContextForUpdate valueContext = procedureContext.getContext(historyPublication.getAdaptationName());
    // When no publication matched, null is written into InitialName.
    valueContext.setValue(publicationName, WfiHPaths._Publication._InitialName);
    procedureContext.doModifyContent(historyPublication, valueContext);
  }
}
