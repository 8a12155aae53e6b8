package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

/**
 * Base type for actions validating a constraint on differences.
 */
abstract class PvrActionForDiffValidation extends PvrActionForConstraint
{
    /**
     * Fixed at construction; returned by getStep and printed by toString.
     */
    protected final PvrTaskPlaner.PvrStep step;

    PvrActionForDiffValidation(ConstraintHolder aConstraint, TNode anodeToValidate, PvrTaskPlaner.PvrStep aStep)
    {
        super(aConstraint, anodeToValidate);
        this.step = aStep;
    }

    /**
     * Overriden to return the action's node to visit.
     */
    @Override
    TNode getNodeToVisit()
    {
        return this.nodeToValidate;
    }

    /**
     * Returns a step value defining if this refers to creation or deletion
     */
    @Override
    PvrTaskPlaner.PvrStep getStep()
    {
        return step;
    }

    @Override
    public final String toString()
    {
        return new OToString(this)
            .appendKeyValue("step", step)
            .appendKeyValue("constraint", PvrTask.shortenClassname(constraint.toString()))
            .finish();
    }

    /**
     * Runs only for DIFF_VALIDATION. Global actions run only for GLOBAL_VALIDATION or
     * REVALIDATE_BECAUSE_THRESHOLD_REACHED, so one task instance never runs both kinds for the
     * same constraint.
     */
    @Override
    boolean needToBeExecuted(PvrTaskInstance aTaskInstance)
    {
        PvrPlanContext.ConstraintStatus stat = aTaskInstance.getConstraintStatus();
        return stat == PvrPlanContext.ConstraintStatus.DIFF_VALIDATION;
    }
}
