/*
 * Buffers the persistence actions of one persistence scope and flushes them into its validation
 * dataspace. add drops dataset actions that report no need to run while the batch has accepted
 * nothing else, enforces the schema's validation message threshold on item creations, and places a
 * pending status update before the first action that needs one. Every buffered action is counted
 * in the shared PvrActionGroup, up on add and down on flush. executeActions writes the batch with
 * updateValidationReport and resets the per-batch state, and finalizeUpdate queues the closing
 * cleanup, severity count, snapshot and status actions.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.validation.persistence.PvrAction;
import com.daldador.adaptation.validation.persistence.PvrActionCleanupBeforeSnapshot;
import com.daldador.adaptation.validation.persistence.PvrActionCreateValidationItem;
import com.daldador.adaptation.validation.persistence.PvrActionForUpdatingLastValidationSnapshot;
import com.daldador.adaptation.validation.persistence.PvrActionForUpdatingSeverityCount;
import com.daldador.adaptation.validation.persistence.PvrActionForValidationDataset;
import com.daldador.adaptation.validation.persistence.PvrActionForValidationStatus;
import com.daldador.adaptation.validation.persistence.PvrDatasetImpl;
import com.daldador.adaptation.validation.persistence.PvrDataspaceImpl;
import com.daldador.adaptation.validation.persistence.PvrThresholdStatistics;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNodeFacet;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.daldador.base.validation.TooManyMessagesException;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Holds {@link PvrAction}s awaiting execution for a persistence scope.
 */
public final class PvrActionContainer
{
  private final PvrAbstractPersistenceScope persistenceScope;
  private final PvrActionGroup group;

  /**
   * Obtained on first use by getValidationDataspace; toString shows it only once it exists.
   */
  private PvrDataspaceImpl validationDataspace;

  private final Collection<PvrAction> actions = new ArrayList<>();
  /**
   * Loaded on the first item creation of each batch and cleared by executeActions, so the next
   * batch reloads the counts from the dataspace.
   */
  private PvrThresholdStatistics thresholdStats = null;
  /**
   * Set by the first non-empty flush and never cleared, so finalizeUpdate still sees earlier work
   * after the buffer is emptied.
   */
  private boolean modificationOccurred = false;
  /**
   * True while nothing has been accepted since the last flush; it goes false on the first accepted
   * action and back to true in executeActions.
   */
  private boolean mayIgnoreDeletions = true;
  /**
   * A status to write once, ahead of the first action that requires it; set to null after use.
   */
  private PvrDatasetImpl.ValidationStatus statusUpdateOrNull = null;

  public PvrActionContainer(PvrAbstractPersistenceScope aPersistence,
      PvrDatasetImpl.ValidationStatus aStatusUpdateOrNull, PvrActionGroup aGroup)
  {
    this.persistenceScope = aPersistence;
    this.statusUpdateOrNull = aStatusUpdateOrNull;
    this.group = aGroup;
    // Registering in the constructor keeps the group aware of every container, including ones that
    // are never given an action.
    this.group.register(this);
  }

  PvrDataspaceImpl getValidationDataspace()
  {
    if (this.validationDataspace == null)
    {
      this.validationDataspace = this.persistenceScope.getPersistenceManagerForUpdate(null);
    }
    return this.validationDataspace;
  }

  public void add(PvrAction anOrder)
  {
    // A dataset action is dropped only while this batch has accepted nothing, and only when it
    // reports that it does not need to run for this scope.
    if (this.mayIgnoreDeletions && (anOrder instanceof PvrActionForValidationDataset)
        && !(((PvrActionForValidationDataset)anOrder).needToBeExecuted(this.persistenceScope)))
    {
      return;
    }
    if (anOrder instanceof PvrActionCreateValidationItem)
    {
      if (this.thresholdStats == null)
      {
        DstDataset functionalDataset = ((PvrActionCreateValidationItem)anOrder).getPersistence().scope
            .getDatasetOrNull();
        Schema functionalSchema = functionalDataset.getSchema();
        Integer threshold = functionalSchema.getValidationProperties()
            .getValidationMessageThreshold();
        // A schema without a message threshold is passed as 0.
        this.thresholdStats = this.getValidationDataspace()
            .getThresholdStatistics(threshold == null ? 0 : threshold);
      }
      PvrThresholdStatistics.ThresholdStatus thresholdStatus = this.thresholdStats
          .checkThresholdExceeded(anOrder);
      PvrActionCreateValidationItem createOrder = (PvrActionCreateValidationItem)anOrder;
      // On the first overflow a single threshold item is queued through add_core, which skips this
      // check. Both overflow statuses then throw, so the offending item itself is never queued.
      if (thresholdStatus == PvrThresholdStatistics.ThresholdStatus.EXCEEDED_FIRST_TIME)
      {
        ValidationScope scope = this.getValidationDataspace().getScope();
        PvrActionCreateValidationItem createThresholdItem = this.createTooManyMessagesItem(
            createOrder, scope.getDatasetOrNull());
        this.add_core(createThresholdItem);
      }
      if ((thresholdStatus == PvrThresholdStatistics.ThresholdStatus.EXCEEDED)
          || (thresholdStatus == PvrThresholdStatistics.ThresholdStatus.EXCEEDED_FIRST_TIME))
      {
        throw new TooManyMessagesException(createOrder.getConstraint());
      }
    }
    this.mayIgnoreDeletions = false;
    // The pending status action is inserted once, just before the first action that asks for it.
    if ((this.statusUpdateOrNull != null) && (anOrder.needsStatusUpdateAsFirstAction()))
    {
      this.add_core(new PvrActionForValidationStatus(this.persistenceScope,
          this.statusUpdateOrNull));
      this.statusUpdateOrNull = null;
    }
    this.add_core(anOrder);
  }

