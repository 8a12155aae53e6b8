/*
 * Fully revalidates one table for a persistent validation report. executeOnTable first calls
 * needsFullValidation, which checks that the table lies in the visitor's validation scope and that
 * the thread holds the write lock. If work is needed, it queues a report-cleaning action and
 * builds a persistent validation context, restricted to the requested constraints when the
 * validation spec has restrictions. It then notifies the scope plan context and runs the table
 * validator directly. Exceptions are wrapped in a ValidationException naming the table and the
 * dataset.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.adaptation.validation.VFrPartCheckAll;
import com.daldador.adaptation.validation.VFrPartForConstraintsToCheck;
import com.daldador.adaptation.validation.VFrPartToCheck;
import com.daldador.adaptation.validation.VFrValidator_TNode;
import com.daldador.adaptation.validation.ValidationException;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.VcvOnDatasetPersistent;
import com.daldador.adaptation.validation.persistence.PvrActionCleanValidationReport;
import com.daldador.base.misc.ExceptionForwarder;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.cache.schema.descriptors.DmdPrimaryKey;
import com.valbenia.service.ValidationSpecBridge;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An action that will fully validate a table.
 */

final class PvrActionForFullTableValidation extends PvrAction
{
    /**
     * Serves as the visited node and as the source of the validator, the validation plan and the
     * primary key descriptor.
     */
    private final TNode tableNode;

    PvrActionForFullTableValidation(TNode aTableNode)
    {
        this.tableNode = aTableNode;
    }

    /**
     * Returns the initial step.
     */
    @Override
    PvrTaskPlaner.PvrStep getStep()
    {
        return PvrTaskPlaner.PvrStep.INITIAL;
    }
    
    @Override
    TNode getNodeToVisit()
    {
        return this.tableNode;
    }

    @Override
    boolean isTableAction()
    {
        return true;
    }

    
    /**
     * Static, so every instance shares one checkpoint for its exception forwarder.
     */
    private static final ExceptionForwarder.Checkpoint cpExecuteOnTable = new ExceptionForwarder.Checkpoint(); 

    @Override
    void executeOnTable(PvrTaskInstance aTask,
                        CfContent aContainerDataset,
                        PvrDifferenceVisitor aVisitor,
                        PvrPlanContext aPlanContext
                        )
    {
        // Returns before queuing or validating anything when no full validation is needed; a table
        // outside the scope throws PreconditionFailure instead.
        if (!needsFullValidation(aTask.getPersistence(), aVisitor))
            return;

        // Queued in the task's action container before the validation run starts.
        PvrActionCleanValidationReport resetAction = new PvrActionCleanValidationReport(aTask.getPersistence(), false);

        aTask.getActionContainer().add(resetAction);

        // The cast requires the explicit-validation validator to be a VFrValidator_TNode; any
        // other type fails here with ClassCastException.
        VFrValidator_TNode tableValidator = (VFrValidator_TNode) this.tableNode.getValidator().getValidatorForExplicitValidation();

        PvrScopePlanContext scopePlanContext = aPlanContext.getScopePlanContext(aTask);
        /*   1/ Create VcvOnDatasetPersistent, using aPlanContext */
        VFrPartToCheck vFrPartToCheck = VFrPartCheckAll.SINGLETON;
        // Without restrictions the whole table is checked through VFrPartCheckAll; with them, only
        // the constraint keys the plan context selects for this table's validation plan and
        // dataset are checked.
        if (ValidationSpecBridge.hasRestrictions(aPlanContext.getValidationSpec()))
        {
            final Set<ConstraintKey> contraints = aPlanContext.getConstraintsForValidation(this.tableNode.getValidator().getValidationPlan(), aContainerDataset.getDataset());
            vFrPartToCheck = new VFrPartForConstraintsToCheck(contraints);
        } 
        /*   2/ Launch checkDirectly (all in a try/catch) */
        VcvOnDatasetPersistent context = 
            new VcvOnDatasetPersistent(aContainerDataset,
                                       vFrPartToCheck,
                                       true,
                                       aTask.getPersistence(),
                                       aPlanContext);

        // Called before checkDirectly, so the notification happens even if validation later
        // throws.
        scopePlanContext.notifyFullTableValidation();
        
        // Taken after the notification, so only the checkDirectly call is timed.
        final long start = System.nanoTime();
        
        try (ExceptionForwarder fwd = ExceptionForwarder.create(cpExecuteOnTable, ex -> {
            String msg = "An exception occurred while validating table "
                    + this.tableNode.getPathInSchema().format()
                    + " of dataset "
                    + ValidationHelper.toLogStr(aContainerDataset, aVisitor.getFunctionalDataspace());
            return ValidationException.create(msg, ex);
        }))
        {
            try
            {
                tableValidator.checkDirectly(aContainerDataset, context);
                final long end = System.nanoTime();
                // 10_000_000_000 ns is 10 seconds; only a run longer than that persists the
                // reports gathered so far for this task's action container at once.
                if (end - start > 10_000_000_000L)   // 10 seconds
                {
                    // persist the reports gathered so far
                    aPlanContext.updatePersistedReportForContainers(aTask
                            .getActionContainer().getGroup(),
                            Collections.singleton(aTask.getActionContainer()),
                            aTask.getPersistence().getDataspaceManager()
                            );
                }
            }
            catch (Exception ex)
            {
                // Exceptions from checkDirectly and from the persisting step are wrapped by the
                // forwarder with the table message, then rethrown.
                throw ExceptionUtils.rethrowException(fwd.ensureWrapped(ex));
            }
        } 
    }

