/*
 * Validates a constraint over all its content instead of over differences. createForConstraint
 * makes it as a pair of actions, one for the GLOBAL_DELETE step and one for GLOBAL_CREATE. Either
 * action runs only when the task's constraint status is GLOBAL_VALIDATION, which
 * decideGlobalOrDiff can set, or REVALIDATE_BECAUSE_THRESHOLD_REACHED.
 */
package com.daldador.adaptation.validation.differences;

import com.daldador.adaptation.validation.PvrPlanContext;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.ConstraintHolder;
import com.daldador.base.schema.definition.TNode;

import java.util.Arrays;
import java.util.List;

/**
 * An action that will validate a constraint globally.
 */
final class PvrActionForGlobalValidation extends PvrActionForConstraint
{
    private final PvrTaskPlaner.PvrStep step;

    /**
     * Private, so the node to validate is always the constraint's own node.
     */
    private PvrActionForGlobalValidation(ConstraintHolder aConstraint, PvrTaskPlaner.PvrStep aStep)
    {
        super(aConstraint, aConstraint.getTNode());
        this.step = aStep;
    }

    static List<PvrAction> createForConstraint(ConstraintHolder aConstraint)
    {
        // The delete action comes before the create action. Arrays.asList gives a fixed-size list,
        // so callers cannot add or remove entries.
        return Arrays.asList(
                new PvrAction[]{ new PvrActionForGlobalValidation(aConstraint,
                                                                  PvrTaskPlaner.PvrStep.GLOBAL_DELETE),
                                 new PvrActionForGlobalValidation(aConstraint,
                                                                  PvrTaskPlaner.PvrStep.GLOBAL_CREATE)
                }
        );
    }
    
    /**
     * aValidationNode is ignored; the node still comes from the constraint.
     */
    static PvrAction getAction(ConstraintHolder aConstraint, TNode aValidationNode, PvrTaskPlaner.PvrStep aStep)
    {
        return new PvrActionForGlobalValidation(aConstraint, aStep);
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
    boolean isGlobalValidation()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return new OToString(this)
            .appendKeyValue("step", step)
            .appendKeyValue("constraint", PvrTask.shortenClassname(constraint.toString()))
            .finish();
    }

    @Override
    boolean needToBeExecuted(PvrTaskInstance aTaskInstance)
    {
        PvrPlanContext.ConstraintStatus status = aTaskInstance.getConstraintStatus();
        // DIFF_VALIDATION, DO_NOT_VALIDATE and a null status all skip this action.
        return status == PvrPlanContext.ConstraintStatus.GLOBAL_VALIDATION
            ||
            status == PvrPlanContext.ConstraintStatus.REVALIDATE_BECAUSE_THRESHOLD_REACHED;
    }

}