  private void add_core(PvrAction pvrAction)
  {
    this.actions.add(pvrAction);
    // Keeps the group's total in step with the buffers: one up per buffered action.
    this.group.notifyActionCountChange(1);
  }

  public void add(Iterable<? extends PvrAction> actions)
  {
    for (PvrAction a : actions)
    {
      this.add(a);
    }
  }

  protected void executeActions(ProcedureContext ctx)
  {
    // An empty batch leaves every flag unchanged, so modificationOccurred stays false.
    if (this.actions.isEmpty())
    {
      return;
    }
    this.getValidationDataspace().updateValidationReport(this.actions, ctx);
    this.thresholdStats = null;
    this.modificationOccurred = true;
    this.mayIgnoreDeletions = true;
    int size = this.actions.size();
    this.actions.clear();
    // For example, flushing 5 actions lowers the group total by 5, matching the 5 single
    // increments made by add_core.
    this.group.notifyActionCountChange(-size);
  }

  @Override
  public String toString()
  {
    OToString o = new OToString(this);
    if (this.validationDataspace != null)
    {
      o.appendKeyValue("pvrDataspace", this.validationDataspace);
    }
    else
    {
      o.appendKeyValue("persistence", this.persistenceScope);
    }
    return o.finish();
  }

  /**
   * @return <code>true</code> if a modification has occurred or some actions have been registered
   *         but not executed.
   */
  protected boolean hasModificationOccurred()
  {
    return this.modificationOccurred || !this.actions.isEmpty();
  }

  /**
   * @param createOrder
   * @param aDataset
   *
   * @return action to create a validation item with a too many message
   */
  private PvrActionCreateValidationItem createTooManyMessagesItem(
      PvrActionCreateValidationItem createOrder, DstDataset aDataset)
  {
    // With a facet, the item is attached to the facet and carries the generic threshold message;
    // otherwise it keeps the original subject and names the constraint.
    ConstraintKey constraint = createOrder.getConstraint();
    TNodeFacet tNodeFacetOrNull = constraint.getTNodeFacetOrNull();
    Integer validationMessageThreshold = aDataset.getSchema().getValidationProperties()
        .getValidationMessageThreshold();
    ValidationReportItemSubject subject = createOrder.getSubject();
    UserMessage msg;
    if (tNodeFacetOrNull != null)
    {
      subject = tNodeFacetOrNull;
      msg = UserMessageSchema.onSchema(aDataset.getSchema(),
          CompilationMessages.get_Validation_Messages_Threshold_Reached_Errors(Severity.ERROR,
              validationMessageThreshold));

    }
    else
    {
      msg = UserMessageSchema.onSchema(aDataset.getSchema(),
          CompilationMessages.get_Validation_Constraint_Messages_Threshold_Reached_Errors(
              Severity.ERROR, constraint, validationMessageThreshold));

    }
    return new PvrActionCreateValidationItem(createOrder.getPersistence(), subject, msg,
        constraint, true);
  }

  /**
   * @param spec
   *          to save in the returned validation result.
   * @param planContext
   *          to extract result status of the plan.
   * @return <code>true</code> if modification occurred to the governed dataset.
   */
  protected boolean finalizeUpdate(
      com.daldador.adaptation.validation.PvrHomeCreationSpec[] spec,
      PvrPlanContext planContext)
  {
    // A pending full validation forces the closing actions even when no action was ever added.
    boolean needsFullValidation = this.persistenceScope.needsFullValidation();
    boolean hasModificationOccurred = this.hasModificationOccurred() || needsFullValidation;
    if (hasModificationOccurred)
    {
      // Cleanup and severity counting are skipped when the group avoids creating the validation
      // dataspace; the snapshot update is always queued.
      if (!this.group.avoidCreationOfValidationDataspace())
      {
        PvrActionCleanupBeforeSnapshot action = new PvrActionCleanupBeforeSnapshot(
            this.persistenceScope);
        this.add(action);
        PvrActionForUpdatingSeverityCount updateSeverityCount = new PvrActionForUpdatingSeverityCount(
            this.persistenceScope);
        this.add(updateSeverityCount);
      }
      PvrAction action = new PvrActionForUpdatingLastValidationSnapshot(this.persistenceScope, null,
          spec);
      this.add(action);
    }
    // A status action is always queued last, ABORTED when the plan ended abruptly and COMPLETED
    // otherwise.
    PvrDatasetImpl.ValidationStatus status = PvrDatasetImpl.ValidationStatus.VALIDATION_COMPLETED;
    if (planContext.isAbruptTermination())
    {
      status = PvrDatasetImpl.ValidationStatus.VALIDATION_ABORTED;
    }
    this.add(new PvrActionForValidationStatus(this.persistenceScope, status));
    return hasModificationOccurred;
  }

  public Collection<PvrAction> getActions()
  {
    // Read-only view of the live buffer, so it changes as actions are added or flushed.
    return Collections.unmodifiableCollection(this.actions);
  }

  public PvrAbstractPersistenceScope getPersistence()
  {
    return this.persistenceScope;
  }

  public PvrActionGroup getGroup()
  {
    return group;
  }

}