    private boolean needsFullValidation(PvrAbstractPersistenceScope aPersistence, PvrDifferenceVisitor aVisitor)
    {
        ValidationScope validated = aVisitor.getValidationScope();
        // The table counts as in scope only if the home keys match and its own scope is among the
        // validated sub scopes.
        boolean shouldBeValidated = Objects.equals(validated.getHomeKey(), aPersistence.getScope().getHomeKey());

        // Search table in validated sub scopes
        if (shouldBeValidated)
        {
            List<ValidationScope> subScopes = validated.getSubScopes();
            shouldBeValidated = subScopes.contains(aPersistence.getScope());
        }
        // Could not be validated
        if (!shouldBeValidated)
            throw new PreconditionFailure("Table " + aPersistence.getScope().getCompiledObjectStringForLog() +
                                          " not within validation scope "
                                          + aVisitor.getValidationScope().getCompiledObjectStringForLog());

        aPersistence.ccy_assertThreadHoldsWriteLock();

        // A flag on the persistence forces full validation; otherwise only a primary key change
        // after the last validation can.
        boolean needsFullValidation = aPersistence.needsFullValidation();
        if (needsFullValidation)
            return true;

        // Check time of last validation
        if (!this.tableNode.isTableNode())
            return false;

        Date lastValidationDate = aPersistence.getTimeOfLastValidation();
        if (lastValidationDate == null)
            return false;

        TNodeRootForOccurrence rootOccurence = (TNodeRootForOccurrence) this.tableNode.getTableOccurrenceRootNode();
        DmdPrimaryKey primaryKeyDescriptor = rootOccurence.getPrimaryKeyDescriptor();
        if (primaryKeyDescriptor == null)
            return false;

        // Example: last validated at T1 and primary key changed at a later T2 gives true; equal
        // dates give false, because after is strict.
        Date lastPkModificationDateOrNull = primaryKeyDescriptor.getLastPkModificationDate();
        return lastPkModificationDateOrNull != null
               && lastPkModificationDateOrNull.after(lastValidationDate);
    }

    @Override
    boolean needToBeExecuted(PvrTaskInstance task)
    {
        // The real decision is made in executeOnTable through needsFullValidation.
        return true; // always execute
    }

}
