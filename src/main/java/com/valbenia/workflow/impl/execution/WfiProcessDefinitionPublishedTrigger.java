/*
 * Table trigger on published process records that keeps two things in step with each record. After
 * a record is created it copies the record's name into its initial-name field through the
 * trigger's procedure context. After a record is modified it removes that record's entry from the
 * repository's publication cache, keyed by the record's primary key. Setup does nothing.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;

/**
 * Trigger for the published processes table.
 */
@EBXReflection
public final class WfiProcessDefinitionPublishedTrigger extends TableTrigger {

  @Override
  public void setup(final TriggerSetupContext aContext) {}

  /**
   * When a published process is created: set its initial name from its name.
   */
  @Override
  public void handleAfterCreate(final AfterCreateOccurrenceContext aContext)
      throws OperationException {
    final Adaptation newOccurence = aContext.getAdaptationOccurrence();
    // A missing occurrence is treated as an error instead of being skipped, since there would be
    // no record to write the initial name to.
    if (newOccurence == null) {
      throw OperationException.createError(
          "The trigger for ProcessPublished has been activated but the record has not been created.");
    }
    final String publicationName = newOccurence.getString(WfiPaths._ProcessPublished._Name);

    final ProcedureContext procedureContext = aContext.getProcedureContext();
    // The update context is taken for the new record's name, so the copied value is written to
    // that same record.
    final ValueContextForUpdate vc = procedureContext.getContext(newOccurence.getAdaptationName());
    vc.setValue(publicationName, WfiPaths._ProcessPublished._InitialName);
    procedureContext.doModifyContent(newOccurence, vc);
  }

  /**
   * When a published process is modified: remove it from the publication cache.
   */
  @Override
  public void handleAfterModify(final AfterModifyOccurrenceContext aContext)
      throws OperationException {
    final Adaptation adaptation = aContext.getAdaptationOccurrence();
    // The repository is found from the modified record's home, so the entry is evicted from the
    // cache of the repository that owns that record.
    final WorkflowRepository repo = WorkflowRepository.getRepositoryForHome(adaptation.getHome());
    repo.getPublicationCache().removePublication(adaptation.getOccurrencePrimaryKey());
  }
}
