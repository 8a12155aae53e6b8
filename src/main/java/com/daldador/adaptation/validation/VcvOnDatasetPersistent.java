/*
 * Serves as the root dataset context when validation reports are persisted. Each message is
 * resolved against the dataset schema and queued as a create-item action on the plan context's
 * action dispatcher. Referred dataspaces, timing and exception notification come from the shared
 * plan context. It has no parent, and the table contexts it builds inherit its cardinality-check
 * flag. When the dispatcher rejects a message as one too many, the constraint is recorded as
 * saturated and marked DO_NOT_VALIDATE for the persistence scope before the exception propagates.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.validation.persistence.PvrActionCreateValidationItem;
import com.daldador.adaptation.validation.persistence.PvrActionForValidationDataset;
import com.daldador.adaptation.validation.persistence.PvrBridge;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageSchema;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * The stateful Context of the PersistentValidation engine.
 */
public final class VcvOnDatasetPersistent extends VcvOnDatasetAbstract {

    /**
     * Handed to every table context created by getContextOnTable; it is false when the
     * four-argument constructor is used.
     */
    private final boolean validateTableCardinalities;
    /**
     * The object that manages all aspects of validation reports persistence.
     */
    private final PvrAbstractPersistenceScope persistence;

    /**
     * Shared plan-level state: the action dispatcher, snapshot provider, timer and per-scope
     * constraint statuses.
     */
    private final PvrPlanContext planContext;

    public VcvOnDatasetPersistent(
        CfContent aDataset,
        VFrPartToCheck aCondition,
        PvrAbstractPersistenceScope aPersistence,
        PvrPlanContext aPlanContext) {
        // Delegates with table cardinality checks turned off.
        this(aDataset, aCondition, false, aPersistence, aPlanContext);
    }

    public VcvOnDatasetPersistent(
        CfContent aDataset,
        VFrPartToCheck aCondition,
        boolean isValidatingTableCardinalities,
        PvrAbstractPersistenceScope aPersistence,
        PvrPlanContext aPlanContext) {
        super(aDataset, aCondition);
        this.validateTableCardinalities = isValidatingTableCardinalities;
        this.persistence = aPersistence;
        this.planContext = aPlanContext;
    }

    @Override
    public final void addMessage(
        ValidationReportItemSubject aSubject,
        UserMessage aMessage,
        Path aNodePath,
        ConstraintKey aConstraint,
        Exception originalException) {
        // The message is resolved against this dataset's schema before its severity is tested and
        // before it is queued.
        UserMessage msg = UserMessageSchema.onSchema(this.dataset.getSchema(), aMessage);
        // A fatal message goes to handleFatal first; if handleFatal returns, the same message is
        // still queued below.
        if (msg.isFatal()) {
            handleFatal(msg, aSubject, originalException);
        }

        PvrActionForValidationDataset create =
            new PvrActionCreateValidationItem(this.persistence, aSubject, msg, aConstraint, false);
        // The item is queued on the dispatcher, not written here, and a dispatcher refusal
        // surfaces as a RuntimeException.
        try {
            this.planContext.getActionDispacher().add(create);
        } catch (RuntimeException ex) {
            // Only the too-many-messages case changes state: the constraint is remembered in this
            // context and set to DO_NOT_VALIDATE in the plan context of this persistence scope.
            if (PvrBridge.isTooManyMessagesException(ex)) {
                this.addConstraintWithToManyMessages(aConstraint);
                planContext.getScopePlanContext(persistence.getScope()).setConstraintStatus(
                    aConstraint,
                    PvrPlanContext.ConstraintStatus.DO_NOT_VALIDATE);
            }
            // Every dispatcher exception is rethrown, including the too-many-messages one, so the
            // caller still sees the failure.
            throw ex;
        }
    }

    @Override
    public DspDataspace getHome(HomeKey aHomeKey) {
        // Referred dataspaces are resolved through the plan's snapshot provider, not through the
        // dataset.
        return planContext.getSnapshotProvider().getReferredSnapshot(aHomeKey);
    }

    @Override
    public VcvOnTable getContextOnTable(AdaptationTable adaptationTable) {
        // A new table context is built on each call with no parent context, so its set of facets
        // checked at table level starts empty.
        return new VcvOnTable(
            this,
            adaptationTable,
            null,
            this.validateTableCardinalities);
    }

    public PvrTimeMeasurement getTimer() {
        return this.planContext.getTimer();
    }
    
    @Override
    public VciContext getParentOrNull()
    {
        // Null marks this as the top of the chain that VcvOnFacet.needToCheckFacet walks upward.
        return null;
    }

    @Override
    public void notifyException() {
        this.planContext.notifyException();
    }

}
